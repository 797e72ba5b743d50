/*
 * Raises a village's reputation, steps its level up one threshold at a time, and queues each new
 * level's upgrade ids on pendingUpgrades for building later. Each level gained is announced in
 * chat, with a sound, to players near the village centre. describe assembles the player-facing
 * status from the same level table, the attack counters in PillagerAttacks and any current build
 * job.
 */
package com.welnonia.villagereborn.village;

import com.welnonia.villagereborn.build.Relocator;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;

/** Reputation-driven levelling. */
public final class VillageProgression {

    private VillageProgression() {}

    /** Adds reputation and levels the village up for every threshold crossed. */
    public static void addReputation(ServerLevel level, Village village, int amount) {
        village.reputation += amount;

        // One pass per level crossed, so a large gain queues and announces every level in between.
        // For example, level 0 with 50 reputation plus 80 gives 130, levelFor returns 3, and the
        // loop runs for levels 1, 2 and 3. The MAX_LEVEL check stops it at 15.
        while (village.level < Upgrade.MAX_LEVEL && Upgrade.levelFor(village.reputation) > village.level) {
            village.level++;
            List<Upgrade> upgrades = Upgrade.forLevel(village.level);
            for (Upgrade u : upgrades) {
                // Upgrade ids are queued in enum order within a level, and BIG_HOUSES is added
                // twice in a row.
                village.pendingUpgrades.add(u.id());
                // Level 6: big houses double up.
                if (u == Upgrade.BIG_HOUSES) village.pendingUpgrades.add(u.id());
            }
            announceLevelUp(level, village, upgrades);
        }

        // The village is marked dirty even when no level was gained, so a plain reputation change
        // still gets saved.
        VillageSavedData.get(level).setDirty();
    }

    private static void announceLevelUp(ServerLevel level, Village village, List<Upgrade> upgrades) {
        // Chat message and a sound for every player within 160 blocks of the center.
        MutableComponent msg = Component.translatable("village.villagereborn.level_up", Component.literal(village.name)
                        .withStyle(ChatFormatting.GOLD, ChatFormatting.BOLD),
                Component.literal(String.valueOf(village.level)).withStyle(ChatFormatting.YELLOW))
                .withStyle(ChatFormatting.GREEN);
        msg.append(Component.literal(" "));
        msg.append(Component.translatable("village.villagereborn.unlocked", upgradeList(upgrades))
                .withStyle(ChatFormatting.AQUA));

        for (ServerPlayer p : level.players()) {
            // Compares squared distances, so only players strictly closer than 160 blocks (25600
            // squared) hear the announcement.
            if (p.blockPosition().distSqr(village.center) < 160 * 160) {
                p.sendSystemMessage(msg);
                level.playSound(null, p.blockPosition(), SoundEvents.UI_TOAST_CHALLENGE_COMPLETE, SoundSource.PLAYERS, 0.7F, 1.0F);
            }
        }
    }

    /**
     * Joins the upgrades' translation keys with ", "; an empty list gives an empty component.
     */
    public static Component upgradeList(List<Upgrade> upgrades) {
        MutableComponent c = Component.empty();
        for (int i = 0; i < upgrades.size(); i++) {
            if (i > 0) c.append(", ");
            c.append(Component.translatable("upgrade.villagereborn." + upgrades.get(i).id()));
        }
        return c;
    }

    /** Status text for the village. */
    public static Component describe(Village village) {
        // At level 15 this asks for level 16, which is past the 16-entry table, so it returns -1
        // and the max-level text is used instead.
        int next = Upgrade.repForLevel(village.level + 1);
        MutableComponent c;
        if (next < 0) {
            c = Component.translatable("village.villagereborn.status_max", village.name, village.level);
        } else {
            c = Component.translatable("village.villagereborn.status", village.name, village.level,
                    village.reputation, next);
            // Append the upgrade list directly — it's already a component.
            c.append(" → ").append(Component.translatable("village.villagereborn.next",
                    upgradeList(Upgrade.forLevel(village.level + 1))));
        }
        // Quests left until the next attack.
        c.append("\n").append(Component.translatable("village.villagereborn.attack_in",
                        PillagerAttacks.questsUntilAttack(village))
                .withStyle(ChatFormatting.RED));
        if (village.bonusQuests > 0) {
            c.append("\n").append(Component.translatable("village.villagereborn.bonus_left",
                            village.bonusQuests, PillagerAttacks.BONUS_MULTIPLIER)
                    .withStyle(ChatFormatting.GOLD));
        }
        if (village.build != null) {
            String id = village.build.upgradeId;
            // Relocation jobs store the upgrade id behind Relocator.PREFIX, which is stripped so
            // the same upgrade translation key can be used.
            boolean moving = id.startsWith(Relocator.PREFIX);
            c.append("\n").append(Component.translatable(
                    moving ? "village.villagereborn.moving" : "village.villagereborn.building",
                    Component.translatable("upgrade.villagereborn." + (moving ? id.substring(Relocator.PREFIX.length()) : id))));
        }
        return c;
    }
}
