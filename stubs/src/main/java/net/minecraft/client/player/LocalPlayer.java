// Stand-in for Minecraft 1.21.1 (not the game): the player on the client. Its position, inventory,
// selected slot and game mode follow the server's player through the connection.
package net.minecraft.client.player;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.GameType;

public class LocalPlayer extends net.minecraft.world.entity.player.Player {
    public final ClientPacketListener connection;
    private final String name;
    private GameType gameMode = GameType.SURVIVAL;

    public LocalPlayer(ClientLevel level, ClientPacketListener connection, String name) {
        super(ServerPlayer.TYPE, level);
        this.connection = connection;
        this.name = name;
    }

    @Override public Component getName() { return Component.literal(name); }

    public void setGameMode(GameType gameMode) {
        this.gameMode = gameMode;
        gameMode.updatePlayerAbilities(getAbilities());
    }

    @Override public boolean isCreative() { return gameMode == GameType.CREATIVE; }
    @Override public boolean isSpectator() { return gameMode == GameType.SPECTATOR; }

    /** The client would show the line; nothing here reads it. */
    @Override
    public void displayClientMessage(Component message, boolean actionBar) {
    }
}
