package com.welnonia.villagereborn.village;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.nbt.Tag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.ai.village.poi.PoiManager;
import net.minecraft.world.entity.ai.village.poi.PoiTypes;
import net.minecraft.world.level.saveddata.SavedData;

/** All villages in this dimension, persisted across restarts. */
public final class VillageSavedData extends SavedData {

    /**
     * Key under which the level's data storage keeps this file; changing it loses the stored
     * villages.
     */
    private static final String NAME = "villagereborn_villages";
    /** Blocks around the bell that count as "this village". */
    private static final int MEMBER_RANGE = 80;

    private final List<Village> villages = new ArrayList<>();
    /** Villagers known to be dead; capped at 1000 entries, oldest dropped first. */
    private final LinkedHashSet<UUID> deadVillagers = new LinkedHashSet<>();

    public void markDead(UUID id) {
        deadVillagers.add(id);
        // A LinkedHashSet keeps insertion order, so the iterator's first element is the oldest
        // entry. Re-adding an existing id does not refresh its place.
        while (deadVillagers.size() > 1000) {
            deadVillagers.remove(deadVillagers.iterator().next());
        }
        setDirty();
    }

    public boolean isDead(UUID id) {
        return deadVillagers.contains(id);
    }

    public static VillageSavedData get(ServerLevel level) {
        return level.getDataStorage().computeIfAbsent(
                new SavedData.Factory<>(VillageSavedData::new, VillageSavedData::load), NAME);
    }

    public List<Village> all() {
        // This is the live list, not a copy; callers that change it must call setDirty themselves.
        return villages;
    }

    /** The village whose center is closest to {@code pos} within {@code range}, if any. */
    @Nullable
    public Village nearest(BlockPos pos, int range) {
        Village best = null;
        // Starts at the squared range, so centers exactly at range still match; ties go to the
        // village listed later.
        double bestDist = (double) range * range;
        for (Village v : villages) {
            double d = v.center.distSqr(pos);
            if (d <= bestDist) {
                bestDist = d;
                best = v;
            }
        }
        return best;
    }

    /** The village whose founding center is exactly {@code center} (its stable key), if any. */
    @Nullable
    public Village byCenter(BlockPos center) {
        for (Village v : villages) {
            if (v.center.equals(center)) return v;
        }
        return null;
    }

    /** Returns the village around {@code pos}, creating one if none is within range. */
    public Village getOrCreate(ServerLevel level, BlockPos pos) {
        // The first check is against pos itself, so a position near an existing village never
        // creates a second one.
        Village v = nearest(pos, MEMBER_RANGE);
        if (v != null) return v;

        // Prefer the nearest meeting point (bell) within 64 blocks as the center; fall back to pos.
        var bell = level.getPoiManager().findClosest(h -> h.is(PoiTypes.MEETING), pos, 64, PoiManager.Occupancy.ANY);
        // With no bell within 64 blocks the given position becomes the center.
        BlockPos center = bell.orElse(pos);
        // A bell can lie up to 64 blocks away, within reach of a village that pos was not near, so
        // the check is repeated around the bell.
        v = nearest(center, MEMBER_RANGE);
        if (v != null) return v;

        // Copies the position as immutable because it becomes the village's permanent key.
        v = new Village(center.immutable(), Names.randomVillageName(level.random));
        villages.add(v);
        setDirty();
        return v;
    }

    @Override
    public CompoundTag save(CompoundTag tag, HolderLookup.Provider registries) {
        ListTag list = new ListTag();
        for (Village v : villages) list.add(v.save());
        tag.put("villages", list);
        ListTag dead = new ListTag();
        // UUIDs are written as int arrays, which is why load reads TAG_INT_ARRAY.
        for (UUID id : deadVillagers) dead.add(NbtUtils.createUUID(id));
        tag.put("deadVillagers", dead);
        return tag;
    }

    private static VillageSavedData load(CompoundTag tag, HolderLookup.Provider registries) {
        VillageSavedData data = new VillageSavedData();
        ListTag list = tag.getList("villages", Tag.TAG_COMPOUND);
        for (int i = 0; i < list.size(); i++) {
            // Kept in saved order, which nearest relies on when breaking ties.
            data.villages.add(Village.load(list.getCompound(i)));
        }
        ListTag dead = tag.getList("deadVillagers", Tag.TAG_INT_ARRAY);
        for (int i = 0; i < dead.size(); i++) {
            data.deadVillagers.add(NbtUtils.loadUUID(dead.get(i)));
        }
        return data;
    }
}
