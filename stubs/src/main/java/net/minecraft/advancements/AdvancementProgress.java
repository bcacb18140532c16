// Stand-in for the game: Minecraft's AdvancementProgress: done once every criterion is obtained.
package net.minecraft.advancements;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class AdvancementProgress {
    private final List<String> criteria;
    private final Set<String> obtained = new HashSet<>();

    public AdvancementProgress(List<String> criteria) {
        this.criteria = criteria;
    }

    public boolean isDone() {
        // Needs every criterion; the game needs one from each requirement group.
        return obtained.containsAll(criteria);
    }

    public boolean grantProgress(String criterion) {
        return criteria.contains(criterion) && obtained.add(criterion);
    }

    public boolean revokeProgress(String criterion) {
        return obtained.remove(criterion);
    }
}
