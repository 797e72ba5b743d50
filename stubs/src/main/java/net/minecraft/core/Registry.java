// Stand-in for Minecraft's net.minecraft.core.Registry: id <-> value entries in insertion order, with tags.
package net.minecraft.core;

import java.util.ArrayList;
import java.util.Collection;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Stream;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.util.RandomSource;

public class Registry<T> implements Iterable<T> {
    private final ResourceKey<? extends Registry<T>> key;
    @Nullable
    private final ResourceLocation defaultId;
    private final Map<ResourceLocation, Holder.Reference<T>> byId = new LinkedHashMap<>();
    private final Map<T, Holder.Reference<T>> byValue = new IdentityHashMap<>();
    private final Map<TagKey<T>, HolderSet.Named<T>> tags = new LinkedHashMap<>();

    public Registry(ResourceKey<? extends Registry<T>> key) {
        this(key, null);
    }

    /** A defaulted registry: unknown ids give the entry registered under defaultId. */
    public Registry(ResourceKey<? extends Registry<T>> key, @Nullable ResourceLocation defaultId) {
        this.key = key;
        this.defaultId = defaultId;
    }

    public ResourceKey<? extends Registry<T>> key() {
        return key;
    }

    /**
     * This registry never freezes, so entries can be added at any time; the game's throws on a
     * register after freezing.
     */
    public Holder.Reference<T> register(ResourceLocation id, T value) {
        if (byId.containsKey(id)) throw new IllegalStateException("Duplicate id " + id + " in " + key.location());
        if (byValue.containsKey(value)) throw new IllegalStateException("Value registered twice in " + key.location() + ": " + id);
        Holder.Reference<T> ref = new Holder.Reference<>(this, ResourceKey.create(key, id), value);
        byId.put(id, ref);
        byValue.put(value, ref);
        return ref;
    }

    @Nullable
    public T get(ResourceLocation id) {
        Holder.Reference<T> ref = byId.get(id);
        if (ref == null && defaultId != null) ref = byId.get(defaultId);
        return ref == null ? null : ref.value();
    }

    @Nullable
    public ResourceLocation getKey(T value) {
        Holder.Reference<T> ref = byValue.get(value);
        return ref != null ? ref.key().location() : defaultId;
    }

    public Optional<ResourceKey<T>> getResourceKey(T value) {
        return Optional.ofNullable(byValue.get(value)).map(Holder.Reference::key);
    }

    public boolean containsKey(ResourceLocation id) {
        return byId.containsKey(id);
    }

    public Stream<T> stream() {
        return byId.values().stream().map(Holder.Reference::value);
    }

    @Override
    public Iterator<T> iterator() {
        return stream().iterator();
    }

    public Optional<Holder.Reference<T>> getHolder(ResourceLocation id) {
        return Optional.ofNullable(byId.get(id));
    }

    public Optional<Holder.Reference<T>> getHolder(ResourceKey<T> id) {
        return getHolder(id.location());
    }

    /** The entry's Reference when registered, else a direct holder. */
    public Holder<T> wrapAsHolder(T value) {
        Holder.Reference<T> ref = byValue.get(value);
        return ref != null ? ref : Holder.direct(value);
    }

    /** Stand-in for the game's tag loading: sets (replaces) the contents of a tag. */
    public void bindTag(TagKey<T> tag, Collection<T> values) {
        List<Holder<T>> holders = new ArrayList<>();
        for (T v : values) holders.add(wrapAsHolder(v));
        // Only this tag is replaced, and the others stay as they are; the game's tag reload
        // rebinds every tag of a registry at once.
        tags.computeIfAbsent(tag, t -> new HolderSet.Named<>()).bind(holders);
    }

    /** Empty when the tag was never bound. */
    public Optional<HolderSet.Named<T>> getTag(TagKey<T> tag) {
        return Optional.ofNullable(tags.get(tag));
    }

    public Optional<Holder<T>> getRandomElementOf(TagKey<T> tag, RandomSource random) {
        return getTag(tag).filter(set -> set.size() > 0).map(set -> set.contents.get(random.nextInt(set.size())));
    }

    public HolderGetter<T> asLookup() {
        return this::getHolder;
    }

    @Override
    public String toString() {
        return "Registry[" + key.location() + "]";
    }
}
