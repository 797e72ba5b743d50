// Stand-in for NeoForge's net.neoforged.neoforge.event.entity.player.PlayerInteractEvent: a player right-clicked something with a hand.
package net.neoforged.neoforge.event.entity.player;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.ICancellableEvent;

public abstract class PlayerInteractEvent extends PlayerEvent {
    private final InteractionHand hand;

    protected PlayerInteractEvent(Player player, InteractionHand hand) {
        super(player);
        this.hand = hand;
    }

    public InteractionHand getHand() { return hand; }
    /**
     * The result is ignored in this stub, unlike NeoForge, where a cancelled interaction returns
     * it as the hand's result.
     */
    public void setCancellationResult(InteractionResult result) { }

    /** Right-click on an entity; cancelling it skips the entity's own interaction. */
    public static class EntityInteract extends PlayerInteractEvent implements ICancellableEvent {
        private final Entity target;

        public EntityInteract(Player player, InteractionHand hand, Entity target) {
            super(player, hand);
            this.target = target;
        }

        public Entity getTarget() { return target; }
    }
}
