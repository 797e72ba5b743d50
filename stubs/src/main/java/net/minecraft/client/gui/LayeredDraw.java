// Stand-in for Minecraft's net.minecraft.client.gui.LayeredDraw: the HUD is drawn as a stack of layers.
package net.minecraft.client.gui;

public final class LayeredDraw {
    /** One HUD layer; the second argument is the partial tick. */
    @FunctionalInterface
    public interface Layer {
        void render(GuiGraphics guiGraphics, float partialTick);
    }
}
