// Stand-in for NeoForge's net.neoforged.neoforge.registries.DeferredRegister: entries named now, created and registered when the registry event fires.
package net.neoforged.neoforge.registries;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.neoforged.bus.api.IEventBus;

public class DeferredRegister<T> {
    /** Stand-in: the registries of the registers handed a bus, in that order (the host fires RegisterEvent for each). */
    private static final List<ResourceKey<? extends Registry<?>>> HANDED = new ArrayList<>();

    private final ResourceKey<? extends Registry<T>> registryKey;
    private final Registry<T> registry; // null: found by its key when the event fires
    private final String namespace;
    private final Map<DeferredHolder<T, ?>, Supplier<? extends T>> entries = new LinkedHashMap<>();
    private boolean handed, seenRegisterEvent;

    protected DeferredRegister(ResourceKey<? extends Registry<T>> registryKey, Registry<T> registry, String namespace) {
        this.registryKey = registryKey;
        this.registry = registry;
        this.namespace = namespace;
    }

    public static <T> DeferredRegister<T> create(ResourceKey<? extends Registry<T>> key, String namespace) {
        return new DeferredRegister<>(key, null, namespace);
    }

    public static <T> DeferredRegister<T> create(Registry<T> registry, String namespace) {
        return new DeferredRegister<>(registry.key(), registry, namespace);
    }

    public static Blocks createBlocks(String namespace) { return new Blocks(namespace); }

    public static Items createItems(String namespace) { return new Items(namespace); }

    public static List<ResourceKey<? extends Registry<?>>> handedRegistries() { return List.copyOf(HANDED); }

    public <I extends T> DeferredHolder<T, I> register(String name, Supplier<? extends I> supplier) {
        if (seenRegisterEvent) throw new IllegalStateException("Cannot register " + name + " after RegisterEvent has fired");
        DeferredHolder<T, I> holder = createHolder(ResourceKey.create(registryKey, ResourceLocation.fromNamespaceAndPath(namespace, name)));
        entries.put(holder, supplier);
        return holder;
    }

    protected <I extends T> DeferredHolder<T, I> createHolder(ResourceKey<T> key) { return new DeferredHolder<>(key); }

    /** Registers this register's listener for RegisterEvent on the mod bus. */
    public void register(IEventBus bus) {
        if (handed) throw new IllegalStateException("Register " + registryKey.location() + " was already handed a bus");
        handed = true;
        if (!HANDED.contains(registryKey)) HANDED.add(registryKey);
        bus.addListener(RegisterEvent.class, this::addEntries);
    }

    private void addEntries(RegisterEvent event) {
        if (!event.getRegistryKey().equals(registryKey)) return;
        seenRegisterEvent = true;
        Registry<T> target = registry != null ? registry : BuiltInRegistries.byKey(registryKey);
        if (target == null) throw new IllegalStateException("No registry " + registryKey.location());
        entries.forEach((holder, supplier) -> {
            T value = supplier.get();
            target.register(holder.getId(), value);
            holder.bind(value);
        });
    }

    /** The register of blocks, giving DeferredBlock holders. */
    public static class Blocks extends DeferredRegister<Block> {
        protected Blocks(String namespace) {
            super(net.minecraft.core.registries.Registries.BLOCK, null, namespace);
        }

        @Override
        protected <I extends Block> DeferredBlock<I> createHolder(ResourceKey<Block> key) { return new DeferredBlock<>(key); }

        @Override
        public <B extends Block> DeferredBlock<B> register(String name, Supplier<? extends B> supplier) {
            return (DeferredBlock<B>) super.<B>register(name, supplier);
        }

        public DeferredBlock<Block> registerSimpleBlock(String name, BlockBehaviour.Properties props) {
            return register(name, () -> new Block(props));
        }
    }

    /** The register of items, giving DeferredItem holders. */
    public static class Items extends DeferredRegister<Item> {
        protected Items(String namespace) {
            super(net.minecraft.core.registries.Registries.ITEM, null, namespace);
        }

        @Override
        protected <I extends Item> DeferredItem<I> createHolder(ResourceKey<Item> key) { return new DeferredItem<>(key); }

        @Override
        public <I extends Item> DeferredItem<I> register(String name, Supplier<? extends I> supplier) {
            return (DeferredItem<I>) super.<I>register(name, supplier);
        }

        public <I extends Item> DeferredItem<I> registerItem(String name, Function<Item.Properties, ? extends I> factory) {
            return register(name, () -> factory.apply(new Item.Properties()));
        }

        public DeferredItem<Item> registerSimpleItem(String name) {
            return registerItem(name, Item::new);
        }

        /** A block item under the block's own id. */
        public DeferredItem<BlockItem> registerSimpleBlockItem(DeferredHolder<Block, ?> block) {
            return registerItem(block.getId().getPath(), props -> new BlockItem(block.get(), props));
        }
    }
}
