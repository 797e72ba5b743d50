// Stand-in for Minecraft's net.minecraft.world.BossEvent: a boss bar's name and progress.
package net.minecraft.world;

import net.minecraft.network.chat.Component;

public abstract class BossEvent {
    private final Component name;
    private float progress = 1f;

    /**
     * Ignores color and overlay, which the game's BossEvent stores.
     */
    protected BossEvent(Component name, BossBarColor color, BossBarOverlay overlay) {
        this.name = name;
    }

    public Component getName() { return name; }
    public float getProgress() { return progress; }
    public void setProgress(float progress) { this.progress = progress; }

    public enum BossBarColor { RED }

    public enum BossBarOverlay { NOTCHED_10 }
}
