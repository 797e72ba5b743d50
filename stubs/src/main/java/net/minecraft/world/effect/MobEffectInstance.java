// Stand-in for Minecraft's net.minecraft.world.effect.MobEffectInstance: an effect on an entity, counting down as it ticks.
package net.minecraft.world.effect;

import net.minecraft.core.Holder;

public class MobEffectInstance {
    private final Holder<MobEffect> effect;
    private final int amplifier;
    private final boolean visible;
    private int duration;

    /**
     * Ambient is ignored; Minecraft keeps it.
     */
    public MobEffectInstance(Holder<MobEffect> effect, int duration, int amplifier, boolean ambient, boolean visible) {
        this.effect = effect;
        this.duration = duration;
        this.amplifier = amplifier;
        this.visible = visible;
    }

    public Holder<MobEffect> getEffect() { return effect; }
    public int getDuration() { return duration; }
    public int getAmplifier() { return amplifier; }
    public boolean isVisible() { return visible; }

    /** One tick passes; false once it has run out. */
    public boolean tick() {
        return --duration > 0;
    }
}
