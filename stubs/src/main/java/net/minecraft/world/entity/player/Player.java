// Stand-in for the game: Minecraft's Player. Chat it receives is kept and printed.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class Player extends LivingEntity {
    public final List<Component> chat = new ArrayList<>();

    public Player(Level level, String name) {
        super(level, name, 20);
    }

    public void sendSystemMessage(Component message) {
        chat.add(message);
        System.out.println(message.getString());
    }

    public void displayClientMessage(Component message, boolean overlay) {
        // Ignores overlay; the game shows overlay text above the hotbar, not in chat.
        sendSystemMessage(message);
    }
}
