/*
 * Registers the mod's items: the steel ingot, five steel tools sharing the STEEL tier, block items
 * for five mod blocks, and spawn eggs for the three mob types. Each entry is a DeferredItem whose
 * value exists only after ITEMS registration runs, so other classes reach these items through
 * get() inside suppliers or lambdas, as the tier and creative tab do.
 */
package com.welnonia.villagereborn.registry;

import net.minecraft.world.item.AxeItem;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.HoeItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.PickaxeItem;
import net.minecraft.world.item.ShovelItem;
import net.minecraft.world.item.SwordItem;
import net.neoforged.neoforge.common.DeferredSpawnEggItem;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModItems {
    private ModItems() {}

    public static final DeferredRegister.Items ITEMS = DeferredRegister.createItems("villagereborn");

    /**
     * Also serves as the repair material of the STEEL tier.
     */
    public static final DeferredItem<Item> STEEL_INGOT = ITEMS.registerSimpleItem("steel_ingot");

    /**
     * createAttributes adds the tier's 3.0 damage bonus to the given value and sets attack speed
     * relative to the player's base of 4: the sword deals 1 + 3 + 3 = 7 damage at 4 - 2.4 = 1.6
     * attacks per second.
     */
    public static final DeferredItem<SwordItem> STEEL_SWORD = ITEMS.registerItem("steel_sword",
            props -> new SwordItem(ModTiers.STEEL, props.attributes(
                    SwordItem.createAttributes(ModTiers.STEEL, 3, -2.4F))));

    public static final DeferredItem<PickaxeItem> STEEL_PICKAXE = ITEMS.registerItem("steel_pickaxe",
            props -> new PickaxeItem(ModTiers.STEEL, props.attributes(
                    PickaxeItem.createAttributes(ModTiers.STEEL, 1.0F, -2.8F))));

    /**
     * Same rule: 1 + 6 + 3 = 10 damage at 0.9 attacks per second, slower but stronger than the
     * sword.
     */
    public static final DeferredItem<AxeItem> STEEL_AXE = ITEMS.registerItem("steel_axe",
            props -> new AxeItem(ModTiers.STEEL, props.attributes(
                    AxeItem.createAttributes(ModTiers.STEEL, 6.0F, -3.1F))));

    public static final DeferredItem<ShovelItem> STEEL_SHOVEL = ITEMS.registerItem("steel_shovel",
            props -> new ShovelItem(ModTiers.STEEL, props.attributes(
                    ShovelItem.createAttributes(ModTiers.STEEL, 1.5F, -3.0F))));

    /**
     * The negative value offsets the tier bonus: 1 - 2 + 3 = 2 damage at 3.0 attacks per second.
     */
    public static final DeferredItem<HoeItem> STEEL_HOE = ITEMS.registerItem("steel_hoe",
            props -> new HoeItem(ModTiers.STEEL, props.attributes(
                    HoeItem.createAttributes(ModTiers.STEEL, -2.0F, -1.0F))));

    /**
     * Each block item takes its registry name from the block holder it wraps, so item and block
     * share an id.
     */
    public static final DeferredItem<BlockItem> STEEL_BLOCK = ITEMS.registerSimpleBlockItem(ModBlocks.STEEL_BLOCK);
    public static final DeferredItem<BlockItem> REINFORCED_BRICKS = ITEMS.registerSimpleBlockItem(ModBlocks.REINFORCED_BRICKS);
    public static final DeferredItem<BlockItem> WATCHTOWER_LANTERN = ITEMS.registerSimpleBlockItem(ModBlocks.WATCHTOWER_LANTERN);
    public static final DeferredItem<BlockItem> FORTIFIED_GATE = ITEMS.registerSimpleBlockItem(ModBlocks.FORTIFIED_GATE);
    public static final DeferredItem<BlockItem> ENGINEERS_WORKBENCH = ITEMS.registerSimpleBlockItem(ModBlocks.ENGINEERS_WORKBENCH);

    // Spawn egg colors (background / spots).
    public static final DeferredItem<DeferredSpawnEggItem> VILLAGE_GUARD_SPAWN_EGG = ITEMS.registerItem("village_guard_spawn_egg",
            props -> new DeferredSpawnEggItem(ModEntities.VILLAGE_GUARD, 0x6E7B8B, 0xB7410E, props));

    /**
     * DeferredSpawnEggItem takes the entity type supplier rather than the type, so the egg can be
     * built before the entity type is resolved.
     */
    public static final DeferredItem<DeferredSpawnEggItem> VILLAGE_ARCHER_SPAWN_EGG = ITEMS.registerItem("village_archer_spawn_egg",
            props -> new DeferredSpawnEggItem(ModEntities.VILLAGE_ARCHER, 0x8B7355, 0xB7410E, props));

    public static final DeferredItem<DeferredSpawnEggItem> IRON_SENTINEL_SPAWN_EGG = ITEMS.registerItem("iron_sentinel_spawn_egg",
            props -> new DeferredSpawnEggItem(ModEntities.IRON_SENTINEL, 0xC0C0C0, 0x6E7B8B, props));
}
