// Stand-in for the game: NeoForge's IModBusEvent, marking events of the mod bus.
package net.neoforged.fml.event;

public interface IModBusEvent {
}
