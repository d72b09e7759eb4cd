// Stand-in for Minecraft 1.21.1 (not the game): an advancement in the tree, with its parent.
package net.minecraft.advancements;

public class AdvancementNode {
    private final AdvancementHolder holder;
    private final AdvancementNode parent;

    public AdvancementNode(AdvancementHolder holder, AdvancementNode parent) {
        this.holder = holder;
        this.parent = parent;
    }

    public AdvancementHolder holder() { return holder; }
    public Advancement advancement() { return holder.value(); }
    public AdvancementNode parent() { return parent; }

    public AdvancementNode root() {
        AdvancementNode node = this;
        while (node.parent != null) node = node.parent;
        return node;
    }
}
