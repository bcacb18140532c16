// Stand-in for the game: Minecraft's ChatFormatting, the colours the mod uses.
package net.minecraft;

public enum ChatFormatting {
    WHITE, BLUE, GOLD, AQUA, RED, DARK_RED, DARK_GRAY
}
