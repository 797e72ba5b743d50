// Stand-in for Minecraft's net.minecraft.world.level.block.Block: a block type with its canonical states.
package net.minecraft.world.level.block;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.Property;

public class Block extends BlockBehaviour implements ItemLike {
    private final StateDefinition<Block, BlockState> stateDefinition;
    private BlockState defaultState;
    private String descriptionId;

    public Block(Properties properties) {
        this(properties, new Property<?>[0]);
    }

    /** Stand-in: a block with these state properties (vanilla declares them in createBlockStateDefinition). */
    protected Block(Properties properties, Property<?>... stateProperties) {
        super(properties);
        stateDefinition = new StateDefinition<>(this, List.of(stateProperties), BlockState::new);
        defaultState = stateDefinition.getPossibleStates().get(0);
    }

    protected final void registerDefaultState(BlockState state) {
        defaultState = state;
    }

    public final BlockState defaultBlockState() {
        return defaultState;
    }

    public StateDefinition<Block, BlockState> getStateDefinition() {
        return stateDefinition;
    }

    /** "block.ns.path", from the id the block was registered under (known only once it is registered). */
    public String getDescriptionId() {
        if (descriptionId == null) {
            descriptionId = BuiltInRegistries.BLOCK.getResourceKey(this)
                    .map(k -> k.location().toLanguageKey("block")).orElse(null);
        }
        // An unregistered block gives "block.unregistered" here, unlike Minecraft's Block.
        return descriptionId != null ? descriptionId : "block.unregistered";
    }

    @Override
    public Item asItem() {
        return Item.byBlock(this);
    }

    public boolean hasBlockEntity() {
        return false;
    }

    @Nullable
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return null;
    }

    /**
     * Settles a state's shape against its neighbours. No stand-in block has connection properties
     * (fence arms, wall sides, stair shapes are not modelled), so the state is already settled.
     */
    public static BlockState updateFromNeighbourShapes(BlockState state, LevelAccessor level, BlockPos pos) {
        return state;
    }

    @Override
    public String toString() {
        return "Block{" + BuiltInRegistries.BLOCK.getResourceKey(this).map(ResourceKey::location).map(Object::toString).orElse("?") + "}";
    }
}
