/*
 * Registers a /pipedebug command that lays out a test set of pipe connections around the calling
 * player and sends them to that player alone. The layout routine fills two parallel lists,
 * connections and matching labels. It then sends every connection in one payload and echoes each
 * label as a chat line.
 */
package com.FenraNo.astronautics.content.commmand;

import com.FenraNo.astronautics.content.pipe.PipeConnection;
import com.FenraNo.astronautics.content.pipe.PipeNode;
import com.FenraNo.astronautics.network.PipeNetworkPayload;
import com.mojang.brigadier.CommandDispatcher;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.network.PacketDistributor;

@EventBusSubscriber(modid = "astronautics", bus = EventBusSubscriber.Bus.GAME)
public class PipeDebugCommand {

    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        CommandDispatcher<CommandSourceStack> dispatcher = event.getDispatcher();
        dispatcher.register(
                Commands.literal("pipedebug").executes(ctx -> {
                    // Throws for a non-player source such as the console, so the command fails
                    // there.
                    ServerPlayer player = ctx.getSource().getPlayerOrException();
                    BlockPos origin = player.blockPosition();
                    spawnDebugPipes(origin, ctx.getSource());
                    ctx.getSource().sendSuccess(() -> Component.literal("Spawned debug pipes"), false);
                    return 1;
                })
        );
    }

    /**
     * Lays out every straight and corner case three nodes long, four blocks apart, and sends them
     * to the player's client-side list only.
     */
    private static void spawnDebugPipes(BlockPos origin, CommandSourceStack source) {
        List<PipeConnection> connections = new ArrayList<>();
        List<String> labels = new ArrayList<>();
        // Each face allows four travel directions off its own axis, so this section makes 24 pipes
        // in columns 0 to 5 and rows 0 to 3.
        Direction[] faces = Direction.values();
        int col = 0;

        // I. Straight pipes
        for (Direction face : faces) {
            int row = 0;
            for (Direction dir : Direction.values()) {
                if (dir == face || dir == face.getOpposite()) continue;

                // Cases sit four blocks apart, column along x and row along z, two blocks above
                // the origin: col 1, row 2 lands at origin plus (4, 2, 8).
                BlockPos pos = origin.offset(col * 4, 2, row * 4);
                BlockPos prevPos = pos.relative(dir.getOpposite());
                BlockPos nextPos = pos.relative(dir);

                connections.add(new PipeConnection(prevPos, nextPos, List.of(
                        new PipeNode(prevPos, face),
                        new PipeNode(pos, face),
                        new PipeNode(nextPos, face)
                )));
                labels.add("col=" + col + " row=" + row + " STRAIGHT face=" + face + " dir=" + dir + " pos=" + pos.toShortString());
                row++;
            }
            col++;
        }

        // II. L-shaped pipes
        col = 7;
        for (Direction face : faces) {
            int row = 0;
            for (Direction in : Direction.values()) {
                if (in == face || in == face.getOpposite()) continue;
                for (Direction out : Direction.values()) {
                    if (out == face || out == face.getOpposite()) continue;
                    // Out must leave both the face's axis and in's axis, so each face gets four in
                    // directions times two out directions, eight corners; that is 48 in all across
                    // columns 7 to 12.
                    if (out == in || out == in.getOpposite()) continue;

                    BlockPos pos = origin.offset(col * 4, 2, row * 4);
                    // The pipe enters moving along in and leaves along out; with in EAST and out
                    // UP, prevPos is west of pos and nextPos is above it.
                    BlockPos prevPos = pos.relative(in.getOpposite());
                    BlockPos nextPos = pos.relative(out);

                    connections.add(new PipeConnection(prevPos, nextPos, List.of(
                            new PipeNode(prevPos, face),
                            new PipeNode(pos, face),
                            new PipeNode(nextPos, face)
                    )));
                    labels.add("col=" + col + " row=" + row + " CORNER face=" + face + " in=" + in + " out=" + out + " pos=" + pos.toShortString());
                    row++;
                }
            }
            col++;
        }

        // Replaces every connection in the player's client-side list with this debug set, so
        // earlier debug pipes vanish.
        PacketDistributor.sendToPlayer(source.getPlayer(), new PipeNetworkPayload(connections));
        for (String label : labels) {
            // Each label is its own chat line and is not broadcast to other operators.
            source.sendSuccess(() -> Component.literal(label), false);
        }
    }
}
