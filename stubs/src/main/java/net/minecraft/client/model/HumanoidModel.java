// Stand-in for Minecraft's net.minecraft.client.model.HumanoidModel: the humanoid body model over a baked layer (not drawn).
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.LivingEntity;

public class HumanoidModel<T extends LivingEntity> {
    /**
     * The root part is ignored, unlike the game, which takes the body parts from it.
     */
    public HumanoidModel(ModelPart root) {
    }
}
