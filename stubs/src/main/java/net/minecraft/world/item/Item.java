// Stand-in for Minecraft's net.minecraft.world.item.Item: an item type with its stack size and durability.
package net.minecraft.world.item;

import java.util.IdentityHashMap;
import java.util.Map;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.Block;

public class Item implements ItemLike {
    /** Each block's item, filled as BlockItems are made. */
    static final Map<Block, Item> BY_BLOCK = new IdentityHashMap<>();

    private final int maxStackSize;
    private final int maxDamage;
    private String descriptionId;

    public Item(Properties properties) {
        maxStackSize = properties.maxStackSize;
        maxDamage = properties.maxDamage;
    }

    /** The block's item, or air when the block has none. */
    public static Item byBlock(Block block) {
        return BY_BLOCK.getOrDefault(block, Items.AIR);
    }

    @Override
    public Item asItem() {
        return this;
    }

    /** "item.ns.path", from the id the item was registered under (known only once it is registered). */
    public String getDescriptionId() {
        if (descriptionId == null) {
            descriptionId = BuiltInRegistries.ITEM.getResourceKey(this)
                    .map(k -> k.location().toLanguageKey("item")).orElse(null);
        }
        return descriptionId != null ? descriptionId : "item.unregistered";
    }

    public Component getDescription() {
        return Component.translatable(getDescriptionId());
    }

    /** The name a stack of this item shows. */
    public Component getName(ItemStack stack) {
        return getDescription();
    }

    public int getDefaultMaxStackSize() {
        return maxStackSize;
    }

    /** 0 for items that do not wear. */
    public int getMaxDamage() {
        return maxDamage;
    }

    @Override
    public String toString() {
        return String.valueOf(BuiltInRegistries.ITEM.getKey(this));
    }

    public static class Properties {
        int maxStackSize = 64;
        int maxDamage;

        public Properties stacksTo(int maxStackSize) {
            this.maxStackSize = maxStackSize;
            return this;
        }

        /** A wearing item: it has this many uses and does not stack. */
        public Properties durability(int maxDamage) {
            this.maxDamage = maxDamage;
            this.maxStackSize = 1;
            return this;
        }

        /**
         * The modifiers are dropped here; vanilla keeps them on the item.
         */
        public Properties attributes(ItemAttributeModifiers attributeModifiers) {
            return this;
        }
    }
}
