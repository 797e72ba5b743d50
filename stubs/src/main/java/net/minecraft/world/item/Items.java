// Stand-in for Minecraft's net.minecraft.world.item.Items: the vanilla items used here, registered into BuiltInRegistries.ITEM as the class loads.
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public final class Items {
    /**
     * Air is a plain item with no block here, unlike the game's AirItem.
     */
    public static final Item AIR = register("air", new Item(new Item.Properties()));
    public static final Item ARROW = register("arrow", new Item(new Item.Properties()));
    public static final Item BOOK = register("book", new Item(new Item.Properties()));
    public static final Item BREAD = register("bread", new Item(new Item.Properties()));
    /**
     * Cake, crossbow, fishing rod and shield are plain items here rather than the game's block
     * item and CrossbowItem, FishingRodItem and ShieldItem, so none of their use behavior exists.
     */
    public static final Item CAKE = register("cake", new Item(new Item.Properties().stacksTo(1)));
    public static final Item COAL = register("coal", new Item(new Item.Properties()));
    public static final Item CROSSBOW = register("crossbow", new Item(new Item.Properties().durability(465)));
    public static final Item DIAMOND = register("diamond", new Item(new Item.Properties()));
    public static final Item EMERALD = register("emerald", new Item(new Item.Properties()));
    public static final Item FISHING_ROD = register("fishing_rod", new Item(new Item.Properties().durability(64)));
    public static final Item GOLDEN_CARROT = register("golden_carrot", new Item(new Item.Properties()));
    public static final Item HONEYCOMB = register("honeycomb", new Item(new Item.Properties()));
    public static final Item HONEY_BOTTLE = register("honey_bottle", new Item(new Item.Properties().stacksTo(16)));
    public static final Item IRON_INGOT = register("iron_ingot", new Item(new Item.Properties()));
    public static final Item LEAD = register("lead", new Item(new Item.Properties()));
    public static final Item OAK_BOAT = register("oak_boat", new Item(new Item.Properties().stacksTo(1)));
    public static final Item PUMPKIN_PIE = register("pumpkin_pie", new Item(new Item.Properties()));
    public static final Item RAW_GOLD = register("raw_gold", new Item(new Item.Properties()));
    public static final Item RAW_IRON = register("raw_iron", new Item(new Item.Properties()));
    public static final Item REDSTONE = register("redstone", new Item(new Item.Properties()));
    public static final Item SADDLE = register("saddle", new Item(new Item.Properties().stacksTo(1)));
    public static final Item SHIELD = register("shield", new Item(new Item.Properties().durability(336)));
    public static final Item WHEAT = register("wheat", new Item(new Item.Properties()));
    public static final Item IRON_SWORD = register("iron_sword", new SwordItem(Tiers.IRON,
            new Item.Properties().attributes(SwordItem.createAttributes(Tiers.IRON, 3, -2.4F))));
    public static final Item ENCHANTED_BOOK = register("enchanted_book", new EnchantedBookItem(new Item.Properties().stacksTo(1)));

    private static Item register(String id, Item item) {
        BuiltInRegistries.ITEM.register(ResourceLocation.withDefaultNamespace(id), item);
        return item;
    }
}
