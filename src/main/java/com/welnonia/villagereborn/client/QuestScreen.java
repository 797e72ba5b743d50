/*
 * Shows one villager's quest as a centred 280×210 panel and sends the player's choice back to the
 * server as an action packet tagged with that villager's id. `init` builds buttons from the
 * payload's state, while `render` redraws all text from the same payload every frame. Because of
 * that, `update` only has to swap the payload and rebuild the widgets. Text is laid out top-down,
 * with each drawing helper returning the next free y.
 */
package com.welnonia.villagereborn.client;

import com.welnonia.villagereborn.network.OpenQuestScreenPayload;
import com.welnonia.villagereborn.network.QuestActionPayload;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;
import net.neoforged.neoforge.network.PacketDistributor;

/**
 * The villager quest screen. Lays out the quest data received from the server; a button sends a
 * {@link QuestActionPayload} back, and a later {@link OpenQuestScreenPayload} for the same villager
 * {@link #update}s the screen in place.
 */
public class QuestScreen extends Screen {

    private static final int WIDTH = 280;
    private static final int HEIGHT = 210;
    private static final int PAD = 12;

    private static final int FRAME = 0xFF6E7B8B;
    private static final int ACCENT = 0xFFB7410E;
    private static final int PANEL = 0xF0201A16;

    /**
     * Both `init` and `render` read this field, so the buttons and the text always reflect the
     * same payload.
     */
    private OpenQuestScreenPayload data;

    public QuestScreen(OpenQuestScreenPayload data) {
        super(Component.translatable("quest.villagereborn.screen"));
        this.data = data;
    }

    public int villagerId() {
        return data.villagerId();
    }

    /** Called when the server pushes an updated state for the same villager. */
    public void update(OpenQuestScreenPayload data) {
        this.data = data;
        // Rebuilding reruns `init`, so the buttons follow the new state. Without it, an Accept
        // button would remain after the quest moves to in-progress.
        rebuildWidgets();
    }

    private int left() {
        // Uses the screen's scaled size. For example, a width of 427 gives (427 − 280) / 2 = 73.
        return (width - WIDTH) / 2;
    }

    private int top() {
        return (height - HEIGHT) / 2;
    }

    @Override
    protected void init() {
        // Bottom button row: 210 − 12 − 16 = 182 below the top, so a 20px button ends 8px above
        // the panel's bottom edge.
        int y = top() + HEIGHT - PAD - 16;
        int x = left() + PAD;
        int w = 82;
        switch (data.state()) {
            case OpenQuestScreenPayload.OFFER -> {
                Button accept = Button.builder(Component.translatable("quest.villagereborn.button.accept"),
                        b -> send(QuestActionPayload.ACCEPT)).bounds(x, y, w, 20).build();
                // The offer stays visible but is disabled when it cannot be accepted. `render`
                // then shows the full status for the same case.
                accept.active = data.canAccept();
                addRenderableWidget(accept);
            }
            case OpenQuestScreenPayload.IN_PROGRESS, OpenQuestScreenPayload.READY -> {
                Button complete = Button.builder(Component.translatable("quest.villagereborn.button.complete"),
                        b -> send(QuestActionPayload.COMPLETE)).bounds(x, y, w, 20).build();
                // Complete is shown while in progress too, but it is clickable only once the quest
                // is ready. Abandon is always clickable in these two states.
                complete.active = data.state() == OpenQuestScreenPayload.READY;
                addRenderableWidget(complete);
                addRenderableWidget(Button.builder(Component.translatable("quest.villagereborn.button.abandon"),
                        b -> send(QuestActionPayload.ABANDON)).bounds(x + w + 4, y, w, 20).build());
            }
            default -> {
                // any other state: only the close button
            }
        }
        // The Done button is right-aligned on the same row, at left + 280 − 12 − 82 = left + 186,
        // and is added in every state.
        addRenderableWidget(Button.builder(Component.translatable("gui.done"), b -> onClose())
                .bounds(left() + WIDTH - PAD - w, y, w, 20).build());
    }

    private void send(int action) {
        PacketDistributor.sendToServer(new QuestActionPayload(data.villagerId(), action));
    }

    @Override
    public void renderBackground(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        super.renderBackground(g, mouseX, mouseY, partialTick);
        int l = left();
        int t = top();
        // The frame is filled 2px larger than the panel and then mostly covered by it, leaving a
        // 2px border. The accent line at t + 22 separates the header.
        g.fill(l - 2, t - 2, l + WIDTH + 2, t + HEIGHT + 2, FRAME);
        g.fill(l, t, l + WIDTH, t + HEIGHT, PANEL);
        g.fill(l, t + 22, l + WIDTH, t + 23, ACCENT);
    }

    @Override
    public void render(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        // Background and widgets are drawn first, so the text lands on top of the panel.
        super.render(g, mouseX, mouseY, partialTick);
        int l = left() + PAD;
        int t = top();
        int textWidth = WIDTH - PAD * 2;

        g.drawString(font, data.villagerName(), l, t + 8, 0xFFFFD27F);

        int y = t + 30;
        g.drawString(font, data.title().copy().withStyle(ChatFormatting.BOLD), l, y, 0xFFFFFFFF);
        y += 13;

        y = wrapped(g, data.description(), l, y, textWidth, 0xFFD8CBB0);
        y += 5;

        // Objective and reward appear only when there is a quest state. The village line is always
        // drawn, 2px lower.
        if (data.state() != OpenQuestScreenPayload.NONE) {
            y = labeled(g, "quest.villagereborn.label.objective", data.objective(), l, y, textWidth, 0xFFFFE066);
            y = labeled(g, "quest.villagereborn.label.reward", data.reward(), l, y, textWidth, 0xFF7CFC7C);
        }
        labeled(g, "quest.villagereborn.label.village", data.village(), l, y + 2, textWidth, 0xFF7FD4FF);

        // Status line, top-right.
        String status = switch (data.state()) {
            case OpenQuestScreenPayload.IN_PROGRESS -> "quest.villagereborn.status.progress";
            case OpenQuestScreenPayload.READY -> "quest.villagereborn.status.ready";
            // An empty key means no status text; it is skipped at the check below.
            case OpenQuestScreenPayload.OFFER -> data.canAccept() ? "" : "quest.villagereborn.status.full";
            default -> "";
        };
        if (!status.isEmpty()) {
            Component s = Component.translatable(status);
            // Right-aligned by subtracting the translated text's width from the panel's inner
            // right edge.
            g.drawString(font, s, left() + WIDTH - PAD - font.width(s), t + 8, 0xFFB0B0B0);
        }
    }

    /** Draws a bold label followed by a wrapped value, returning the next free y. */
    private int labeled(GuiGraphics g, String labelKey, Component value, int x, int y, int width, int color) {
        Component text = Component.translatable(labelKey).withStyle(ChatFormatting.BOLD)
                .append(" ").append(value);
        // Adds a 3px gap after each labelled block.
        return wrapped(g, text, x, y, width, color) + 3;
    }

    private int wrapped(GuiGraphics g, Component text, int x, int y, int width, int color) {
        List<FormattedCharSequence> lines = font.split(text, width);
        for (FormattedCharSequence line : lines) {
            g.drawString(font, line, x, y, color);
            // Each wrapped line advances by the font height plus 1px.
            y += font.lineHeight + 1;
        }
        return y;
    }

    @Override
    public boolean isPauseScreen() {
        // The game keeps running while this screen is open.
        return false;
    }
}
