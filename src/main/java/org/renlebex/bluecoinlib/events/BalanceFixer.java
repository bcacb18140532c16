/*
 * Clamps a player's balance into the Constants range whenever a balance-change event reports a
 * value outside it, by writing the nearer bound back through MoneyCount.playerSetBalance. Only the
 * new balance is checked, and at most one of the two tests can pass because the minimum is below
 * the maximum.
 */
package org.renlebex.bluecoinlib.events;

import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;

import org.renlebex.bluecoinlib.data.Constants;
import org.renlebex.bluecoinlib.events.custom.PlayerBalanceChangedEvent;
import org.renlebex.bluecoinlib.logic.MoneyCount;

@EventBusSubscriber
public class BalanceFixer {
    @SubscribeEvent
    public static void run(PlayerBalanceChangedEvent event){
        if (event.getNewBalance() < Constants.minValetValue){
            MoneyCount.playerSetBalance(event.getPlayer(), Constants.minValetValue);
        }
        if (event.getNewBalance() > Constants.maxValetValue){
            MoneyCount.playerSetBalance(event.getPlayer(), Constants.maxValetValue);
        }
    }
}
