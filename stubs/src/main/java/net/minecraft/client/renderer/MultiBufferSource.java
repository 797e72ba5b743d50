// Stand-in for Minecraft's net.minecraft.client.renderer.MultiBufferSource: where a frame is drawn; here it records the text drawn, in order.
package net.minecraft.client.renderer;

import java.util.ArrayList;
import java.util.List;

public class MultiBufferSource {
    /** A piece of text drawn at (x, y) of its pose. */
    public record Text(float x, float y, int color, String text) {
    }

    private final List<Text> texts = new ArrayList<>();

    /** Stand-in: records text; blank text shows nothing, and the same text drawn again at the same spot (a second pass) is one line. */
    public void addText(float x, float y, int color, String text) {
        if (text.isBlank()) return;
        for (Text t : texts) {
            if (t.x() == x && t.y() == y && t.text().equals(text)) return;
        }
        texts.add(new Text(x, y, color, text));
    }

    /** Stand-in: the text recorded so far, in draw order. */
    public List<Text> texts() { return List.copyOf(texts); }
}
