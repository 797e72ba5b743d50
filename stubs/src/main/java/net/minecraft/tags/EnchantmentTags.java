// Stand-in for Minecraft's net.minecraft.tags.EnchantmentTags: enchantment tag keys (bound by Enchantments.bootstrap).
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.enchantment.Enchantment;

public final class EnchantmentTags {
    public static final TagKey<Enchantment> TRADEABLE =
            TagKey.create(Registries.ENCHANTMENT, ResourceLocation.withDefaultNamespace("tradeable"));
}
