// Stand-in for Blaze3D's VertexConsumer: records each vertex (position through the matrix, uv, normal) instead of uploading it.
package com.mojang.blaze3d.vertex;

import java.util.ArrayList;
import java.util.List;

import org.joml.Matrix4f;
import org.joml.Vector3f;

public class VertexConsumer {
    /** Each vertex as x, y, z, u, v, normal x, normal y, normal z. */
    public final List<float[]> vertices = new ArrayList<>();
    private float[] vertex;

    public VertexConsumer addVertex(Matrix4f pose, float x, float y, float z) {
        Vector3f p = pose.transformPosition(x, y, z, new Vector3f());
        vertices.add(vertex = new float[] {p.x, p.y, p.z, 0, 0, 0, 0, 0});
        return this;
    }

    /**
     * Colour and light are dropped here; Blaze3D's buffers store both per vertex.
     */
    public VertexConsumer setColor(int r, int g, int b, int a) { return this; }

    public VertexConsumer setUv(float u, float v) {
        vertex[3] = u;
        vertex[4] = v;
        return this;
    }

    public VertexConsumer setLight(int packedLight) { return this; }

    public VertexConsumer setNormal(float x, float y, float z) {
        vertex[5] = x;
        vertex[6] = y;
        vertex[7] = z;
        return this;
    }
}
