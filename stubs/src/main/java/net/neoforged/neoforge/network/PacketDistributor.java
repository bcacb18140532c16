// Stand-in for the game: NeoForge's PacketDistributor. In single player the payload is encoded with its
// registered codec, decoded and handed to its handler on the client, on the same thread.
package net.neoforged.neoforge.network;

import java.util.concurrent.CompletableFuture;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import net.minecraft.client.Minecraft;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public class PacketDistributor {
    /**
     * Ignores player and delivers to the local client; NeoForge sends over that player's
     * connection.
     */
    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload) {
        PayloadRegistrar.ToClient<?> registered = PayloadRegistrar.TO_CLIENT.get(payload.type());
        if (registered == null) throw new IllegalStateException("Unregistered payload " + payload.type().id());
        receive(registered, payload);
    }

    @SuppressWarnings("unchecked")
    private static <T> void receive(PayloadRegistrar.ToClient<T> registered, CustomPacketPayload payload) {
        ByteBuf buffer = Unpooled.buffer();
        registered.codec().encode(buffer, (T) payload);
        registered.handler().handle(registered.codec().decode(buffer), new IPayloadContext() {
            public Player player() {
                return Minecraft.getInstance().player;
            }

            // Runs task immediately; NeoForge queues it on the main thread.
            public CompletableFuture<Void> enqueueWork(Runnable task) {
                task.run();
                return CompletableFuture.completedFuture(null);
            }
        });
    }
}
