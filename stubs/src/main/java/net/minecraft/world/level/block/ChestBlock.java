// Stand-in for Minecraft's net.minecraft.world.level.block.ChestBlock: a chest facing a direction, holding a 27-slot block entity.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;

public class ChestBlock extends Block {
    public ChestBlock(Properties properties) {
        // Only facing is a property here; the game's chest also has type and waterlogged
        // properties.
        super(properties, BlockStateProperties.HORIZONTAL_FACING);
    }

    @Override
    public boolean hasBlockEntity() {
        return true;
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new ChestBlockEntity(pos, state);
    }
}
