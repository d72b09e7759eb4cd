// Stand-in for Minecraft 1.21.1 (not the game): where a model's geometry goes. No pixels are
// drawn here, so a model part that is drawn hands itself over whole instead of its vertices.
package com.mojang.blaze3d.vertex;

import net.minecraft.client.model.geom.ModelPart;

@FunctionalInterface
public interface VertexConsumer {
    /**
     * Called once for each drawn part that has boxes: its path of names from the model's top
     * ("head/horn_left"), the part, and the pose it is drawn in.
     */
    void drawPart(String path, ModelPart part, PoseStack.Pose pose);
}
