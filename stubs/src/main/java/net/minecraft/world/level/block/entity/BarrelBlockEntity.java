// Stand-in for Minecraft's net.minecraft.world.level.block.entity.BarrelBlockEntity: a barrel's 27 slots.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

public class BarrelBlockEntity extends BaseContainerBlockEntity {
    public BarrelBlockEntity(BlockPos pos, BlockState state) {
        super(pos, state, 27);
    }
}
