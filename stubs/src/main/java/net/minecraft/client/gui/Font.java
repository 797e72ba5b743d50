// Stand-in for Minecraft's net.minecraft.client.gui.Font: a fixed-width font (every character 6 px, lines 9 px) that wraps text and records what it draws.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import org.joml.Matrix4f;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;

public class Font {
    public static final int CHAR_WIDTH = 6;
    public final int lineHeight = 9;

    public enum DisplayMode {
        NORMAL, POLYGON_OFFSET
    }

    public int width(String text) { return text.codePointCount(0, text.length()) * CHAR_WIDTH; }
    public int width(Component text) { return width(text.getString()); }
    public int width(FormattedCharSequence text) { return width(text.text()); }

    /** Wraps the text into lines at most {@code maxWidth} wide, breaking at spaces (and inside words too long for a line). */
    public List<FormattedCharSequence> split(Component text, int maxWidth) {
        int perLine = Math.max(1, maxWidth / CHAR_WIDTH);
        List<FormattedCharSequence> lines = new ArrayList<>();
        for (String paragraph : text.getString().split("\n", -1)) {
            StringBuilder line = new StringBuilder();
            for (String word : paragraph.split(" ")) {
                while (word.codePointCount(0, word.length()) > perLine) { // a word longer than a line is cut
                    if (line.length() > 0) {
                        add(lines, line.toString());
                        line.setLength(0);
                    }
                    int cut = word.offsetByCodePoints(0, perLine);
                    add(lines, word.substring(0, cut));
                    word = word.substring(cut);
                }
                String joined = line.length() == 0 ? word : line + " " + word;
                if (line.length() > 0 && width(joined) > maxWidth) {
                    add(lines, line.toString());
                    line.setLength(0);
                    line.append(word);
                } else {
                    line.setLength(0);
                    line.append(joined);
                }
            }
            add(lines, line.toString());
        }
        return lines;
    }

    private static void add(List<FormattedCharSequence> lines, String text) {
        // Each line is plain text, so styles are lost, unlike the game's split, which keeps them.
        lines.add(() -> text);
    }

    /** Draws the text into the buffer (recorded there); returns the x after it. */
    public int drawInBatch(FormattedCharSequence text, float x, float y, int color, boolean dropShadow, Matrix4f matrix,
                           MultiBufferSource buffer, DisplayMode displayMode, int backgroundColor, int packedLight) {
        // Shadow, matrix, display mode, background and light are ignored here; the game applies
        // them when drawing.
        buffer.addText(x, y, color, text.text());
        return (int) x + width(text);
    }
}
