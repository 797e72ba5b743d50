// Stand-in for Minecraft's net.minecraft.world.level.ServerLevelAccessor: a level on the server side (what finalizeSpawn takes).
package net.minecraft.world.level;

import net.minecraft.server.level.ServerLevel;

public interface ServerLevelAccessor extends LevelAccessor {
    ServerLevel getLevel();
}
