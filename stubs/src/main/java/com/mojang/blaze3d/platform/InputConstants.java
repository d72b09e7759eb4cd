// Stand-in for Minecraft 1.21.1 (not the game): keyboard and mouse codes (GLFW's numbering) and the
// keys made from them.
package com.mojang.blaze3d.platform;

import java.util.HashMap;
import java.util.Map;

public final class InputConstants {
    public static final int KEY_ESCAPE = 256;
    public static final int KEY_J = 74;
    public static final int MOUSE_BUTTON_LEFT = 0;

    /** Where a key comes from: a keyboard key code. */
    public enum Type {
        KEYSYM("key.keyboard");

        private final String prefix;
        private final Map<Integer, Key> keys = new HashMap<>();

        Type(String prefix) {
            this.prefix = prefix;
        }

        /** The one key of this type with this code. */
        public synchronized Key getOrCreate(int value) {
            return keys.computeIfAbsent(value, code -> new Key(prefix + "." + code));
        }
    }

    /** One key, named by its type and code. */
    public static final class Key {
        private final String name;

        private Key(String name) {
            this.name = name;
        }

        @Override public String toString() { return name; }
    }
}
