// Stand-in for Minecraft 1.21.1 (not the game): which criteria of one advancement a player has.
package net.minecraft.advancements;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.network.chat.Component;

public class AdvancementProgress {
    private List<List<String>> requirements = List.of();
    private final Set<String> obtained = new LinkedHashSet<>();

    /**
     * Already obtained criteria are kept here even when they are not in the new requirements; the
     * game drops them.
     */
    public void update(List<List<String>> requirements) {
        this.requirements = requirements;
    }

    public boolean grantProgress(String criterion) {
        boolean known = requirements.stream().anyMatch(group -> group.contains(criterion));
        return known && obtained.add(criterion);
    }

    public boolean revokeProgress(String criterion) { return obtained.remove(criterion); }

    private int completedRequirements() {
        int done = 0;
        for (List<String> group : requirements) {
            if (group.stream().anyMatch(obtained::contains)) done++;
        }
        return done;
    }

    public boolean isDone() { return !requirements.isEmpty() && completedRequirements() == requirements.size(); }
    public float getPercent() { return requirements.isEmpty() ? 0.0F : completedRequirements() / (float) requirements.size(); }

    /** "done/total" when more than one requirement is needed, otherwise none. */
    public Component getProgressText() {
        if (requirements.size() <= 1) return null;
        return Component.literal(completedRequirements() + "/" + requirements.size());
    }
}
