package com.welnonia.villagereborn.client;

import com.welnonia.villagereborn.network.VillageBarPayload;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RegisterGuiLayersEvent;
import net.neoforged.neoforge.client.gui.VanillaGuiLayers;

/**
 * The village reputation bar: a HUD layer drawn above the experience bar showing the village name, level
 * and reputation progress from the last {@link VillageBarPayload}. Updated only from
 * {@link ClientPayloadHandler} and the logout handler.
 */
@EventBusSubscriber(modid = "villagereborn", bus = EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class VillageBar {

    private VillageBar() {
    }

    /**
     * Starts hidden, so nothing is drawn until the server sends data.
     */
    private static VillageBarPayload data = VillageBarPayload.HIDDEN;

    /** Bar length in pixels — matches the vanilla XP bar. */
    private static final int WIDTH = 182;
    /**
     * Five pixels high, like the vanilla bar.
     */
    private static final int HEIGHT = 5;

    private static final int BORDER = 0xFF2A1A0A;
    private static final int EMPTY = 0xFF4A3B26;
    private static final int FILL = 0xFFE8A317;
    private static final int FILL_TOP = 0xFFFFD66B;

    public static void set(VillageBarPayload payload) {
        data = payload;
    }

    @SubscribeEvent
    public static void registerLayer(RegisterGuiLayersEvent event) {
        // Layered above the experience bar so it draws after it.
        event.registerAbove(VanillaGuiLayers.EXPERIENCE_BAR,
                ResourceLocation.fromNamespaceAndPath("villagereborn", "village_bar"),
                (g, delta) -> {
                    Minecraft mc = Minecraft.getInstance();
                    // Spectators have no XP bar, so the bar hides with it.
                    if (!data.visible() || mc.options.hideGui || mc.player == null || mc.player.isSpectator()) {
                        return;
                    }
                    Font font = mc.font;
                    int x = (g.guiWidth() - WIDTH) / 2;
                    // Sit just above the experience bar (and the hotbar).
                    int y = g.guiHeight() - 60;

                    // A negative level end means the top level is reached: show the bar full.
                    boolean max = data.levelEnd() < 0;
                    // Clamped to 0..1 and the divisor kept at least 1, e.g. reputation 150 in
                    // 100..300 gives 0.25, or 46 of 182 pixels.
                    float progress = max ? 1.0F : Math.max(0.0F, Math.min(1.0F,
                            (float) (data.reputation() - data.levelStart())
                                    / Math.max(1, data.levelEnd() - data.levelStart())));

                    // 1px border around the empty bar, then the filled portion with a lighter top row.
                    g.fill(x - 1, y - 1, x + WIDTH + 1, y + HEIGHT + 1, BORDER);
                    g.fill(x, y, x + WIDTH, y + HEIGHT, EMPTY);
                    int filled = Math.round(WIDTH * progress);
                    // Skipped at zero so no empty fill is issued.
                    if (filled > 0) {
                        g.fill(x, y, x + filled, y + HEIGHT, FILL);
                        g.fill(x, y, x + filled, y + 1, FILL_TOP);
                    }

                    // Label above the bar: village name + level on the left, reputation on the right.
                    Component amount = max
                            ? Component.translatable("village.villagereborn.bar.max")
                            : Component.literal(data.reputation() + "/" + data.levelEnd());
                    int amountWidth = font.width(amount);
                    // Prefer the full title; if it would collide with the reputation amount, use the short form.
                    Component title = Component.translatable("village.villagereborn.bar.title", data.name(), data.level());
                    // Eight pixels of gap must remain between title and amount, or the short title
                    // is used; the short one is not checked again.
                    if (font.width(title) + amountWidth + 8 > WIDTH) {
                        title = Component.translatable("village.villagereborn.bar.title_short", data.name(), data.level());
                    }
                    g.drawString(font, title, x, y - 10, FILL_TOP, true);
                    g.drawString(font, amount, x + WIDTH - amountWidth, y - 10, 0xFFCFC2A8, true);
                });
    }
}
