// Stand-in for Minecraft's net.minecraft.world.entity.animal.Horse: a plain animal.
package net.minecraft.world.entity.animal;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class Horse extends Animal {
    public Horse(EntityType<? extends Horse> type, Level level) {
        super(type, level);
    }
}
