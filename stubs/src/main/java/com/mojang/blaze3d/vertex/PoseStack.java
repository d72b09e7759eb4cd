// Stand-in for Minecraft 1.21.1 (not the game): the stack of poses a renderer draws in. It keeps
// the scale and translation of each pose; rotations are not tracked, as no pixels are drawn.
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;

public class PoseStack {
    private final Deque<Pose> poses = new ArrayDeque<>();

    public PoseStack() {
        poses.addLast(new Pose(1.0F, 1.0F, 1.0F, 0.0, 0.0));
    }

    public void pushPose() {
        poses.addLast(poses.getLast());
    }

    public void popPose() {
        if (poses.size() == 1) {
            throw new IllegalStateException("popPose without a matching pushPose");
        }
        poses.removeLast();
    }

    /** Multiplies the current pose's scale; later translations are scaled by it. */
    public void scale(float x, float y, float z) {
        Pose pose = poses.removeLast();
        poses.addLast(new Pose(pose.scaleX * x, pose.scaleY * y, pose.scaleZ * z, pose.x, pose.y));
    }

    /** Moves the current pose's origin by the given amount in its own (scaled) units. */
    public void translate(double x, double y, double z) {
        Pose pose = poses.removeLast();
        poses.addLast(new Pose(pose.scaleX, pose.scaleY, pose.scaleZ,
                pose.x + x * pose.scaleX, pose.y + y * pose.scaleY));
    }

    public void translate(float x, float y, float z) {
        translate((double) x, (double) y, (double) z);
    }

    public Pose last() {
        return poses.getLast();
    }

    /** True when only the first pose is left, i.e. every push was popped. */
    public boolean clear() {
        return poses.size() == 1;
    }

    /**
     * One pose: its scale on each axis and the position of its origin (x and y; depth is not kept).
     */
    public record Pose(float scaleX, float scaleY, float scaleZ, double x, double y) {
    }
}
