// Stand-in for Minecraft 1.21.1 (not the game): all loaded advancements as a tree; an advancement
// whose parent is missing is left out, as the game does.
package net.minecraft.advancements;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

/**
 * Adds advancements in passes until one adds none; unlike the game's tree, parents get no child
 * links and no listener is notified.
 */
public class AdvancementTree {
    private final Map<ResourceLocation, AdvancementNode> nodes = new LinkedHashMap<>();
    private final List<AdvancementNode> roots = new ArrayList<>();

    public void addAll(Collection<AdvancementHolder> holders) {
        List<AdvancementHolder> pending = new ArrayList<>(holders);
        boolean added = true;
        while (!pending.isEmpty() && added) {
            added = pending.removeIf(holder -> {
                ResourceLocation parentId = holder.value().parent().orElse(null);
                if (parentId != null && !nodes.containsKey(parentId)) return false;
                AdvancementNode node = new AdvancementNode(holder, parentId == null ? null : nodes.get(parentId));
                nodes.put(holder.id(), node);
                if (parentId == null) roots.add(node);
                return true;
            });
        }
    }

    public AdvancementNode get(ResourceLocation id) { return nodes.get(id); }
    public AdvancementNode get(AdvancementHolder holder) { return nodes.get(holder.id()); }
    public Collection<AdvancementNode> nodes() { return nodes.values(); }
    public Iterable<AdvancementNode> roots() { return roots; }
}
