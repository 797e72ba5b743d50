// Stand-in for Minecraft's net.minecraft.server.packs.resources.PreparableReloadListener: loads data from the packs on each (re)load.
package net.minecraft.server.packs.resources;

public interface PreparableReloadListener {
    /** Stand-in for the game's two-phase reload: reads and applies the data at once, on the calling thread. */
    void reload(ResourceManager resourceManager);
}
