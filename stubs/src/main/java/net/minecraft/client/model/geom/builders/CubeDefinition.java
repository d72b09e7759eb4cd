// Stand-in for Minecraft 1.21.1 (not the game): one box as a model definition gives it, before
// baking: texture origin, corner, size, deformation and mirroring.
package net.minecraft.client.model.geom.builders;

import net.minecraft.client.model.geom.ModelPart;

public record CubeDefinition(int texU, int texV, float x, float y, float z,
                             float width, float height, float depth,
                             CubeDeformation deformation, boolean mirror) {
    public ModelPart.Cube bake(int textureWidth, int textureHeight) {
        return new ModelPart.Cube();
    }
}
