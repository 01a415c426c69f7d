// Stand-in for Minecraft's ItemAttributeModifiers: the main-hand attack damage and attack speed an item adds.
package net.minecraft.world.item.component;

public record ItemAttributeModifiers(double attackDamage, double attackSpeed) {}
