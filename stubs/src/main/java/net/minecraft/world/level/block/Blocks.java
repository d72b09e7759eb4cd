// Stand-in for Minecraft 1.21.1 (not the game): the blocks the mod names and a few to build with,
// with the game's hardness (-1 for unbreakable) and block entities.
package net.minecraft.world.level.block;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.TagKey;
import net.minecraft.tags.TagLoader;

public final class Blocks {
    public static final Block AIR = register("air", new Block(0.0F, false, true, false));
    public static final Block BEDROCK = register("bedrock", new Block(-1.0F, false, false, false));
    public static final Block STONE = register("stone", new Block(1.5F, false, false, false));
    public static final Block DIRT = register("dirt", new Block(0.5F, false, false, false));
    public static final Block GRASS_BLOCK = register("grass_block", new Block(0.6F, false, false, false));
    public static final Block GRAVEL = register("gravel", new Block(0.6F, false, false, false));
    public static final Block SAND = register("sand", new Block(0.5F, false, false, false));
    public static final Block GLASS = register("glass", new Block(0.3F, false, false, false));
    public static final Block GLASS_PANE = register("glass_pane", new Block(0.3F, false, false, false));
    public static final Block COBWEB = register("cobweb", new Block(4.0F, false, false, false));
    public static final Block OBSIDIAN = register("obsidian", new Block(50.0F, false, false, false));
    public static final Block OAK_LEAVES = register("oak_leaves", new Block(0.2F, false, false, true));
    public static final Block OAK_PLANKS = register("oak_planks", new Block(2.0F, false, false, false), BlockTags.PLANKS);
    public static final Block OAK_LOG = register("oak_log", new Block(2.0F, false, false, false), BlockTags.LOGS);
    public static final Block OAK_FENCE = register("oak_fence", new Block(2.0F, false, false, false), BlockTags.FENCES);
    public static final Block OAK_DOOR = register("oak_door", new Block(3.0F, false, false, false), BlockTags.WOODEN_DOORS);
    public static final Block OAK_TRAPDOOR = register("oak_trapdoor", new Block(3.0F, false, false, false), BlockTags.WOODEN_TRAPDOORS);
    public static final Block IRON_DOOR = register("iron_door", new Block(5.0F, false, false, false));
    public static final Block CHEST = register("chest", new Block(2.5F, true, false, false));

    @SafeVarargs
    private static Block register(String name, Block block, TagKey<Block>... tags) {
        ResourceLocation id = ResourceLocation.withDefaultNamespace(name);
        BuiltInRegistries.BLOCK.register(id, block);
        // Tags are attached as each block registers, so membership is fixed here; in the game,
        // block tags come from data pack files loaded with the world.
        for (TagKey<Block> tag : tags) {
            TagLoader.addBuiltIn(tag, id);
        }
        return block;
    }
}
