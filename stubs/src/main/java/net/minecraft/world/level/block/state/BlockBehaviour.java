// Stand-in for Minecraft's net.minecraft.world.level.block.state.BlockBehaviour: the settings a block is made with.
package net.minecraft.world.level.block.state;

import java.util.function.ToIntFunction;

import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;

public abstract class BlockBehaviour {
    protected final Properties properties;

    protected BlockBehaviour(Properties properties) {
        this.properties = properties;
    }

    protected FluidState getFluidState(BlockState state) {
        return Fluids.EMPTY.defaultFluidState();
    }

    public static class Properties {
        boolean isAir;
        boolean replaceable;
        boolean hasCollision = true;
        SoundType soundType = SoundType.STONE;

        public static Properties of() {
            return new Properties();
        }

        public Properties strength(float destroyTime, float explosionResistance) {
            // Both values are ignored here; the game stores them.
            return this;
        }

        public Properties strength(float strength) {
            return strength(strength, strength);
        }

        public Properties requiresCorrectToolForDrops() {
            return this;
        }

        public Properties lightLevel(ToIntFunction<BlockState> lightEmission) {
            // Ignored here, like requiresCorrectToolForDrops; the game keeps both.
            return this;
        }

        /** Other blocks may be placed into this one (air, water). */
        public Properties replaceable() {
            replaceable = true;
            return this;
        }

        /** Walked through: does not block motion (and so is not counted by the heightmaps). */
        public Properties noCollission() {
            hasCollision = false;
            return this;
        }

        public Properties air() {
            isAir = true;
            return this;
        }
    }
}
