// Stand-in for NeoForge's net.neoforged.neoforge.event.AddReloadListenerEvent: collects the data reload listeners at server start.
package net.neoforged.neoforge.event;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.packs.resources.PreparableReloadListener;
import net.neoforged.bus.api.Event;

public class AddReloadListenerEvent extends Event {
    private final List<PreparableReloadListener> listeners = new ArrayList<>();

    public void addListener(PreparableReloadListener listener) {
        listeners.add(listener);
    }

    /** Stand-in: the listeners added, in order (the host runs them). */
    public List<PreparableReloadListener> getListeners() { return List.copyOf(listeners); }
}
