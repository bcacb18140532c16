// Stand-in for the game: Minecraft's CommandSourceStack: who runs a command.
package net.minecraft.commands;

import net.minecraft.world.entity.Entity;

public class CommandSourceStack {
    private final Entity entity;
    private final int permissionLevel;

    /**
     * Only entity and level, unlike the game's many-argument constructor.
     */
    public CommandSourceStack(Entity entity, int permissionLevel) {
        this.entity = entity;
        this.permissionLevel = permissionLevel;
    }

    public boolean hasPermission(int level) {
        return permissionLevel >= level;
    }

    public Entity getEntity() {
        return entity;
    }
}
