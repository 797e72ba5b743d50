// Stand-in for Minecraft's net.minecraft.ChatFormatting: chat colours and text styles.
package net.minecraft;

/**
 * Only some of the game's formats, and without the format codes the game's enum carries.
 */
public enum ChatFormatting {
    DARK_RED(true), GOLD(true), GRAY(true), GREEN(true), AQUA(true), RED(true), LIGHT_PURPLE(true), YELLOW(true), WHITE(true),
    BOLD(false), RESET(false);

    private final boolean color;

    ChatFormatting(boolean color) {
        this.color = color;
    }

    public boolean isColor() {
        return color;
    }
}
