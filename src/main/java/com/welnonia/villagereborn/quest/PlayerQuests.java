/*
 * Keeps a player's active quests, saved as a plain list of ActiveQuest entries through CODEC, and
 * finds one by the villager that gave it.
 */
package com.welnonia.villagereborn.quest;

import com.mojang.serialization.Codec;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import javax.annotation.Nullable;

/**
 * A player's active quests.
 */
public final class PlayerQuests {
    public static final int MAX_ACTIVE = 3;

    public static final Codec<PlayerQuests> CODEC =
            ActiveQuest.CODEC.listOf().xmap(PlayerQuests::new, p -> p.active);

    public final List<ActiveQuest> active;

    public PlayerQuests() {
        this(List.of());
    }

    /**
     * Copies into an ArrayList so the list stays mutable even when the decoded or empty source
     * list is not.
     */
    private PlayerQuests(List<ActiveQuest> quests) {
        this.active = new ArrayList<>(quests);
    }

    /** The player's active quest from a given villager, if any. */
    @Nullable
    public ActiveQuest fromVillager(UUID villager) {
        // The first match in list order wins, so if two quests share a villager only the earlier
        // one is returned.
        for (ActiveQuest q : active) {
            if (q.villager.equals(villager)) {
                return q;
            }
        }
        return null;
    }
}
