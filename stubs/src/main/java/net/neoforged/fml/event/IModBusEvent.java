// Stand-in for NeoForge 21.1 (host): only what The Catacombs calls.
package net.neoforged.fml.event;

/** Marks the events that belong on a mod's own bus; the game bus refuses them. */
public interface IModBusEvent {
}
