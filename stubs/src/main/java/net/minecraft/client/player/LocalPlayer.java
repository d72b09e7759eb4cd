// Stand-in for Minecraft 1.21.1 (not the game): the player on the client. Its position, inventory,
// selected slot and game mode follow the server's player through the connection; messages shown to
// it are kept so they can be read.
package net.minecraft.client.player;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.GameType;

public class LocalPlayer extends net.minecraft.world.entity.player.Player {
    public final ClientPacketListener connection;
    protected final Minecraft minecraft;
    private final String name;
    private final List<Component> chat = new ArrayList<>();
    private final List<Component> actionBar = new ArrayList<>();
    private GameType gameMode = GameType.SURVIVAL;

    public LocalPlayer(Minecraft minecraft, ClientLevel level, ClientPacketListener connection, String name) {
        super(ServerPlayer.TYPE, level);
        this.minecraft = minecraft;
        this.connection = connection;
        this.name = name;
    }

    public ClientLevel clientLevel() { return (ClientLevel) level; }

    @Override public Component getName() { return Component.literal(name); }

    /** The game mode the server last sent. */
    public GameType gameMode() { return gameMode; }

    public void setGameMode(GameType gameMode) {
        this.gameMode = gameMode;
        gameMode.updatePlayerAbilities(getAbilities());
    }

    @Override public boolean isCreative() { return gameMode == GameType.CREATIVE; }
    @Override public boolean isSpectator() { return gameMode == GameType.SPECTATOR; }

    @Override public void sendSystemMessage(Component message) { chat.add(message); }

    @Override
    public void displayClientMessage(Component message, boolean actionBar) {
        (actionBar ? this.actionBar : chat).add(message);
    }

    /** Chat lines shown on this client, oldest first. */
    public List<Component> getChatMessages() { return chat; }

    /** Action-bar lines shown on this client, oldest first. */
    public List<Component> getActionBarMessages() { return actionBar; }
}
