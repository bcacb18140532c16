// Stand-in for the game: NeoForge's ModContainer.
package net.neoforged.fml;

public class ModContainer {
}
