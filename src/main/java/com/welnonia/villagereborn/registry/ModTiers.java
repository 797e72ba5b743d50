/*
 * Defines the steel tool tier: 1200 uses, mining speed 7.0, 3.0 bonus damage, enchantability 12,
 * repaired with steel ingots, and unable to harvest blocks tagged incorrect for iron tools.
 */
package com.welnonia.villagereborn.registry;

import net.minecraft.tags.BlockTags;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.crafting.Ingredient;
import net.neoforged.neoforge.common.SimpleTier;

public final class ModTiers {
    private ModTiers() {}

    public static final Tier STEEL = new SimpleTier(BlockTags.INCORRECT_FOR_IRON_TOOL,
            1200, 7.0F, 3.0F, 12, () -> Ingredient.of(ModItems.STEEL_INGOT.get()));
}
