/*
 * Carries one Engines-page edit from client to server and applies it there. The client sends it
 * through sendSetActive or sendSetThrottle, which pack the change into one int value. The codec
 * writes and reads the four fields in one fixed order. The handler then checks that a control
 * panel stands at panelPos and an engine at enginePos in the sender's level before setting the
 * throttle or the flag.
 */
package com.FenraNo.astronautics.network;

import com.FenraNo.astronautics.content.blocks.control_panel.ControlPanelBlockEntity;
import com.FenraNo.astronautics.content.blocks.rocket_engine.RocketEngineBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * A change made on a control panel's Engines page: the engine's new on/off state (value 1 or 0) or,
 * when setsThrottle, its new throttle.
 */
public record ControlPanelPayload(BlockPos enginePos, BlockPos panelPos, boolean setsThrottle, int value)
        implements CustomPacketPayload {

    public static final Type<ControlPanelPayload> TYPE =
            new Type<>(ResourceLocation.fromNamespaceAndPath("astronautics", "control_panel"));

    public static final StreamCodec<FriendlyByteBuf, ControlPanelPayload> STREAM_CODEC =
            StreamCodec.of(
                    (buf, payload) -> encode(buf, payload),
                    buf -> decode(buf)
            );

    public static void sendSetActive(BlockPos enginePos, BlockPos panelPos, boolean active) {
        PacketDistributor.sendToServer(new ControlPanelPayload(enginePos, panelPos, false, active ? 1 : 0));
    }

    public static void sendSetThrottle(BlockPos enginePos, BlockPos panelPos, int throttle) {
        PacketDistributor.sendToServer(new ControlPanelPayload(enginePos, panelPos, true, throttle));
    }

    /**
     * decode reads in exactly this order: engine position, panel position, flag, then value.
     * Swapping the two positions would make the handler look up the wrong blocks.
     */
    public static void encode(FriendlyByteBuf buf, ControlPanelPayload payload) {
        buf.writeBlockPos(payload.enginePos());
        buf.writeBlockPos(payload.panelPos());
        buf.writeBoolean(payload.setsThrottle());
        buf.writeInt(payload.value());
    }

    public static ControlPanelPayload decode(FriendlyByteBuf buf) {
        return new ControlPanelPayload(buf.readBlockPos(), buf.readBlockPos(), buf.readBoolean(), buf.readInt());
    }

    public static void handle(ControlPanelPayload payload, IPayloadContext ctx) {
        // The block entities are read and changed on the main server thread, not on the thread
        // that delivers the payload.
        ctx.enqueueWork(() -> {
            Level level = ctx.player().level();
            // Only a control panel standing at panelPos may drive the engine.
            if (level.getBlockEntity(payload.panelPos()) instanceof ControlPanelBlockEntity
                    && level.getBlockEntity(payload.enginePos()) instanceof RocketEngineBlockEntity engine) {
                // The value is used as sent. setThrottle clamps it to 0..100, and for on/off any
                // nonzero value means on; for example, 5 turns the engine on.
                if (payload.setsThrottle()) engine.setThrottle(payload.value());
                else engine.setActive(payload.value() != 0);
            }
        });
    }

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
