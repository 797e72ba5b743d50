// Stand-in for Minecraft's net.minecraft.world.level.ServerLevelAccessor: a level on the server side (what finalizeSpawn takes).
package net.minecraft.world.level;

public interface ServerLevelAccessor extends LevelAccessor {
}
