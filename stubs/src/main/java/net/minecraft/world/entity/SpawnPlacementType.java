// Stand-in for Minecraft's net.minecraft.world.entity.SpawnPlacementType: where a spawn position is acceptable.
package net.minecraft.world.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.LevelAccessor;

@FunctionalInterface
public interface SpawnPlacementType {
    boolean isSpawnPositionOk(LevelAccessor level, BlockPos pos, EntityType<?> type);
}
