// Stand-in for Minecraft 1.21.1 (not the game): what the player's game mode allows.
package net.minecraft.world.entity.player;

public class Abilities {
    public boolean flying;
    public boolean instabuild;
    public boolean mayBuild = true;
}
