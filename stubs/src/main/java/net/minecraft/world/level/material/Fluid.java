// Stand-in for Minecraft's net.minecraft.world.level.material.Fluid: a fluid type (empty, water).
package net.minecraft.world.level.material;

public class Fluid {
    private final FluidState defaultState = new FluidState(this);

    public FluidState defaultFluidState() {
        return defaultState;
    }
}
