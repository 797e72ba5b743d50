// Stand-in for Minecraft's net.minecraft.world.entity.npc.VillagerData: a villager's profession and level (immutable).
package net.minecraft.world.entity.npc;

/**
 * Holds only a profession and a level, unlike the game's class, which also stores a villager type.
 */
public final class VillagerData {
    private final VillagerProfession profession;
    private final int level;

    public VillagerData(VillagerProfession profession, int level) {
        this.profession = profession;
        this.level = Math.max(1, level);
    }

    public VillagerProfession getProfession() { return profession; }
    public VillagerData setProfession(VillagerProfession profession) { return new VillagerData(profession, level); }
    public int getLevel() { return level; }
    public VillagerData setLevel(int level) { return new VillagerData(profession, level); }
}
