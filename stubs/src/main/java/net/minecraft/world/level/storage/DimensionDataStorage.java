// Stand-in for Minecraft's net.minecraft.world.level.storage.DimensionDataStorage: a level's saved data by name, with a save of the dirty ones and a load of all.
package net.minecraft.world.level.storage;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.saveddata.SavedData;

public class DimensionDataStorage {
    private final Map<String, SavedData> cache = new LinkedHashMap<>();
    private CompoundTag saved = new CompoundTag(); // what the saves wrote, by name: the level's data files
    private final HolderLookup.Provider registries;

    public DimensionDataStorage(HolderLookup.Provider registries) {
        this.registries = registries;
    }

    @SuppressWarnings("unchecked")
    public <T extends SavedData> T computeIfAbsent(SavedData.Factory<T> factory, String name) {
        SavedData data = cache.get(name);
        if (data == null) {
            data = saved.contains(name) ? factory.deserializer().apply(saved.getCompound(name).copy(), registries) : factory.constructor().get();
            cache.put(name, data);
        }
        return (T) data;
    }

    /** Stand-in: writes each data marked dirty by its own save, as the game does (what was saved before stays); returns all that is saved. */
    public CompoundTag saveAll() {
        cache.forEach((name, data) -> {
            if (!data.isDirty()) return;
            saved.put(name, data.save(new CompoundTag(), registries));
            data.setDirty(false);
        });
        return saved.copy();
    }

    /** Stand-in: a new server's storage over the tags of {@link #saveAll()}: each data is read through its factory when next asked for. */
    public void loadAll(CompoundTag all) {
        cache.clear();
        saved = all.copy();
    }
}
