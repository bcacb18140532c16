// Stand-in for the game: Minecraft's ScoreHolder.
package net.minecraft.world.scores;

public record ScoreHolder(String name) {
    public static ScoreHolder forNameOnly(String name) {
        return new ScoreHolder(name);
    }
}
