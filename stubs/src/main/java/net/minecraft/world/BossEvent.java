// Stand-in for Minecraft's net.minecraft.world.BossEvent: a boss bar's name, colour, style and progress.
package net.minecraft.world;

import net.minecraft.network.chat.Component;

public abstract class BossEvent {
    private final Component name;
    private final BossBarColor color;
    private final BossBarOverlay overlay;
    private float progress = 1f;

    protected BossEvent(Component name, BossBarColor color, BossBarOverlay overlay) {
        this.name = name;
        this.color = color;
        this.overlay = overlay;
    }

    public Component getName() { return name; }
    public BossBarColor getColor() { return color; }
    public BossBarOverlay getOverlay() { return overlay; }
    public float getProgress() { return progress; }
    public void setProgress(float progress) { this.progress = progress; }

    public enum BossBarColor { RED }

    public enum BossBarOverlay { NOTCHED_10 }
}
