// Stand-in for Minecraft's net.minecraft.util.GsonHelper: typed reads of JSON object members.
package net.minecraft.util;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;

public final class GsonHelper {
    private GsonHelper() {
    }

    public static String getAsString(JsonObject json, String key) {
        JsonElement e = require(json, key, "a string");
        if (!e.isJsonPrimitive()) throw new JsonSyntaxException("Expected " + key + " to be a string, was " + e);
        return e.getAsString();
    }

    public static String getAsString(JsonObject json, String key, String fallback) {
        return json.has(key) ? getAsString(json, key) : fallback;
    }

    public static int getAsInt(JsonObject json, String key) {
        JsonElement e = require(json, key, "an int");
        if (!e.isJsonPrimitive() || !e.getAsJsonPrimitive().isNumber()) {
            throw new JsonSyntaxException("Expected " + key + " to be an int, was " + e);
        }
        return e.getAsInt();
    }

    public static int getAsInt(JsonObject json, String key, int fallback) {
        return json.has(key) ? getAsInt(json, key) : fallback;
    }

    public static JsonObject getAsJsonObject(JsonObject json, String key) {
        JsonElement e = require(json, key, "a JsonObject");
        if (!e.isJsonObject()) throw new JsonSyntaxException("Expected " + key + " to be a JsonObject, was " + e);
        return e.getAsJsonObject();
    }

    public static JsonObject getAsJsonObject(JsonObject json, String key, JsonObject fallback) {
        return json.has(key) ? getAsJsonObject(json, key) : fallback;
    }

    public static JsonArray getAsJsonArray(JsonObject json, String key) {
        JsonElement e = require(json, key, "a JsonArray");
        if (!e.isJsonArray()) throw new JsonSyntaxException("Expected " + key + " to be a JsonArray, was " + e);
        return e.getAsJsonArray();
    }

    public static JsonArray getAsJsonArray(JsonObject json, String key, JsonArray fallback) {
        return json.has(key) ? getAsJsonArray(json, key) : fallback;
    }

    private static JsonElement require(JsonObject json, String key, String what) {
        if (!json.has(key)) throw new JsonSyntaxException("Missing " + key + ", expected to find " + what);
        return json.get(key);
    }
}
