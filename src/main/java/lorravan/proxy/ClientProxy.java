/*
 * Sets up the client side on top of the shared proxy. During pre-initialization it registers
 * entity renderers, the journal key binding and an input listener. During initialization it
 * attaches one tint handler to the mod's spawn eggs, and on request it opens the achievement
 * journal screen.
 */
package lorravan.proxy;

import lorravan.client.AchievementJournalScreen;
import lorravan.client.ClientInputEvents;
import lorravan.client.ModRenderers;
import lorravan.item.ModItems;
import lorravan.item.VariantSpawnEggItem;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.color.IItemColor;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.client.registry.ClientRegistry;
import net.minecraftforge.fml.common.event.FMLInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;

public class ClientProxy extends CommonProxy {
    @Override
    public void preInit(FMLPreInitializationEvent event) {
        ModRenderers.registerEntityRenderers();
        ClientRegistry.registerKeyBinding(ClientInputEvents.OPEN_JOURNAL);
        MinecraftForge.EVENT_BUS.register(new ClientInputEvents());
    }

    @Override
    public void init(FMLInitializationEvent event) {
        // Puts the five single eggs and the five egg collections into one array, so that a single
        // handler instance serves them all. Any new spawn egg must be added here to get this
        // handler.
        List<Item> eggs = new ArrayList<Item>();
        eggs.add(ModItems.FEMALE_ZOMBIE_SPAWN_EGG);
        eggs.add(ModItems.RUNNER_ZOMBIE_SPAWN_EGG);
        eggs.add(ModItems.BRUTE_ZOMBIE_SPAWN_EGG);
        eggs.add(ModItems.HUNTER_ZOMBIE_SPAWN_EGG);
        eggs.add(ModItems.PLAGUE_ZOMBIE_SPAWN_EGG);
        eggs.addAll(ModItems.MUTATION_SPAWN_EGGS);
        eggs.addAll(ModItems.ULTRA_UNIQUE_SPAWN_EGGS);
        eggs.addAll(ModItems.ULTRA_SPAWN_EGGS);
        eggs.addAll(ModItems.FEMALE_VARIANT_SPAWN_EGGS);
        eggs.addAll(ModItems.ULTRA_RARE_SPAWN_EGGS);
        Minecraft.func_71410_x().getItemColors().func_186730_a(new IItemColor() {
            @Override
            public int func_186726_a(ItemStack stack, int tintIndex) {
                // A variant egg's getEggColor picks the colour for each tint layer. Any other item
                // gets 0xFFFFFF, plain white.
                if (stack.func_77973_b() instanceof VariantSpawnEggItem) {
                    return ((VariantSpawnEggItem) stack.func_77973_b()).getEggColor(tintIndex);
                }
                return 0xFFFFFF;
            }
        }, eggs.toArray(new Item[eggs.size()]));
    }

    @Override
    public void openAchievementJournal(EntityPlayer player) {
        // Shows a new journal screen built for the given player.
        Minecraft.func_71410_x().func_147108_a(new AchievementJournalScreen(player));
    }
}
