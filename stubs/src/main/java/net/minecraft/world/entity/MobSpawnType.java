// Stand-in for Minecraft's net.minecraft.world.entity.MobSpawnType: why a mob is being spawned.
package net.minecraft.world.entity;

/**
 * Fewer values than Minecraft's MobSpawnType.
 */
public enum MobSpawnType {
    MOB_SUMMONED, COMMAND
}
