/*
 * Wires the mod's custom packets into NeoForge and keeps each client's copy of the pipe network in
 * step with the server. The register method only hooks a listener onto the mod bus, and the
 * payload handlers are registered later, when that registration event fires. On the game bus, a
 * joining player is sent the server's whole connection list. Breaking a block asks the server-side
 * network to drop the connections at that position.
 */
package com.FenraNo.astronautics.network;

import com.FenraNo.astronautics.content.pipe.ClientPipeNetwork;
import com.FenraNo.astronautics.content.pipe.PipeNetwork;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.level.BlockEvent;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public class AstronauticsNetwork {

    public static void register(IEventBus modBus) {
        modBus.addListener(AstronauticsNetwork::onRegisterPayloads);
    }

    private static void onRegisterPayloads(RegisterPayloadHandlersEvent event) {
        // The string "1" is the protocol version label shared by both payloads registered through
        // this registrar.
        PayloadRegistrar registrar = event.registrar("1");

        // The client handler uses enqueueWork to defer ClientPipeNetwork.update to the main
        // thread, because payloads arrive on the network thread.
        registrar.playToClient(
                PipeNetworkPayload.TYPE,
                PipeNetworkPayload.STREAM_CODEC,
                (PipeNetworkPayload payload, IPayloadContext ctx) -> ctx.enqueueWork(() ->
                        ClientPipeNetwork.update(payload.connections())
                )
        );

        // Server-bound control panel packets go straight to ControlPanelPayload.handle, which gets
        // the context together with the payload.
        registrar.playToServer(
                ControlPanelPayload.TYPE,
                ControlPanelPayload.STREAM_CODEC,
                (payload, ctx) -> ControlPanelPayload.handle(payload, ctx)
        );
    }

    @EventBusSubscriber(modid = "astronautics", bus = EventBusSubscriber.Bus.GAME)
    public class AstronauticsGameEvents {

        @SubscribeEvent
        public static void onPlayerJoin(PlayerEvent.PlayerLoggedInEvent event) {
            // This level check limits the sync to the logical server, where PipeNetwork.get takes
            // a ServerLevel.
            if (event.getEntity().level() instanceof ServerLevel serverLevel) {
                PipeNetwork network = PipeNetwork.get(serverLevel);
                // The connections are copied into a new ArrayList, so the payload holds its own
                // list and not the network's live collection.
                PipeNetworkPayload payload = new PipeNetworkPayload(
                        new java.util.ArrayList<>(network.getConnections())
                );
                // Only the joining player gets this full snapshot. The cast relies on a player in
                // a server level being a ServerPlayer.
                PacketDistributor.sendToPlayer((ServerPlayer) event.getEntity(), payload);
            }
        }

        @SubscribeEvent
        public static void onBlockBreak(BlockEvent.BreakEvent event) {
            // Pipes that start or end at the broken block go with it.
            if (event.getLevel() instanceof ServerLevel serverLevel) {
                PipeNetwork.get(serverLevel).removeConnectionsAt(event.getPos(), serverLevel);
            }
        }
    }
}
