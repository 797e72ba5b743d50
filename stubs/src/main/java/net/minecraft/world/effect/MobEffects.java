// Stand-in for Minecraft's net.minecraft.world.effect.MobEffects: the vanilla effects the mod gives, registered as the class loads.
package net.minecraft.world.effect;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public final class MobEffects {
    public static final Holder<MobEffect> MOVEMENT_SPEED = register("speed");
    public static final Holder<MobEffect> DAMAGE_BOOST = register("strength");
    public static final Holder<MobEffect> REGENERATION = register("regeneration");
    public static final Holder<MobEffect> DAMAGE_RESISTANCE = register("resistance");
    public static final Holder<MobEffect> NIGHT_VISION = register("night_vision");
    public static final Holder<MobEffect> GLOWING = register("glowing");
    public static final Holder<MobEffect> HERO_OF_THE_VILLAGE = register("hero_of_the_village");

    private static Holder<MobEffect> register(String name) {
        // Each is a bare MobEffect, without the category and colour the game gives every effect.
        return BuiltInRegistries.MOB_EFFECT.register(ResourceLocation.withDefaultNamespace(name), new MobEffect());
    }
}
