// Stand-in for Minecraft 1.21.1 (not the game): registers the game's own entries the mod relies on
// (blocks, items, the zombie and player types and their attributes) before mods load.
package net.minecraft.server;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.SpawnPlacementTypes;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.levelgen.Heightmap;
import net.neoforged.neoforge.event.entity.RegisterSpawnPlacementsEvent;

public final class Bootstrap {
    private static boolean done;

    public static synchronized void bootStrap() {
        if (done) return;
        done = true;
        Blocks.AIR.getClass();
        Items.GOLDEN_APPLE.getClass();
        // Only these three entity types are registered here, while the game's bootstrap fills
        // every built-in registry.
        BuiltInRegistries.ENTITY_TYPE.register(ResourceLocation.withDefaultNamespace("zombie"), EntityType.ZOMBIE);
        BuiltInRegistries.ENTITY_TYPE.register(ResourceLocation.withDefaultNamespace("player"), ServerPlayer.TYPE);
        BuiltInRegistries.ENTITY_TYPE.register(ResourceLocation.withDefaultNamespace("item"), ItemEntity.TYPE);
        DefaultAttributes.put(EntityType.ZOMBIE, Zombie.createAttributes().build());
        // The game's player attributes also include luck and the block and entity interaction
        // ranges, which are left out here.
        DefaultAttributes.put(ServerPlayer.TYPE, AttributeSupplier.builder()
                .add(Attributes.MAX_HEALTH).add(Attributes.ATTACK_DAMAGE, 1.0).add(Attributes.MOVEMENT_SPEED, 0.1)
                .add(Attributes.ATTACK_SPEED).add(Attributes.ARMOR).add(Attributes.ARMOR_TOUGHNESS)
                .add(Attributes.KNOCKBACK_RESISTANCE).build());
        SpawnPlacements.register(EntityType.ZOMBIE, SpawnPlacementTypes.ON_GROUND, Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                Monster::checkMonsterSpawnRules, RegisterSpawnPlacementsEvent.Operation.REPLACE);
    }
}
