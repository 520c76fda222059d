/*
 * Keeps one engine's on/off flag and throttle. Each setter marks the entity dirty and, once it is
 * in a level, asks for a block update. That update's packet and the chunk data both carry the full
 * saved tag, so client copies load the same two fields. Client copies join a shared list when
 * loaded and leave it when removed.
 */
package com.FenraNo.astronautics.content.blocks.rocket_engine;

import com.FenraNo.astronautics.Astronautics;
import com.FenraNo.astronautics.client.ClientRocketEngines;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/**
 * An engine's on/off state and throttle (0 to 100), saved with the block and sent to clients after
 * each change.
 */
public class RocketEngineBlockEntity extends BlockEntity {

    private boolean active;
    private int throttle;

    public RocketEngineBlockEntity(BlockPos pos, BlockState state) {
        super(Astronautics.ROCKET_ENGINE_BE.get(), pos, state);
    }

    public boolean isActive() { return active; }

    public int getThrottle() { return throttle; }

    public void setActive(boolean active) {
        this.active = active;
        changed();
    }

    public void setThrottle(int throttle) {
        // Clamped to 0..100, so -5 becomes 0 and 150 becomes 100.
        this.throttle = Math.max(0, Math.min(100, throttle));
        changed();
    }

    private void changed() {
        setChanged();
        // An entity that is not yet in a level only gets the dirty mark.
        if (level != null) {
            // Old and new state are the same because only the entity's data changed; the change
            // reaches clients through getUpdatePacket.
            level.sendBlockUpdated(worldPosition, getBlockState(), getBlockState(), Block.UPDATE_CLIENTS);
        }
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        tag.putBoolean("Active", active);
        tag.putInt("Throttle", throttle);
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        // Missing keys read as false and 0, so a tag without them loads an inactive engine at zero
        // throttle.
        active = tag.getBoolean("Active");
        throttle = tag.getInt("Throttle");
    }

    @Override
    public CompoundTag getUpdateTag(HolderLookup.Provider registries) {
        // A client receiving the chunk gets the same two fields as the save, so it sees the
        // current state.
        return saveWithoutMetadata(registries);
    }

    @Override
    public ClientboundBlockEntityDataPacket getUpdatePacket() {
        return ClientboundBlockEntityDataPacket.create(this);
    }

    @Override
    public void onLoad() {
        super.onLoad();
        // Only client copies are listed; the control panel reads the list on the client.
        if (level != null && level.isClientSide) ClientRocketEngines.ENGINES.add(this);
    }

    @Override
    public void setRemoved() {
        super.setRemoved();
        // On the server the entity was never listed, so this removal finds nothing there.
        ClientRocketEngines.ENGINES.remove(this);
    }
}
