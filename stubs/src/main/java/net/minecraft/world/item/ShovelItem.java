// Stand-in for Minecraft's net.minecraft.world.item.ShovelItem: a shovel of a tier.
package net.minecraft.world.item;

public class ShovelItem extends DiggerItem {
    public ShovelItem(Tier tier, Properties properties) {
        super(tier, properties);
    }
}
