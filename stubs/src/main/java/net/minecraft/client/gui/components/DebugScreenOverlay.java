// Stand-in for Minecraft's net.minecraft.client.gui.components.DebugScreenOverlay: the F3 screen, here only its on/off state.
package net.minecraft.client.gui.components;

public class DebugScreenOverlay {
    /**
     * Never set in this stub, so the F3 screen always reads as off.
     */
    private boolean renderDebug;

    public boolean showDebugScreen() { return renderDebug; }
}
