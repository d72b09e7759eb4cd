// Stand-in for Minecraft 1.21.1 (not the game): collects the boxes of one model part. Nothing reads
// a box's corner, size, deformation, texture origin or mirroring, so the boxes keep none of them.
package net.minecraft.client.model.geom.builders;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.model.geom.ModelPart;

public class CubeListBuilder {
    private final List<ModelPart.Cube> cubes = new ArrayList<>();

    public static CubeListBuilder create() {
        return new CubeListBuilder();
    }

    public CubeListBuilder texOffs(int u, int v) {
        return this;
    }

    public CubeListBuilder mirror() {
        return this;
    }

    public CubeListBuilder addBox(float x, float y, float z, float width, float height, float depth) {
        cubes.add(new ModelPart.Cube());
        return this;
    }

    public CubeListBuilder addBox(float x, float y, float z, float width, float height, float depth, CubeDeformation deformation) {
        return addBox(x, y, z, width, height, depth);
    }

    public List<ModelPart.Cube> getCubes() {
        return List.copyOf(cubes);
    }
}
