// Stand-in for Minecraft's net.minecraft.world.item.trading.ItemCost: what a trade asks for, an item and a count.
package net.minecraft.world.item.trading;

import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponentPredicate;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;

public record ItemCost(Holder<Item> item, int count, DataComponentPredicate components) {
    public ItemCost(ItemLike item, int count) {
        this(BuiltInRegistries.ITEM.wrapAsHolder(item.asItem()), count, DataComponentPredicate.EMPTY);
    }

    public ItemCost(ItemLike item) {
        this(item, 1);
    }

    public ItemStack itemStack() {
        // Builds a new stack on each call, while the game's record keeps one built stack.
        return new ItemStack(item.value(), count);
    }
}
