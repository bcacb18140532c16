/*
 * On login, reads the server-side balance and sends it to that player's client as a
 * SyncMoneyPayload, so the client's copy starts equal to the stored value. Players that are not
 * ServerPlayer instances are ignored.
 */
package org.renlebex.bluecoinlib.events;

import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.network.PacketDistributor;

import org.renlebex.bluecoinlib.logic.MoneyCount;
import org.renlebex.bluecoinlib.network.SyncMoneyPayload;

@EventBusSubscriber
public class OnPlayerLoggInFixer {
    @SubscribeEvent
    public static void run(PlayerEvent.PlayerLoggedInEvent event) {
        if (event.getEntity() instanceof ServerPlayer serverPlayer) {
            double currentBalance = MoneyCount.playerGetBalance(serverPlayer);

            PacketDistributor.sendToPlayer(serverPlayer, new SyncMoneyPayload(currentBalance));
        }
    }
}
