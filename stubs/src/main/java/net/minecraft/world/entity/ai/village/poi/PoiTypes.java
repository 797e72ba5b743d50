// Stand-in for Minecraft's net.minecraft.world.entity.ai.village.poi.PoiTypes: the vanilla POI types the mod looks up (homes, meeting points).
package net.minecraft.world.entity.ai.village.poi;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.BedBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BedPart;

/**
 * Registers only HOME and MEETING, while Minecraft's PoiTypes registers every vanilla
 * point-of-interest type, such as job sites and nether portals.
 */
public final class PoiTypes {
    public static final ResourceKey<PoiType> HOME = key("home");
    public static final ResourceKey<PoiType> MEETING = key("meeting");

    static {
        Set<BlockState> beds = new HashSet<>();
        Blocks.BELL.defaultBlockState(); // every vanilla block is registered before the registry is read
        for (Block block : BuiltInRegistries.BLOCK) {
            if (block.defaultBlockState().hasProperty(BedBlock.PART)) {
                for (BlockState s : block.getStateDefinition().getPossibleStates()) {
                    if (s.getValue(BedBlock.PART) == BedPart.HEAD) beds.add(s);
                }
            }
        }
        register(HOME, beds, 1, 1);
        register(MEETING, Set.copyOf(Blocks.BELL.getStateDefinition().getPossibleStates()), 32, 6);
    }

    private static ResourceKey<PoiType> key(String name) {
        return ResourceKey.create(Registries.POINT_OF_INTEREST_TYPE, ResourceLocation.withDefaultNamespace(name));
    }

    private static void register(ResourceKey<PoiType> key, Set<BlockState> states, int maxTickets, int validRange) {
        BuiltInRegistries.POINT_OF_INTEREST_TYPE.register(key.location(), new PoiType(states, maxTickets, validRange));
    }

    /** Stand-in: loads the class, registering the types. */
    public static void bootstrap() {
    }
}
