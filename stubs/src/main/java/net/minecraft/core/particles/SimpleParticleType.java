// Stand-in for Minecraft 1.21.1 (not the game): a particle kind without options.
package net.minecraft.core.particles;

public record SimpleParticleType(String name) implements ParticleOptions {
}
