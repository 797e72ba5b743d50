// Stand-in for Minecraft's net.minecraft.client.gui.components.Button: a labelled button that runs its action when pressed while active.
package net.minecraft.client.gui.components;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public class Button {
    /** Label colours: white, and grey while inactive. */
    public static final int ACTIVE_COLOR = 0xFFFFFFFF, INACTIVE_COLOR = 0xFFA0A0A0;

    private final Component message;
    private final OnPress onPress;
    private final int x, y, width, height;
    /** An inactive button is drawn greyed and cannot be pressed. */
    public boolean active = true;

    protected Button(int x, int y, int width, int height, Component message, OnPress onPress) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.message = message;
        this.onPress = onPress;
    }

    public static Builder builder(Component message, OnPress onPress) {
        return new Builder(message, onPress);
    }

    public Component getMessage() { return message; }

    /** Runs the action (the caller checks {@link #active}, as a click on a greyed button does nothing). */
    public void onPress() { onPress.onPress(this); }

    /** Draws the label centred on the button. */
    public void render(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        Font font = Minecraft.getInstance().font;
        // Only the label is drawn, unlike the game, which also draws the button's sprite.
        g.drawString(font, message, x + (width - font.width(message)) / 2, y + (height - 8) / 2, active ? ACTIVE_COLOR : INACTIVE_COLOR);
    }

    @FunctionalInterface
    public interface OnPress {
        void onPress(Button button);
    }

    public static class Builder {
        private final Component message;
        private final OnPress onPress;
        private int x, y, width = 150, height = 20;

        private Builder(Component message, OnPress onPress) {
            this.message = message;
            this.onPress = onPress;
        }

        public Builder bounds(int x, int y, int width, int height) {
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
            return this;
        }

        public Button build() { return new Button(x, y, width, height, message, onPress); }
    }
}
