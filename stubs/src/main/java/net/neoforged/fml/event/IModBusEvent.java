// Stand-in for NeoForge 21.1 (not NeoForge): marks events that fire on a mod's own bus.
package net.neoforged.fml.event;

public interface IModBusEvent {
}
