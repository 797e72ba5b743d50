// Stand-in for Minecraft's net.minecraft.world.InteractionHand: which hand acts.
package net.minecraft.world;

public enum InteractionHand {
    /**
     * Only the main hand; Minecraft also has OFF_HAND.
     */
    MAIN_HAND
}
