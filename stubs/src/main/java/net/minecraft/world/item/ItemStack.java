// Stand-in for Minecraft's net.minecraft.world.item.ItemStack: a count of an item, with its damage and (for enchanted books) stored enchantment.
package net.minecraft.world.item;

import java.util.Objects;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.enchantment.EnchantmentInstance;
import net.minecraft.world.level.ItemLike;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack((Item) null, 0);

    @Nullable
    private final Item item;
    private int count;
    private int damage;
    @Nullable
    private EnchantmentInstance storedEnchantment;

    public ItemStack(ItemLike item) {
        this(item, 1);
    }

    public ItemStack(ItemLike item, int count) {
        this(item == null ? null : item.asItem(), count);
    }

    private ItemStack(@Nullable Item item, int count) {
        this.item = item;
        this.count = count;
    }

    public boolean isEmpty() {
        return item == null || item == Items.AIR || count <= 0;
    }

    public Item getItem() {
        return isEmpty() ? Items.AIR : item;
    }

    public boolean is(Item other) {
        return getItem() == other;
    }

    public int getCount() {
        return isEmpty() ? 0 : count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void grow(int n) {
        setCount(count + n);
    }

    public void shrink(int n) {
        grow(-n);
    }

    public ItemStack copy() {
        return copyWithCount(count);
    }

    public ItemStack copyWithCount(int n) {
        if (isEmpty()) return EMPTY;
        ItemStack s = new ItemStack(item, n);
        s.damage = damage;
        s.storedEnchantment = storedEnchantment;
        return s;
    }

    public int getMaxStackSize() {
        return getItem().getDefaultMaxStackSize();
    }

    public int getMaxDamage() {
        return getItem().getMaxDamage();
    }

    public boolean isDamageableItem() {
        return getMaxDamage() > 0;
    }

    public boolean isDamaged() {
        return isDamageableItem() && damage > 0;
    }

    public int getDamageValue() {
        return damage;
    }

    public void setDamageValue(int damage) {
        this.damage = Math.max(0, Math.min(damage, getMaxDamage()));
    }

    public Component getHoverName() {
        // No custom name is checked here; the game shows a stack's custom name before the item's
        // own name.
        return getItem().getName(this);
    }

    /** Stand-in: the enchantment an enchanted book holds (null if none). */
    @Nullable
    public EnchantmentInstance getStoredEnchantment() {
        return storedEnchantment;
    }

    /** Stand-in: sets the enchantment an enchanted book holds. */
    public void setStoredEnchantment(@Nullable EnchantmentInstance enchantment) {
        storedEnchantment = enchantment;
    }

    /** Same item and same data (damage, stored enchantment); counts may differ. */
    public static boolean isSameItemSameComponents(ItemStack a, ItemStack b) {
        if (a.getItem() != b.getItem()) return false;
        if (a.isEmpty() && b.isEmpty()) return true;
        EnchantmentInstance ea = a.storedEnchantment, eb = b.storedEnchantment;
        // Only damage and the stored enchantment are compared, while the game compares every
        // component, such as a custom name.
        return a.damage == b.damage && (ea == eb || ea != null && eb != null
                && Objects.equals(ea.enchantment, eb.enchantment) && ea.level == eb.level);
    }

    @Override
    public String toString() {
        return getCount() + " " + getItem();
    }
}
