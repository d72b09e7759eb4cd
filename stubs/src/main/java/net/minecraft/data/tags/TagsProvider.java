// Stand-in for Minecraft 1.21.1 (not the game): a provider of one registry's tags, and the lookup of
// another provider's tags that one may copy from.
package net.minecraft.data.tags;

import net.minecraft.core.HolderLookup;
import net.minecraft.data.DataProvider;

public abstract class TagsProvider<T> implements DataProvider {
    protected abstract void addTags(HolderLookup.Provider provider);

    public interface TagLookup<T> {
        /** A lookup that holds no tag. */
        static <T> TagLookup<T> empty() {
            return new TagLookup<>() {};
        }
    }
}
