// Stand-in for NeoForge's net.neoforged.neoforge.client.event.RenderLivingEvent: a living entity is being rendered; Post comes after it.
package net.neoforged.neoforge.client.event;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.entity.LivingEntity;
import net.neoforged.bus.api.Event;

/** {@code M} stands for the entity's model type, which is not rebuilt. */
public abstract class RenderLivingEvent<T extends LivingEntity, M> extends Event {
    private final T entity;
    private final PoseStack poseStack;
    private final MultiBufferSource multiBufferSource;

    /** {@code poseStack} is placed at the entity, relative to the camera. */
    protected RenderLivingEvent(T entity, PoseStack poseStack, MultiBufferSource multiBufferSource) {
        this.entity = entity;
        this.poseStack = poseStack;
        this.multiBufferSource = multiBufferSource;
    }

    public T getEntity() { return entity; }
    public PoseStack getPoseStack() { return poseStack; }
    public MultiBufferSource getMultiBufferSource() { return multiBufferSource; }

    public static class Post<T extends LivingEntity, M> extends RenderLivingEvent<T, M> {
        public Post(T entity, PoseStack poseStack, MultiBufferSource multiBufferSource) {
            super(entity, poseStack, multiBufferSource);
        }
    }
}
