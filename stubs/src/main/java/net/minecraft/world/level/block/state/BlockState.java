// Stand-in for Minecraft 1.21.1 (not the game): a block as placed in the level.
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.tags.TagKey;
import net.minecraft.tags.TagLoader;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;

/**
 * Holds no properties, unlike the game's states, which also carry values such as a door's facing.
 */
public class BlockState {
    private final Block block;

    public BlockState(Block block) {
        this.block = block;
    }

    public Block getBlock() { return block; }
    public boolean isAir() { return block.isAir(); }
    public boolean hasBlockEntity() { return block.hasBlockEntity(); }
    public float getDestroySpeed(Level level, BlockPos pos) { return block.defaultDestroyTime(); }
    public boolean is(Block other) { return block == other; }
    public boolean is(TagKey<Block> tag) { return TagLoader.contains(tag, BuiltInRegistries.BLOCK.getKey(block)); }

    @Override public String toString() { return "Block{" + BuiltInRegistries.BLOCK.getKey(block) + "}"; }
}
