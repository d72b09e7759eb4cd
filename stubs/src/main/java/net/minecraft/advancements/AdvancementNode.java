// Stand-in for Minecraft 1.21.1 (not the game): an advancement in the tree, with parent and children.
package net.minecraft.advancements;

import java.util.ArrayList;
import java.util.List;

public class AdvancementNode {
    private final AdvancementHolder holder;
    private final AdvancementNode parent;
    private final List<AdvancementNode> children = new ArrayList<>();

    public AdvancementNode(AdvancementHolder holder, AdvancementNode parent) {
        this.holder = holder;
        this.parent = parent;
        if (parent != null) parent.children.add(this);
    }

    public AdvancementHolder holder() { return holder; }
    public Advancement advancement() { return holder.value(); }
    public AdvancementNode parent() { return parent; }
    public Iterable<AdvancementNode> children() { return children; }

    public AdvancementNode root() {
        AdvancementNode node = this;
        while (node.parent != null) node = node.parent;
        return node;
    }
}
