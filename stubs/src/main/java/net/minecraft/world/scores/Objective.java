// Stand-in for the game: Minecraft's Objective, with its scores.
package net.minecraft.world.scores;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.network.chat.Component;

public class Objective {
    private final String name;
    private final Component displayName;
    /**
     * Unlike the game, scores are kept on the objective itself.
     */
    public final Map<ScoreHolder, ScoreAccess> scores = new HashMap<>();

    Objective(String name, Component displayName) {
        this.name = name;
        this.displayName = displayName;
    }

    public String getName() {
        return name;
    }

    public Component getDisplayName() {
        return displayName;
    }
}
