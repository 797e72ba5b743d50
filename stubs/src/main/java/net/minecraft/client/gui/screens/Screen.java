// Stand-in for Minecraft's net.minecraft.client.gui.screens.Screen: a GUI screen with a size and its buttons.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;

public abstract class Screen {
    protected Minecraft minecraft;
    protected Font font;
    public int width;
    public int height;
    private final List<Button> renderables = new ArrayList<>();

    /**
     * The title is dropped here; the game's Screen keeps it for getTitle.
     */
    protected Screen(Component title) {
    }

    /** Called when the screen opens (or the window is resized): sizes it and lays out its widgets afresh. */
    public final void init(Minecraft minecraft, int width, int height) {
        this.minecraft = minecraft;
        this.font = minecraft.font;
        this.width = width;
        this.height = height;
        rebuildWidgets();
    }

    protected void init() {
    }

    protected void rebuildWidgets() {
        renderables.clear();
        init();
    }

    protected <T extends Button> T addRenderableWidget(T widget) {
        renderables.add(widget);
        return widget;
    }

    /** Stand-in: the screen's buttons, in the order added. */
    public List<Button> children() { return List.copyOf(renderables); }

    public void render(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        renderBackground(g, mouseX, mouseY, partialTick);
        for (Button b : renderables) b.render(g, mouseX, mouseY, partialTick);
    }

    /** The dimmed world behind the screen: nothing to record. */
    public void renderBackground(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
    }

    public void onClose() { minecraft.setScreen(null); }

    /** Called when the screen is closed or replaced. */
    public void removed() {
    }

    public boolean isPauseScreen() { return true; }
}
