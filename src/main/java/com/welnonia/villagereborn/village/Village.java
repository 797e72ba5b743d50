package com.welnonia.villagereborn.village;

import com.welnonia.villagereborn.build.BuildJob;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.LongArrayTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.nbt.Tag;
import net.minecraft.world.level.levelgen.structure.BoundingBox;

/**
 * Persistent state of one village: where it is, what it has built, and how
 * invested its people are in it.
 */
public final class Village {

    /**
     * Stable key of the village; byCenter looks it up by exact position, so it is never
     * reassigned.
     */
    public final BlockPos center;
    public String name;
    public int reputation;
    public int level;
    public int wallRadius;

    /** Upgrade ids already built. */
    public final Set<String> doneUpgrades = new LinkedHashSet<>();
    /** Upgrade ids decided but not yet started, in build order. */
    public final List<String> pendingUpgrades = new ArrayList<>();

    public BuildJob build;

    /** facility name -> centre position, e.g. {"well": pos, "market": pos}. */
    public final Map<String, BlockPos> facilities = new HashMap<>();
    /** Every building placed here — the collision map. Persisted. */
    public final List<BoundingBox> reserved = new ArrayList<>();
    /** Parallel to {@link #reserved}: the upgrade id each box holds. */
    public final List<String> reservedIds = new ArrayList<>();

    /** Upgrade ids whose world content has been spawned into the village. */
    public final Set<String> spawned = new LinkedHashSet<>();

    /** Banked bonus quests. */
    public int bonusQuests;
    /** Completed quests. */
    public int questsCompleted;
    /** How many attacks this village has had. */
    public int attackCount;
    /** Game time of the next scheduled attack, or {@code -1} for none. */
    public long attackAt = -1;
    public long lastInterestDay = -1L;
    public long lastProduceDay = -1L;

    /** Groups of gate block positions, packed as longs. */
    public final List<long[]> gateGroups = new ArrayList<>();

    /** Not persisted. */
    public transient long nextSiteRetry;

    /** Whether the alarm bell is currently ringing (transient). */
    public transient boolean alarmActive;

    /** In-flight attack state; null when calm. Transient — a restart ends the fight. */
    public transient VillageAttack attack;

    public Village(BlockPos center, String name) {
        this.center = center;
        this.name = name;
    }

    public boolean has(Upgrade upgrade) {
        return doneUpgrades.contains(upgrade.id());
    }

    /** Working radius used for spatial queries: at least the founding camp. */
    public int radius() {
        // A village with no wall yet, or a wall under 48 blocks, still searches 48 blocks around
        // its center.
        return Math.max(wallRadius, 48);
    }

    // ---- persistence -----------------------------------------------------

    public CompoundTag save() {
        CompoundTag tag = new CompoundTag();
        tag.putLong("center", center.asLong());
        tag.putString("name", name);
        tag.putInt("reputation", reputation);
        tag.putInt("level", level);
        tag.putInt("wallRadius", wallRadius);

        ListTag done = new ListTag();
        doneUpgrades.forEach(s -> done.add(StringTag.valueOf(s)));
        tag.put("done", done);

        ListTag pending = new ListTag();
        pendingUpgrades.forEach(s -> pending.add(StringTag.valueOf(s)));
        tag.put("pending", pending);

        if (build != null) {
            tag.put("build", build.save());
        }

        CompoundTag fac = new CompoundTag();
        facilities.forEach((k, v) -> fac.putLong(k, v.asLong()));
        tag.put("facilities", fac);

        ListTag boxes = new ListTag();
        for (BoundingBox b : reserved) {
            CompoundTag bt = new CompoundTag();
            // Order is min x, y, z then max x, y, z; load rebuilds the box from exactly this
            // order.
            bt.putIntArray("b", new int[] {b.minX(), b.minY(), b.minZ(), b.maxX(), b.maxY(), b.maxZ()});
            boxes.add(bt);
        }
        tag.put("reserved", boxes);

        ListTag ids = new ListTag();
        reservedIds.forEach(id -> ids.add(StringTag.valueOf(id)));
        // Written separately from the boxes, so load matches them by index.
        tag.put("reservedIds", ids);

        ListTag spawnedTag = new ListTag();
        spawned.forEach(id -> spawnedTag.add(StringTag.valueOf(id)));
        tag.put("spawned", spawnedTag);

        tag.putInt("bonusQuests", bonusQuests);
        tag.putInt("questsCompleted", questsCompleted);
        tag.putInt("attackCount", attackCount);
        tag.putLong("attackAt", attackAt);
        tag.putLong("lastInterestDay", lastInterestDay);
        tag.putLong("lastProduceDay", lastProduceDay);

        ListTag gates = new ListTag();
        for (long[] g : gateGroups) {
            gates.add(new LongArrayTag(g));
        }
        tag.put("gates", gates);
        return tag;
    }

    public static Village load(CompoundTag tag) {
        // Missing keys read as zero or empty, so older saves load with default values.
        Village v = new Village(BlockPos.of(tag.getLong("center")), tag.getString("name"));
        v.reputation = tag.getInt("reputation");
        v.level = tag.getInt("level");
        v.wallRadius = tag.getInt("wallRadius");

        ListTag done = tag.getList("done", Tag.TAG_STRING);
        for (int i = 0; i < done.size(); i++) v.doneUpgrades.add(done.getString(i));

        ListTag pending = tag.getList("pending", Tag.TAG_STRING);
        for (int i = 0; i < pending.size(); i++) v.pendingUpgrades.add(pending.getString(i));

        if (tag.contains("build")) {
            v.build = BuildJob.load(tag.getCompound("build"));
        }

        CompoundTag fac = tag.getCompound("facilities");
        for (String k : fac.getAllKeys()) {
            v.facilities.put(k, BlockPos.of(fac.getLong(k)));
        }

        ListTag boxes = tag.getList("reserved", Tag.TAG_COMPOUND);
        for (int i = 0; i < boxes.size(); i++) {
            int[] b = boxes.getCompound(i).getIntArray("b");
            // Entries without exactly six ints are skipped, which shortens reserved before
            // reservedIds is filled below.
            if (b.length == 6) v.reserved.add(new BoundingBox(b[0], b[1], b[2], b[3], b[4], b[5]));
        }

        v.lastInterestDay = tag.getLong("lastInterestDay");
        // Absent in older saves; -1 marks that produce has never run. lastInterestDay has no such
        // check and reads 0 when absent.
        v.lastProduceDay = tag.contains("lastProduceDay") ? tag.getLong("lastProduceDay") : -1L;

        ListTag ids = tag.getList("reservedIds", Tag.TAG_STRING);
        // Iterates over reserved, not the saved ids, so the two lists come out the same length
        // even if the saved id list is longer or shorter.
        for (int i = 0; i < v.reserved.size(); i++) {
            v.reservedIds.add(i < ids.size() ? ids.getString(i) : "");
        }

        v.bonusQuests = tag.getInt("bonusQuests");
        ListTag spawnedTag = tag.getList("spawned", Tag.TAG_STRING);
        for (int i = 0; i < spawnedTag.size(); i++) v.spawned.add(spawnedTag.getString(i));
        // Saves without spawn tracking: treat every finished upgrade as already spawned.
        if (spawnedTag.isEmpty()) v.spawned.addAll(v.doneUpgrades);
        // An empty spawned list in a newer save is also treated as all spawned; for a village with
        // no finished upgrades this adds nothing.
        v.questsCompleted = tag.getInt("questsCompleted");
        v.attackCount = tag.getInt("attackCount");
        // Absent means no attack is scheduled; a plain read would give 0, which is a real game
        // time.
        v.attackAt = tag.contains("attackAt") ? tag.getLong("attackAt") : -1;
        ListTag gates = tag.getList("gates", Tag.TAG_LONG_ARRAY);
        // The list was read as long-array tags, so each element can be cast to LongArrayTag.
        for (int i = 0; i < gates.size(); i++) v.gateGroups.add(((LongArrayTag) gates.get(i)).getAsLongArray());
        return v;
    }
}
