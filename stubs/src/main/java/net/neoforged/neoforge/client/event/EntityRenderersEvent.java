// Stand-in for NeoForge's net.neoforged.neoforge.client.event.EntityRenderersEvent: the client's entity renderer events; RegisterRenderers here.
package net.neoforged.neoforge.client.event;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

public abstract class EntityRenderersEvent extends Event implements IModBusEvent {
    /** Mods say how each of their entity types is drawn. */
    public static class RegisterRenderers extends EntityRenderersEvent {
        private final Map<EntityType<?>, EntityRendererProvider<?>> renderers = new LinkedHashMap<>();

        public <T extends Entity> void registerEntityRenderer(EntityType<? extends T> type, EntityRendererProvider<T> provider) {
            renderers.put(type, provider);
        }

        /** Stand-in: what was registered, by entity type. */
        public Map<EntityType<?>, EntityRendererProvider<?>> getRenderers() { return renderers; }
    }
}
