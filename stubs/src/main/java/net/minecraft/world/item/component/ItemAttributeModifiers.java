// Stand-in for Minecraft's net.minecraft.world.item.component.ItemAttributeModifiers: a weapon's attack damage and speed modifiers (added to the wielder's base values).
package net.minecraft.world.item.component;

public record ItemAttributeModifiers(double attackDamage, double attackSpeed) {
}
