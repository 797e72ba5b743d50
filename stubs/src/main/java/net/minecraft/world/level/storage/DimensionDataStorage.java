// Stand-in for Minecraft's net.minecraft.world.level.storage.DimensionDataStorage: a level's saved data by name, with a save/load of all.
package net.minecraft.world.level.storage;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.saveddata.SavedData;

public class DimensionDataStorage {
    private final Map<String, SavedData> cache = new LinkedHashMap<>();
    private final Map<String, CompoundTag> stored = new LinkedHashMap<>(); // loaded tags not read yet
    private final HolderLookup.Provider registries;

    public DimensionDataStorage(HolderLookup.Provider registries) {
        this.registries = registries;
    }

    @SuppressWarnings("unchecked")
    public <T extends SavedData> T computeIfAbsent(SavedData.Factory<T> factory, String name) {
        SavedData data = cache.get(name);
        if (data == null) {
            CompoundTag tag = stored.remove(name);
            data = tag != null ? factory.deserializer().apply(tag, registries) : factory.constructor().get();
            cache.put(name, data);
        }
        return (T) data;
    }

    /** Stand-in: every data by name, each written by its own save (tags never read back are kept as they were). */
    public CompoundTag saveAll() {
        CompoundTag all = new CompoundTag();
        stored.forEach((name, tag) -> all.put(name, tag.copy()));
        cache.forEach((name, data) -> {
            all.put(name, data.save(new CompoundTag(), registries));
            data.setDirty(false);
        });
        return all;
    }

    /** Stand-in: keeps the tags of {@link #saveAll()}; each is read through its factory on the next computeIfAbsent of its name. */
    public void loadAll(CompoundTag all) {
        for (String name : all.getAllKeys()) {
            stored.put(name, all.getCompound(name));
            cache.remove(name);
        }
    }
}
