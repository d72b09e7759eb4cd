// Stand-in for Minecraft 1.21.1 (not the game): the short example of the host's part. It loads the
// mod, runs registration and client setup, starts a flat overworld, logs one player in, runs the
// number of ticks given (default 40) and prints what was registered and every line the player is told.
package net.minecraft.client.main;

import net.minecraft.client.Minecraft;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModList;
import net.neoforged.fml.ModLoader;

public final class Main {
    private Main() {}

    public static void main(String[] args) {
        int ticks = args.length > 0 ? Integer.parseInt(args[0]) : 40;
        ModLoader.loadMods(Dist.CLIENT);
        int renderers = Minecraft.init().getEntityRenderDispatcher().getRenderers().size();

        for (String modId : ModList.get().getModIds()) {
            System.out.println("Loaded mod " + modId);
            System.out.println("  entity types:    " + count(BuiltInRegistries.ENTITY_TYPE, modId));
            System.out.println("  items:           " + count(BuiltInRegistries.ITEM, modId));
            System.out.println("  armour materials: " + count(BuiltInRegistries.ARMOR_MATERIAL, modId));
            System.out.println("  creative tabs:   " + count(BuiltInRegistries.CREATIVE_MODE_TAB, modId));
        }
        System.out.println("Entity renderers: " + renderers);

        MinecraftServer server = new MinecraftServer();
        ServerPlayer player = server.login("Player", 0.5, 64.0, 0.5);
        server.tickServer(ticks);
        System.out.println("After " + ticks + " ticks (day time " + server.overworld().getDayTime() + "), " + player.getScoreboardName() + " was told:");
        for (Component line : player.getChatMessages()) System.out.println("  [chat] " + line.getString());
        for (Component line : player.getActionBarMessages()) System.out.println("  [action bar] " + line.getString());
    }

    private static long count(Registry<?> registry, String modId) {
        return registry.keySet().stream().filter(id -> id.getNamespace().equals(modId)).count();
    }
}
