// Stand-in for the game: Minecraft's Entity.
package net.minecraft.world.entity;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.Level;

public class Entity {
    private final CompoundTag persistentData = new CompoundTag();
    private final Level level;
    private final String name;
    public int tickCount;

    public Entity(Level level, String name) {
        this.level = level;
        this.name = name;
    }

    public CompoundTag getPersistentData() {
        return persistentData;
    }

    public Level level() {
        return level;
    }

    /**
     * A fixed literal; the game gives a custom name or the translated entity type.
     */
    public Component getName() {
        return Component.literal(name);
    }
}
