// Stand-in for Minecraft's net.minecraft.core.RegistryAccess: the registries of a world (falls back to the built-in ones).
package net.minecraft.core;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;

/**
 * Minecraft declares RegistryAccess as an interface; this stub is a concrete class filled from a
 * list of registries.
 */
public class RegistryAccess implements HolderLookup.Provider {
    private final Map<ResourceKey<?>, Registry<?>> registries = new LinkedHashMap<>();

    public RegistryAccess(List<Registry<?>> registries) {
        for (Registry<?> r : registries) this.registries.put(r.key(), r);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public <T> Registry<T> registryOrThrow(ResourceKey<? extends Registry<? extends T>> key) {
        Registry<?> r = registries.get(key);
        if (r == null) r = BuiltInRegistries.byKey((ResourceKey) key);
        if (r == null) throw new IllegalStateException("Missing registry: " + key);
        return (Registry<T>) r;
    }
}
