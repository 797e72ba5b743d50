// Stand-in for Minecraft's net.minecraft.world.entity.player.Inventory: a player's 36 item slots (the first 9 are the hotbar).
package net.minecraft.world.entity.player;

import java.util.Arrays;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class Inventory {
    private final ItemStack[] items = new ItemStack[36];
    /** The selected hotbar slot, 0-8. */
    public int selected;

    public Inventory(Player player) {
        Arrays.fill(items, ItemStack.EMPTY);
    }

    /**
     * This is 36 here; vanilla also counts the armor and offhand slots, giving 41.
     */
    public int getContainerSize() { return items.length; }
    public ItemStack getItem(int slot) { return items[slot]; }
    public ItemStack getSelected() { return items[selected]; }

    public void setChanged() {
    }

    public int countItem(Item item) {
        int count = 0;
        for (ItemStack stack : items) {
            if (stack.is(item)) count += stack.getCount();
        }
        return count;
    }

    /** Tops up stacks of the same item, then fills empty slots; what fits is taken from {@code stack}. True if all of it fit. */
    public boolean add(ItemStack stack) {
        if (stack.isEmpty()) return false;
        for (ItemStack s : items) {
            if (!s.isEmpty() && ItemStack.isSameItemSameComponents(s, stack) && s.getCount() < s.getMaxStackSize()) {
                int n = Math.min(stack.getCount(), s.getMaxStackSize() - s.getCount());
                s.grow(n);
                stack.shrink(n);
                if (stack.isEmpty()) return true;
            }
        }
        for (int i = 0; i < items.length && !stack.isEmpty(); i++) {
            if (items[i].isEmpty()) {
                int n = Math.min(stack.getCount(), stack.getMaxStackSize());
                items[i] = stack.copyWithCount(n);
                stack.shrink(n);
            }
        }
        return stack.isEmpty();
    }
}
