// Stand-in for Minecraft's net.minecraft.world.item.PickaxeItem: a pickaxe of a tier.
package net.minecraft.world.item;

public class PickaxeItem extends DiggerItem {
    public PickaxeItem(Tier tier, Properties properties) {
        super(tier, properties);
    }
}
