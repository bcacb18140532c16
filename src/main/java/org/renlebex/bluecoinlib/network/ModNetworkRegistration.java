/*
 * Registers, during mod-bus payload registration, the one server-to-client packet used for balance
 * sync: SyncMoneyPayload with its type, codec and client handler, under this mod's id.
 */
package org.renlebex.bluecoinlib.network;

import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

import org.renlebex.bluecoinlib.BlueCoinLib;

@EventBusSubscriber(modid = BlueCoinLib.MODID, bus = EventBusSubscriber.Bus.MOD)
public class ModNetworkRegistration {

    @SubscribeEvent
    public static void registerNetworks(final RegisterPayloadHandlersEvent event)
    {
        PayloadRegistrar registrar = event.registrar(BlueCoinLib.MODID);
        // playToClient accepts this payload only in the server-to-client direction, which matches
        // MoneyCount sending it via PacketDistributor.sendToPlayer.
        registrar.playToClient(
                SyncMoneyPayload.TYPE,
                SyncMoneyPayload.STREAM_CODEC,
                SyncMoneyPayload::handleData
        );
    }
}
