/*
 * Keeps each server level's pipe connections as saved data, written to and read from NBT with the
 * world. Changes go through addConnection or removeConnectionsAt. Each of these edits the list,
 * marks the data dirty so it is saved, and pushes the full list to every player in that level. Use
 * get to obtain the per-level instance so that edits reach the stored copy.
 */
package com.FenraNo.astronautics.content.pipe;

import com.FenraNo.astronautics.network.PipeNetworkPayload;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.saveddata.SavedData;
import net.neoforged.neoforge.network.PacketDistributor;

public class PipeNetwork extends SavedData {

    private static final String NAME = "astronautics_pipes";

    private final List<PipeConnection> connections = new ArrayList<>();

    /**
     * Returns the instance already held for this level, loading it from disk or creating an empty
     * one on first use.
     */
    public static PipeNetwork get(ServerLevel level) {
        return level.getDataStorage().computeIfAbsent(
                new Factory<>(
                        PipeNetwork::new,
                        PipeNetwork::load,
                        null
                ),
                NAME
        );
    }

    public void addConnection(PipeConnection connection, ServerLevel level) {
        // A connection with the same from and to, in that order, is replaced rather than
        // duplicated; a reversed pair stays as a separate entry.
        connections.removeIf(c -> c.from().equals(connection.from()) && c.to().equals(connection.to()));
        connections.add(connection);
        setDirty();
        syncToClients(level);
    }

    public void removeConnectionsAt(BlockPos pos, ServerLevel level) {
        // Drops every connection that starts or ends at pos; the data is marked dirty and resent
        // even when nothing matched.
        connections.removeIf(c -> c.from().equals(pos) || c.to().equals(pos));
        setDirty();
        syncToClients(level);
    }

    private void syncToClients(ServerLevel level) {
        // The payload gets its own copy, so later edits to this list don't change what is sent.
        PipeNetworkPayload payload = new PipeNetworkPayload(new ArrayList<>(connections));
        level.players().forEach(player ->
                PacketDistributor.sendToPlayer(player, payload)
        );
    }

    public List<PipeConnection> getConnections() {
        return Collections.unmodifiableList(connections);
    }

    // SAVE
    @Override
    public CompoundTag save(CompoundTag tag, HolderLookup.Provider registries) {
        ListTag list = new ListTag();
        for (PipeConnection conn : connections) {
            CompoundTag connTag = new CompoundTag();
            connTag.putInt("FromX", conn.from().getX());
            connTag.putInt("FromY", conn.from().getY());
            connTag.putInt("FromZ", conn.from().getZ());
            connTag.putInt("ToX", conn.to().getX());
            connTag.putInt("ToY", conn.to().getY());
            connTag.putInt("ToZ", conn.to().getZ());

            ListTag pathTag = new ListTag();
            for (PipeNode node : conn.path()) {
                CompoundTag nodeTag = new CompoundTag();
                nodeTag.putInt("X", node.pos().getX());
                nodeTag.putInt("Y", node.pos().getY());
                nodeTag.putInt("Z", node.pos().getZ());
                // Faces are stored as enum ordinals and load maps them back through
                // Direction.values(), so both rely on the same enum order.
                nodeTag.putInt("Face", node.face().ordinal());
                pathTag.add(nodeTag);
            }
            connTag.put("Path", pathTag);
            list.add(connTag);
        }
        tag.put("Connections", list);
        return tag;
    }

    // LOAD
    public static PipeNetwork load(CompoundTag tag, HolderLookup.Provider registries) {
        PipeNetwork network = new PipeNetwork();
        // A missing or wrongly typed Connections entry reads as an empty list, giving an empty
        // network.
        ListTag list = tag.getList("Connections", Tag.TAG_COMPOUND);
        for (int i = 0; i < list.size(); i++) {
            CompoundTag connTag = list.getCompound(i);
            BlockPos from = new BlockPos(connTag.getInt("FromX"), connTag.getInt("FromY"), connTag.getInt("FromZ"));
            BlockPos to = new BlockPos(connTag.getInt("ToX"), connTag.getInt("ToY"), connTag.getInt("ToZ"));

            List<PipeNode> path = new ArrayList<>();
            ListTag pathTag = connTag.getList("Path", Tag.TAG_COMPOUND);
            for (int j = 0; j < pathTag.size(); j++) {
                CompoundTag nodeTag = pathTag.getCompound(j);
                BlockPos nodePos = new BlockPos(nodeTag.getInt("X"), nodeTag.getInt("Y"), nodeTag.getInt("Z"));
                Direction face = Direction.values()[nodeTag.getInt("Face")];
                path.add(new PipeNode(nodePos, face));
            }

            network.connections.add(new PipeConnection(from, to, path));
        }
        return network;
    }
}
