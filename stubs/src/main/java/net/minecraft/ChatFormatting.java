// Stand-in for Minecraft 1.21.1 (not the game): text colours and styles with their section codes.
package net.minecraft;

public enum ChatFormatting {
    DARK_GREEN('2'), GOLD('6'), GRAY('7'), DARK_GRAY('8'), BOLD('l');

    private final char code;

    ChatFormatting(char code) {
        this.code = code;
    }

    @Override public String toString() { return "\u00a7" + code; }
}
