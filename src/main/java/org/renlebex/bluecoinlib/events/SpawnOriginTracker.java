/*
 * Marks mobs spawned by a spawner with a persistent boolean when their spawn is finalized, and
 * lets PlayerEvents check that mark to withhold kill rewards. Mobs without the tag read as false.
 */
package org.renlebex.bluecoinlib.events;

import net.minecraft.world.entity.LivingEntity;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.FinalizeSpawnEvent;

@EventBusSubscriber
public class SpawnOriginTracker {
    private static final String SPAWNER_TAG_KEY = "infinity_upgrade_from_spawner";


    @SubscribeEvent
    public static void onFinalizeSpawn(FinalizeSpawnEvent event) {
        // Only spawns that report a spawner are tagged.
        if (event.getSpawner() != null) {
            event.getEntity().getPersistentData().putBoolean(SPAWNER_TAG_KEY, true);
        }
    }

    public static boolean isFromSpawner(LivingEntity mob) {
        return mob.getPersistentData().getBoolean(SPAWNER_TAG_KEY);
    }
}
