package com.welnonia.villagereborn.village;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.server.level.ServerBossEvent;

/** Per-village runtime for an attack in progress. Transient. */
public final class VillageAttack {
    /** Pillagers currently alive, tracked by UUID. */
    public final List<UUID> attackers = new ArrayList<>();
    /**
     * Boss bar shown to players during this attack; it is not saved, so it ends with the attack.
     */
    public final ServerBossEvent bar;
    /** This raid's number of waves. */
    public final int totalWaves;
    /**
     * Index of the current wave, compared against totalWaves.
     */
    public int wave;
    /** Pillagers in the current wave. */
    public int waveSize;

    public VillageAttack(ServerBossEvent bar, int totalWaves) {
        this.bar = bar;
        this.totalWaves = totalWaves;
    }
}
