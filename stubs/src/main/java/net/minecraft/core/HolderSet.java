// Stand-in for Minecraft's net.minecraft.core.HolderSet: a list of holders, direct or a named tag.
package net.minecraft.core;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public interface HolderSet<T> extends Iterable<Holder<T>> {
    boolean contains(Holder<T> holder);

    @SafeVarargs
    static <T> HolderSet<T> direct(Holder<T>... holders) {
        return new Direct<>(List.of(holders));
    }

    abstract class ListBacked<T> implements HolderSet<T> {
        protected List<Holder<T>> contents = List.of();
        private Set<Holder<T>> lookup = Set.of();

        protected void setContents(List<Holder<T>> holders) {
            contents = List.copyOf(holders);
            lookup = new HashSet<>(holders);
        }

        public int size() {
            return contents.size();
        }

        public boolean contains(Holder<T> holder) {
            return lookup.contains(holder);
        }

        public Iterator<Holder<T>> iterator() {
            return contents.iterator();
        }

        @Override
        public String toString() {
            return contents.toString();
        }
    }

    final class Direct<T> extends ListBacked<T> {
        Direct(List<Holder<T>> holders) {
            setContents(holders);
        }
    }

    /** A tag's contents; the registry rebinds them with {@link Registry#bindTag}. */
    final class Named<T> extends ListBacked<T> {
        /**
         * Named carries no tag key here, unlike the game's, whose key() returns the tag it stands
         * for.
         */
        void bind(List<Holder<T>> holders) {
            setContents(holders);
        }
    }
}
