/*
 * Links two block faces with a pipe over two clicks. On the server, the first click stores the
 * clicked position and face in the stack's custom data. The second click reads and clears that
 * selection, asks the surface pathfinder for a node path between the two faces, and logs each
 * node. It then adds the path to the level's saved pipe network.
 */
package com.FenraNo.astronautics.content.items;

import com.FenraNo.astronautics.content.pipe.PipeConnection;
import com.FenraNo.astronautics.content.pipe.PipeNetwork;
import com.FenraNo.astronautics.content.pipe.PipeNode;
import com.FenraNo.astronautics.content.pipe.SurfacePathfinder;

import dev.ryanhcode.sable.Sable;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;

public class LinkerItem extends Item {

    public LinkerItem() {
        super(new Properties().stacksTo(1));
    }

    @Override
    public InteractionResult useOn(UseOnContext ctx) {
        Level level = ctx.getLevel();
        BlockPos pos = ctx.getClickedPos();
        Direction clickedFace = ctx.getClickedFace();
        Player player = ctx.getPlayer();
        ItemStack stack = ctx.getItemInHand();

        // Only the server reads or changes the stored selection and the network; the client just
        // reports success.
        if (level.isClientSide) return InteractionResult.SUCCESS;

        CustomData customData = stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY);
        // copyTag returns a copy, so every change must be written back with stack.set to stick.
        CompoundTag tag = customData.copyTag();

        if (!tag.contains("PosAX")) {
            // select first block and face
            tag.putInt("PosAX", pos.getX());
            tag.putInt("PosAY", pos.getY());
            tag.putInt("PosAZ", pos.getZ());
            // The face is kept as its enum ordinal and turned back through Direction.values() when
            // read.
            tag.putInt("FaceA", clickedFace.ordinal());
            stack.set(DataComponents.CUSTOM_DATA, CustomData.of(tag));
            player.displayClientMessage(
                    Component.literal("First block selected: " + pos.toShortString())
                            .withStyle(ChatFormatting.YELLOW), true);
            return InteractionResult.SUCCESS;
        }

        // read first block and face
        BlockPos posA = new BlockPos(tag.getInt("PosAX"), tag.getInt("PosAY"), tag.getInt("PosAZ"));
        Direction faceA = Direction.values()[tag.getInt("FaceA")];

        // clear selection
        tag.remove("PosAX");
        tag.remove("PosAY");
        tag.remove("PosAZ");
        tag.remove("FaceA");
        stack.set(DataComponents.CUSTOM_DATA, CustomData.of(tag));

        // Only positions are compared, so clicking two different faces of one block also cancels.
        if (posA.equals(pos)) {
            player.displayClientMessage(Component.literal("Same block, cancelled.")
                    .withStyle(ChatFormatting.RED), true);
            return InteractionResult.SUCCESS;
        }

        PipeNode start = new PipeNode(posA, faceA);
        PipeNode end = new PipeNode(pos, clickedFace);
        List<PipeNode> path = SurfacePathfinder.findPath(level, start, end, 32);

        if (path == null) {
            Sable.LOGGER.info("[Pipe] No path found from {} face={} to {} face={}",
                    posA.toShortString(), faceA, pos.toShortString(), clickedFace);
            player.displayClientMessage(Component.literal("No valid path found!")
                    .withStyle(ChatFormatting.RED), true);
            return InteractionResult.SUCCESS;
        }

        Sable.LOGGER.info("[Pipe] Path found, {} nodes:", path.size());
        for (int i = 0; i < path.size(); i++) {
            PipeNode node = path.get(i);
            PipeNode prev = i > 0 ? path.get(i - 1) : null;
            PipeNode next = i < path.size() - 1 ? path.get(i + 1) : null;

            // getDir gives null when neighbouring nodes are not one block apart on a single axis.
            // A node counts as a corner only when both directions exist and differ, for example
            // dirIn EAST and dirOut UP.
            Direction dirIn = prev != null ? getDir(prev.pos(), node.pos()) : null;
            Direction dirOut = next != null ? getDir(node.pos(), next.pos()) : null;
            boolean isCorner = dirIn != null && dirOut != null && dirIn != dirOut;

            Sable.LOGGER.info("[Pipe]   [{}] pos={} face={} dirIn={} dirOut={} corner={}",
                    i, node.pos().toShortString(), node.face(), dirIn, dirOut, isCorner);
        }

        // The cast holds because the client side already returned.
        PipeNetwork network = PipeNetwork.get((ServerLevel) level);
        // Keyed on posA then pos: linking the same pair again in that order replaces the old pipe.
        network.addConnection(new PipeConnection(posA, pos, path), (ServerLevel) level);

        player.displayClientMessage(
                Component.literal("Pipe connected! (" + path.size() + " segments)")
                        .withStyle(ChatFormatting.GREEN), true);

        return InteractionResult.SUCCESS;
    }

    /**
     * Returns the direction whose unit step equals the offset: (1, 0, 0) gives EAST, while (1, 1,
     * 0) or (2, 0, 0) gives null.
     */
    private static Direction getDir(BlockPos from, BlockPos to) {
        int dx = to.getX() - from.getX();
        int dy = to.getY() - from.getY();
        int dz = to.getZ() - from.getZ();
        for (Direction d : Direction.values()) {
            if (d.getStepX() == dx && d.getStepY() == dy && d.getStepZ() == dz) return d;
        }
        return null;
    }
}
