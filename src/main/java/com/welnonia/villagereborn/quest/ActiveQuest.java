/*
 * Holds one accepted quest for a player and converts it to and from saved data through CODEC. The
 * final fields fix which quest definition, villager (by UUID plus a stored display name) and
 * village it belongs to. progress and target stay writable so quest logic can update them in place
 * between saves.
 */
package com.welnonia.villagereborn.quest;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.Optional;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.UUIDUtil;
import net.minecraft.resources.ResourceLocation;

/** One quest currently assigned to a player, saved per-player. */
public final class ActiveQuest {
    /**
     * target is optional in the saved form: a null target is written as an absent field, and a
     * missing field decodes back to null through orElse.
     */
    public static final Codec<ActiveQuest> CODEC = RecordCodecBuilder.create(instance ->
            instance.group(
                    ResourceLocation.CODEC.fieldOf("quest").forGetter(q -> q.questId),
                    UUIDUtil.CODEC.fieldOf("villager").forGetter(q -> q.villager),
                    Codec.STRING.fieldOf("villager_name").forGetter(q -> q.villagerName),
                    BlockPos.CODEC.fieldOf("village").forGetter(q -> q.village),
                    Codec.INT.fieldOf("progress").forGetter(q -> q.progress),
                    BlockPos.CODEC.optionalFieldOf("target").forGetter(q -> Optional.ofNullable(q.target))
            ).apply(instance, (quest, villager, name, village, progress, target) -> new ActiveQuest(
                    quest, villager, name, village, progress, target.orElse(null))));

    public final ResourceLocation questId;
    public final UUID villager;
    public final String villagerName;
    /** Village the quest was accepted at. */
    public final BlockPos village;
    /**
     * Counts toward the quest's goal, e.g. 3 of 5 kills; explore quests use only 0 or 1.
     */
    public int progress;
    /** Optional target position; may be null. */
    @Nullable
    public BlockPos target;

    public ActiveQuest(ResourceLocation questId, UUID villager, String villagerName,
                       BlockPos village, int progress, @Nullable BlockPos target) {
        this.questId = questId;
        this.villager = villager;
        this.villagerName = villagerName;
        this.village = village;
        this.progress = progress;
        this.target = target;
    }
}
