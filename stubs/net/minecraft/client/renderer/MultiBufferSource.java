// Stand-in for Minecraft's MultiBufferSource: one vertex buffer per render type. BufferSource records what is drawn.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public interface MultiBufferSource {
    VertexConsumer getBuffer(RenderType renderType);

    /** One recorded vertex: position, colour (ARGB), texture uv, overlay and light (packed), normal. */
    final class Vertex {
        public float x;
        public float y;
        public float z;
        public int color = 0xFFFFFFFF;
        public float u;
        public float v;
        public int overlay;
        public int light;
        public float normalX;
        public float normalY;
        public float normalZ;
    }

    class BufferSource implements MultiBufferSource {
        private final Map<RenderType, List<Vertex>> pending = new LinkedHashMap<>();
        /** The batches drawn so far, in order. */
        public final List<Map.Entry<RenderType, List<Vertex>>> drawn = new ArrayList<>();

        @Override
        public VertexConsumer getBuffer(RenderType renderType) {
            // Asking for another type leaves earlier types pending until endBatch here, whereas
            // Minecraft's BufferSource may flush the previous shared batch when the type changes.
            List<Vertex> vertices = pending.computeIfAbsent(renderType, k -> new ArrayList<>());
            return new VertexConsumer() {
                private Vertex last() {
                    return vertices.get(vertices.size() - 1);
                }

                @Override
                public VertexConsumer addVertex(float x, float y, float z) {
                    Vertex vertex = new Vertex();
                    vertex.x = x;
                    vertex.y = y;
                    vertex.z = z;
                    vertices.add(vertex);
                    return this;
                }

                @Override
                public VertexConsumer setColor(int red, int green, int blue, int alpha) {
                    last().color = alpha << 24 | red << 16 | green << 8 | blue;
                    return this;
                }

                @Override
                public VertexConsumer setUv(float u, float v) {
                    last().u = u;
                    last().v = v;
                    return this;
                }

                @Override
                public VertexConsumer setUv1(int u, int v) {
                    last().overlay = u | v << 16;
                    return this;
                }

                @Override
                public VertexConsumer setUv2(int u, int v) {
                    last().light = u | v << 16;
                    return this;
                }

                @Override
                public VertexConsumer setNormal(float x, float y, float z) {
                    last().normalX = x;
                    last().normalY = y;
                    last().normalZ = z;
                    return this;
                }
            };
        }

        /** The vertices added for the type and not yet drawn. */
        public List<Vertex> pending(RenderType renderType) {
            return pending.getOrDefault(renderType, List.of());
        }

        /**
         * Moves the type's vertices into drawn instead of uploading and drawing them as Minecraft
         * does.
         */
        public void endBatch(RenderType renderType) {
            List<Vertex> vertices = pending.remove(renderType);
            if (vertices != null && !vertices.isEmpty()) {
                drawn.add(Map.entry(renderType, vertices));
            }
        }

        public void endBatch() {
            List.copyOf(pending.keySet()).forEach(this::endBatch);
        }
    }
}
