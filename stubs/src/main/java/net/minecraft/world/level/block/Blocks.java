// Stand-in for Minecraft's net.minecraft.world.level.block.Blocks: the vanilla blocks used here, registered into BuiltInRegistries.BLOCK (and the block tags bound) as the class loads.
package net.minecraft.world.level.block;

import static net.minecraft.world.level.block.state.BlockBehaviour.Properties.of;
import static net.minecraft.world.level.block.state.properties.BlockStateProperties.*;

import java.util.List;
import java.util.function.UnaryOperator;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.AttachFace;
import net.minecraft.world.level.block.state.properties.SlabType;
import net.minecraft.world.level.material.Fluids;

/** Replaceable: air, water. Not blocking motion: those, plants, crops, torches, rails, pressure plates. */
public final class Blocks {
    /**
     * Most blocks below are plain Block with few or no state properties, so states vanilla has are
     * absent: logs, hay and quartz pillars have no axis, leaves no distance or persistence, and
     * none built as plain Block can be waterlogged.
     */
    public static final Block AIR = register("air", new Block(of().air().replaceable().noCollission()));
    public static final Block WATER = register("water", new LiquidBlock(Fluids.WATER, of().replaceable().noCollission()));
    public static final Block STONE = register("stone", new Block(of()));
    public static final Block DIRT = register("dirt", new Block(of()));
    public static final Block GRASS_BLOCK = register("grass_block", new Block(of()));
    public static final Block DIRT_PATH = register("dirt_path", new Block(of()));
    public static final Block BEDROCK = register("bedrock", new Block(of()));
    public static final Block COBBLESTONE = register("cobblestone", new Block(of()));
    public static final Block MOSSY_COBBLESTONE = register("mossy_cobblestone", new Block(of()));
    public static final Block GRAVEL = register("gravel", new Block(of()));
    public static final Block SAND = register("sand", new Block(of()));
    public static final Block SANDSTONE = register("sandstone", new Block(of()));
    public static final Block RED_SANDSTONE = register("red_sandstone", new Block(of()));
    public static final Block CUT_SANDSTONE = register("cut_sandstone", new Block(of()));
    public static final Block SMOOTH_SANDSTONE = register("smooth_sandstone", new Block(of()));
    public static final Block SNOW_BLOCK = register("snow_block", new Block(of()));
    public static final Block WHITE_TERRACOTTA = register("white_terracotta", new Block(of()));
    public static final Block OAK_LOG = register("oak_log", new Block(of()));
    public static final Block SPRUCE_LOG = register("spruce_log", new Block(of()));
    public static final Block STRIPPED_OAK_LOG = register("stripped_oak_log", new Block(of()));
    public static final Block STRIPPED_SPRUCE_LOG = register("stripped_spruce_log", new Block(of()));
    public static final Block OAK_PLANKS = register("oak_planks", new Block(of()));
    public static final Block SPRUCE_PLANKS = register("spruce_planks", new Block(of()));
    public static final Block DARK_OAK_PLANKS = register("dark_oak_planks", new Block(of()));
    public static final Block OAK_LEAVES = register("oak_leaves", new Block(of()));
    public static final Block STONE_BRICKS = register("stone_bricks", new Block(of()));
    public static final Block MOSSY_STONE_BRICKS = register("mossy_stone_bricks", new Block(of()));
    public static final Block CHISELED_STONE_BRICKS = register("chiseled_stone_bricks", new Block(of()));
    public static final Block BRICKS = register("bricks", new Block(of()));
    public static final Block PACKED_MUD = register("packed_mud", new Block(of()));
    public static final Block MUD_BRICKS = register("mud_bricks", new Block(of()));
    public static final Block GLASS = register("glass", new Block(of()));
    public static final Block SMOOTH_STONE = register("smooth_stone", new Block(of()));
    public static final Block POLISHED_ANDESITE = register("polished_andesite", new Block(of()));
    public static final Block POLISHED_DIORITE = register("polished_diorite", new Block(of()));
    public static final Block POLISHED_BLACKSTONE = register("polished_blackstone", new Block(of()));
    public static final Block CALCITE = register("calcite", new Block(of()));
    public static final Block QUARTZ_BLOCK = register("quartz_block", new Block(of()));
    public static final Block QUARTZ_PILLAR = register("quartz_pillar", new Block(of()));
    public static final Block DEEPSLATE_BRICKS = register("deepslate_bricks", new Block(of()));
    public static final Block DEEPSLATE_TILES = register("deepslate_tiles", new Block(of()));
    public static final Block GOLD_BLOCK = register("gold_block", new Block(of()));
    public static final Block SEA_LANTERN = register("sea_lantern", new Block(of()));
    public static final Block HAY_BLOCK = register("hay_block", new Block(of()));
    public static final Block BOOKSHELF = register("bookshelf", new Block(of()));
    public static final Block CRAFTING_TABLE = register("crafting_table", new Block(of()));
    public static final Block SMITHING_TABLE = register("smithing_table", new Block(of()));
    public static final Block CARTOGRAPHY_TABLE = register("cartography_table", new Block(of()));
    public static final Block FLETCHING_TABLE = register("fletching_table", new Block(of()));
    public static final Block LOOM = register("loom", new Block(of()));
    /**
     * No level property, which the vanilla composter uses for its fill.
     */
    public static final Block COMPOSTER = register("composter", new Block(of()));
    public static final Block ENCHANTING_TABLE = register("enchanting_table", new Block(of()));
    public static final Block BREWING_STAND = register("brewing_stand", new Block(of()));
    public static final Block CAULDRON = register("cauldron", new Block(of()));
    public static final Block LAVA_CAULDRON = register("lava_cauldron", new Block(of()));
    /**
     * No facing, attachment or powered properties, which the vanilla bell has.
     */
    public static final Block BELL = register("bell", new Block(of()));
    public static final Block AMETHYST_CLUSTER = register("amethyst_cluster", new Block(of()));
    public static final Block WHITE_WOOL = register("white_wool", new Block(of()));
    public static final Block RED_WOOL = register("red_wool", new Block(of()));
    public static final Block YELLOW_WOOL = register("yellow_wool", new Block(of()));
    public static final Block BLUE_WOOL = register("blue_wool", new Block(of()));
    public static final Block LIME_WOOL = register("lime_wool", new Block(of()));
    public static final Block RED_CARPET = register("red_carpet", new Block(of()));
    public static final Block YELLOW_CARPET = register("yellow_carpet", new Block(of()));
    public static final Block POPPY = register("poppy", new Block(of().noCollission()));
    public static final Block DANDELION = register("dandelion", new Block(of().noCollission()));
    public static final Block CORNFLOWER = register("cornflower", new Block(of().noCollission()));
    public static final Block ALLIUM = register("allium", new Block(of().noCollission()));
    public static final Block OXEYE_DAISY = register("oxeye_daisy", new Block(of().noCollission()));
    public static final Block AZURE_BLUET = register("azure_bluet", new Block(of().noCollission()));
    public static final Block BLUE_ORCHID = register("blue_orchid", new Block(of().noCollission()));
    public static final Block PINK_TULIP = register("pink_tulip", new Block(of().noCollission()));
    public static final Block TORCH = register("torch", new Block(of().noCollission()));
    /**
     * The rail has no shape property and the pressure plate no powered one, unlike vanilla.
     */
    public static final Block RAIL = register("rail", new Block(of().noCollission()));
    public static final Block OAK_PRESSURE_PLATE = register("oak_pressure_plate", new Block(of().noCollission()));
    public static final Block WALL_TORCH = register("wall_torch", new Block(of().noCollission(), HORIZONTAL_FACING));
    public static final Block WHEAT = register("wheat", new Block(of().noCollission(), AGE_7));
    public static final Block CARROTS = register("carrots", new Block(of().noCollission(), AGE_7));
    public static final Block POTATOES = register("potatoes", new Block(of().noCollission(), AGE_7));
    public static final Block BEETROOTS = register("beetroots", new Block(of().noCollission(), AGE_3));
    public static final Block FARMLAND = register("farmland", new Block(of(), MOISTURE));
    public static final Block LANTERN = register("lantern", new Block(of(), HANGING));
    public static final Block SOUL_LANTERN = register("soul_lantern", new Block(of(), HANGING));
    /**
     * Only LIT: there is no candle count, which vanilla candles have.
     */
    public static final Block WHITE_CANDLE = register("white_candle", new Block(of(), LIT));
    public static final Block WATER_CAULDRON = register("water_cauldron", new Block(of(), LEVEL_CAULDRON));
    public static final Block LADDER = register("ladder", new Block(of(), HORIZONTAL_FACING));
    public static final Block ANVIL = register("anvil", new Block(of(), HORIZONTAL_FACING));
    /**
     * No honey level, which the vanilla beehive has.
     */
    public static final Block BEEHIVE = register("beehive", new Block(of(), HORIZONTAL_FACING));
    public static final Block CARVED_PUMPKIN = register("carved_pumpkin", new Block(of(), HORIZONTAL_FACING));
    /**
     * No book or powered properties, which the vanilla lectern has.
     */
    public static final Block LECTERN = register("lectern", new Block(of(), HORIZONTAL_FACING));
    /**
     * No open, powered or in-wall properties, so this gate has no open state as in vanilla.
     */
    public static final Block OAK_FENCE_GATE = register("oak_fence_gate", new Block(of(), HORIZONTAL_FACING));
    public static final Block FURNACE = register("furnace", new Block(of(), HORIZONTAL_FACING, LIT));
    public static final Block SMOKER = register("smoker", new Block(of(), HORIZONTAL_FACING, LIT));
    public static final Block BLAST_FURNACE = register("blast_furnace", new Block(of(), HORIZONTAL_FACING, LIT));
    /**
     * Lit by default as in vanilla, but without the signal fire property.
     */
    public static final Block CAMPFIRE = register("campfire",
            withDefault(new Block(of(), HORIZONTAL_FACING, LIT), s -> s.setValue(LIT, true)));
    public static final Block GRINDSTONE = register("grindstone",
            withDefault(new Block(of(), HORIZONTAL_FACING, ATTACH_FACE), s -> s.setValue(ATTACH_FACE, AttachFace.WALL)));
    public static final Block CHEST = register("chest", new ChestBlock(of()));
    public static final Block BARREL = register("barrel", new BarrelBlock(of()));
    public static final Block SPRUCE_SLAB = register("spruce_slab", slab());
    public static final Block DARK_OAK_SLAB = register("dark_oak_slab", slab());
    public static final Block STONE_BRICK_SLAB = register("stone_brick_slab", slab());
    public static final Block SMOOTH_STONE_SLAB = register("smooth_stone_slab", slab());
    public static final Block OAK_STAIRS = register("oak_stairs", new StairBlock(of()));
    public static final Block BIRCH_STAIRS = register("birch_stairs", new StairBlock(of()));
    public static final Block DARK_OAK_STAIRS = register("dark_oak_stairs", new StairBlock(of()));
    public static final Block STONE_BRICK_STAIRS = register("stone_brick_stairs", new StairBlock(of()));
    public static final Block QUARTZ_STAIRS = register("quartz_stairs", new StairBlock(of()));
    public static final Block OAK_DOOR = register("oak_door", new DoorBlock(of()));
    public static final Block SPRUCE_DOOR = register("spruce_door", new DoorBlock(of()));
    public static final Block BIRCH_DOOR = register("birch_door", new DoorBlock(of()));
    public static final Block DARK_OAK_DOOR = register("dark_oak_door", new DoorBlock(of()));
    public static final Block RED_BED = register("red_bed", new BedBlock(of()));
    public static final Block WHITE_BED = register("white_bed", new BedBlock(of()));
    public static final Block LIGHT_BLUE_BED = register("light_blue_bed", new BedBlock(of()));
    public static final Block YELLOW_BED = register("yellow_bed", new BedBlock(of()));
    public static final Block BLUE_BED = register("blue_bed", new BedBlock(of()));
    public static final Block OAK_FENCE = register("oak_fence", new CrossCollisionBlock(of()));
    public static final Block SPRUCE_FENCE = register("spruce_fence", new CrossCollisionBlock(of()));
    public static final Block DARK_OAK_FENCE = register("dark_oak_fence", new CrossCollisionBlock(of()));
    public static final Block GLASS_PANE = register("glass_pane", new CrossCollisionBlock(of()));
    public static final Block IRON_BARS = register("iron_bars", new CrossCollisionBlock(of()));
    public static final Block YELLOW_STAINED_GLASS_PANE = register("yellow_stained_glass_pane", new CrossCollisionBlock(of()));
    public static final Block LIGHT_BLUE_STAINED_GLASS_PANE = register("light_blue_stained_glass_pane", new CrossCollisionBlock(of()));
    public static final Block PURPLE_STAINED_GLASS_PANE = register("purple_stained_glass_pane", new CrossCollisionBlock(of()));

    static {
        // Each tag holds only the blocks listed here, a subset of the vanilla members of that tag.
        bind(BlockTags.BASE_STONE_OVERWORLD, STONE);
        bind(BlockTags.DIRT, DIRT, GRASS_BLOCK);
        bind(BlockTags.LEAVES, OAK_LEAVES);
        bind(BlockTags.LOGS, OAK_LOG, SPRUCE_LOG, STRIPPED_OAK_LOG, STRIPPED_SPRUCE_LOG);
        bind(BlockTags.PLANKS, OAK_PLANKS, SPRUCE_PLANKS, DARK_OAK_PLANKS);
        bind(BlockTags.SAND, SAND);
        bind(BlockTags.SLABS, SPRUCE_SLAB, DARK_OAK_SLAB, STONE_BRICK_SLAB, SMOOTH_STONE_SLAB);
        bind(BlockTags.STAIRS, OAK_STAIRS, BIRCH_STAIRS, DARK_OAK_STAIRS, STONE_BRICK_STAIRS, QUARTZ_STAIRS);
        bind(BlockTags.TERRACOTTA, WHITE_TERRACOTTA);
        bind(BlockTags.WOOL, WHITE_WOOL, RED_WOOL, YELLOW_WOOL, BLUE_WOOL, LIME_WOOL);
    }

    private static Block register(String id, Block block) {
        BuiltInRegistries.BLOCK.register(ResourceLocation.withDefaultNamespace(id), block);
        return block;
    }

    private static Block slab() {
        return withDefault(new Block(of(), SLAB_TYPE), s -> s.setValue(SLAB_TYPE, SlabType.BOTTOM));
    }

    private static Block withDefault(Block block, UnaryOperator<BlockState> change) {
        block.registerDefaultState(change.apply(block.defaultBlockState()));
        return block;
    }

    private static void bind(TagKey<Block> tag, Block... blocks) {
        BuiltInRegistries.BLOCK.bindTag(tag, List.of(blocks));
    }
}
