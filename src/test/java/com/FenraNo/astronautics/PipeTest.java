/*
 * Checks pipe laying from the linker through to the server's network and the client copy. It
 * covers the laid path and chat messages, the refusals for the same block and for no path, and
 * survival across a save and reload. It also covers resending on login, removal when an end block
 * breaks, the pathfinder's results and step limit, and replacement when the same ordered ends are
 * relinked. floor(x, z) is the floor block at (x, 64, z), as the chat messages show.
 */
package com.FenraNo.astronautics;

import static com.FenraNo.astronautics.TestWorld.floor;
import static com.FenraNo.astronautics.TestWorld.link;
import static net.minecraft.core.Direction.EAST;
import static net.minecraft.core.Direction.NORTH;
import static net.minecraft.core.Direction.UP;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.FenraNo.astronautics.content.pipe.ClientPipeNetwork;
import com.FenraNo.astronautics.content.pipe.PipeConnection;
import com.FenraNo.astronautics.content.pipe.PipeNetwork;
import com.FenraNo.astronautics.content.pipe.PipeNode;
import com.FenraNo.astronautics.content.pipe.SurfacePathfinder;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.Test;

class PipeTest {

    private static List<PipeConnection> serverPipes(Minecraft mc) {
        return PipeNetwork.get(mc.serverLevel).getConnections();
    }

    @Test
    void linkerLaysAPipeAlongTheSurfaceAndTheClientGetsIt() throws Exception {
        Minecraft mc = TestWorld.stoneFloor();
        link(mc, floor(0, 0), UP, floor(3, 0), UP);

        // Four segments for (0, 0) to (3, 0), because the path counts both end blocks.
        assertEquals(List.of("First block selected: 0, 64, 0", "Pipe connected! (4 segments)"), mc.serverPlayer.messages);
        assertEquals(List.of(new PipeConnection(floor(0, 0), floor(3, 0), List.of(new PipeNode(floor(0, 0), UP),
                new PipeNode(floor(1, 0), UP), new PipeNode(floor(2, 0), UP), new PipeNode(floor(3, 0), UP)))), serverPipes(mc));
        // The client copy equals the server list right after linking, so laying a pipe also syncs
        // it.
        assertEquals(serverPipes(mc), ClientPipeNetwork.getConnections());
    }

    @Test
    void linkerLaysNothingOnTheSameBlockOrWithoutAPath() throws Exception {
        Minecraft mc = TestWorld.stoneFloor();
        BlockPos lone = new BlockPos(0, 100, 0);
        TestWorld.place(mc, lone, Blocks.STONE);
        // Linking a block to itself is refused even when the faces differ.
        link(mc, floor(0, 0), UP, floor(0, 0), NORTH);
        // The block at y 100 touches nothing, so no surface route reaches it.
        link(mc, floor(0, 0), UP, lone, UP);

        assertEquals(List.of("First block selected: 0, 64, 0", "Same block, cancelled.",
                "First block selected: 0, 64, 0", "No valid path found!"), mc.serverPlayer.messages);
        assertTrue(serverPipes(mc).isEmpty());
    }

    @Test
    void pipesComeBackAfterAWorldReload() throws Exception {
        Minecraft mc = TestWorld.stoneFloor();
        link(mc, floor(0, 0), UP, floor(2, 3), UP);
        PipeNetwork before = PipeNetwork.get(mc.serverLevel);

        // Saving then reloading rebuilds the network from storage, so a new instance with equal
        // connections proves the round trip.
        mc.serverLevel.getDataStorage().save();
        mc.serverLevel.getDataStorage().reload();

        assertNotSame(before, PipeNetwork.get(mc.serverLevel));
        assertEquals(before.getConnections(), serverPipes(mc));
    }

    @Test
    void aPlayerLoggingInReceivesTheLevelsPipes() throws Exception {
        Minecraft mc = TestWorld.stoneFloor();
        link(mc, floor(0, 0), UP, floor(2, 3), UP);
        // Clears the client copy so only the login can fill it again.
        ClientPipeNetwork.update(List.of());

        mc.login();

        assertEquals(serverPipes(mc), ClientPipeNetwork.getConnections());
    }

    @Test
    void breakingAnEndBlockRemovesItsPipesButAPathBlockDoesNot() throws Exception {
        Minecraft mc = TestWorld.stoneFloor();
        link(mc, floor(0, 0), UP, floor(3, 0), UP);

        // (1, 0) lies on the path but is not an end, so the pipe stays on both sides; breaking the
        // end (3, 0) then removes it.
        mc.breakBlock(floor(1, 0));
        assertEquals(1, serverPipes(mc).size());
        assertEquals(1, ClientPipeNetwork.getConnections().size());

        mc.breakBlock(floor(3, 0));
        assertTrue(serverPipes(mc).isEmpty());
        assertTrue(ClientPipeNetwork.getConnections().isEmpty());
    }

    @Test
    void pathfinderRunsStraightWrapsOverEdgesAndKeepsItsStepLimit() throws Exception {
        Minecraft mc = TestWorld.stoneFloor();
        PipeNode start = new PipeNode(floor(5, 0), UP);

        assertEquals(List.of(start, new PipeNode(floor(6, 0), UP), new PipeNode(floor(7, 0), UP)),
                SurfacePathfinder.findPath(mc.serverLevel, start, new PipeNode(floor(7, 0), UP), 32));
        // Over the floor's east edge: the top and the side of the last block are two nodes.
        assertEquals(List.of(start, new PipeNode(floor(6, 0), UP), new PipeNode(floor(7, 0), UP), new PipeNode(floor(7, 0), EAST)),
                SurfacePathfinder.findPath(mc.serverLevel, start, new PipeNode(floor(7, 0), EAST), 32));
        // (5, 0) to (0, 0) needs five moves, more than the limit of 4, so no path is returned.
        assertNull(SurfacePathfinder.findPath(mc.serverLevel, start, new PipeNode(floor(0, 0), UP), 4));
    }

    @Test
    void relinkingTheSameOrderedEndsReplacesThePipe() throws Exception {
        Minecraft mc = TestWorld.stoneFloor();
        link(mc, floor(0, 0), UP, floor(3, 0), UP);
        List<PipeNode> firstPath = serverPipes(mc).get(0).path();
        // Stone on top of (1, 0) blocks the first route, so relinking must find another path.
        TestWorld.place(mc, new BlockPos(1, 65, 0), Blocks.STONE);

        link(mc, floor(0, 0), UP, floor(3, 0), UP);
        assertEquals(1, serverPipes(mc).size());
        assertNotEquals(firstPath, serverPipes(mc).get(0).path());

        // Reversed ends count as a different pipe, so a second connection is added.
        link(mc, floor(3, 0), UP, floor(0, 0), UP);
        assertEquals(2, serverPipes(mc).size());
    }
}
