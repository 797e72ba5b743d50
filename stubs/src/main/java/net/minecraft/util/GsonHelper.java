// Stand-in for Minecraft's net.minecraft.util.GsonHelper: typed reads of JSON object members.
package net.minecraft.util;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;

import java.util.function.Predicate;

public final class GsonHelper {
    public static String getAsString(JsonObject json, String key) {
        return require(json, key, "a string", JsonElement::isJsonPrimitive).getAsString();
    }

    public static String getAsString(JsonObject json, String key, String fallback) {
        return json.has(key) ? getAsString(json, key) : fallback;
    }

    public static int getAsInt(JsonObject json, String key) {
        return require(json, key, "an int", e -> e.isJsonPrimitive() && e.getAsJsonPrimitive().isNumber()).getAsInt();
    }

    public static int getAsInt(JsonObject json, String key, int fallback) {
        return json.has(key) ? getAsInt(json, key) : fallback;
    }

    public static JsonObject getAsJsonObject(JsonObject json, String key) {
        return require(json, key, "a JsonObject", JsonElement::isJsonObject).getAsJsonObject();
    }

    public static JsonObject getAsJsonObject(JsonObject json, String key, JsonObject fallback) {
        return json.has(key) ? getAsJsonObject(json, key) : fallback;
    }

    public static JsonArray getAsJsonArray(JsonObject json, String key) {
        return require(json, key, "a JsonArray", JsonElement::isJsonArray).getAsJsonArray();
    }

    public static JsonArray getAsJsonArray(JsonObject json, String key, JsonArray fallback) {
        return json.has(key) ? getAsJsonArray(json, key) : fallback;
    }

    /** The member, which must be there and pass {@code is}; else a JsonSyntaxException saying it should be {@code what}. */
    private static JsonElement require(JsonObject json, String key, String what, Predicate<JsonElement> is) {
        if (!json.has(key)) throw new JsonSyntaxException("Missing " + key + ", expected to find " + what);
        JsonElement e = json.get(key);
        // The message ends with the element's own JSON text, where the game's GsonHelper names its
        // type (such as "a string").
        if (!is.test(e)) throw new JsonSyntaxException("Expected " + key + " to be " + what + ", was " + e);
        return e;
    }
}
