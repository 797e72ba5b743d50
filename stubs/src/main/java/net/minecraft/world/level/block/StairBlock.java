// Stand-in for Minecraft's net.minecraft.world.level.block.StairBlock: stairs, facing a direction, on the bottom or top half.
package net.minecraft.world.level.block;

import net.minecraft.core.Direction;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.level.block.state.properties.Half;

public class StairBlock extends Block {
    public static final EnumProperty<Direction> FACING = BlockStateProperties.HORIZONTAL_FACING;
    public static final EnumProperty<Half> HALF = BlockStateProperties.HALF;

    public StairBlock(Properties properties) {
        // The game's stairs also have shape and waterlogged properties, which are left out here.
        super(properties, FACING, HALF);
        registerDefaultState(defaultBlockState().setValue(HALF, Half.BOTTOM));
    }
}
