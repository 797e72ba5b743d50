// Stand-in for Minecraft's net.minecraft.world.entity.LivingEntity: health, death (posting LivingDeathEvent), effects, hands and a brain.
package net.minecraft.world.entity;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.core.Holder;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.Brain;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;

public abstract class LivingEntity extends Entity {
    private final Map<MobEffect, MobEffectInstance> effects = new LinkedHashMap<>();
    private final Brain brain = new Brain();
    private float health;
    private boolean dead;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        health = getMaxHealth();
    }

    public static AttributeSupplier.Builder createLivingAttributes() {
        return AttributeSupplier.builder().add(Attributes.MAX_HEALTH).add(Attributes.MOVEMENT_SPEED)
                .add(Attributes.KNOCKBACK_RESISTANCE);
    }

    /** From the supplier registered for this type (DefaultAttributes), else the attribute's default. */
    public double getAttributeValue(Holder<Attribute> attribute) {
        AttributeSupplier supplier = DefaultAttributes.getSupplier(getType());
        return supplier != null ? supplier.getValue(attribute) : attribute.value().getDefaultValue();
    }

    @Override
    public void tick() {
        super.tick();
        effects.values().removeIf(effect -> !effect.tick());
    }

    // ---- health and death

    public float getMaxHealth() { return (float) getAttributeValue(Attributes.MAX_HEALTH); }
    @Override
    public boolean isAlive() { return super.isAlive() && !dead && health > 0f; }

    /** Posts LivingDeathEvent, then the entity leaves the level (for a player, the server makes a new one). */
    public void die(DamageSource source) {
        if (dead || isRemoved()) return;
        dead = true;
        health = 0f;
        NeoForge.EVENT_BUS.post(new LivingDeathEvent(this, source));
        // Removes the entity at once, unlike the game, where a dying mob stays for its death
        // animation first.
        discard();
    }

    // ---- effects

    /** Adds the effect unless one already running is stronger, or as strong and longer. */
    public boolean addEffect(MobEffectInstance effect) {
        // A weaker but longer effect is dropped here, where the game keeps it hidden to resume
        // after the stronger one ends.
        MobEffectInstance old = effects.get(effect.getEffect().value());
        if (old != null && (old.getAmplifier() > effect.getAmplifier()
                || old.getAmplifier() == effect.getAmplifier() && old.getDuration() >= effect.getDuration())) {
            return false;
        }
        effects.put(effect.getEffect().value(), effect);
        return true;
    }

    @Nullable
    public MobEffectInstance getEffect(Holder<MobEffect> effect) { return effects.get(effect.value()); }
    public Collection<MobEffectInstance> getActiveEffects() { return effects.values(); }

    // ---- hands, age, brain

    public ItemStack getItemInHand(InteractionHand hand) { return ItemStack.EMPTY; }
    /**
     * Every hand holds ItemStack.EMPTY in this stub, unlike the game, which returns the held item.
     */
    public ItemStack getMainHandItem() { return getItemInHand(InteractionHand.MAIN_HAND); }

    public boolean isBaby() { return false; }
    @Override
    protected float sizeScale() { return isBaby() ? 0.5f : 1f; }
    public boolean isSleeping() { return false; }
    public Brain getBrain() { return brain; }
}
