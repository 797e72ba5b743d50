// Stand-in for Minecraft's net.minecraft.core.component.DataComponentPredicate: a test on an item's data; item components are not modelled, so only EMPTY (any data) exists.
package net.minecraft.core.component;

public final class DataComponentPredicate {
    public static final DataComponentPredicate EMPTY = new DataComponentPredicate();

    private DataComponentPredicate() {
    }
}
