/*
 * Holds an ordered list of block placements, a map of named marker positions and a cursor into the
 * list, and converts them to and from NBT so a partly finished build can resume. Callers move
 * index forward; isDone and focus read it to report completion and the current work position. save
 * packs block states into a deduplicated palette and stores one palette index per entry, with a
 * replace-only flag bit. load reverses that packing and drops entries whose index has no palette
 * state.
 */
package com.welnonia.villagereborn.build;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.nbt.Tag;
import net.minecraft.world.level.block.state.BlockState;

/**
 * An ordered list of block placements with a cursor — serializable, so a half-built upgrade
 * survives restarts.
 */
public final class BuildJob {

    /** One placement. {@code onlyIfReplaceable} marks entries that should only be placed
     *  where the existing block can be replaced. */
    public record Entry(BlockPos pos, BlockState state, boolean onlyIfReplaceable) {}

    public final String upgradeId;
    public final List<Entry> entries;
    public final Map<String, BlockPos> markers;
    /**
     * Next entry to place. Any value at or beyond entries.size() counts as done.
     */
    public int index;

    public BuildJob(String upgradeId, List<Entry> entries, Map<String, BlockPos> markers) {
        this.upgradeId = upgradeId;
        // The list and map are kept by reference, so later changes the caller makes to them show
        // up in this job.
        this.entries = entries;
        this.markers = markers;
    }

    public boolean isDone() {
        return index >= entries.size();
    }

    /** Where this build is currently focused — where the workers stand and work. */
    public BlockPos focus() {
        if (isDone()) {
            // A finished job points at the "site" marker. Without one it falls back to the first
            // entry, or to the origin when the job has no entries.
            return markers.getOrDefault("site", entries.isEmpty() ? BlockPos.ZERO : entries.get(0).pos());
        }
        return entries.get(index).pos();
    }

    public CompoundTag save() {
        CompoundTag tag = new CompoundTag();
        tag.putString("upgrade", upgradeId);
        tag.putInt("index", index);
        List<BlockState> palette = new ArrayList<>();
        Map<BlockState, Integer> paletteIndex = new HashMap<>();
        long[] positions = new long[entries.size()];
        int[] states = new int[entries.size()];
        for (int i = 0; i < entries.size(); i++) {
            Entry e = entries.get(i);
            positions[i] = e.pos().asLong();
            // Each distinct state gets the next palette slot the first time it appears; for
            // example, states A, B, A store indices 0, 1, 0 with a two-state palette.
            int idx = paletteIndex.computeIfAbsent(e.state(), s -> {
                palette.add(s);
                return palette.size() - 1;
            });
            // Bit 30 of the stored index = replace-only entry (indices never approach 2^30).
            states[i] = e.onlyIfReplaceable() ? (idx | (1 << 30)) : idx;
        }
        ListTag paletteTag = new ListTag();
        for (BlockState s : palette) {
            paletteTag.add(NbtUtils.writeBlockState(s));
        }
        tag.put("palette", paletteTag);
        // Positions are packed longs, parallel to the states array by index.
        tag.putLongArray("positions", positions);
        tag.putIntArray("states", states);
        CompoundTag markerTag = new CompoundTag();
        // Each marker is stored under its own name as a packed position.
        markers.forEach((k, v) -> markerTag.putLong(k, v.asLong()));
        tag.put("markers", markerTag);
        return tag;
    }

    public static BuildJob load(CompoundTag tag) {
        // Entries of any other type than a compound are not returned.
        ListTag paletteTag = tag.getList("palette", Tag.TAG_COMPOUND);
        List<BlockState> palette = new ArrayList<>();
        for (int i = 0; i < paletteTag.size(); i++) {
            palette.add(NbtUtils.readBlockState(BuiltInRegistries.BLOCK.asLookup(), paletteTag.getCompound(i)));
        }
        long[] positions = tag.getLongArray("positions");
        int[] states = tag.getIntArray("states");
        List<Entry> entries = new ArrayList<>(positions.length);
        // Reading stops at the shorter of the two arrays, so a length mismatch drops the trailing
        // entries instead of throwing.
        for (int i = 0; i < positions.length && i < states.length; i++) {
            int raw = states[i];
            // The mask clears bit 30 and the sign bit; for example, raw 1073741826 gives index 2
            // with the replace-only flag set.
            int idx = raw & 0x3fffffff;
            // Entries whose index falls outside the palette are skipped.
            if (idx < palette.size()) {
                entries.add(new Entry(BlockPos.of(positions[i]), palette.get(idx), (raw & (1 << 30)) != 0));
            }
        }
        Map<String, BlockPos> markers = new HashMap<>();
        CompoundTag markerTag = tag.getCompound("markers");
        for (String key : markerTag.getAllKeys()) {
            markers.put(key, BlockPos.of(markerTag.getLong(key)));
        }
        BuildJob job = new BuildJob(tag.getString("upgrade"), entries, markers);
        // The cursor is set after construction; a missing key reads as 0, which restarts from the
        // first entry.
        job.index = tag.getInt("index");
        return job;
    }
}
