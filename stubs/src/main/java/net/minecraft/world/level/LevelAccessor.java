// Stand-in for Minecraft's net.minecraft.world.level.LevelAccessor: read access to a level's blocks and fluids.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;

public interface LevelAccessor {
    BlockState getBlockState(BlockPos pos);

    FluidState getFluidState(BlockPos pos);
}
