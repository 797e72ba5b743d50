// Stand-in for Minecraft's net.minecraft.client.Options: the client settings the mod reads.
package net.minecraft.client;

public class Options {
    /** F1: hides the HUD. */
    public boolean hideGui;
}
