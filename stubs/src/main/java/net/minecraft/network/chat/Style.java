// Stand-in for Minecraft's net.minecraft.network.chat.Style: a text's colour and styles (bold, italic...).
package net.minecraft.network.chat;

import java.util.EnumSet;
import java.util.Objects;
import java.util.Set;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;

/**
 * Keeps only colour and formats; the game's Style also holds click and hover events, insertion and
 * font.
 */
public final class Style {
    public static final Style EMPTY = new Style(null, EnumSet.noneOf(ChatFormatting.class));

    @Nullable
    private final ChatFormatting color;
    private final Set<ChatFormatting> formats;

    private Style(@Nullable ChatFormatting color, Set<ChatFormatting> formats) {
        this.color = color;
        this.formats = formats;
    }

    /** A colour replaces the colour, a style is added, RESET clears all. */
    public Style applyFormat(ChatFormatting f) {
        if (f == ChatFormatting.RESET) return EMPTY;
        if (f.isColor()) return new Style(f, formats);
        EnumSet<ChatFormatting> set = EnumSet.noneOf(ChatFormatting.class);
        set.addAll(formats);
        set.add(f);
        return new Style(color, set);
    }

    /** Colour first, then the styles: the formattings that rebuild this style. */
    ChatFormatting[] formattings() {
        EnumSet<ChatFormatting> all = EnumSet.noneOf(ChatFormatting.class);
        if (color != null) all.add(color);
        all.addAll(formats);
        return all.toArray(new ChatFormatting[0]);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Style s && s.color == color && s.formats.equals(formats);
    }

    @Override
    public int hashCode() {
        return Objects.hash(color, formats);
    }
}
