// Stand-in for Minecraft's net.minecraft.world.entity.monster.RangedAttackMob: a mob that can shoot at a target.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.LivingEntity;

public interface RangedAttackMob {
    void performRangedAttack(LivingEntity target, float velocity);
}
