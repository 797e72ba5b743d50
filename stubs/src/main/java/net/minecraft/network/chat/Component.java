// Stand-in for Minecraft's net.minecraft.network.chat.Component: chat text, literal or translated, with styled siblings.
package net.minecraft.network.chat;

public interface Component {
    static MutableComponent literal(String text) {
        return new MutableComponent(text, null, new Object[0]);
    }

    static MutableComponent translatable(String key, Object... args) {
        return new MutableComponent(null, key, args);
    }

    static MutableComponent empty() {
        return literal("");
    }

    /** The plain text: translated through Language, arguments filled in, siblings appended. */
    String getString();

    MutableComponent copy();
}
