/*
 * Describes a quest read from datapack JSON and answers what quest logic asks of it: whether it is
 * an explore quest, how much progress finishes it and which item a fetch quest wants. fromJson
 * turns one JSON object into a Quest and throws when the type or a required field is invalid, so
 * the loader can skip that file.
 */
package com.welnonia.villagereborn.quest;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.GsonHelper;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

/** A quest definition loaded from datapack JSON. */
public record Quest(ResourceLocation id, Type type, String title, String description,
                    String target, String targetName, int count, List<String> professions,
                    int minLevel, Reward reward) {

    public enum Type { FETCH, KILL, DEFEND, EXPLORE_STRUCTURE, EXPLORE_BIOME }

    public record Reward(int reputation, int emeralds, List<ItemStack> items, int discount, int xp) {}

    public boolean isExplore() {
        return type == Type.EXPLORE_STRUCTURE || type == Type.EXPLORE_BIOME;
    }

    /** Progress needed to complete: explore quests are binary (0/1), others count up. */
    public int goal() {
        // Example: an EXPLORE_BIOME quest with count 5 still needs 1, while a KILL quest with
        // count 5 needs 5.
        return isExplore() ? 1 : count;
    }

    public Item fetchItem() {
        // ResourceLocation.parse throws on a malformed target string before any lookup happens.
        Item item = BuiltInRegistries.ITEM.get(ResourceLocation.parse(target));
        // An id that resolves to no item ends up as AIR, so callers get an item rather than null.
        return item == null ? Items.AIR : item;
    }

    public static Quest fromJson(ResourceLocation id, JsonObject json) {
        // The type name is matched case-insensitively, e.g. "kill" becomes KILL; an unknown name
        // makes valueOf throw IllegalArgumentException.
        Type type = Type.valueOf(GsonHelper.getAsString(json, "type").toUpperCase(Locale.ROOT));
        List<String> professions = new ArrayList<>();
        if (json.has("professions")) {
            for (JsonElement e : GsonHelper.getAsJsonArray(json, "professions")) {
                professions.add(e.getAsString());
            }
        }
        // A missing reward object acts as an empty one, so every reward field takes its default:
        // 10 reputation and 0 for the rest.
        JsonObject r = GsonHelper.getAsJsonObject(json, "reward", new JsonObject());
        List<ItemStack> items = new ArrayList<>();
        for (JsonElement e : GsonHelper.getAsJsonArray(r, "items", new JsonArray())) {
            JsonObject o = e.getAsJsonObject();
            Item item = BuiltInRegistries.ITEM.get(ResourceLocation.parse(GsonHelper.getAsString(o, "id")));
            // Entries that resolve to nothing or to air are dropped without error; a stack's count
            // defaults to 1.
            if (item != null && item != Items.AIR) {
                items.add(new ItemStack(item, GsonHelper.getAsInt(o, "count", 1)));
            }
        }
        Reward reward = new Reward(
                GsonHelper.getAsInt(r, "reputation", 10),
                GsonHelper.getAsInt(r, "emeralds", 0),
                items,
                GsonHelper.getAsInt(r, "discount", 0),
                GsonHelper.getAsInt(r, "xp", 0));
        // title and description are required and throw when absent; target, target_name, count
        // (default 1) and min_village_level (default 0) are optional.
        return new Quest(id, type,
                GsonHelper.getAsString(json, "title"),
                GsonHelper.getAsString(json, "description"),
                GsonHelper.getAsString(json, "target", ""),
                GsonHelper.getAsString(json, "target_name", ""),
                GsonHelper.getAsInt(json, "count", 1),
                professions,
                GsonHelper.getAsInt(json, "min_village_level", 0),
                reward);
    }
}
