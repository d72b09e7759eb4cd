// Stand-in for Minecraft 1.21.1 (not the game): how far a box is grown on each side, in model
// pixels; nothing reads a box's size, so the growth is not kept.
package net.minecraft.client.model.geom.builders;

public class CubeDeformation {
    public static final CubeDeformation NONE = new CubeDeformation(0.0F);

    public CubeDeformation(float grow) {
    }
}
