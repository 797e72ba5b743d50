// Stand-in for Minecraft's net.minecraft.client.Minecraft: the one client of this JVM (screen, player, level, font, options, work queue).
package net.minecraft.client;

import java.util.ArrayDeque;
import java.util.Queue;

import javax.annotation.Nullable;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.components.DebugScreenOverlay;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class Minecraft {
    /** Stand-in: the window's size in GUI pixels. */
    public static final int GUI_WIDTH = 427, GUI_HEIGHT = 240;
    private static final Minecraft INSTANCE = new Minecraft();

    @Nullable
    public Screen screen;
    /** The client's player; in this one-JVM game it is the server's player entity itself. */
    @Nullable
    public Player player;
    @Nullable
    public Level level;
    public final Font font = new Font();
    public final Options options = new Options();
    private final DebugScreenOverlay debugOverlay = new DebugScreenOverlay();
    private final EntityRenderDispatcher entityRenderDispatcher = new EntityRenderDispatcher();
    private final Queue<Runnable> tasks = new ArrayDeque<>();

    public static Minecraft getInstance() { return INSTANCE; }

    /** Closes the open screen (removed) and opens the new one, laid out for the window. */
    public void setScreen(@Nullable Screen screen) {
        if (this.screen != null) this.screen.removed();
        this.screen = screen;
        if (screen != null) screen.init(this, GUI_WIDTH, GUI_HEIGHT);
    }

    public DebugScreenOverlay getDebugOverlay() { return debugOverlay; }
    public EntityRenderDispatcher getEntityRenderDispatcher() { return entityRenderDispatcher; }

    /** Queues work for the client's main thread. */
    public void execute(Runnable task) { tasks.add(task); }

    /** Stand-in: runs the work queued so far (the host calls it each frame); true if there was any. */
    public boolean runTasks() {
        boolean any = !tasks.isEmpty();
        // Runs only the tasks queued before this call, unlike the game, which keeps polling until
        // its queue is empty.
        for (int n = tasks.size(); n > 0; n--) tasks.poll().run();
        return any;
    }
}
