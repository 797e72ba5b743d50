// Stand-in for NeoForge's net.neoforged.neoforge.common.SimpleTier: a tool tier from plain values; only its uses and attack bonus are kept (nothing here reads the rest).
package net.neoforged.neoforge.common;

import java.util.function.Supplier;

import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.block.Block;

public final class SimpleTier implements Tier {
    private final int uses;
    private final float attackDamageBonus;

    public SimpleTier(TagKey<Block> incorrectBlocksForDrops, int uses, float speed, float attackDamageBonus,
                      int enchantmentValue, Supplier<Ingredient> repairIngredient) {
        this.uses = uses;
        this.attackDamageBonus = attackDamageBonus;
    }

    @Override public int getUses() { return uses; }
    @Override public float getAttackDamageBonus() { return attackDamageBonus; }
}
