// Stand-in for Minecraft's net.minecraft.world.item.DiggerItem: a digging tool of a tier (pickaxe, axe, shovel, hoe).
package net.minecraft.world.item;

import net.minecraft.world.item.component.ItemAttributeModifiers;

public class DiggerItem extends TieredItem {
    public DiggerItem(Tier tier, Properties properties) {
        super(tier, properties);
    }

    /** Attack damage is the given damage plus the tier's bonus; speed as given. */
    public static ItemAttributeModifiers createAttributes(Tier tier, float attackDamage, float attackSpeed) {
        return new ItemAttributeModifiers(attackDamage + tier.getAttackDamageBonus(), attackSpeed);
    }
}
