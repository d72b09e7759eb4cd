// Stand-in for Minecraft 1.21.1 (not the game): an advancement: parent, display and the
// requirements (each inner list needs one of its criteria).
package net.minecraft.advancements;

import java.util.List;
import java.util.Optional;

import net.minecraft.resources.ResourceLocation;

public record Advancement(Optional<ResourceLocation> parent, Optional<DisplayInfo> display, List<List<String>> requirements) {
}
