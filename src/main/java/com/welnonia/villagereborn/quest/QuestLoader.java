/*
 * Rebuilds the table of quest definitions each time datapacks reload. The reload listener hands
 * apply every JSON file under the quests folder, each is parsed through Quest.fromJson, and the
 * result replaces the previous table in one assignment. get and all read that table, which is
 * empty before the first reload.
 */
package com.welnonia.villagereborn.quest;

import com.welnonia.villagereborn.VillageReborn;
import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.SimpleJsonResourceReloadListener;
import net.minecraft.util.profiling.ProfilerFiller;

/**
 * Loads quest definitions from data/&lt;ns&gt;/quests/*.json; invalid JSON
 * entries are skipped with a logged error.
 */
public final class QuestLoader extends SimpleJsonResourceReloadListener {
    public static final QuestLoader INSTANCE = new QuestLoader();

    private Map<ResourceLocation, Quest> quests = Map.of();

    private QuestLoader() {
        super(new Gson(), "quests");
    }

    @Override
    protected void apply(Map<ResourceLocation, JsonElement> jsons, ResourceManager resourceManager,
                         ProfilerFiller profiler) {
        Map<ResourceLocation, Quest> loaded = new LinkedHashMap<>();
        // A file that is not a JSON object or fails parsing is logged and left out, so one bad
        // quest does not stop the others from loading.
        jsons.forEach((id, json) -> {
            try {
                loaded.put(id, Quest.fromJson(id, json.getAsJsonObject()));
            } catch (Exception e) {
                VillageReborn.LOGGER.error("Skipping invalid quest {}: {}", id, e.getMessage());
            }
        });
        // The map is filled completely before being assigned, so readers see either the old table
        // or the new one, never a half-built map.
        this.quests = Collections.unmodifiableMap(loaded);
        VillageReborn.LOGGER.info("Loaded {} villager quests", this.quests.size());
    }

    @Nullable
    public Quest get(ResourceLocation id) {
        return this.quests.get(id);
    }

    public List<Quest> all() {
        // Returns a fresh copy, so callers may change the list without touching the table.
        return new ArrayList<>(this.quests.values());
    }
}
