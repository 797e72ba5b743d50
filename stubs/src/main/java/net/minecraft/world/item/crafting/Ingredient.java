// Stand-in for Minecraft's net.minecraft.world.item.crafting.Ingredient: the items a repair takes (no repair is rebuilt).
package net.minecraft.world.item.crafting;

import java.util.List;
import java.util.stream.Stream;

import net.minecraft.world.item.Item;
import net.minecraft.world.level.ItemLike;

public final class Ingredient {
    private final List<Item> items;

    private Ingredient(List<Item> items) {
        this.items = items;
    }

    public static Ingredient of(ItemLike... items) {
        return new Ingredient(Stream.of(items).map(ItemLike::asItem).toList());
    }
}
