package com.welnonia.villagereborn.village;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Each constant's level is the village level that unlocks it; forLevel returns them in declaration
 * order, which is also the order they are queued and listed.
 */
public enum Upgrade {
    // Level 1
    PATH_LANTERNS(1, "Path Lanterns"),
    BIGGER_FARMS(1, "Bigger Farms"),
    // Level 2
    IRON_GOLEM(2, "Iron Golem"),
    GUARDS(2, "Village Guards"),
    // Level 3
    HEALING_WELL(3, "Healing Well"),
    MARKET(3, "Market"),
    // Level 4
    ARCHERS(4, "Village Archers"),
    WOODEN_FENCE(4, "Wooden Fence"),
    // Level 5
    WATCHTOWER(5, "Watchtower"),
    ALARM_BELL(5, "Alarm Bell"),
    // Level 6 — big houses are queued twice (handled in code)
    BIG_HOUSES(6, "Big Houses"),
    FORGE(6, "Forge"),
    // Level 7
    STONE_WALL(7, "Stone Wall"),
    FORTIFIED_GATES(7, "Fortified Gates"),
    // Level 8
    TAVERN(8, "Tavern"),
    LIBRARY(8, "Library"),
    // Level 9
    IRON_SENTINEL(9, "Iron Sentinel"),
    STABLE(9, "Stable"),
    // Level 10
    BANK(10, "Bank"),
    CASTLE(10, "Castle"),
    // Level 11
    BEE_GARDEN(11, "Bee Garden"),
    ANIMAL_BARN(11, "Animal Barn"),
    // Level 12
    WINDMILL(12, "Windmill & Bakery"),
    MINE(12, "Mine"),
    // Level 13
    BARRACKS(13, "Barracks"),
    TEMPLE(13, "Temple"),
    // Level 14
    FISHING_DOCK(14, "Fishing Dock"),
    // Level 15
    WIZARD_TOWER(15, "Wizard Tower");

    public static final int MAX_LEVEL = 15;

    /** Reputation required for each village level (index 1..15). index 0 = starting level. */
    private static final int[] LEVEL_REP = {0, 20, 60, 120, 200, 300, 420, 560, 720, 900, 1100, 1320, 1560, 1820, 2100, 2400};

    public final int level;
    public final String displayName;

    Upgrade(int level, String displayName) {
        this.level = level;
        this.displayName = displayName;
    }

    public String id() {
        // Lower-cased constant name; this id is what saves, pending queues and translation keys
        // store, so renaming a constant orphans saved data.
        return name().toLowerCase(Locale.ROOT);
    }

    public static Upgrade byId(String id) {
        for (Upgrade u : values()) {
            if (u.id().equals(id)) return u;
        }
        // Null for unknown ids, including ids from saves written before a constant was removed.
        return null;
    }

    public static List<Upgrade> forLevel(int level) {
        List<Upgrade> list = new ArrayList<>();
        for (Upgrade u : values()) {
            if (u.level == level) list.add(u);
        }
        return list;
    }

    /** Village level (0..15) that a given reputation corresponds to. */
    public static int levelFor(int reputation) {
        int level = 0;
        for (int i = 1; i < LEVEL_REP.length; i++) {
            // Scans all thresholds, so the highest one met wins; reputation 130 passes 120 but not
            // 200, giving level 3. Negative reputation stays at 0.
            if (reputation >= LEVEL_REP[i]) level = i;
        }
        return level;
    }

    /** Reputation needed to reach {@code level}; -1 if {@code level} is above {@link #MAX_LEVEL}. */
    public static int repForLevel(int level) {
        // Level 15 returns 2400 and 16 returns -1. A negative level would throw.
        return level < LEVEL_REP.length ? LEVEL_REP[level] : -1;
    }
}
