// Stand-in for the game: Minecraft's Scoreboard.
package net.minecraft.world.scores;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.numbers.BlankFormat;
import net.minecraft.world.scores.criteria.ObjectiveCriteria;

public class Scoreboard {
    private final Map<String, Objective> objectives = new HashMap<>();
    private final Map<DisplaySlot, Objective> displayed = new EnumMap<>(DisplaySlot.class);

    public Objective getObjective(String name) {
        return objectives.get(name);
    }

    public Objective addObjective(String name, ObjectiveCriteria criteria, Component displayName, ObjectiveCriteria.RenderType renderType, boolean displayAutoUpdate, BlankFormat numberFormat) {
        // Ignores all but the name and display name, and replaces a same-named objective where the
        // game throws.
        Objective objective = new Objective(name, displayName);
        objectives.put(name, objective);
        return objective;
    }

    public Objective getDisplayObjective(DisplaySlot slot) {
        return displayed.get(slot);
    }

    public void setDisplayObjective(DisplaySlot slot, Objective objective) {
        displayed.put(slot, objective);
    }

    public ScoreAccess getOrCreatePlayerScore(ScoreHolder holder, Objective objective) {
        return objective.scores.computeIfAbsent(holder, h -> new ScoreAccess());
    }

    public void resetSinglePlayerScore(ScoreHolder holder, Objective objective) {
        objective.scores.remove(holder);
    }
}
