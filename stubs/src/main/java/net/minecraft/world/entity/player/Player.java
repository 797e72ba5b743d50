// Stand-in for Minecraft's net.minecraft.world.entity.player.Player: inventory, profile, experience, food.
package net.minecraft.world.entity.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class Player extends LivingEntity {
    private final GameProfile gameProfile;
    private final Inventory inventory = new Inventory(this);
    private final FoodData foodData = new FoodData();
    public int experienceLevel;
    public int totalExperience;
    private int experienceIntoLevel;

    public Player(Level level, GameProfile gameProfile) {
        super(EntityType.PLAYER, level);
        this.gameProfile = gameProfile;
        setUUID(gameProfile.getId());
    }

    public GameProfile getGameProfile() { return gameProfile; }
    public Inventory getInventory() { return inventory; }
    public FoodData getFoodData() { return foodData; }

    @Override
    public Component getName() { return Component.literal(gameProfile.getName()); }

    @Override
    public ItemStack getItemInHand(InteractionHand hand) {
        return hand == InteractionHand.MAIN_HAND ? inventory.getSelected() : super.getItemInHand(hand);
    }

    public void giveExperiencePoints(int points) {
        // Zero or negative points do nothing here, while the game also takes points away and can
        // drop levels.
        if (points <= 0) return;
        totalExperience += points;
        experienceIntoLevel += points;
        while (experienceIntoLevel >= getXpNeededForNextLevel()) {
            experienceIntoLevel -= getXpNeededForNextLevel();
            experienceLevel++;
        }
    }

    public int getXpNeededForNextLevel() {
        if (experienceLevel >= 30) return 112 + (experienceLevel - 30) * 9;
        return experienceLevel >= 15 ? 37 + (experienceLevel - 15) * 5 : 7 + experienceLevel * 2;
    }
}
