// Stand-in for Minecraft's net.minecraft.util.FormattedCharSequence: one line of styled text (what Font.split returns).
package net.minecraft.util;

@FunctionalInterface
public interface FormattedCharSequence {
    /** Stand-in accessor: the line's plain text. */
    String text();
}
