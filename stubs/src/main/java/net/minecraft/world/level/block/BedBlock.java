// Stand-in for Minecraft's net.minecraft.world.level.block.BedBlock: a two-block bed; its head is one step towards FACING from its foot.
package net.minecraft.world.level.block;

import net.minecraft.core.Direction;
import net.minecraft.world.level.block.state.properties.BedPart;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.EnumProperty;

public class BedBlock extends Block {
    public static final EnumProperty<Direction> FACING = BlockStateProperties.HORIZONTAL_FACING;
    public static final EnumProperty<BedPart> PART = BlockStateProperties.BED_PART;

    public BedBlock(Properties properties) {
        // No OCCUPIED property here, unlike Minecraft's bed.
        super(properties, FACING, PART);
        registerDefaultState(defaultBlockState().setValue(PART, BedPart.FOOT));
    }
}
