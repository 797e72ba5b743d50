// Stand-in for Minecraft's net.minecraft.sounds.SoundEvents: the sounds the mod plays.
package net.minecraft.sounds;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;

public final class SoundEvents {
    public static final SoundEvent AMETHYST_BLOCK_CHIME = sound("block.amethyst_block.chime");
    public static final SoundEvent BELL_BLOCK = sound("block.bell.use");
    /**
     * Holder.direct gives holders outside any registry, unlike the game's holder sounds, which are
     * registry references.
     */
    public static final Holder<SoundEvent> GENERIC_EXPLODE = Holder.direct(sound("entity.generic.explode"));
    public static final Holder<SoundEvent> NOTE_BLOCK_CHIME = Holder.direct(sound("block.note_block.chime"));
    public static final SoundEvent PLAYER_LEVELUP = sound("entity.player.levelup");
    public static final Holder<SoundEvent> RAID_HORN = Holder.direct(sound("event.raid.horn"));
    public static final SoundEvent UI_TOAST_CHALLENGE_COMPLETE = sound("ui.toast.challenge_complete");
    public static final SoundEvent VILLAGER_DEATH = sound("entity.villager.death");
    public static final SoundEvent VILLAGER_NO = sound("entity.villager.no");
    public static final SoundEvent VILLAGER_YES = sound("entity.villager.yes");
    public static final SoundEvent VILLAGER_WORK_TOOLSMITH = sound("entity.villager.work_toolsmith");
    public static final SoundEvent VILLAGER_WORK_WEAPONSMITH = sound("entity.villager.work_weaponsmith");

    /**
     * Nothing here enters a sound registry, unlike the game, which registers each of these sounds
     * as the class loads.
     */
    private static SoundEvent sound(String path) {
        return SoundEvent.createVariableRangeEvent(ResourceLocation.withDefaultNamespace(path));
    }
}
