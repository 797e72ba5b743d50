// Stand-in for Minecraft's net.minecraft.world.item.EnchantedBookItem: a book holding one enchantment, named with it.
package net.minecraft.world.item;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentInstance;

public class EnchantedBookItem extends Item {
    public EnchantedBookItem(Properties properties) {
        super(properties);
    }

    public static ItemStack createForEnchantment(EnchantmentInstance instance) {
        ItemStack book = new ItemStack(Items.ENCHANTED_BOOK);
        book.setStoredEnchantment(instance);
        return book;
    }

    /** "Enchanted Book (Sharpness V)". */
    @Override
    public Component getName(ItemStack stack) {
        EnchantmentInstance e = stack.getStoredEnchantment();
        if (e == null) return super.getName(stack);
        // The game names the book alone and lists the enchantment in its tooltip; this stub puts
        // it in the name.
        return Component.empty().append(getDescription()).append(" (")
                .append(Enchantment.getFullname(e.enchantment, e.level)).append(")");
    }
}
