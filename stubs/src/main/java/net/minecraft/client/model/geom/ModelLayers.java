// Stand-in for Minecraft's net.minecraft.client.model.geom.ModelLayers: the game's model layers (only the player's here).
package net.minecraft.client.model.geom;

import net.minecraft.resources.ResourceLocation;

public final class ModelLayers {
    public static final ModelLayerLocation PLAYER = new ModelLayerLocation(ResourceLocation.withDefaultNamespace("player"), "main");

    private ModelLayers() {
    }
}
