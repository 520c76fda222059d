/*
 * Draws pipe routes on the client, once per frame, after cutout blocks are rendered. It walks
 * every connection from ClientPipeNetwork node by node. Each node is a block position plus the
 * face the pipe lies on. Its previous and next nodes decide whether it is drawn as one straight
 * box across the face, or as two half boxes joined by a small cube. All geometry goes into the
 * shared cutout buffer through one matrix taken from the event, and that batch is flushed before
 * the handler returns.
 */
package com.FenraNo.astronautics.content.pipe;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RenderLevelStageEvent;

import org.joml.Matrix4f;
import org.joml.Vector3f;

@EventBusSubscriber(modid = "astronautics", value = Dist.CLIENT, bus = EventBusSubscriber.Bus.GAME)
public class PipeRenderer {

    private static final ResourceLocation PIPE_STRAIGHT_TEXTURE =
            ResourceLocation.fromNamespaceAndPath("astronautics", "block/pipe_straight");
    private static final ResourceLocation PIPE_CORNER_TEXTURE =
            ResourceLocation.fromNamespaceAndPath("astronautics", "block/pipe_corner");

    /**
     * Half the pipe's width and thickness: the cross-section is 0.25 by 0.25 of a block, centred
     * on the face plane, so half of it sits inside the supporting block.
     */
    private static final float HALF   = 0.125f;

    @SubscribeEvent
    public static void onRenderLevel(RenderLevelStageEvent event) {
        // The event fires for several stages each frame, so drawing at only this one stage keeps
        // every pipe from being emitted more than once.
        if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_CUTOUT_BLOCKS) return;

        List<PipeConnection> connections = ClientPipeNetwork.getConnections();
        if (connections.isEmpty()) return;

        Minecraft mc = Minecraft.getInstance();
        if (mc.level == null) return;

        TextureAtlas atlas = mc.getModelManager()
                .getAtlas(TextureAtlas.LOCATION_BLOCKS);

        MultiBufferSource.BufferSource buffer = mc.renderBuffers().bufferSource();

        Vec3 cam = event.getCamera().getPosition();
        PoseStack ps = new PoseStack();
        // The pose copies the event's model-view matrix, and node coordinates below are made
        // relative to the camera, so vertices are given in camera-relative space.
        ps.last().pose().set(event.getModelViewMatrix());

        RenderType rt = RenderType.cutoutMipped();
        VertexConsumer vc = buffer.getBuffer(rt);

        // Both sprites are looked up once per frame rather than once per node.
        TextureAtlasSprite straightSprite = atlas.getSprite(PIPE_STRAIGHT_TEXTURE);

        TextureAtlasSprite cornerSprite = atlas.getSprite(PIPE_CORNER_TEXTURE);

        for (PipeConnection conn : connections) {
            List<PipeNode> path = conn.path();

            for (int i = 0; i < path.size(); i++) {
                PipeNode node = path.get(i);
                // prev and next are null at the ends of a path, which makes in or out null for the
                // end nodes.
                PipeNode prev = i > 0            ? path.get(i - 1) : null;
                PipeNode next = i < path.size()-1 ? path.get(i + 1) : null;

                // On the new face of a wrap over a block's edge, the pipe travels away from the
                // old face.
                Direction in  = prev != null && prev.pos().equals(node.pos())
                        ? prev.face().getOpposite() : getDir(prev, node);
                // For a wrap to the same block, getDir returns the next node's face, which is the
                // direction the pipe leaves toward the new face.
                Direction out = getDir(node, next);

                // Block centre relative to the camera; the face offset below then moves it half a
                // block along the face normal onto the face itself, e.g. face UP on a block at
                // y=64 gives y=65 minus the camera's y.
                float cx = (float)(node.pos().getX() + 0.5 - cam.x);
                float cy = (float)(node.pos().getY() + 0.5 - cam.y);
                float cz = (float)(node.pos().getZ() + 0.5 - cam.z);

                Vector3f faceVec = vec(node.face());
                cx += faceVec.x * (0.5f);
                cy += faceVec.y * (0.5f);
                cz += faceVec.z * (0.5f);

                Matrix4f m = ps.last().pose();

                // Example: nodes (0,64,0), (1,64,0) and (1,64,1), all on UP, give the middle node
                // in=EAST and out=SOUTH, so it is a corner: one half box runs from x=1.0 to 1.5,
                // the other from z=0.5 to 1.0, and a cap sits at the face centre (1.5, 65, 0.5).
                if (!isCorner(prev, node, next)) {
                    // ── Straight pipe segment ──────────────────────────────
                    Direction dir = out != null ? out : (in != null ? in : Direction.SOUTH);
                    drawStraight(vc, m, cx, cy, cz, node.face(), dir, -0.5f, 0.5f, straightSprite);
                } else {
                    // ── Corner: two half-pipes + junction cap ──────────────
                    if (in != null) {
                        // The in half spans -0.5 to 0 along in, so it reaches the face centre from
                        // the side the previous node lies on; a null in (a move that is not a
                        // single axis step) leaves this half undrawn.
                        drawStraight(vc, m, cx, cy, cz, node.face(), in, -0.5f, 0f, straightSprite);
                    }
                    if (out != null) {
                        drawStraight(vc, m, cx, cy, cz, node.face(), out, 0f, 0.5f, straightSprite);
                    }
                    if (in != null && out != null) {
                        // The cap fills the gap where the two half boxes meet, and is drawn only
                        // when both directions are known.
                        drawCornerCap(vc, m, cx, cy, cz, node.face(), in, out, cornerSprite);
                    }
                }
            }
        }
        // Flushes the vertices queued in the cutout buffer during this handler.
        buffer.endBatch(rt);
    }

    /**
     * Builds an open-ended box that runs along dir from t0 to t1 block lengths, measured from the
     * face centre. Its cross-section axes are up (the face normal) and right = up × forward; for
     * face UP and dir SOUTH, right is (1,0,0). Only the four long sides are drawn.
     */
    private static void drawStraight(VertexConsumer vc, Matrix4f m,
                                     float cx, float cy, float cz,
                                     Direction face, Direction dir,
                                     float t0, float t1,
                                     TextureAtlasSprite sprite) {
        Vector3f forward = vec(dir);
        Vector3f up      = vec(face);
        Vector3f right   = new Vector3f(up).cross(forward).normalize();

        Vector3f p0 = new Vector3f(cx, cy, cz).add(new Vector3f(forward).mul(t0));
        Vector3f p1 = new Vector3f(cx, cy, cz).add(new Vector3f(forward).mul(t1));

        Vector3f rp = new Vector3f(right).mul(HALF);
        Vector3f rn = new Vector3f(right).mul(-HALF);
        Vector3f up_offset = new Vector3f(up).mul(-HALF);

        // The -HALF offset plus 2·HALF gives a top at +HALF along up, while c and d stay at -HALF,
        // so the box is centred on the face plane.
        Vector3f a = new Vector3f(rp).add(up_offset).add(new Vector3f(up).mul(HALF * 2)); // top right
        Vector3f b = new Vector3f(rn).add(up_offset).add(new Vector3f(up).mul(HALF * 2)); // top left
        Vector3f c = new Vector3f(rn).add(up_offset);                                       // bottom left
        Vector3f d = new Vector3f(rp).add(up_offset);                                       // bottom right

        Vector3f a0 = new Vector3f(a).add(p0),  b0 = new Vector3f(b).add(p0);
        Vector3f c0 = new Vector3f(c).add(p0),  d0 = new Vector3f(d).add(p0);
        Vector3f a1 = new Vector3f(a).add(p1),  b1 = new Vector3f(b).add(p1);
        Vector3f c1 = new Vector3f(c).add(p1),  d1 = new Vector3f(d).add(p1);

        float su0 = sprite.getU0(), su1 = sprite.getU1();
        float sv0 = sprite.getV0(), sv1 = sprite.getV1();

        // Top, bottom, right and left sides, each with its outward normal, and each stretching the
        // whole sprite along the segment.
        quad(vc, m, a0, b0, b1, a1, su0, sv0, su1, sv1, up);
        quad(vc, m, d1, c1, c0, d0, su0, sv0, su1, sv1, new Vector3f(up).negate());
        quad(vc, m, a1, d1, d0, a0, su0, sv0, su1, sv1, right);
        quad(vc, m, b0, c0, c1, b1, su0, sv0, su1, sv1, new Vector3f(right).negate());
    }

    /**
     * Builds a cube of side 2·HALF centred on the face centre, with axes in, out and the face
     * normal, so it matches the cross-section of both half boxes it joins. All six sides are
     * drawn, each with the full sprite.
     */
    private static void drawCornerCap(VertexConsumer vc, Matrix4f m,
                                      float cx, float cy, float cz,
                                      Direction face, Direction in, Direction out,
                                      TextureAtlasSprite sprite) {
        Vector3f faceVec = vec(face);
        Vector3f inVec   = vec(in);
        Vector3f outVec  = vec(out);

        // The top sits at +HALF and the bottom at -HALF along face around the centre, as in the
        // pipes it joins.
        Vector3f rp_in  = new Vector3f(inVec).mul(HALF);
        Vector3f rp_out = new Vector3f(outVec).mul(HALF);
        Vector3f rn_in  = new Vector3f(inVec).mul(-HALF);
        Vector3f rn_out = new Vector3f(outVec).mul(-HALF);
        Vector3f up_top = new Vector3f(faceVec).mul(HALF);

        // 8 corners of the cap box
        Vector3f base = new Vector3f(cx, cy, cz);
        Vector3f v00 = new Vector3f(base).add(rp_in).add(rp_out).add(up_top);
        Vector3f v10 = new Vector3f(base).add(rn_in).add(rp_out).add(up_top);
        Vector3f v11 = new Vector3f(base).add(rn_in).add(rn_out).add(up_top);
        Vector3f v01 = new Vector3f(base).add(rp_in).add(rn_out).add(up_top);

        Vector3f b00 = new Vector3f(base).add(rp_in).add(rp_out).sub(up_top);
        Vector3f b10 = new Vector3f(base).add(rn_in).add(rp_out).sub(up_top);
        Vector3f b11 = new Vector3f(base).add(rn_in).add(rn_out).sub(up_top);
        Vector3f b01 = new Vector3f(base).add(rp_in).add(rn_out).sub(up_top);

        float su0 = sprite.getU0(), su1 = sprite.getU1();
        float sv0 = sprite.getV0(), sv1 = sprite.getV1();

        quad(vc, m, v00, v10, v11, v01, su0, sv0, su1, sv1, faceVec);
        quad(vc, m, b01, b11, b10, b00, su0, sv0, su1, sv1, new Vector3f(faceVec).negate());

        quad(vc, m, v00, v01, b01, b00, su0, sv0, su1, sv1, inVec);
        quad(vc, m, v11, v10, b10, b11, su0, sv0, su1, sv1, new Vector3f(inVec).negate());
        quad(vc, m, v01, v11, b11, b01, su0, sv0, su1, sv1, new Vector3f(outVec).negate());
        quad(vc, m, v10, v00, b00, b10, su0, sv0, su1, sv1, outVec);
    }

    /**
     * Emits four vertices in the order given, mapping them to the sprite corners (u0,v0), (u1,v0),
     * (u1,v1) and (u0,v1). Colour is white and light is a fixed packed value, so the pipe's
     * brightness does not change with world lighting.
     */
    private static void quad(VertexConsumer vc, Matrix4f m,
                             Vector3f v0, Vector3f v1, Vector3f v2, Vector3f v3,
                             float u0, float v0f, float u1, float v1f,
                             Vector3f normal) {
        vc.addVertex(m, v0.x, v0.y, v0.z).setColor(255, 255, 255, 255)
                .setUv(u0, v0f).setLight(15728880)
                .setNormal(normal.x, normal.y, normal.z);
        vc.addVertex(m, v1.x, v1.y, v1.z).setColor(255, 255, 255, 255)
                .setUv(u1, v0f).setLight(15728880)
                .setNormal(normal.x, normal.y, normal.z);
        vc.addVertex(m, v2.x, v2.y, v2.z).setColor(255, 255, 255, 255)
                .setUv(u1, v1f).setLight(15728880)
                .setNormal(normal.x, normal.y, normal.z);
        vc.addVertex(m, v3.x, v3.y, v3.z).setColor(255, 255, 255, 255)
                .setUv(u0, v1f).setLight(15728880)
                .setNormal(normal.x, normal.y, normal.z);
    }

    /**
     * Unit vector for a direction.
     */
    private static Vector3f vec(Direction d) {
        return new Vector3f(d.getStepX(), d.getStepY(), d.getStepZ());
    }

    /**
     * Heading from one node to the next. A node on the same block (a wrap over an edge) yields
     * to's face. A one-block step along a single axis yields the matching direction. Any other
     * offset, such as a diagonal inner-corner step, yields null.
     */
    private static Direction getDir(PipeNode from, PipeNode to) {
        if (from == null || to == null) return null;
        if (from.pos().equals(to.pos())) return to.face();
        int dx = to.pos().getX() - from.pos().getX();
        int dy = to.pos().getY() - from.pos().getY();
        int dz = to.pos().getZ() - from.pos().getZ();
        for (Direction d : Direction.values()) {
            if (d.getStepX() == dx && d.getStepY() == dy && d.getStepZ() == dz)
                return d;
        }
        return null;
    }

    /**
     * Ends of a path are never corners. A face change anywhere among the three nodes always counts
     * as a corner. On one face, a node is a corner only when both headings are known and differ,
     * so a non-unit step on the same face is drawn straight.
     */
    private static boolean isCorner(PipeNode prev, PipeNode node, PipeNode next) {
        if (prev == null || next == null) return false;
        if (prev.face() != node.face() || node.face() != next.face()) return true;
        Direction in  = getDir(prev, node);
        Direction out = getDir(node, next);
        return in != null && out != null && in != out;
    }
}
