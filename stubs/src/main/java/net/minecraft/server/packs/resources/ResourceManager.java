// Stand-in for Minecraft's net.minecraft.server.packs.resources.ResourceManager: the data files of the loaded packs.
package net.minecraft.server.packs.resources;

import java.util.Map;
import java.util.function.Predicate;

import net.minecraft.resources.ResourceLocation;

public interface ResourceManager {
    /**
     * The files under data/&lt;namespace&gt;/&lt;path&gt;/ (any depth) whose id ("namespace:path/...file") passes the filter,
     * in id order. Stand-in: each maps to the file's text rather than to a Resource.
     */
    Map<ResourceLocation, String> listResources(String path, Predicate<ResourceLocation> filter);
}
