// Stand-in for the game: Minecraft's LivingEntity.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

public class LivingEntity extends Entity {
    private final float maxHealth;

    public LivingEntity(Level level, String name, float maxHealth) {
        super(level, name);
        this.maxHealth = maxHealth;
    }

    /**
     * Fixed at construction; the game reads the max-health attribute.
     */
    public float getMaxHealth() {
        return maxHealth;
    }
}
