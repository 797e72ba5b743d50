// Stand-in for Minecraft's net.minecraft.world.item.enchantment.Enchantment: an enchantment's name and highest level.
package net.minecraft.world.item.enchantment;

import net.minecraft.core.Holder;
import net.minecraft.locale.Language;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;

public final class Enchantment {
    private final Component description;
    private final int maxLevel;

    public Enchantment(Component description, int maxLevel) {
        this.description = description;
        this.maxLevel = maxLevel;
    }

    public Component description() {
        return description;
    }

    public int getMaxLevel() {
        return maxLevel;
    }

    private static final String[] NUMERALS = {"I", "II", "III", "IV", "V", "VI", "VII", "VIII", "IX", "X"};

    /** "Sharpness V"; a single-level enchantment at level 1 is named alone ("Mending"). */
    public static Component getFullname(Holder<Enchantment> enchantment, int level) {
        MutableComponent name = Component.empty().append(enchantment.value().description());
        if (level != 1 || enchantment.value().getMaxLevel() != 1) {
            // The game's lang file names the levels; without it, the numeral is written out.
            String key = "enchantment.level." + level;
            // Vanilla always uses the translation key; the fallback to numerals exists only here.
            name.append(" ").append(Language.getInstance().has(key) || level < 1 || level > 10
                    ? Component.translatable(key) : Component.literal(NUMERALS[level - 1]));
        }
        return name;
    }
}
