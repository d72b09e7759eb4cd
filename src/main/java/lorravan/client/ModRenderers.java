/*
 * Binds each custom zombie entity class to a VariantZombieRenderer and each mod item to an
 * inventory model. Five classes get a fixed texture file name. The other five pass null, and the
 * renderer finds their texture and size from the variant id. Only FemaleZombie and
 * FemaleVariantZombie get the female model. Model binding runs as a client-side event subscriber,
 * while entity renderer registration has no annotation and runs only when called.
 */
package lorravan.client;

import lorravan.entity.BruteZombie;
import lorravan.entity.FemaleVariantZombie;
import lorravan.entity.FemaleZombie;
import lorravan.entity.HunterZombie;
import lorravan.entity.MutationZombie;
import lorravan.entity.PlagueZombie;
import lorravan.entity.RunnerZombie;
import lorravan.entity.UltraRareZombie;
import lorravan.entity.UltraUniqueZombie;
import lorravan.entity.UltraZombie;
import lorravan.item.ModItems;

import net.minecraft.client.renderer.block.model.ModelResourceLocation;
import net.minecraft.item.Item;
import net.minecraftforge.client.event.ModelRegistryEvent;
import net.minecraftforge.client.model.ModelLoader;
import net.minecraftforge.fml.client.registry.RenderingRegistry;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.relauncher.Side;

@Mod.EventBusSubscriber(value = Side.CLIENT, modid = "female_zombie_mod")
public final class ModRenderers
{
    /**
     * Private and empty, since the class only holds static registration methods.
     */
    private ModRenderers()
    {
    }

    public static void registerEntityRenderers()
    {
        // Each factory receives the render manager and builds a new renderer. The name given here
        // later resolves to female_zombie_mod:textures/entity/female_zombie.png.
        RenderingRegistry.registerEntityRenderingHandler(FemaleZombie.class, m -> new VariantZombieRenderer<FemaleZombie>(m, "female_zombie.png", true));
        RenderingRegistry.registerEntityRenderingHandler(RunnerZombie.class, m -> new VariantZombieRenderer<RunnerZombie>(m, "runner_zombie.png", false));
        RenderingRegistry.registerEntityRenderingHandler(BruteZombie.class, m -> new VariantZombieRenderer<BruteZombie>(m, "brute_zombie.png", false));
        RenderingRegistry.registerEntityRenderingHandler(HunterZombie.class, m -> new VariantZombieRenderer<HunterZombie>(m, "hunter_zombie.png", false));
        RenderingRegistry.registerEntityRenderingHandler(PlagueZombie.class, m -> new VariantZombieRenderer<PlagueZombie>(m, "plague_zombie.png", false));
        // A null texture works only for classes that the renderer's instanceof chain recognises,
        // because the chain replaces the null path before it is used.
        RenderingRegistry.registerEntityRenderingHandler(MutationZombie.class, m -> new VariantZombieRenderer<MutationZombie>(m, null, false));
        RenderingRegistry.registerEntityRenderingHandler(UltraUniqueZombie.class, m -> new VariantZombieRenderer<UltraUniqueZombie>(m, null, false));
        RenderingRegistry.registerEntityRenderingHandler(UltraZombie.class, m -> new VariantZombieRenderer<UltraZombie>(m, null, false));
        RenderingRegistry.registerEntityRenderingHandler(FemaleVariantZombie.class, m -> new VariantZombieRenderer<FemaleVariantZombie>(m, null, true));
        RenderingRegistry.registerEntityRenderingHandler(UltraRareZombie.class, m -> new VariantZombieRenderer<UltraRareZombie>(m, null, false));
    }

    @SubscribeEvent
    public static void registerModels(ModelRegistryEvent event)
    {
        // Items whose registry name is null are skipped and get no model. Every other item maps
        // metadata 0 to the "inventory" variant of its own registry name.
        for (Item item : ModItems.ALL_ITEMS)
        {
            if (item.getRegistryName() != null)
            {
                ModelLoader.setCustomModelResourceLocation(item, 0, new ModelResourceLocation(item.getRegistryName(), "inventory"));
            }
        }
    }
}
