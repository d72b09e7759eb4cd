// Stand-in for NeoForge 21.1 (not NeoForge): the two sides a game can run as.
package net.neoforged.api.distmarker;

public enum Dist {
    CLIENT, DEDICATED_SERVER
}
