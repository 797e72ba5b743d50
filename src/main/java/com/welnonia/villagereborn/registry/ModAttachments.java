package com.welnonia.villagereborn.registry;

import com.welnonia.villagereborn.quest.PlayerQuests;

import java.util.function.Supplier;

import net.neoforged.neoforge.attachment.AttachmentType;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

public final class ModAttachments {
    private ModAttachments() {}

    public static final DeferredRegister<AttachmentType<?>> ATTACHMENT_TYPES =
            DeferredRegister.create(NeoForgeRegistries.ATTACHMENT_TYPES, "villagereborn");

    /**
     * A player's active quests; a player starts with none, and the list is saved with the player and kept through death.
     */
    public static final Supplier<AttachmentType<PlayerQuests>> PLAYER_QUESTS = ATTACHMENT_TYPES.register("player_quests",
            () -> AttachmentType.builder(PlayerQuests::new).serialize(PlayerQuests.CODEC).copyOnDeath().build());
}
