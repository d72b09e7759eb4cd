// Stand-in for Minecraft 1.21.1 (not the game): lookups of registry contents. The data run hands
// providers a Provider; nothing the mod's providers or the stand-in's recipes do reads from it.
package net.minecraft.core;

public interface HolderLookup<T> {
    interface Provider {
    }
}
