/*
 * Keeps each player's coin balance as a double in the player's persistent data. Every change goes
 * through one private writer, which stores the value and, for a server player, sends it to that
 * client in a SyncMoneyPayload. Each public mutator reads the old balance first, writes the new
 * one, then posts a PlayerBalanceChangedEvent with the old and new values.
 */
package org.renlebex.bluecoinlib.logic;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.network.PacketDistributor;

import org.renlebex.bluecoinlib.data.Constants;
import org.renlebex.bluecoinlib.data.Data;
import org.renlebex.bluecoinlib.events.custom.PlayerBalanceChangedEvent;
import org.renlebex.bluecoinlib.network.SyncMoneyPayload;

public class MoneyCount {

    public static void playerIncrementCoin(Player player, double coinCount)
    {

        double oldBalance = MoneyCount.playerGetBalance(player);
        // The event below re-reads the balance after the write, so it reports exactly what was
        // stored.
        MoneyCount.syncWithClient(player,oldBalance+coinCount);

        // Notify any listeners of the balance change
        NeoForge.EVENT_BUS.post(new PlayerBalanceChangedEvent(player, oldBalance, playerGetBalance(player)));
    }

    public static void playerDecrementCoin(Player player, double coinCount)
    {
        double oldBalance = player.getPersistentData().getDouble(Data.playersMoneyKey);

        // A withdrawal larger than the balance sets it to Constants.minValetValue instead of
        // subtracting. For example, balance 5 with coinCount 8 takes this branch, while 5 with 5
        // falls through and leaves 0.
        if(oldBalance < coinCount)
        {
            MoneyCount.syncWithClient(player, Constants.minValetValue);
            NeoForge.EVENT_BUS.post(new PlayerBalanceChangedEvent(player, oldBalance, playerGetBalance(player)));
            return;
        }

        MoneyCount.syncWithClient(player, oldBalance-coinCount);
        NeoForge.EVENT_BUS.post(new PlayerBalanceChangedEvent(player, oldBalance, playerGetBalance(player)));
    }

    public static void playerSetBalance(Player player, double amount)
    {
        double oldBalance = MoneyCount.playerGetBalance(player);

        MoneyCount.syncWithClient(player, amount);
        // Unlike the other mutators, the new value reported here is taken straight from amount and
        // is not re-read.
        NeoForge.EVENT_BUS.post(new PlayerBalanceChangedEvent(player, oldBalance, amount));
    }

    public static double playerGetBalance(Player player)
    {
        return player.getPersistentData().getDouble(Data.playersMoneyKey);
    }

    private static void syncWithClient(Player player, double newBalance)
    {
        // The write happens on whichever side calls this. Only a ServerPlayer also triggers the
        // packet, so a client-side call changes local data only.
        player.getPersistentData().putDouble(Data.playersMoneyKey, newBalance);

        if(player instanceof ServerPlayer serverPlayer)
        {
            PacketDistributor.sendToPlayer(serverPlayer, new SyncMoneyPayload(newBalance));
        }
    }

}
