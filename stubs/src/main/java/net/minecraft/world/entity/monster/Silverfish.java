// Stand-in for the game: Minecraft's Silverfish.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class Silverfish extends LivingEntity {
    public Silverfish(Level level) {
        super(level, "Silverfish", 8);
    }
}
