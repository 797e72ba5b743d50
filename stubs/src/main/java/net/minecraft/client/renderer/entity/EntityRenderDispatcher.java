// Stand-in for Minecraft's net.minecraft.client.renderer.entity.EntityRenderDispatcher: the camera's orientation and the mods' entity renderers.
package net.minecraft.client.renderer.entity;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.annotation.Nullable;

import org.joml.Quaternionf;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;

public class EntityRenderDispatcher {
    private final Quaternionf cameraOrientation = new Quaternionf();
    private final Map<EntityType<?>, EntityRenderer<?>> renderers = new LinkedHashMap<>();

    /** Stand-in: makes each registered renderer, as the client does when its resources load. */
    public void createRenderers(Map<EntityType<?>, EntityRendererProvider<?>> providers) {
        EntityRendererProvider.Context context = new EntityRendererProvider.Context();
        providers.forEach((type, provider) -> renderers.put(type, provider.create(context)));
    }

    /** The renderer made for the entity's type; null for a type nobody registered one for (the game's own are not rebuilt). */
    @Nullable
    public EntityRenderer<?> getRenderer(Entity entity) { return renderers.get(entity.getType()); }

    /** Stand-in: points the camera the way the entity looks (yaw only), before a frame. */
    public void prepare(Entity camera) {
        cameraOrientation.rotationYXZ((float) Math.PI - (float) Math.toRadians(camera.getYRot()), 0f, 0f);
    }

    public Quaternionf cameraOrientation() { return cameraOrientation; }
}
