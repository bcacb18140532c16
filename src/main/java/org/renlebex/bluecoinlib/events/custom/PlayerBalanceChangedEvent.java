/*
 * Carries one balance change to listeners: the player affected and the balance before and after,
 * all final and set once by the constructor, then only read back through the three getters.
 */
package org.renlebex.bluecoinlib.events.custom;

import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.Event;

/**
 * Posted on the game bus after every balance change made through MoneyCount.
 */
public class PlayerBalanceChangedEvent extends Event {
    private final Player player;
    private final double oldBalance;
    private final double newBalance;

    public PlayerBalanceChangedEvent(Player player, double oldBalance, double newBalance) {
        this.player = player;
        this.oldBalance = oldBalance;
        this.newBalance = newBalance;
    }

    public Player getPlayer() {
        return player;
    }

    public double getOldBalance() {
        return oldBalance;
    }

    public double getNewBalance() {
        return newBalance;
    }
}
