// Stand-in for NeoForge's net.neoforged.neoforge.items.ItemHandlerHelper: hands items to a player.
package net.neoforged.neoforge.items;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public final class ItemHandlerHelper {
    /** Puts the stack into the inventory; what does not fit would be dropped at the player's feet (no item entities here: it is lost). */
    public static void giveItemToPlayer(Player player, ItemStack stack) {
        if (stack.isEmpty()) return;
        player.getInventory().add(stack.copy());
        player.getInventory().setChanged();
    }
}
