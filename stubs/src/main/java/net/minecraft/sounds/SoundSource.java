// Stand-in for Minecraft 1.21.1 (not the game): sound channels.
package net.minecraft.sounds;

public enum SoundSource {
    HOSTILE
}
