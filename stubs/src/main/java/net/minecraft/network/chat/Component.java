// Stand-in for Minecraft 1.21.1 (not the game): chat text, literal or translated by key.
package net.minecraft.network.chat;

public interface Component {
    /** The text as the player reads it, translation keys resolved through the language files. */
    String getString();

    static MutableComponent literal(String text) {
        return new MutableComponent(text, null, new Object[0]);
    }

    static MutableComponent translatable(String key, Object... args) {
        return new MutableComponent(null, key, args);
    }

    static MutableComponent empty() {
        return literal("");
    }
}
