// Stand-in for Minecraft 1.21.1 (host): only what The Catacombs calls.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.VertexConsumer;

/** Hands out the vertex buffer for a render type. */
public interface MultiBufferSource {
    VertexConsumer getBuffer(RenderType renderType);
}
