/*
 * Runs one round of play end to end. It starts the game, lays an 8 by 8 stone floor at height 64
 * on the server level and logs in. It then uses the linker on two floor tops to lay a pipe,
 * renders one frame from a camera above the floor, and prints the chat messages, the pipe's nodes
 * and the quad count.
 */
import com.FenraNo.astronautics.Astronautics;
import com.FenraNo.astronautics.content.pipe.PipeNetwork;
import com.FenraNo.astronautics.content.pipe.PipeNode;

import java.util.List;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;

/** Does the host's part on the stand-in: loads the mod, lays one pipe with the linker and renders it. */
public class AstronauticsExample {
    public static void main(String[] args) throws Exception {
        Minecraft mc = Minecraft.start();
        for (int x = 0; x < 8; x++) {
            for (int z = 0; z < 8; z++) {
                mc.serverLevel.setBlock(new BlockPos(x, 64, z), Blocks.STONE.defaultBlockState(), Block.UPDATE_ALL);
            }
        }
        mc.login();
        mc.player.mainHand = new ItemStack(Astronautics.LINKER.get());
        // The first use selects the start block and the second lays the pipe, with both clicks on
        // the top face.
        mc.useItemOn(new BlockPos(1, 64, 1), Direction.UP);
        mc.useItemOn(new BlockPos(5, 64, 4), Direction.UP);
        List<float[]> vertices = mc.renderFrame(new Camera(new Vec3(3, 66, 3)));

        mc.serverPlayer.messages.forEach(System.out::println);
        // The pipe exists only if the second use found a path, and get(0) reads it.
        for (PipeNode node : PipeNetwork.get(mc.serverLevel).getConnections().get(0).path()) {
            System.out.println("  node " + node.pos().toShortString() + " face=" + node.face());
        }
        // Each quad has four vertices, so dividing the vertex count by four gives the quads.
        System.out.println("Quads drawn: " + vertices.size() / 4);
    }
}
