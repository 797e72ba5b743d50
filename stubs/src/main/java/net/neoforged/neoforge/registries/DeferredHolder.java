// Stand-in for NeoForge's net.neoforged.neoforge.registries.DeferredHolder: a registry entry's id now, its value once registered.
package net.neoforged.neoforge.registries;

import java.util.function.Supplier;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class DeferredHolder<R, T extends R> implements Supplier<T> {
    private final ResourceKey<R> key;
    private T value;

    protected DeferredHolder(ResourceKey<R> key) {
        this.key = key;
    }

    @Override
    public T get() {
        if (value == null) throw new IllegalStateException("Registry entry not present yet: " + key.location());
        return value;
    }

    @SuppressWarnings("unchecked")
    void bind(R registered) { value = (T) registered; }

    public ResourceLocation getId() { return key.location(); }
}
