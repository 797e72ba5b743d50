// Stand-in for Minecraft's net.minecraft.world.level.material.Fluids: the fluid types, registered (and the water tag bound) as the class loads.
package net.minecraft.world.level.material;

import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.FluidTags;

public final class Fluids {
    public static final Fluid EMPTY = register("empty", new Fluid());
    public static final Fluid WATER = register("water", new Fluid());

    static {
        // The game binds tags from data packs, not here.
        BuiltInRegistries.FLUID.bindTag(FluidTags.WATER, List.of(WATER));
    }

    private static Fluid register(String id, Fluid fluid) {
        BuiltInRegistries.FLUID.register(ResourceLocation.withDefaultNamespace(id), fluid);
        return fluid;
    }
}
