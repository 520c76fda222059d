// Stand-in for Minecraft's ServerLevel: the integrated server's world, which syncs its blocks and block entities to the client level.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.DimensionDataStorage;

public class ServerLevel extends Level {
    private final ClientLevel client;
    private final List<ServerPlayer> players = new ArrayList<>();
    private final DimensionDataStorage dataStorage = new DimensionDataStorage(registryAccess());

    public ServerLevel(ClientLevel client) {
        super(false);
        this.client = client;
    }

    public List<ServerPlayer> players() { return players; }

    public DimensionDataStorage getDataStorage() { return dataStorage; }

    @Override
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        super.setBlock(pos, state, flags);
        // Chunk sync: the client gets the block and the block entity's update tag.
        client.setBlock(pos, state, flags);
        BlockEntity be = getBlockEntity(pos);
        if (be != null) client.getBlockEntity(pos).loadWithComponents(be.getUpdateTag(registryAccess()), client.registryAccess());
        // Always true, where the game returns false when the block state does not change.
        return true;
    }

    @Override
    public void sendBlockUpdated(BlockPos pos, BlockState oldState, BlockState newState, int flags) {
        BlockEntity be = getBlockEntity(pos);
        ClientboundBlockEntityDataPacket packet = be == null ? null : be.getUpdatePacket();
        BlockEntity clientBe = client.getBlockEntity(pos);
        // Applied at once, where the game queues the change and sends the packet on a later tick.
        if (packet != null && clientBe != null) clientBe.loadWithComponents(packet.getTag(), client.registryAccess());
    }
}
