package com.welnonia.villagereborn.village;

import com.welnonia.villagereborn.network.SpeechBubblePayload;

import net.minecraft.world.entity.Entity;
import net.neoforged.neoforge.network.PacketDistributor;

/** Speech bubbles: text above a villager's head for both server and clients. */
public final class Speech {

    private Speech() {}

    /** Shows text above a villager for roughly 6-20 seconds. */
    public static void say(Entity speaker, String text) {
        // 120 ticks plus 5 per character: for example, 10 characters gives 120 + 50 = 170 ticks.
        // The cap of 400 ticks (20 s) is reached at 56 characters.
        int duration = Math.min(400, 120 + text.length() * 5);
        // The expiry tick is stored on the entity so that isTalking works on the server without
        // the packet.
        speaker.getPersistentData().putLong("vr_bubble_until",
            speaker.level().getGameTime() + duration);
        PacketDistributor.sendToPlayersTrackingEntity(speaker,
            new SpeechBubblePayload(speaker.getId(), text, duration));
    }

    public static boolean isTalking(Entity speaker) {
        // A missing key reads as 0, so an entity that never spoke is not talking.
        return speaker.level().getGameTime()
            < speaker.getPersistentData().getLong("vr_bubble_until");
    }
}
