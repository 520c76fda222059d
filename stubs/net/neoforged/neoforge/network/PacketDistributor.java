// Stand-in for NeoForge's PacketDistributor: one client joined to the integrated server; each payload goes through its registered codec.
package net.neoforged.neoforge.network;

import io.netty.buffer.Unpooled;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public final class PacketDistributor {
    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload) {
        Minecraft client = Minecraft.getInstance();
        // Other players get nothing; NeoForge sends to any named player.
        if (player == client.serverPlayer) deliver(payload, client.player);
    }

    public static void sendToServer(CustomPacketPayload payload) {
        deliver(payload, Minecraft.getInstance().serverPlayer);
    }

    @SuppressWarnings("unchecked")
    private static void deliver(CustomPacketPayload payload, Player receiver) {
        var entry = (PayloadRegistrar.Entry<CustomPacketPayload>) PayloadRegistrar.PAYLOADS.get(payload.type().id());
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
        entry.codec().encode(buf, payload);
        // The handler runs at once, in the sending thread.
        entry.handler().accept(entry.codec().decode(buf), () -> receiver);
    }
}
