package com.welnonia.villagereborn.client;

import com.welnonia.villagereborn.network.VillageBarPayload;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.entity.LivingEntity;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.client.event.RenderLivingEvent;

import org.joml.Matrix4f;

/**
 * Client-only registry of live speech bubbles, filled from the speech bubble packet and rendered above the
 * speaking entity from a {@link RenderLivingEvent.Post} hook.
 */
@EventBusSubscriber(modid = "villagereborn", value = Dist.CLIENT)
public final class SpeechBubbles {

    private SpeechBubbles() {
    }

    /** A bubble's text and the level-gametime at which it expires. */
    private record Bubble(String text, long expiresAt) {
    }

    /**
     * Keyed by entity id; entries are dropped only when found expired during rendering or on
     * logout.
     */
    private static final Map<Integer, Bubble> BUBBLES = new HashMap<>();

    private static final int BG_COLOR = 0xD0101010;
    private static final int TEXT_COLOR = 0xFFFFFFFF;
    private static final int MAX_WIDTH = 160;

    /** Called from {@link ClientPayloadHandler} when a bubble packet arrives. */
    public static void show(int entityId, String text, int durationTicks) {
        Minecraft mc = Minecraft.getInstance();
        if (mc.level == null) {
            return;
        }
        // The expiry is absolute game time, so a bubble of 60 ticks arriving at time 1000 lasts
        // until 1060 inclusive.
        BUBBLES.put(entityId, new Bubble(text, mc.level.getGameTime() + durationTicks));
    }

    @SubscribeEvent
    public static void onLogout(ClientPlayerNetworkEvent.LoggingOut event) {
        // Entity ids and game time belong to the old world, so all client state is reset on
        // logout, the HUD and bar included.
        BUBBLES.clear();
        QuestHud.clear();
        VillageBar.set(VillageBarPayload.HIDDEN);
    }

    @SubscribeEvent
    public static void onRenderLiving(RenderLivingEvent.Post<?, ?> event) {
        // Fast path for the usual case, as this runs for every rendered living entity.
        if (BUBBLES.isEmpty()) {
            return;
        }
        LivingEntity entity = event.getEntity();
        Bubble bubble = BUBBLES.get(entity.getId());
        if (bubble == null) {
            return;
        }
        Minecraft mc = Minecraft.getInstance();
        // A missing level drops the bubble at once; expiry is checked only when the entity is
        // rendered, so off-screen bubbles linger.
        if (mc.level == null || mc.level.getGameTime() > bubble.expiresAt()) {
            BUBBLES.remove(entity.getId());
            return;
        }
        // Compared squared to skip the square root; the limit is 24 blocks.
        if (mc.player == null || entity.distanceToSqr(mc.player) > 24.0 * 24.0) {
            return; // out of range — just skip rendering, keep the timer
        }

        Font font = mc.font;
        List<FormattedCharSequence> lines =
                font.split(Component.literal(bubble.text()), MAX_WIDTH);

        PoseStack pose = event.getPoseStack();
        pose.pushPose();
        // Float above the head; offset a little higher when the name tag is showing.
        pose.translate(0.0, entity.getBbHeight() + (entity.hasCustomName() ? 0.85 : 0.5), 0.0);
        // Rotates toward the camera so the text always faces the viewer.
        pose.mulPose(mc.getEntityRenderDispatcher().cameraOrientation());
        // Negative y flips the text upright, since screen y grows downward and world y upward.
        pose.scale(0.025F, -0.025F, 0.025F);
        Matrix4f matrix = pose.last().pose();

        int lineHeight = font.lineHeight + 1;
        // Lines are stacked upward from the anchor, so the last line ends at the bubble's base.
        float top = -lines.size() * lineHeight;
        for (int i = 0; i < lines.size(); i++) {
            FormattedCharSequence line = lines.get(i);
            // Centres each line on its own width.
            float x = -font.width(line) / 2.0F;
            float y = top + i * lineHeight;
            // First pass draws the background panel behind invisible text, second pass the visible text on top.
            font.drawInBatch(line, x, y, 0x00FFFFFF, false, matrix, event.getMultiBufferSource(),
                    Font.DisplayMode.NORMAL, BG_COLOR, 0xF000F0);
            font.drawInBatch(line, x, y, TEXT_COLOR, false, matrix, event.getMultiBufferSource(),
                    Font.DisplayMode.POLYGON_OFFSET, 0, 0xF000F0);
        }
        pose.popPose();
    }
}
