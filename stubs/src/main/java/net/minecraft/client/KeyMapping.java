// Stand-in for Minecraft 1.21.1 (not the game): a named key binding. A press of its key queues a
// click that consumeClick() takes back one at a time.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

public class KeyMapping {
    private final String name;
    private final String category;
    private final InputConstants.Key key;
    private int clickCount;

    public KeyMapping(String name, int keyCode, String category) {
        this(name, InputConstants.Type.KEYSYM, keyCode, category);
    }

    public KeyMapping(String name, InputConstants.Type type, int keyCode, String category) {
        this.name = name;
        this.key = type.getOrCreate(keyCode);
        this.category = category;
    }

    public InputConstants.Key getKey() { return key; }

    /** True once per queued press; the press is used up. */
    public boolean consumeClick() {
        if (clickCount == 0) return false;
        clickCount--;
        return true;
    }

    /** A press of this mapping's key: one more click queued. */
    void click() {
        clickCount++;
    }

    @Override public String toString() { return name + " (" + key + ", " + category + ")"; }
}
