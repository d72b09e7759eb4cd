// Stand-in for Minecraft 1.21.1 (not the game): hands a renderer the buffer to draw into for a
// render type.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.VertexConsumer;

@FunctionalInterface
public interface MultiBufferSource {
    VertexConsumer getBuffer(RenderType renderType);
}
