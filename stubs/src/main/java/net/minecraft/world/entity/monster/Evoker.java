// Stand-in for Minecraft's net.minecraft.world.entity.monster.Evoker: a plain hostile mob.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class Evoker extends Monster {
    public Evoker(EntityType<? extends Evoker> type, Level level) {
        super(type, level);
    }
}
