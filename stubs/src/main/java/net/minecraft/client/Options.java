// Stand-in for Minecraft 1.21.1 (not the game): the client's options; here only its key mappings,
// which RegisterKeyMappingsEvent adds to.
package net.minecraft.client;

public class Options {
    /** Every key mapping the game knows; a key press reaches only these. */
    public KeyMapping[] keyMappings = new KeyMapping[0];
}
