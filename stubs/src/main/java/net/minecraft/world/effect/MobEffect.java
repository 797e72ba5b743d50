// Stand-in for Minecraft's net.minecraft.world.effect.MobEffect: a kind of status effect (named by its registry id).
package net.minecraft.world.effect;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;

public class MobEffect {
    /** "effect.ns.path", from the id this effect is registered under. */
    public String getDescriptionId() { return BuiltInRegistries.MOB_EFFECT.getKey(this).toLanguageKey("effect"); }
    public Component getDisplayName() { return Component.translatable(getDescriptionId()); }
}
