// Stand-in for Minecraft 1.21.1 (not the game): per-item cooldowns counted in the player's ticks.
package net.minecraft.world.item;

import java.util.IdentityHashMap;
import java.util.Map;

public class ItemCooldowns {
    private final Map<Item, Integer> remaining = new IdentityHashMap<>();

    public void addCooldown(Item item, int ticks) { remaining.put(item, ticks); }
    public boolean isOnCooldown(Item item) { return remaining.getOrDefault(item, 0) > 0; }
    public int getRemaining(Item item) { return remaining.getOrDefault(item, 0); }

    public void tick() {
        remaining.replaceAll((item, ticks) -> ticks - 1);
        remaining.values().removeIf(ticks -> ticks <= 0);
    }
}
