// Stand-in for Minecraft 1.21.1 (not the game): the client's copy of the advancement tree and of
// its player's progress, as the server sends them. It tells one listener (a screen) about every
// change, and setListener replays the whole tree (roots, then tasks) and the progress to a new one.
package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.advancements.AdvancementNode;
import net.minecraft.advancements.AdvancementProgress;
import net.minecraft.advancements.AdvancementTree;
import net.minecraft.resources.ResourceLocation;

public class ClientAdvancements {
    private AdvancementTree tree = new AdvancementTree();
    private final Map<AdvancementHolder, AdvancementProgress> progress = new LinkedHashMap<>();
    private Listener listener;
    private AdvancementHolder selectedTab;

    /**
     * What one update from the server carries: with reset, everything known so far is dropped
     * first; then the added advancements join the tree, and each progress entry replaces the one
     * held for that advancement. The listener hears of each change.
     */
    public void update(boolean reset, Collection<AdvancementHolder> added, Map<ResourceLocation, AdvancementProgress> progressById) {
        if (reset) {
            tree = new AdvancementTree();
            progress.clear();
            selectedTab = null;
            if (listener != null) listener.onAdvancementsCleared();
        }
        if (!added.isEmpty()) {
            Set<ResourceLocation> known = new HashSet<>();
            for (AdvancementNode node : tree.nodes()) known.add(node.holder().id());
            List<AdvancementHolder> all = new ArrayList<>();
            for (AdvancementNode node : tree.nodes()) all.add(node.holder());
            for (AdvancementHolder holder : added) {
                if (!known.contains(holder.id())) all.add(holder);
            }
            AdvancementTree grown = new AdvancementTree();
            grown.addAll(all);
            tree = grown;
            if (listener != null) {
                for (AdvancementNode root : tree.roots()) {
                    if (!known.contains(root.holder().id())) listener.onAddAdvancementRoot(root);
                }
                for (AdvancementNode node : tree.nodes()) {
                    if (node.parent() != null && !known.contains(node.holder().id())) listener.onAddAdvancementTask(node);
                }
            }
        }
        for (Map.Entry<ResourceLocation, AdvancementProgress> entry : progressById.entrySet()) {
            AdvancementNode node = tree.get(entry.getKey());
            if (node == null) continue;
            progress.put(node.holder(), entry.getValue());
            if (listener != null) listener.onUpdateAdvancementProgress(node, entry.getValue());
        }
    }

    public Listener getListener() { return listener; }

    public void setSelectedTab(AdvancementHolder advancement, boolean tellServer) {
        if (selectedTab != advancement) {
            selectedTab = advancement;
            if (listener != null) listener.onSelectedTabChanged(advancement);
        }
    }

    /** Holds this listener (only one at a time; null holds none) and replays everything to it. */
    public void setListener(Listener listener) {
        this.listener = listener;
        if (listener == null) return;
        for (AdvancementNode root : tree.roots()) listener.onAddAdvancementRoot(root);
        for (AdvancementNode node : tree.nodes()) {
            if (node.parent() != null) listener.onAddAdvancementTask(node);
        }
        for (Map.Entry<AdvancementHolder, AdvancementProgress> entry : progress.entrySet()) {
            AdvancementNode node = tree.get(entry.getKey());
            if (node != null) listener.onUpdateAdvancementProgress(node, entry.getValue());
        }
        listener.onSelectedTabChanged(selectedTab);
    }

    public interface Listener {
        void onAddAdvancementRoot(AdvancementNode advancement);

        default void onRemoveAdvancementRoot(AdvancementNode advancement) {
        }

        void onAddAdvancementTask(AdvancementNode advancement);

        default void onRemoveAdvancementTask(AdvancementNode advancement) {
        }

        void onAdvancementsCleared();

        void onUpdateAdvancementProgress(AdvancementNode advancement, AdvancementProgress progress);

        void onSelectedTabChanged(AdvancementHolder advancement);
    }
}
