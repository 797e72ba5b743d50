// Stand-in for FML's net.neoforged.fml.event.IModBusEvent: marks events that are posted on a mod's bus, never on the game bus.
package net.neoforged.fml.event;

public interface IModBusEvent {
}
