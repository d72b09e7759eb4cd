// Stand-in for Minecraft 1.21.1 (not the game): a player on the server, with its game mode, its
// advancements, and the chat and action-bar lines it was sent (kept so they can be read).
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.PlayerAdvancements;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameType;

public class ServerPlayer extends Player {
    public static final EntityType<ServerPlayer> TYPE = EntityType.Builder.<ServerPlayer>of((type, level) -> null, MobCategory.MISC)
            .sized(0.6F, 1.8F).build("player");

    public final MinecraftServer server;
    private final String name;
    private final PlayerAdvancements advancements;
    private final List<Component> chat = new ArrayList<>();
    private final List<Component> actionBar = new ArrayList<>();
    private GameType gameMode = GameType.SURVIVAL;

    public ServerPlayer(MinecraftServer server, ServerLevel level, String name) {
        super(TYPE, level);
        this.server = server;
        this.name = name;
        this.advancements = new PlayerAdvancements(server.getAdvancements());
        gameMode.updatePlayerAbilities(getAbilities());
    }

    public ServerLevel serverLevel() { return (ServerLevel) level; }
    public String getScoreboardName() { return name; }
    @Override public Component getName() { return Component.literal(name); }
    public PlayerAdvancements getAdvancements() { return advancements; }

    public GameType gameMode() { return gameMode; }

    private ServerPlayerGameMode gameModeHandler;
    /** The game keeps this in the field gameMode; here gameMode() already names the game type. */
    public ServerPlayerGameMode gameModeHandler() {
        if (gameModeHandler == null) gameModeHandler = new ServerPlayerGameMode(this);
        return gameModeHandler;
    }

    public boolean setGameMode(GameType mode) {
        if (mode == gameMode) return false;
        this.gameMode = mode;
        mode.updatePlayerAbilities(getAbilities());
        return true;
    }

    @Override public boolean isCreative() { return gameMode == GameType.CREATIVE; }
    @Override public boolean isSpectator() { return gameMode == GameType.SPECTATOR; }

    @Override public void sendSystemMessage(Component message) { chat.add(message); }

    @Override
    public void displayClientMessage(Component message, boolean toActionBar) {
        (toActionBar ? actionBar : chat).add(message);
    }

    /** Every chat line this player was sent, oldest first. */
    public List<Component> getChatMessages() { return chat; }

    /** Every action-bar line this player was sent, oldest first. */
    public List<Component> getActionBarMessages() { return actionBar; }
}
