// Stand-in for Minecraft's net.minecraft.client.renderer.entity.EntityRenderDispatcher: here only the camera's orientation.
package net.minecraft.client.renderer.entity;

import org.joml.Quaternionf;

import net.minecraft.world.entity.Entity;

public class EntityRenderDispatcher {
    private final Quaternionf cameraOrientation = new Quaternionf();

    /** Stand-in: points the camera the way the entity looks (yaw only), before a frame. */
    public void prepare(Entity camera) {
        cameraOrientation.rotationYXZ((float) Math.PI - (float) Math.toRadians(camera.getYRot()), 0f, 0f);
    }

    public Quaternionf cameraOrientation() { return cameraOrientation; }
}
