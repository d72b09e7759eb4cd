// Stand-in for Minecraft 1.21.1 (not the game): keyboard and mouse codes (GLFW's numbering) and the
// keys made from them.
package com.mojang.blaze3d.platform;

import java.util.HashMap;
import java.util.Map;

public final class InputConstants {
    public static final int KEY_ESCAPE = 256;
    public static final int KEY_J = 74;
    public static final int KEY_L = 76;
    public static final int MOUSE_BUTTON_LEFT = 0;

    private InputConstants() {}

    /** Where a key comes from: a keyboard key code, a scan code or a mouse button. */
    public enum Type {
        KEYSYM("key.keyboard"), SCANCODE("scancode"), MOUSE("key.mouse");

        private final String prefix;
        private final Map<Integer, Key> keys = new HashMap<>();

        Type(String prefix) {
            this.prefix = prefix;
        }

        /** The one key of this type with this code. */
        public synchronized Key getOrCreate(int value) {
            return keys.computeIfAbsent(value, code -> new Key(prefix + "." + code, this, code));
        }
    }

    /** One key: its type and its code. */
    public static final class Key {
        private final String name;
        private final Type type;
        private final int value;

        private Key(String name, Type type, int value) {
            this.name = name;
            this.type = type;
            this.value = value;
        }

        public String getName() { return name; }
        public Type getType() { return type; }
        public int getValue() { return value; }

        @Override public String toString() { return name; }
    }
}
