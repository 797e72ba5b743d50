/*
 * Defines a melee defender built on the iron golem. Its attributes start from the golem's own set
 * and then set health to 200, attack damage to 25 and knockback resistance to 1.0, so it cannot be
 * pushed back.
 */
package com.welnonia.villagereborn.entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.level.Level;

/**
 * The village's heaviest defender: a larger, stronger iron golem that fights in melee.
 */
public class IronSentinel extends IronGolem {

    public IronSentinel(EntityType<? extends IronSentinel> type, Level level) {
        super(type, level);
    }

    /**
     * Each add for an attribute the golem already has replaces that value in the builder, and
     * every other golem attribute carries over unchanged.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return IronGolem.createAttributes()
                .add(Attributes.MAX_HEALTH, 200.0)
                .add(Attributes.ATTACK_DAMAGE, 25.0)
                .add(Attributes.KNOCKBACK_RESISTANCE, 1.0);
    }
}
