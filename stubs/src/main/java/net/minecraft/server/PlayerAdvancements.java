// Stand-in for Minecraft 1.21.1 (not the game): one player's advancement progress; each change is
// handed to the listeners (the client's advancements, when a client is connected).
package net.minecraft.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;

import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.advancements.AdvancementProgress;

public class PlayerAdvancements {
    private final ServerAdvancementManager manager;
    private final Map<AdvancementHolder, AdvancementProgress> progress = new LinkedHashMap<>();
    private final List<BiConsumer<AdvancementHolder, AdvancementProgress>> listeners = new ArrayList<>();

    public PlayerAdvancements(ServerAdvancementManager manager) {
        this.manager = manager;
    }

    public ServerAdvancementManager getManager() { return manager; }

    public AdvancementProgress getOrStartProgress(AdvancementHolder advancement) {
        return progress.computeIfAbsent(advancement, holder -> {
            AdvancementProgress started = new AdvancementProgress();
            started.update(holder.value().requirements());
            return started;
        });
    }

    /**
     * Completing an advancement here grants no rewards and sends no chat announcement, unlike the
     * game; changes only reach the listeners.
     */
    public boolean award(AdvancementHolder advancement, String criterion) {
        AdvancementProgress value = getOrStartProgress(advancement);
        if (!value.grantProgress(criterion)) return false;
        listeners.forEach(listener -> listener.accept(advancement, value));
        return true;
    }

    public boolean revoke(AdvancementHolder advancement, String criterion) {
        AdvancementProgress value = getOrStartProgress(advancement);
        if (!value.revokeProgress(criterion)) return false;
        listeners.forEach(listener -> listener.accept(advancement, value));
        return true;
    }

    /** Every advancement this player has started, with its progress. */
    public Map<AdvancementHolder, AdvancementProgress> getProgress() { return progress; }

    public void addListener(BiConsumer<AdvancementHolder, AdvancementProgress> listener) { listeners.add(listener); }
}
