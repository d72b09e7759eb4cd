// Stand-in for Minecraft 1.21.1 (not the game): one baked part of a model: its boxes, its named
// children, its pose, scale and visibility. Drawing hands each visible part to a VertexConsumer.
package net.minecraft.client.model.geom;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

public final class ModelPart {
    public float x;
    public float y;
    public float z;
    public float xRot;
    public float yRot;
    public float zRot;
    public float xScale = 1.0F;
    public float yScale = 1.0F;
    public float zScale = 1.0F;
    public boolean visible = true;

    private final List<Cube> cubes;
    private final Map<String, ModelPart> children;
    private PartPose initialPose = PartPose.ZERO;
    /** The name this part has in its parent; "" for a layer's root. */
    private String name = "";

    public ModelPart(List<Cube> cubes, Map<String, ModelPart> children) {
        this.cubes = List.copyOf(cubes);
        this.children = Collections.unmodifiableMap(new LinkedHashMap<>(children));
        children.forEach((childName, child) -> child.name = childName);
    }

    public String getName() {
        return name;
    }

    public ModelPart getChild(String name) {
        ModelPart child = children.get(name);
        if (child == null) {
            throw new NoSuchElementException("Can't find part " + name);
        }
        return child;
    }

    public PartPose storePose() {
        return PartPose.offsetAndRotation(x, y, z, xRot, yRot, zRot);
    }

    public PartPose getInitialPose() {
        return initialPose;
    }

    public void setInitialPose(PartPose pose) {
        this.initialPose = pose;
    }

    public void loadPose(PartPose pose) {
        x = pose.x();
        y = pose.y();
        z = pose.z();
        xRot = pose.xRot();
        yRot = pose.yRot();
        zRot = pose.zRot();
    }

    /** Takes the other part's pivot, angles and scale (not its visibility). */
    public void copyFrom(ModelPart other) {
        x = other.x;
        y = other.y;
        z = other.z;
        xRot = other.xRot;
        yRot = other.yRot;
        zRot = other.zRot;
        xScale = other.xScale;
        yScale = other.yScale;
        zScale = other.zScale;
    }

    public void setRotation(float xRot, float yRot, float zRot) {
        this.xRot = xRot;
        this.yRot = yRot;
        this.zRot = zRot;
    }

    /** Moves the pose to this part's pivot (16 model pixels to a block) and applies its scale. */
    public void translateAndRotate(PoseStack poseStack) {
        poseStack.translate(x / 16.0F, y / 16.0F, z / 16.0F);
        if (xScale != 1.0F || yScale != 1.0F || zScale != 1.0F) {
            poseStack.scale(xScale, yScale, zScale);
        }
    }

    /** A hidden part hides everything below it; a shown one draws its boxes, then its children. */
    public void render(PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay, int color) {
        render("", poseStack, buffer);
    }

    private void render(String parentPath, PoseStack poseStack, VertexConsumer buffer) {
        if (!visible || (cubes.isEmpty() && children.isEmpty())) {
            return;
        }
        String path = parentPath.isEmpty() ? name : parentPath + "/" + name;
        poseStack.pushPose();
        translateAndRotate(poseStack);
        if (!cubes.isEmpty()) {
            buffer.drawPart(path, this, poseStack.last());
        }
        for (ModelPart child : children.values()) {
            child.render(path, poseStack, buffer);
        }
        poseStack.popPose();
    }

    /** One baked box; nothing reads its corners or texture, so it keeps none. */
    public record Cube() {
    }
}
