// Stand-in for Minecraft's world generation: builds the host's one fixed world (terrain, village, lake, outpost) and adds players.
package standin;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import com.mojang.authlib.GameProfile;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.npc.VillagerProfession;
import net.minecraft.world.level.block.BedBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BedPart;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureStart;

public final class FixedWorld {
    public static final BlockPos BELL = new BlockPos(0, 64, 0);
    public static final BlockPos OUTPOST = new BlockPos(180, 64, -175);
    private static final int TOP = 63; // the highest y of the generated terrain
    private static final BlockState AIR = Blocks.AIR.defaultBlockState(), BEDROCK = Blocks.BEDROCK.defaultBlockState(),
            STONE = Blocks.STONE.defaultBlockState(), DIRT = Blocks.DIRT.defaultBlockState(),
            GRASS = Blocks.GRASS_BLOCK.defaultBlockState(), SAND = Blocks.SAND.defaultBlockState(),
            WATER = Blocks.WATER.defaultBlockState(), PATH = Blocks.DIRT_PATH.defaultBlockState();

    /** The generated terrain: flat ground, the village's paths, the lake, desert sand where x >= 300. */
    private static BlockState terrain(int x, int y, int z) {
        if (y > TOP) return AIR;
        if (y == -64) return BEDROCK;
        if (y < 60) return STONE;
        if (x >= 30 && x <= 44 && z >= 30 && z <= 44) return y == 60 ? DIRT : WATER; // the lake
        if (x >= 300) return SAND;
        if (y < TOP) return DIRT;
        return x == 0 && Math.abs(z) <= 70 || z == 0 && Math.abs(x) <= 70 ? PATH : GRASS;
    }

    public static ServerLevel create(MinecraftServer server) {
        ServerLevel level = new ServerLevel(server, FixedWorld::terrain, TOP);
        level.setBlock(BELL, Blocks.BELL.defaultBlockState(), 3);
        bed(level, Blocks.RED_BED, new BlockPos(-12, 64, 8), Direction.SOUTH);
        bed(level, Blocks.BLUE_BED, new BlockPos(10, 64, -14), Direction.EAST);
        bed(level, Blocks.WHITE_BED, new BlockPos(14, 64, 12), Direction.NORTH);
        outpost(level);
        Registry<Structure> structures = server.registryAccess().registryOrThrow(Registries.STRUCTURE);
        level.structureManager().addStart(new StructureStart(structures.getHolder(ResourceLocation.withDefaultNamespace("pillager_outpost"))
                .orElseThrow(), new BoundingBox(OUTPOST.getX() - 10, 60, OUTPOST.getZ() - 10, OUTPOST.getX() + 10, 80, OUTPOST.getZ() + 10)));

        villager(level, VillagerProfession.FARMER, 3, 2, false);
        villager(level, VillagerProfession.LIBRARIAN, -3, 3, false);
        villager(level, modProfession("engineer"), 2, -4, false);
        Villager smith = villager(level, modProfession("blacksmith"), -4, -2, false);
        smith.setVillagerData(smith.getVillagerData().setLevel(2)); // an apprentice
        villager(level, VillagerProfession.NITWIT, 6, -2, false);
        villager(level, VillagerProfession.NONE, 1, 4, true);
        return level;
    }

    /** An operator named {@code name} at (5.5, 64, 5.5), in the level (and so in the server's player list). */
    public static ServerPlayer addPlayer(ServerLevel level, String name) {
        UUID id = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        ServerPlayer player = new ServerPlayer(level.getServer(), level, new GameProfile(id, name));
        player.setPermissionLevel(4);
        player.moveTo(5.5, 64, 5.5, 0f, 0f);
        level.addFreshEntity(player);
        return player;
    }

    private static void bed(ServerLevel level, Block bed, BlockPos foot, Direction facing) {
        BlockState state = bed.defaultBlockState().setValue(BedBlock.FACING, facing);
        level.setBlock(foot, state.setValue(BedBlock.PART, BedPart.FOOT), 3);
        level.setBlock(foot.relative(facing), state.setValue(BedBlock.PART, BedPart.HEAD), 3);
    }

    /** A small watchtower: cobblestone floor, fence posts at the corners, a dark oak roof. */
    private static void outpost(ServerLevel level) {
        for (int dx = -2; dx <= 2; dx++) {
            for (int dz = -2; dz <= 2; dz++) {
                BlockPos p = OUTPOST.offset(dx, 0, dz);
                level.setBlock(p, Blocks.COBBLESTONE.defaultBlockState(), 3);
                level.setBlock(p.above(6), Blocks.DARK_OAK_PLANKS.defaultBlockState(), 3);
                if (Math.abs(dx) == 2 && Math.abs(dz) == 2) {
                    for (int y = 1; y <= 5; y++) level.setBlock(p.above(y), Blocks.DARK_OAK_FENCE.defaultBlockState(), 3);
                }
            }
        }
    }

    private static VillagerProfession modProfession(String name) {
        return BuiltInRegistries.VILLAGER_PROFESSION.get(ResourceLocation.fromNamespaceAndPath("villagereborn", name));
    }

    private static Villager villager(ServerLevel level, VillagerProfession profession, int x, int z, boolean baby) {
        Villager v = EntityType.VILLAGER.create(level);
        v.setVillagerData(v.getVillagerData().setProfession(profession));
        if (baby) v.setBaby(true);
        v.moveTo(x + 0.5, 64, z + 0.5, 0f, 0f);
        level.addFreshEntity(v);
        return v;
    }
}
