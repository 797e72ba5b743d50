// Stand-in for Minecraft's net.minecraft.world.level.block.BarrelBlock: a barrel holding a 27-slot block entity.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BarrelBlockEntity;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/**
 * No FACING or OPEN state properties, which the vanilla barrel has.
 */
public class BarrelBlock extends Block {
    public BarrelBlock(Properties properties) {
        super(properties);
    }

    @Override
    public boolean hasBlockEntity() {
        return true;
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new BarrelBlockEntity(pos, state);
    }
}
