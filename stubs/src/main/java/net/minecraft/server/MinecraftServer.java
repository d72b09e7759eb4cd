// Stand-in for Minecraft 1.21.1 (not the game): an integrated server with one flat overworld.
// tickServer() runs one game tick: ServerTickEvent.Pre, the level, each player, ServerTickEvent.Post.
package net.minecraft.server;

import java.util.List;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

public class MinecraftServer {
    private final GameRules gameRules = new GameRules();
    private final ServerAdvancementManager advancements = new ServerAdvancementManager();
    private final ServerLevel overworld;
    private RecipeManager recipes;
    private int tickCount;

    public MinecraftServer() {
        this.overworld = new ServerLevel(this, Level.OVERWORLD);
    }

    public int getTickCount() { return tickCount; }
    public GameRules getGameRules() { return gameRules; }
    public ServerAdvancementManager getAdvancements() { return advancements; }
    public ServerLevel overworld() { return overworld; }
    public Iterable<ServerLevel> getAllLevels() { return List.of(overworld); }

    /** The recipes, read when first asked for (crafting is the only reader). */
    public RecipeManager getRecipeManager() {
        if (recipes == null) recipes = new RecipeManager();
        return recipes;
    }

    /** Logs a player in at the given position: the player joins the level and PlayerLoggedInEvent is posted. */
    public ServerPlayer login(String name, double x, double y, double z) {
        ServerPlayer player = new ServerPlayer(this, overworld, name);
        player.moveTo(x, y, z, 0.0F, 0.0F);
        overworld.addFreshEntity(player);
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
        return player;
    }

    /** Respawns a player: a new player object replaces the old, and PlayerEvent.Clone is posted. */
    public ServerPlayer respawn(ServerPlayer old, boolean wasDeath) {
        ServerPlayer player = new ServerPlayer(this, overworld, old.getScoreboardName());
        player.moveTo(old.getX(), old.getY(), old.getZ(), 0.0F, 0.0F);
        player.setGameMode(old.gameMode());
        overworld.removePlayer(old);
        old.discard();
        NeoForge.EVENT_BUS.post(new PlayerEvent.Clone(player, old, wasDeath));
        overworld.addFreshEntity(player);
        return player;
    }

    public void tickServer() {
        tickCount++;
        NeoForge.EVENT_BUS.post(new ServerTickEvent.Pre(this));
        overworld.tick();
        for (ServerPlayer player : List.copyOf(overworld.players())) {
            if (!player.isRemoved()) player.tick();
        }
        NeoForge.EVENT_BUS.post(new ServerTickEvent.Post(this));
    }

    public void tickServer(int ticks) {
        for (int i = 0; i < ticks; i++) tickServer();
    }
}
