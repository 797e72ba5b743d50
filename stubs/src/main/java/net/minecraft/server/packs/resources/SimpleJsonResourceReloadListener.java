// Stand-in for Minecraft's net.minecraft.server.packs.resources.SimpleJsonResourceReloadListener: parses data/<ns>/<directory>/**.json and applies them.
package net.minecraft.server.packs.resources;

import java.util.LinkedHashMap;
import java.util.Map;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.mojang.logging.LogUtils;

import org.slf4j.Logger;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.profiling.ProfilerFiller;

public abstract class SimpleJsonResourceReloadListener implements PreparableReloadListener {
    private static final Logger LOGGER = LogUtils.getLogger();
    private final Gson gson;
    private final String directory;

    protected SimpleJsonResourceReloadListener(Gson gson, String directory) {
        this.gson = gson;
        this.directory = directory;
    }

    /** Gets every parsed file by id: "quests/farm/wheat.json" in namespace ns becomes ns:farm/wheat. */
    protected abstract void apply(Map<ResourceLocation, JsonElement> object, ResourceManager resourceManager, ProfilerFiller profiler);

    @Override
    public void reload(ResourceManager resourceManager) {
        Map<ResourceLocation, JsonElement> jsons = new LinkedHashMap<>();
        resourceManager.listResources(directory, id -> id.getPath().endsWith(".json")).forEach((file, text) -> {
            String path = file.getPath();
            ResourceLocation id = ResourceLocation.fromNamespaceAndPath(file.getNamespace(),
                    path.substring(directory.length() + 1, path.length() - ".json".length()));
            try {
                JsonElement json = gson.fromJson(text, JsonElement.class);
                if (json != null) jsons.put(id, json);
                else LOGGER.error("Couldn't load data file {} from {} as it's null or empty", id, file);
            } catch (RuntimeException e) {
                LOGGER.error("Couldn't parse data file {} from {}: {}", id, file, e.getMessage());
            }
        });
        // Passes an empty profiler that records nothing, where the game hands apply the reload's
        // own profiler.
        apply(jsons, resourceManager, new ProfilerFiller() { });
    }
}
