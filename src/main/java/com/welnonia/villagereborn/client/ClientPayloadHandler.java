package com.welnonia.villagereborn.client;

import com.welnonia.villagereborn.network.OpenQuestScreenPayload;
import com.welnonia.villagereborn.network.QuestHudPayload;
import com.welnonia.villagereborn.network.SpeechBubblePayload;
import com.welnonia.villagereborn.network.VillageBarPayload;

import net.minecraft.client.Minecraft;

/**
 * Client-side receivers for the mod's custom packets.
 */
public final class ClientPayloadHandler {

    private ClientPayloadHandler() {
    }

    /**
     * Replaces any bubble already shown for this entity id; the text is wrapped at render time,
     * not here.
     */
    public static void handleBubble(SpeechBubblePayload payload) {
        SpeechBubbles.show(payload.entityId(), payload.text(), payload.durationTicks());
    }

    /**
     * Refreshes the quest screen in place if it is already open for the same villager, otherwise opens a new one.
     */
    public static void handleQuestScreen(OpenQuestScreenPayload payload) {
        Minecraft mc = Minecraft.getInstance();
        // Matching on villager id keeps a server refresh from reopening the screen, which would
        // reset it; a different villager gets a fresh screen.
        if (mc.screen instanceof QuestScreen open && open.villagerId() == payload.villagerId()) {
            open.update(payload);
        } else {
            mc.setScreen(new QuestScreen(payload));
        }
    }

    public static void handleQuestHud(QuestHudPayload payload) {
        // The list is kept as given, so an empty list hides the tracker panel.
        QuestHud.setLines(payload.lines());
    }

    public static void handleVillageBar(VillageBarPayload payload) {
        VillageBar.set(payload);
    }
}
