// Stand-in for Minecraft's net.minecraft.world.item.enchantment.Enchantments: keys of some vanilla enchantments and their registration.
package net.minecraft.world.item.enchantment;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.EnchantmentTags;

public final class Enchantments {
    public static final ResourceKey<Enchantment> PROTECTION = key("protection");
    public static final ResourceKey<Enchantment> SHARPNESS = key("sharpness");
    public static final ResourceKey<Enchantment> EFFICIENCY = key("efficiency");
    public static final ResourceKey<Enchantment> UNBREAKING = key("unbreaking");
    public static final ResourceKey<Enchantment> FORTUNE = key("fortune");
    public static final ResourceKey<Enchantment> POWER = key("power");
    public static final ResourceKey<Enchantment> MENDING = key("mending");
    public static final ResourceKey<Enchantment> SOUL_SPEED = key("soul_speed");

    /** Registers the enchantments into a level's enchantment registry and binds the tradeable tag (soul speed is a treasure, not traded). */
    public static void bootstrap(Registry<Enchantment> registry) {
        List<Enchantment> tradeable = new ArrayList<>();
        tradeable.add(register(registry, PROTECTION, 4));
        tradeable.add(register(registry, SHARPNESS, 5));
        tradeable.add(register(registry, EFFICIENCY, 5));
        tradeable.add(register(registry, UNBREAKING, 3));
        tradeable.add(register(registry, FORTUNE, 3));
        tradeable.add(register(registry, POWER, 5));
        tradeable.add(register(registry, MENDING, 1));
        register(registry, SOUL_SPEED, 3);
        // The game loads this tag from data files and its registry holds every vanilla
        // enchantment; here only these eight exist, and the tag holds just the seven above.
        registry.bindTag(EnchantmentTags.TRADEABLE, tradeable);
    }

    private static Enchantment register(Registry<Enchantment> registry, ResourceKey<Enchantment> key, int maxLevel) {
        // Carries only a name and a max level, without the supported items, costs and effects the
        // game defines.
        Enchantment e = new Enchantment(Component.translatable(key.location().toLanguageKey("enchantment")), maxLevel);
        registry.register(key.location(), e);
        return e;
    }

    private static ResourceKey<Enchantment> key(String id) {
        return ResourceKey.create(Registries.ENCHANTMENT, ResourceLocation.withDefaultNamespace(id));
    }
}
