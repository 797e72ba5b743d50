// Stand-in for Minecraft's net.minecraft.world.Containers: spilling a container's contents into the world.
package net.minecraft.world;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public final class Containers {
    /** Empties the container; the dropped items are not simulated as item entities. */
    public static void dropContents(Level level, BlockPos pos, Container container) {
        for (int i = 0; i < container.getContainerSize(); i++) {
            container.setItem(i, ItemStack.EMPTY);
        }
        container.setChanged();
    }
}
