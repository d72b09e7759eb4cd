// Stand-in for NeoForge 21.1 (not NeoForge): the mods the loader found.
package net.neoforged.fml;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

public final class ModList {
    private static final ModList INSTANCE = new ModList();
    private final List<ModContainer> mods = new ArrayList<>();

    public static ModList get() { return INSTANCE; }

    void add(ModContainer container) { mods.add(container); }

    public List<String> getModIds() { return mods.stream().map(ModContainer::getModId).toList(); }
    public boolean isLoaded(String modId) { return getModIds().contains(modId); }
    public Optional<ModContainer> getModContainerById(String modId) {
        return mods.stream().filter(mod -> mod.getModId().equals(modId)).findFirst();
    }
    /**
     * Lists containers here; NeoForge's ModList.getMods gives IModInfo entries instead.
     */
    public List<ModContainer> getMods() { return List.copyOf(mods); }
}
