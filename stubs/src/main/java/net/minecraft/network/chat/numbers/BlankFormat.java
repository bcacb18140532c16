// Stand-in for the game: Minecraft's BlankFormat, which hides a score's number.
package net.minecraft.network.chat.numbers;

public class BlankFormat {
    public static final BlankFormat INSTANCE = new BlankFormat();
}
