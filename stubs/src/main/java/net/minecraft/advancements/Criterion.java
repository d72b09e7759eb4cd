// Stand-in for Minecraft 1.21.1 (not the game): one condition of an advancement, such as the one a
// recipe builder needs to unlock its recipe. The stand-in unlocks no recipe, so nothing reads the
// trigger instance and it is not kept.
package net.minecraft.advancements;

public record Criterion<T>() {
}
