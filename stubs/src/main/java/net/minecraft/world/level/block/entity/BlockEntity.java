// Stand-in for Minecraft's net.minecraft.world.level.block.entity.BlockEntity: extra data a level keeps for a block at a position.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

public abstract class BlockEntity {
    /**
     * Position and state are dropped here; the game keeps both.
     */
    protected BlockEntity(BlockPos pos, BlockState state) {
    }

    /** Marks the data for saving; block entities are not saved in the stand-in, so nothing to do. */
    public void setChanged() {
    }
}
