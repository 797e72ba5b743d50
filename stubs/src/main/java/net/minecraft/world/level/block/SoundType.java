// Stand-in for Minecraft's net.minecraft.world.level.block.SoundType: the sounds of a kind of block (only its place sound is asked for).
package net.minecraft.world.level.block;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;

public final class SoundType {
    public static final SoundType STONE = new SoundType(SoundEvent.createVariableRangeEvent(ResourceLocation.withDefaultNamespace("block.stone.place")));

    private final SoundEvent placeSound;

    public SoundType(SoundEvent placeSound) {
        this.placeSound = placeSound;
    }

    public SoundEvent getPlaceSound() {
        return placeSound;
    }
}
