// Stand-in for the game: Minecraft's DisplaySlot.
package net.minecraft.world.scores;

public enum DisplaySlot {
    SIDEBAR
}
