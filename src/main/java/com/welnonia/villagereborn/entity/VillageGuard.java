/*
 * Defines a melee village defender. Its goal list ranks chasing and striking its target above
 * strolling, watching players and looking around. The target list first answers whoever hurt it,
 * then picks the nearest visible monster. Its attributes are the base mob set with 30 health, 5
 * attack damage, speed 0.3 and a 24-block follow range.
 */
package com.welnonia.villagereborn.entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

/**
 * A village defender that fights hostile monsters, and whatever target the alarm bell hands it, in
 * melee.
 */
public class VillageGuard extends PathfinderMob {

    public VillageGuard(EntityType<? extends VillageGuard> type, Level level) {
        super(type, level);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return PathfinderMob.createMobAttributes()
                .add(Attributes.MAX_HEALTH, 30.0)
                .add(Attributes.ATTACK_DAMAGE, 5.0)
                .add(Attributes.MOVEMENT_SPEED, 0.3)
                .add(Attributes.FOLLOW_RANGE, 24.0);
    }

    @Override
    protected void registerGoals() {
        // It chases at 1.0 times its movement speed; true keeps it on the target even after losing
        // sight of it.
        goalSelector.addGoal(1, new MeleeAttackGoal(this, 1.0, true));
        goalSelector.addGoal(5, new WaterAvoidingRandomStrollGoal(this, 0.6));
        goalSelector.addGoal(6, new LookAtPlayerGoal(this, Player.class, 8.0F));
        goalSelector.addGoal(7, new RandomLookAroundGoal(this));
        // Lower numbers win, so striking back at an attacker comes before the monster scan at
        // priority 2.
        targetSelector.addGoal(1, new HurtByTargetGoal(this));
        // Creepers are left alone: a guard that hits one gets the village blown up.
        targetSelector.addGoal(2, new NearestAttackableTargetGoal<>(this, Monster.class, 5, true, false,
                target -> !(target instanceof Creeper)));
    }
}
