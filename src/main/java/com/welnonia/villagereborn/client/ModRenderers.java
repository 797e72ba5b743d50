package com.welnonia.villagereborn.client;

import com.welnonia.villagereborn.registry.ModEntities;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.HumanoidMobRenderer;
import net.minecraft.client.renderer.entity.IronGolemRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Mob;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;

/**
 * How the client draws the defenders, with the game's own renderers and models: the iron sentinel as an iron golem, the
 * guard and the archer as humanoids in two of the game's player skins.
 */
@EventBusSubscriber(modid = "villagereborn", bus = EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class ModRenderers {

    private ModRenderers() {
    }

    @SubscribeEvent
    public static void registerRenderers(EntityRenderersEvent.RegisterRenderers event) {
        event.registerEntityRenderer(ModEntities.VILLAGE_GUARD.get(), context -> new DefenderRenderer<>(context, "steve"));
        event.registerEntityRenderer(ModEntities.VILLAGE_ARCHER.get(), context -> new DefenderRenderer<>(context, "alex"));
        event.registerEntityRenderer(ModEntities.IRON_SENTINEL.get(), IronGolemRenderer::new);
    }

    /** A humanoid defender drawn with the player model and a player skin. */
    private static final class DefenderRenderer<T extends Mob> extends HumanoidMobRenderer<T, HumanoidModel<T>> {
        private final ResourceLocation texture;

        DefenderRenderer(EntityRendererProvider.Context context, String skin) {
            super(context, new HumanoidModel<>(context.bakeLayer(ModelLayers.PLAYER)), 0.5F);
            texture = ResourceLocation.withDefaultNamespace("textures/entity/player/wide/" + skin + ".png");
        }

        @Override
        public ResourceLocation getTextureLocation(T entity) {
            return texture;
        }
    }
}
