// Stand-in for Minecraft 1.21.1 (not the game): the client's end of its connection to the server,
// joined directly to the logged-in ServerPlayer instead of sending packets. On joining it receives
// the advancement tree and the player's progress, and every later change of that progress; sync()
// does what the server's update packets do (position, inventory, game mode, clock and weather);
// handleUseItem() is the server handling the client's use-item packet.
package net.minecraft.client.multiplayer;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.advancements.AdvancementProgress;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.PlayerAdvancements;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.ItemStack;

public class ClientPacketListener {
    private final Minecraft minecraft;
    private final ServerPlayer serverPlayer;
    private final ClientLevel level;
    private final ClientAdvancements advancements;
    private boolean open = true;

    public ClientPacketListener(Minecraft minecraft, ServerPlayer serverPlayer) {
        this.minecraft = minecraft;
        this.serverPlayer = serverPlayer;
        this.level = new ClientLevel(serverPlayer.level().dimension());
        this.advancements = new ClientAdvancements();
        PlayerAdvancements server = serverPlayer.getAdvancements();
        Map<ResourceLocation, AdvancementProgress> current = new LinkedHashMap<>();
        server.getProgress().forEach((holder, progress) -> current.put(holder.id(), progress));
        advancements.update(true, server.getManager().getAllAdvancements(), current);
        // The client holds the progress objects the server updates; each change is also announced.
        server.addListener((holder, progress) -> {
            if (open) advancements.update(false, List.of(), Map.of(holder.id(), progress));
        });
    }

    public ClientAdvancements getAdvancements() { return advancements; }
    public ClientLevel getLevel() { return level; }

    /** Ends the connection: later changes on the server no longer reach this client. */
    public void close() { open = false; }

    /** Brings the client's player and level up to date with the server's. */
    public void sync() {
        if (!open) return;
        ServerLevel serverLevel = serverPlayer.serverLevel();
        level.setGameTime(serverLevel.getGameTime());
        level.setDayTime(serverLevel.getDayTime());
        level.setWeatherParameters(serverLevel.getClearWeatherTime(), serverLevel.getRainTime(), serverLevel.isRaining(), serverLevel.isThundering());
        level.setDifficulty(serverLevel.getDifficulty());
        LocalPlayer player = minecraft.player;
        if (player == null || player.connection != this) return;
        player.moveTo(serverPlayer.getX(), serverPlayer.getY(), serverPlayer.getZ(), serverPlayer.getYRot(), serverPlayer.getXRot());
        player.setGameMode(serverPlayer.gameMode());
        player.getAbilities().flying = serverPlayer.getAbilities().flying;
        player.setSprinting(serverPlayer.isSprinting());
        player.setHealth(serverPlayer.getHealth());
        copy(serverPlayer.getInventory().items, player.getInventory().items);
        copy(serverPlayer.getInventory().armor, player.getInventory().armor);
        copy(serverPlayer.getInventory().offhand, player.getInventory().offhand);
        player.getInventory().selected = serverPlayer.getInventory().selected;
        for (InteractionHand hand : InteractionHand.values()) {
            ItemStack held = serverPlayer.getItemInHand(hand);
            if (!held.isEmpty()) {
                player.getCooldowns().addCooldown(held.getItem(), serverPlayer.getCooldowns().getRemaining(held.getItem()));
            }
        }
    }

    private static void copy(List<ItemStack> from, List<ItemStack> to) {
        for (int i = 0; i < from.size(); i++) to.set(i, from.get(i).copy());
    }

    /**
     * The server handling the client's use-item packet: the server player's game mode uses the
     * stack in that hand (ServerPlayerGameMode.useItem).
     */
    public InteractionResult handleUseItem(InteractionHand hand) {
        if (!open) throw new IllegalStateException("Connection closed");
        return serverPlayer.gameModeHandler().useItem(serverPlayer, serverPlayer.serverLevel(), serverPlayer.getItemInHand(hand), hand);
    }
}
