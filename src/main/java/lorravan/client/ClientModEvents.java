/*
 * Wires the mod's client-side rendering into the NeoForge event bus. When the client fires its
 * registration events, registerLayers binds two model layer locations to mesh builders,
 * registerKeyMappings adds the journal key, and registerRenderers maps each entity type from
 * ModEntities to a renderer factory. The layer locations are public constants so renderers can
 * look up the same baked layers that registerLayers defines. A layer requested under any other
 * location would have no definition registered here.
 */
package lorravan.client;

import lorravan.client.model.AdaptiveZombieModel;
import lorravan.client.model.FemaleZombieModel;
import lorravan.client.renderer.FemaleVariantZombieRenderer;
import lorravan.client.renderer.FemaleZombieRenderer;
import lorravan.client.renderer.MutationZombieRenderer;
import lorravan.client.renderer.UltraRareZombieRenderer;
import lorravan.client.renderer.UltraUniqueZombieRenderer;
import lorravan.client.renderer.UltraZombieRenderer;
import lorravan.client.renderer.VariantZombieRenderer;
import lorravan.entity.ModEntities;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;

/**
 * Subscribes only on the client distribution, so a dedicated server never loads these model or
 * renderer classes through this handler.
 */
@EventBusSubscriber(modid = "female_zombie_mod", value = Dist.CLIENT)
public final class ClientModEvents {
    /**
     * Holds only static handlers and constants, so it is never instantiated.
     */
    private ClientModEvents() {
    }

    /**
     * Layer female_zombie_mod:female_zombie with layer name "main"; registerLayers pairs it with
     * FemaleZombieModel's mesh, and any renderer baking it must use this exact constant.
     */
    public static final ModelLayerLocation FEMALE_ZOMBIE_LAYER = new ModelLayerLocation(
        ResourceLocation.fromNamespaceAndPath("female_zombie_mod", "female_zombie"),
        "main"
    );

    /**
     * Layer female_zombie_mod:custom_zombie, "main"; paired in registerLayers with
     * AdaptiveZombieModel's mesh rather than the female one.
     */
    public static final ModelLayerLocation CUSTOM_ZOMBIE_LAYER = new ModelLayerLocation(
        ResourceLocation.fromNamespaceAndPath("female_zombie_mod", "custom_zombie"),
        "main"
    );

    @SubscribeEvent
    public static void registerLayers(EntityRenderersEvent.RegisterLayerDefinitions event) {
        event.registerLayerDefinition(FEMALE_ZOMBIE_LAYER, FemaleZombieModel::createBodyLayer);
        event.registerLayerDefinition(CUSTOM_ZOMBIE_LAYER, AdaptiveZombieModel::createBodyLayer);
    }

    /**
     * Registers the J key that opens the achievement journal; ClientInputEvents drains its presses.
     */
    @SubscribeEvent
    public static void registerKeyMappings(RegisterKeyMappingsEvent event) {
        event.register(ClientInputEvents.OPEN_JOURNAL);
    }

    @SubscribeEvent
    public static void registerRenderers(EntityRenderersEvent.RegisterRenderers event) {
        event.registerEntityRenderer(ModEntities.FEMALE_ZOMBIE.get(), FemaleZombieRenderer::new);
        // The four single variants share VariantZombieRenderer and differ only in texture path and
        // the trailing float, which ranges from 0.92 for the runner to 1.25 for the brute.
        event.registerEntityRenderer(ModEntities.RUNNER_ZOMBIE.get(), context -> new VariantZombieRenderer<>(
            context,
            ResourceLocation.fromNamespaceAndPath("female_zombie_mod", "textures/entity/runner_zombie.png"),
            0.92F
        ));
        event.registerEntityRenderer(ModEntities.BRUTE_ZOMBIE.get(), context -> new VariantZombieRenderer<>(
            context,
            ResourceLocation.fromNamespaceAndPath("female_zombie_mod", "textures/entity/brute_zombie.png"),
            1.25F
        ));
        event.registerEntityRenderer(ModEntities.HUNTER_ZOMBIE.get(), context -> new VariantZombieRenderer<>(
            context,
            ResourceLocation.fromNamespaceAndPath("female_zombie_mod", "textures/entity/hunter_zombie.png"),
            1.02F
        ));
        event.registerEntityRenderer(ModEntities.PLAGUE_ZOMBIE.get(), context -> new VariantZombieRenderer<>(
            context,
            ResourceLocation.fromNamespaceAndPath("female_zombie_mod", "textures/entity/plague_zombie.png"),
            1.05F
        ));

        // Each list entry is a deferred holder, and get() resolves its registered type, which is
        // available by the time this event fires. Every member of a list gets the same renderer
        // factory, so adding an entity to one of these lists is enough to give it that renderer.
        for (var holder : ModEntities.MUTATION_ZOMBIES) {
            event.registerEntityRenderer(holder.get(), MutationZombieRenderer::new);
        }
        for (var holder : ModEntities.ULTRA_UNIQUE_ZOMBIES) {
            event.registerEntityRenderer(holder.get(), UltraUniqueZombieRenderer::new);
        }
        for (var holder : ModEntities.ULTRA_ZOMBIES) {
            event.registerEntityRenderer(holder.get(), UltraZombieRenderer::new);
        }
        for (var holder : ModEntities.FEMALE_VARIANT_ZOMBIES) {
            event.registerEntityRenderer(holder.get(), FemaleVariantZombieRenderer::new);
        }
        for (var holder : ModEntities.ULTRA_RARE_ZOMBIES) {
            event.registerEntityRenderer(holder.get(), UltraRareZombieRenderer::new);
        }
    }
}
