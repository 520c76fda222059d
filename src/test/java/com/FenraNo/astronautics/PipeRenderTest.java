/*
 * Checks pipe rendering through whole frames. It looks at the vertices a frame produces for the
 * client's pipes, how they shift with the camera, and where quads lie for pipes on tops and sides.
 * It also checks that the pipedebug command fails for the console and lays out its pipes for a
 * player.
 */
package com.FenraNo.astronautics;

import static com.FenraNo.astronautics.TestWorld.floor;
import static com.FenraNo.astronautics.TestWorld.link;
import static net.minecraft.core.Direction.EAST;
import static net.minecraft.core.Direction.UP;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.FenraNo.astronautics.content.pipe.ClientPipeNetwork;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

class PipeRenderTest {

    private static List<float[]> frame(Minecraft mc, double cameraX) {
        return new ArrayList<>(mc.renderFrame(new Camera(new Vec3(cameraX, 0, 0))));
    }

    @Test
    void aFrameDrawsEachClientPipeOnceRelativeToTheCamera() throws Exception {
        Minecraft mc = TestWorld.stoneFloor();
        link(mc, floor(0, 0), UP, floor(2, 0), UP);

        List<float[]> atOrigin = frame(mc, 0);
        List<float[]> movedEast = frame(mc, 10);

        // A straight three-node pipe draws four quads per node, four vertices each: 3 * 4 * 4 =
        // 48.
        assertEquals(3 * 4 * 4, atOrigin.size());
        // Vertices are camera-relative, so moving the camera 10 east lowers every x by 10 and
        // keeps the order.
        for (int i = 0; i < atOrigin.size(); i++) assertEquals(atOrigin.get(i)[0] - 10, movedEast.get(i)[0], 1e-4);
    }

    @Test
    void pipesLieOnTheFaceTheyAreLaidOn() throws Exception {
        Minecraft mc = TestWorld.stoneFloor();
        // One turn: two halves and a six-quad cap at the corner, four quads at each other node.
        link(mc, floor(0, 0), UP, floor(2, 2), UP);
        List<float[]> vertices = frame(mc, 0);
        // A route from (0, 0) to (2, 2) has five nodes. Four plain nodes at four quads each, plus
        // the corner's two halves and six-quad cap, give 4 * 4 + 14 quads, times four vertices.
        assertEquals((4 * 4 + 14) * 4, vertices.size());
        // Every vertex stays within 0.125 of y 65, the top of the floor blocks at 64.
        for (float[] v : vertices) assertEquals(65, v[1], 0.125 + 1e-4);

        // Over the floor's edge onto its east side.
        link(mc, floor(5, 0), UP, floor(7, 0), EAST);
        for (float[] v : frame(mc, 0)) {
            for (float f : v) assertFalse(Float.isNaN(f));
        }
    }

    @Test
    void pipeDebugLaysOutEveryCaseForAPlayerAndFailsForTheConsole() throws Exception {
        Minecraft mc = TestWorld.stoneFloor();
        CommandSourceStack console = new CommandSourceStack(null);
        // The console source has no player, so the command throws and lays nothing.
        assertThrows(CommandSyntaxException.class, () -> mc.commands.execute("pipedebug", console));
        assertTrue(ClientPipeNetwork.getConnections().isEmpty());

        CommandSourceStack player = new CommandSourceStack(mc.serverPlayer);
        mc.commands.execute("pipedebug", player);

        // Each of the 24 plus 48 pipes gets one chat message, and the confirmation follows at
        // index 72.
        assertEquals(24 + 48, ClientPipeNetwork.getConnections().size());
        assertEquals(72 + 1, player.messages.size());
        assertEquals("Spawned debug pipes", player.messages.get(72));
    }
}
