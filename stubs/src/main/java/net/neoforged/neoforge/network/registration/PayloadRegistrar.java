// Stand-in for the game: NeoForge's PayloadRegistrar.
package net.neoforged.neoforge.network.registration;

import java.util.HashMap;
import java.util.Map;

import io.netty.buffer.ByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.neoforged.neoforge.network.handling.IPayloadHandler;

public class PayloadRegistrar {
    /** Each server-to-client payload type with its codec and its client handler. */
    public static final Map<CustomPacketPayload.Type<?>, ToClient<?>> TO_CLIENT = new HashMap<>();

    public record ToClient<T>(StreamCodec<? super ByteBuf, T> codec, IPayloadHandler<T> handler) {
    }

    public <T extends CustomPacketPayload> PayloadRegistrar playToClient(CustomPacketPayload.Type<T> type, StreamCodec<? super ByteBuf, T> codec, IPayloadHandler<T> handler) {
        // Only records codec and handler in a static map; NeoForge sets up real networking.
        TO_CLIENT.put(type, new ToClient<>(codec, handler));
        return this;
    }
}
