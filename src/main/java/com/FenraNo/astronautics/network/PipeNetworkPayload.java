/*
 * Carries the full set of pipe connections from server to client, turning it into bytes and back.
 * Encode and decode share one layout: a connection count, then each connection's from and to
 * positions and a node count, then each node's position followed by its face's enum ordinal.
 * STREAM_CODEC only routes to these two methods. TYPE is the id that the registrar matches packets
 * against.
 */
package com.FenraNo.astronautics.network;

import com.FenraNo.astronautics.content.pipe.PipeConnection;
import com.FenraNo.astronautics.content.pipe.PipeNode;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

public record PipeNetworkPayload(List<PipeConnection> connections) implements CustomPacketPayload {

    public static final Type<PipeNetworkPayload> TYPE =
            new Type<>(ResourceLocation.fromNamespaceAndPath("astronautics", "pipe_network"));

    public static final StreamCodec<FriendlyByteBuf, PipeNetworkPayload> STREAM_CODEC =
            StreamCodec.of(
                    (buf, payload) -> encode(buf, payload),
                    buf -> decode(buf)
            );

    /**
     * For one connection with a two-node path, this writes int 1, from, to, int 2, and then a
     * position and an ordinal twice.
     */
    public static void encode(FriendlyByteBuf buf, PipeNetworkPayload payload) {
        buf.writeInt(payload.connections().size());
        for (PipeConnection conn : payload.connections()) {
            buf.writeBlockPos(conn.from());
            buf.writeBlockPos(conn.to());
            buf.writeInt(conn.path().size());
            for (PipeNode node : conn.path()) {
                buf.writeBlockPos(node.pos());
                buf.writeInt(node.face().ordinal());
            }
        }
    }

    /**
     * Reads must follow the exact order that encode writes, because a field read out of turn
     * shifts every later value.
     */
    public static PipeNetworkPayload decode(FriendlyByteBuf buf) {
        int connCount = buf.readInt();
        List<PipeConnection> connections = new ArrayList<>();
        for (int i = 0; i < connCount; i++) {
            BlockPos from = buf.readBlockPos();
            BlockPos to = buf.readBlockPos();
            int pathSize = buf.readInt();
            List<PipeNode> path = new ArrayList<>();
            for (int j = 0; j < pathSize; j++) {
                BlockPos pos = buf.readBlockPos();
                // The face is recovered by indexing Direction.values() with the written ordinal,
                // so both sides need the same Direction constant order.
                Direction face = Direction.values()[buf.readInt()];
                path.add(new PipeNode(pos, face));
            }
            connections.add(new PipeConnection(from, to, path));
        }
        return new PipeNetworkPayload(connections);
    }

    /**
     * Returning the shared TYPE is what lets the handler registered for pipe_network receive this
     * payload.
     */
    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
