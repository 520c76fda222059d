// Stand-in for Minecraft's MultiBufferSource: a recording vertex buffer per render type; endBatch moves its vertices to drawn.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public interface MultiBufferSource {
    VertexConsumer getBuffer(RenderType type);

    class BufferSource implements MultiBufferSource {
        private final Map<RenderType, VertexConsumer> building = new HashMap<>();
        public final List<float[]> drawn = new ArrayList<>();

        @Override
        public VertexConsumer getBuffer(RenderType type) {
            return building.computeIfAbsent(type, t -> new VertexConsumer());
        }

        /**
         * Only a type ended here reaches drawn; there is no no-argument endBatch that flushes all
         * types.
         */
        public void endBatch(RenderType type) {
            VertexConsumer buffer = building.remove(type);
            if (buffer != null) drawn.addAll(buffer.vertices);
        }
    }
}
