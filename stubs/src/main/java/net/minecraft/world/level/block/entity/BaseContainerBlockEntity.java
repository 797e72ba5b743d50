// Stand-in for Minecraft's net.minecraft.world.level.block.entity.BaseContainerBlockEntity: a block entity holding item slots.
package net.minecraft.world.level.block.entity;

import java.util.Arrays;

import net.minecraft.core.BlockPos;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;

public abstract class BaseContainerBlockEntity extends BlockEntity implements Container {
    private final ItemStack[] items;

    protected BaseContainerBlockEntity(BlockPos pos, BlockState state, int size) {
        super(pos, state);
        items = new ItemStack[size];
        Arrays.fill(items, ItemStack.EMPTY);
    }

    @Override
    public int getContainerSize() {
        return items.length;
    }

    @Override
    public ItemStack getItem(int slot) {
        return items[slot];
    }

    @Override
    public void setItem(int slot, ItemStack stack) {
        // Stores the stack as it is, without the setChanged call that the game's container makes.
        items[slot] = stack;
    }
}
