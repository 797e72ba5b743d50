package com.welnonia.villagereborn.client;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RegisterGuiLayersEvent;

/**
 * The in-game quest tracker: a small panel of lines pinned to the top-left of the screen, drawn as a HUD
 * layer above everything else. Mutated by the HUD packet handler and read by the layer's renderer.
 */
@EventBusSubscriber(modid = "villagereborn", bus = EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class QuestHud {

    private QuestHud() {
    }

    /**
     * Written by the packet handler and read each frame by the layer; the whole list is swapped,
     * never edited in place.
     */
    private static List<Component> lines = List.of();

    public static void setLines(List<Component> newLines) {
        lines = newLines;
    }

    public static void clear() {
        // An empty list, not null, because the renderer calls isEmpty without a null check.
        lines = List.of();
    }

    @SubscribeEvent
    public static void registerLayer(RegisterGuiLayersEvent event) {
        // Registered above all layers so the tracker stays on top of other HUD elements.
        event.registerAboveAll(ResourceLocation.fromNamespaceAndPath("villagereborn", "quest_tracker"),
                (g, delta) -> {
                    Minecraft mc = Minecraft.getInstance();
                    // Hide when there is nothing to show, with the F1 toggle, or while the debug screen is open.
                    if (lines.isEmpty() || mc.options.hideGui || mc.getDebugOverlay().showDebugScreen()) {
                        return;
                    }
                    Font font = mc.font;
                    // The panel is as wide as the widest line, so long lines grow it rather than
                    // being wrapped.
                    int width = 0;
                    for (Component line : lines) {
                        width = Math.max(width, font.width(line));
                    }
                    int x = 6;
                    int y = 6;
                    // Two pixels of spacing between lines; the panel height below uses the same
                    // step.
                    int lineHeight = font.lineHeight + 2;
                    // The panel reaches three pixels past the text on each side, e.g. three lines
                    // of height 11 give a fill from y 3 to 40.
                    g.fill(x - 3, y - 3, x + width + 3, y + lines.size() * lineHeight + 1, 0x90000000);
                    for (Component line : lines) {
                        // The y step matches lineHeight, so each line lands inside the panel drawn
                        // above.
                        g.drawString(font, line, x, y, 0xFFFFFFFF, true);
                        y += lineHeight;
                    }
                });
    }
}
