// Stand-in for Minecraft's net.minecraft.core.HolderLookup: a getter over a registry; Provider stands for the set of registries.
package net.minecraft.core;

public interface HolderLookup {
    interface Provider {
    }
}
