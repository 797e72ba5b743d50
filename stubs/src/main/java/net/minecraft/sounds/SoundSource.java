// Stand-in for Minecraft's net.minecraft.sounds.SoundSource: the volume category of a sound.
package net.minecraft.sounds;

/**
 * Only four of Minecraft's sound categories.
 */
public enum SoundSource {
    BLOCKS, HOSTILE, NEUTRAL, PLAYERS
}
