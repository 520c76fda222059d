/*
 * Finds a route for a pipe over block surfaces with an A* search. A node is a block position plus
 * the face the pipe lies on, and it is usable only when that block is solid and the block in front
 * of the face is not. findPath polls the node with the lowest estimate, expands it through
 * getNeighbors, adds turn and face-change penalties, and records the cheaper parent in cameFrom.
 * reconstruct then walks those parents back from the end. maxLength caps the number of moves, and
 * null means no route was found within it.
 */
package com.FenraNo.astronautics.content.pipe;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.PriorityQueue;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public class SurfacePathfinder {

    /**
     * Relative weights of the moves and of the penalties for turning and changing face.
     */
    private static final int COST_STRAIGHT    = 10;
    private static final int COST_TURN        = 6;
    private static final int COST_FACE_CHANGE = 18;
    /**
     * Totals per move: straight 10, plus 6 when the heading changes; outer corner 28 + 18 = 46;
     * inner corner 22 + 18 = 40; climb 40 with no face change.
     */
    private static final int COST_OUTER_CORNER = 28;
    private static final int COST_INNER_CORNER = 22;



    /**
     * The maps key on PipeNode, so they depend on its equals and hashCode. The result runs from
     * start to end inclusive; when start equals end it holds one node.
     */
    public static List<PipeNode> findPath(Level level, PipeNode start, PipeNode end, int maxLength) {
        Map<PipeNode, PipeNode> cameFrom = new HashMap<>();
        Map<PipeNode, Integer>  costSoFar = new HashMap<>();
        Map<PipeNode, Integer>  stepsSoFar = new HashMap<>();
        PriorityQueue<NodeEntry> open     = new PriorityQueue<>();

        open.add(new NodeEntry(start, 0));
        cameFrom.put(start, null);
        costSoFar.put(start, 0);
        stepsSoFar.put(start, 0);

        while (!open.isEmpty()) {
            PipeNode current = open.poll().node();

            // The goal is tested when a node is polled, not when it is pushed, so a cheaper route
            // still in the queue can be found first.
            if (current.equals(end)) return reconstruct(cameFrom, end);

            int currentSteps = stepsSoFar.getOrDefault(current, Integer.MAX_VALUE);
            // Nodes already at maxLength moves are kept but never expanded; an end reached in
            // exactly maxLength moves is still accepted, because the goal test comes first.
            if (currentSteps >= maxLength) continue;

            // prevDir is null at the start and after a wrap or a diagonal step, so the move that
            // follows those gets no turn penalty.
            Direction prevDir = getMovementDir(cameFrom.get(current), current);

            for (Neighbor neighborEntry : getNeighbors(level, current)) {
                PipeNode neighbor = neighborEntry.node();
                int newSteps = currentSteps + 1;
                if (newSteps > maxLength) continue;

                Direction newDir = getMovementDir(current, neighbor);

                int turnPenalty = 0;
                if (prevDir != null && newDir != null && prevDir != newDir) {
                    // This is a within-path heading change.
                    turnPenalty += COST_TURN;
                }
                if (current.face() != neighbor.face()) {
                    // A move onto another face adds COST_FACE_CHANGE on top of the neighbour's own
                    // cost.
                    turnPenalty += COST_FACE_CHANGE;
                }

                int newCost = costSoFar.get(current) + neighborEntry.cost() + turnPenalty;

                // No closed set is kept. A node can sit in the queue several times, and
                // re-expanding it pushes only neighbours whose cost drops.
                if (newCost < costSoFar.getOrDefault(neighbor, Integer.MAX_VALUE)) {
                    cameFrom.put(neighbor, current);
                    costSoFar.put(neighbor, newCost);
                    stepsSoFar.put(neighbor, newSteps);

                    // Manhattan distance is scaled by the straight cost per block. Since each block
                    // step costs at least COST_STRAIGHT, the estimate does not exceed the real cost.
                    int priority = newCost + heuristic(neighbor, end) * COST_STRAIGHT;
                    open.add(new NodeEntry(neighbor, priority));
                }
            }
        }

        return null;
    }

    /**
     * Tries the four directions that lie across the face. Each can give up to four candidates: a
     * straight step, a wrap over the outer edge, the side of a wall ahead, or a step onto the top
     * of that wall.
     */
    private static List<Neighbor> getNeighbors(Level level, PipeNode node) {
        List<Neighbor> neighbors = new ArrayList<>();
        BlockPos pos = node.pos();
        Direction face = node.face();

        for (Direction moveDir : Direction.values()) {
            if (moveDir == face || moveDir == face.getOpposite()) continue;

            BlockPos nextSupport = pos.relative(moveDir);
            PipeNode straight = new PipeNode(nextSupport, face);
            if (isSurfaceFree(level, straight)) {
                neighbors.add(new Neighbor(straight, COST_STRAIGHT));
            }

            // Same block, with the pipe wrapped onto the face at moveDir; this is free only if the
            // block beyond that face is open.
            PipeNode outerCorner = new PipeNode(pos, moveDir);
            if (isSurfaceFree(level, outerCorner)) {
                neighbors.add(new Neighbor(outerCorner, COST_OUTER_CORNER));
            }

            // The block diagonally ahead in the pipe's own space; when it is solid, a wall stands
            // in the way.
            BlockPos blocker = nextSupport.relative(face);
            if (isSolid(level, blocker)) {
                // The wall's side facing back toward the current pipe space.
                PipeNode innerSide = new PipeNode(blocker, moveDir.getOpposite());
                if (isSurfaceFree(level, innerSide)) {
                    neighbors.add(new Neighbor(innerSide, COST_INNER_CORNER));
                }

                PipeNode climb = new PipeNode(blocker, face);
                if (isSurfaceFree(level, climb)) {
                    neighbors.add(new Neighbor(climb, 40));
                }
            }
        }

        return neighbors;
    }

    /**
     * Usable only when the supporting block is solid and the space the pipe occupies in front of
     * the face is not.
     */
    private static boolean isSurfaceFree(Level level, PipeNode node) {
        if (!isSolid(level, node.pos())) return false;

        BlockPos pipeSpace = node.pos().relative(node.face());
        return !isSolid(level, pipeSpace);
    }

    private static boolean isSolid(Level level, BlockPos pos) {
        BlockState state = level.getBlockState(pos);
        return state.isSolid();
    }

    private static int heuristic(PipeNode a, PipeNode b) {
        return a.pos().distManhattan(b.pos());
    }

    /**
     * Like the renderer's heading check, but without the same-block case, so a wrap returns null
     * here.
     */
    private static Direction getMovementDir(PipeNode from, PipeNode to) {
        if (from == null || to == null) return null;

        int dx = to.pos().getX() - from.pos().getX();
        int dy = to.pos().getY() - from.pos().getY();
        int dz = to.pos().getZ() - from.pos().getZ();

        for (Direction d : Direction.values()) {
            if (d.getStepX() == dx && d.getStepY() == dy && d.getStepZ() == dz)
                return d;
        }
        return null;
    }

    private static List<PipeNode> reconstruct(Map<PipeNode, PipeNode> cameFrom, PipeNode end) {
        List<PipeNode> path = new ArrayList<>();
        PipeNode current = end;
        // The walk stops at start, whose parent was stored as null.
        while (current != null) {
            path.add(current);
            current = cameFrom.get(current);
        }
        Collections.reverse(path);
        return path;
    }

    /**
     * Ascending priority, so poll returns the lowest estimate; equal priorities come out in no
     * defined order.
     */
    private record NodeEntry(PipeNode node, int priority) implements Comparable<NodeEntry> {
        @Override
        public int compareTo(NodeEntry o) { return Integer.compare(priority, o.priority); }
    }

    private record Neighbor(PipeNode node, int cost) {}
}
