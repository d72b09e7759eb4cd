// Stand-in for Minecraft 1.21.1 (not the game): a status effect kind.
package net.minecraft.world.effect;

public class MobEffect {
    private final String descriptionId;

    public MobEffect(String descriptionId) {
        this.descriptionId = descriptionId;
    }

    public String getDescriptionId() { return descriptionId; }
    @Override public String toString() { return descriptionId; }
}
