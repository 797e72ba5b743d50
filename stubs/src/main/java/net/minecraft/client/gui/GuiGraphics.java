// Stand-in for Minecraft's net.minecraft.client.gui.GuiGraphics: draws GUI text into a buffer that records it; shapes are not drawn.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;

public class GuiGraphics {
    private final int width, height;
    private final MultiBufferSource bufferSource;
    private final PoseStack pose = new PoseStack();

    /** Stand-in: a GUI of width x height pixels drawing into {@code bufferSource}. */
    public GuiGraphics(int width, int height, MultiBufferSource bufferSource) {
        this.width = width;
        this.height = height;
        this.bufferSource = bufferSource;
    }

    public int guiWidth() { return width; }
    public int guiHeight() { return height; }

    public int drawString(Font font, Component text, int x, int y, int color) {
        return drawString(font, text, x, y, color, true);
    }

    public int drawString(Font font, Component text, int x, int y, int color, boolean dropShadow) {
        // Only the plain string is drawn; the game keeps the component's styles.
        FormattedCharSequence line = text::getString;
        return font.drawInBatch(line, x, y, color, dropShadow, pose.last().pose(), bufferSource, Font.DisplayMode.NORMAL, 0, 0xF000F0);
    }

    public int drawString(Font font, FormattedCharSequence text, int x, int y, int color) {
        return font.drawInBatch(text, x, y, color, true, pose.last().pose(), bufferSource, Font.DisplayMode.NORMAL, 0, 0xF000F0);
    }

    /** Rectangles are not rendered. */
    public void fill(int minX, int minY, int maxX, int maxY, int color) {
    }
}
