/*
 * Copies one player's balance from server to client as a single double: STREAM_CODEC writes and
 * reads just that double and rebuilds the record through its constructor, and handleData stores
 * the received value in the player's persistent data under Data.playersMoneyKey.
 */
package org.renlebex.bluecoinlib.network;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.handling.IPayloadContext;

import org.renlebex.bluecoinlib.BlueCoinLib;
import org.renlebex.bluecoinlib.data.Data;

/**
 * Server-to-client copy of a player's balance.
 */
public record SyncMoneyPayload(double balance) implements CustomPacketPayload {
    public static final Type<SyncMoneyPayload> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath(BlueCoinLib.MODID, "sync_money"));

    public static final StreamCodec<ByteBuf, SyncMoneyPayload> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.DOUBLE, SyncMoneyPayload::balance,
            SyncMoneyPayload::new
    );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    /**
     * Runs on the client: stores the balance on the client's player, where Balance reads it.
     */
    public static void handleData(final SyncMoneyPayload payload, final IPayloadContext context)
    {
        // The store is queued with enqueueWork rather than done inside the handler itself, and
        // each payload overwrites whatever value the key held before.
        context.enqueueWork(() -> context.player().getPersistentData().putDouble(Data.playersMoneyKey, payload.balance()));
    }
}
