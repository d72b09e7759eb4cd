// Stand-in for NeoForge 21.1 (not NeoForge): one loaded mod: its id, its bus and its instance.
package net.neoforged.fml;

import net.neoforged.bus.api.IEventBus;

public class ModContainer {
    private final String modId;
    private final IEventBus eventBus;
    private Object instance;

    public ModContainer(String modId, IEventBus eventBus) {
        this.modId = modId;
        this.eventBus = eventBus;
    }

    public String getModId() { return modId; }
    public IEventBus getEventBus() { return eventBus; }
    public Object getMod() { return instance; }
    void setMod(Object instance) { this.instance = instance; }
}
