// Stand-in for Minecraft's net.minecraft.world.item.CreativeModeTab: a creative inventory tab and its listed items.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.world.level.ItemLike;

public final class CreativeModeTab {
    private final DisplayItemsGenerator displayItemsGenerator;

    private CreativeModeTab(Builder b) {
        displayItemsGenerator = b.displayItemsGenerator;
    }

    public static Builder builder() {
        return new Builder();
    }

    /** Stand-in: runs the tab's generator and returns what it listed, in order. */
    public List<ItemStack> getDisplayItems() {
        List<ItemStack> items = new ArrayList<>();
        // Runs the generator on each call and keeps duplicates, unlike the game, which lists what
        // its last content build kept and throws on a stack added twice.
        displayItemsGenerator.accept(new ItemDisplayParameters(true), items::add);
        return items;
    }

    @FunctionalInterface
    public interface DisplayItemsGenerator {
        void accept(ItemDisplayParameters parameters, Output output);
    }

    @FunctionalInterface
    public interface Output {
        void accept(ItemStack stack);

        default void accept(ItemLike item) {
            accept(new ItemStack(item));
        }
    }

    public record ItemDisplayParameters(boolean hasPermissions) {
    }

    public static final class Builder {
        private DisplayItemsGenerator displayItemsGenerator = (parameters, output) -> { };

        public Builder title(Component title) {
            // The title is dropped here, unlike the game's builder, which keeps it.
            return this;
        }

        public Builder icon(Supplier<ItemStack> icon) {
            return this;
        }

        public Builder displayItems(DisplayItemsGenerator generator) {
            displayItemsGenerator = generator;
            return this;
        }

        public CreativeModeTab build() {
            return new CreativeModeTab(this);
        }
    }
}
