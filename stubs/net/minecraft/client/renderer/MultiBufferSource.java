// Stand-in for Minecraft's net.minecraft.client.renderer.MultiBufferSource (plain, for the mod's build and runs): buffers only count vertices per render type.
package net.minecraft.client.renderer;

import java.util.LinkedHashMap;
import java.util.Map;

import com.mojang.blaze3d.vertex.VertexConsumer;

public interface MultiBufferSource {
    class BufferSource implements MultiBufferSource {
        private final Map<RenderType, Counter> open = new LinkedHashMap<>();
        // stand-in only: vertices flushed per render type, and the number of flushes
        public final Map<RenderType, Integer> drawn = new LinkedHashMap<>();

        public BufferSource() {}

        public VertexConsumer m_6299_(RenderType type) {
            return open.computeIfAbsent(type, t -> new Counter());
        }

        /** endBatch(type) */
        public void m_109912_(RenderType type) {
            Counter c = open.remove(type);
            if (c != null) drawn.merge(type, c.vertices, Integer::sum);
        }

        /** endBatch() */
        public void m_109911_() {
            for (RenderType t : open.keySet().toArray(new RenderType[0])) m_109912_(t);
        }
    }

    // stand-in only: a consumer that counts finished vertices
    class Counter implements VertexConsumer {
        public int vertices;

        @Override public VertexConsumer m_5483_(double x, double y, double z) { return this; }
        @Override public VertexConsumer m_6122_(int r, int g, int b, int a) { return this; }
        @Override public VertexConsumer m_7421_(float u, float v) { return this; }
        @Override public VertexConsumer m_7120_(int u, int v) { return this; }
        @Override public void m_5752_() { vertices++; }
    }
}
