// Stand-in for the game: NeoForge's FinalizeSpawnEvent.
package net.neoforged.neoforge.event.entity.living;

import net.minecraft.world.entity.LivingEntity;
import net.neoforged.bus.api.Event;

public class FinalizeSpawnEvent extends Event {
    private final LivingEntity entity;
    private final Object spawner;

    /** spawner: the spawner that made the mob, or null. */
    public FinalizeSpawnEvent(LivingEntity entity, Object spawner) {
        this.entity = entity;
        this.spawner = spawner;
    }

    public LivingEntity getEntity() {
        return entity;
    }

    public Object getSpawner() {
        return spawner;
    }
}
