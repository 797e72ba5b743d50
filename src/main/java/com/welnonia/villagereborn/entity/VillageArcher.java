/*
 * Defines a ranged village defender. Its goal list puts the ranged attack ahead of strolling,
 * watching players and looking around. Its target list first answers whoever hurt it, then picks
 * the nearest visible monster that is not a creeper. When the ranged goal fires,
 * performRangedAttack builds an arrow, aims it a third of the way up the target's box, raises the
 * aim with the flat distance and adds the arrow to the level.
 */
package com.welnonia.villagereborn.entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.RangedAttackGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.monster.RangedAttackMob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

/**
 * A village defender that shoots arrows at hostile monsters and at the target the alarm bell hands
 * it.
 */
public class VillageArcher extends PathfinderMob implements RangedAttackMob {

    public VillageArcher(EntityType<? extends VillageArcher> type, Level level) {
        super(type, level);
    }

    /**
     * The base mob attributes, with 24 health, speed 0.3 and a 32-block follow range; the follow
     * range bounds how far the target goals search.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return PathfinderMob.createMobAttributes()
                .add(Attributes.MAX_HEALTH, 24.0)
                .add(Attributes.ATTACK_DAMAGE, 3.0)
                .add(Attributes.MOVEMENT_SPEED, 0.3)
                .add(Attributes.FOLLOW_RANGE, 32.0);
    }

    @Override
    protected void registerGoals() {
        // One arrow every 40 ticks, from up to 16 blocks away.
        goalSelector.addGoal(1, new RangedAttackGoal(this, 1.0, 40, 16.0F));
        goalSelector.addGoal(5, new WaterAvoidingRandomStrollGoal(this, 0.6));
        goalSelector.addGoal(6, new LookAtPlayerGoal(this, Player.class, 8.0F));
        goalSelector.addGoal(7, new RandomLookAroundGoal(this));
        targetSelector.addGoal(1, new HurtByTargetGoal(this));
        // The 5 is a random interval, so the scan starts on about one tick in five rather than
        // every tick; true requires line of sight, false drops the need for a reachable path.
        targetSelector.addGoal(2, new NearestAttackableTargetGoal<>(this, Monster.class, 5, true, false,
                target -> !(target instanceof Creeper)));
    }

    @Override
    public void performRangedAttack(LivingEntity target, float velocity) {
        Arrow arrow = new Arrow(level(), this, new ItemStack(Items.ARROW), null);
        double dx = target.getX() - getX();
        // The vertical aim runs from the arrow's start height to a third of the target's height,
        // so a 1.8-tall target is aimed 0.6 above its feet.
        double dy = target.getY() + target.getBbHeight() / 3.0 - arrow.getY();
        // The horizontal aim runs from this archer's feet to the target's; for example, 6 and 8
        // give a 10-block flat distance, which the shot below lifts by 2.
        double dz = target.getZ() - getZ();
        // Aim a little above the target to make up for the arrow's drop over the distance.
        arrow.shoot(dx, dy + Math.sqrt(dx * dx + dz * dz) * 0.2, dz, 1.6F, 6.0F);
        // The shot arrow only appears and flies once it is added to the level.
        level().addFreshEntity(arrow);
    }
}
