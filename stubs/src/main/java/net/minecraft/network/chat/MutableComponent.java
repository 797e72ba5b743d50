// Stand-in for Minecraft's net.minecraft.network.chat.MutableComponent: a component that styles and appends in place.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.locale.Language;

public class MutableComponent implements Component {
    /**
     * Unlike the game, %d is filled here; the game treats it as malformed and shows the whole
     * translation unformatted.
     */
    private static final Pattern FORMAT = Pattern.compile("%(?:(\\d+)\\$)?([A-Za-z%]|$)");

    @Nullable
    private final String text;
    @Nullable
    private final String key;
    private final Object[] args;
    private Style style = Style.EMPTY;
    private final List<Component> siblings = new ArrayList<>();

    MutableComponent(@Nullable String text, @Nullable String key, Object[] args) {
        this.text = text;
        this.key = key;
        this.args = args;
    }

    public MutableComponent withStyle(ChatFormatting... formats) {
        for (ChatFormatting f : formats) style = style.applyFormat(f);
        return this;
    }

    public MutableComponent append(Component sibling) {
        siblings.add(sibling);
        return this;
    }

    public MutableComponent append(String literal) {
        return append(Component.literal(literal));
    }

    public Style getStyle() {
        return style;
    }

    @Override
    public MutableComponent copy() {
        MutableComponent c = new MutableComponent(text, key, args);
        c.style = style;
        c.siblings.addAll(siblings);
        return c;
    }

    @Override
    public String getString() {
        StringBuilder sb = new StringBuilder(text != null ? text : translate());
        for (Component s : siblings) sb.append(s.getString());
        return sb.toString();
    }

    /** Fills %s and %n$s (and %%) like the game; a malformed pattern shows the translation unformatted. */
    private String translate() {
        String format = Language.getInstance().getOrDefault(key);
        StringBuilder sb = new StringBuilder();
        Matcher m = FORMAT.matcher(format);
        int pos = 0;
        int next = 0;
        while (m.find(pos)) {
            sb.append(format, pos, m.start());
            String type = m.group(2);
            if (type.equals("%")) {
                sb.append('%');
            } else if (type.equals("s") || type.equals("d")) {
                int i = m.group(1) != null ? Integer.parseInt(m.group(1)) - 1 : next++;
                if (i < 0 || i >= args.length) return format;
                Object arg = args[i];
                sb.append(arg instanceof Component c ? c.getString() : String.valueOf(arg));
            } else {
                return format;
            }
            pos = m.end();
        }
        return sb.append(format.substring(pos)).toString();
    }

    @Nullable
    String text() {
        return text;
    }

    @Nullable
    String key() {
        return key;
    }

    Object[] args() {
        return args;
    }

    List<Component> siblings() {
        return siblings;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof MutableComponent c && Objects.equals(c.text, text) && Objects.equals(c.key, key)
                && Arrays.equals(c.args, args) && c.style.equals(style) && c.siblings.equals(siblings);
    }

    @Override
    public int hashCode() {
        return Objects.hash(text, key, Arrays.hashCode(args), style, siblings);
    }

    /**
     * This gives the plain text; the game's toString gives a debug form of contents, style and
     * siblings.
     */
    @Override
    public String toString() {
        return getString();
    }
}
