// Stand-in for NeoForge's net.neoforged.neoforge.client.event.RegisterGuiLayersEvent: mods place HUD layers among the vanilla ones.
package net.neoforged.neoforge.client.event;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.LayeredDraw;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

public class RegisterGuiLayersEvent extends Event implements IModBusEvent {
    /** Stand-in: one layer of the HUD, drawn bottom to top in list order. */
    public record Layer(ResourceLocation id, LayeredDraw.Layer layer) {
    }

    private final List<Layer> layers;

    /** {@code vanilla}: the game's own layers, bottom first. */
    public RegisterGuiLayersEvent(List<Layer> vanilla) {
        this.layers = new ArrayList<>(vanilla);
    }

    public void registerAboveAll(ResourceLocation id, LayeredDraw.Layer layer) {
        add(layers.size(), id, layer);
    }

    public void registerAbove(ResourceLocation other, ResourceLocation id, LayeredDraw.Layer layer) {
        add(indexOf(other) + 1, id, layer);
    }

    private int indexOf(ResourceLocation id) {
        for (int i = 0; i < layers.size(); i++) {
            if (layers.get(i).id().equals(id)) return i;
        }
        throw new IllegalArgumentException("No GUI layer " + id);
    }

    private void add(int index, ResourceLocation id, LayeredDraw.Layer layer) {
        for (Layer l : layers) {
            if (l.id().equals(id)) throw new IllegalArgumentException("GUI layer " + id + " is already registered");
        }
        layers.add(index, new Layer(id, layer));
    }

    /** Stand-in: all layers, bottom first. */
    public List<Layer> getLayers() { return List.copyOf(layers); }
}
