// Stand-in for Minecraft 1.21.1 (not the game): the client's view of a level (isClientSide true).
// Its clock and weather follow the server's level through the connection.
package net.minecraft.client.multiplayer;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
    public ClientLevel(ResourceKey<Level> dimension) {
        super(dimension, true);
    }
}
