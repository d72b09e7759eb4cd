// Stand-in for Minecraft 1.21.1 (not the game): a block kind with hardness and whether it holds a
// block entity; one state per block is enough for the mod.
package net.minecraft.world.level.block;

import net.minecraft.world.item.Item;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.state.BlockState;

public class Block implements ItemLike {
    private final float destroyTime;
    private final boolean blockEntity;
    private final boolean air;
    private final boolean leaves;
    private final BlockState defaultState;

    public Block(float destroyTime, boolean blockEntity, boolean air, boolean leaves) {
        this.destroyTime = destroyTime;
        this.blockEntity = blockEntity;
        this.air = air;
        this.leaves = leaves;
        this.defaultState = new BlockState(this);
    }

    public BlockState defaultBlockState() { return defaultState; }
    /** Negative for blocks that can't be broken. */
    public float defaultDestroyTime() { return destroyTime; }
    public boolean hasBlockEntity() { return blockEntity; }
    public boolean isAir() { return air; }
    public boolean isLeaves() { return leaves; }

    /** Blocks have no item form in the stand-in, so a broken block drops nothing. */
    @Override public Item asItem() { return null; }
}
