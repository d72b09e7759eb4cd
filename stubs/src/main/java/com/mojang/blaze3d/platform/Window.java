// Stand-in for Minecraft 1.21.1 (not the game): the game window's size in pixels and the GUI scale;
// screens are laid out in GUI units (pixels divided by the scale, rounded up).
package com.mojang.blaze3d.platform;

public final class Window {
    private int width;
    private int height;
    private double guiScale;

    public Window(int width, int height, double guiScale) {
        setSize(width, height, guiScale);
    }

    public int getWidth() { return width; }
    public int getHeight() { return height; }
    public double getGuiScale() { return guiScale; }

    public int getGuiScaledWidth() { return (int) Math.ceil(width / guiScale); }
    public int getGuiScaledHeight() { return (int) Math.ceil(height / guiScale); }

    /** Host action: the window is resized (pixels) or its GUI scale changed. */
    public void setSize(int width, int height, double guiScale) {
        if (width < 1 || height < 1 || guiScale <= 0.0) {
            throw new IllegalArgumentException("Bad window size " + width + "x" + height + " at scale " + guiScale);
        }
        this.width = width;
        this.height = height;
        this.guiScale = guiScale;
    }
}
