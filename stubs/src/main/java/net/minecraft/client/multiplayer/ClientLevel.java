// Stand-in for Minecraft 1.21.1 (not the game): the client's view of a level (isClientSide true).
// Its clock and weather follow the server's level through the connection.
package net.minecraft.client.multiplayer;

import java.util.List;

import net.minecraft.client.player.LocalPlayer;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
    private final ClientPacketListener connection;

    public ClientLevel(ClientPacketListener connection, ResourceKey<Level> dimension) {
        super(dimension, true);
        this.connection = connection;
    }

    public ClientPacketListener getConnection() { return connection; }

    public List<LocalPlayer> players() { return getEntitiesOfClass(LocalPlayer.class); }
}
