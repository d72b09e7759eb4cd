// Stand-in for Minecraft 1.21.1 (not the game): a status effect kind.
package net.minecraft.world.effect;

public class MobEffect {
    private final String descriptionId;
    private final boolean beneficial;

    public MobEffect(String descriptionId, boolean beneficial) {
        this.descriptionId = descriptionId;
        this.beneficial = beneficial;
    }

    public String getDescriptionId() { return descriptionId; }
    public boolean isBeneficial() { return beneficial; }
    @Override public String toString() { return descriptionId; }
}
