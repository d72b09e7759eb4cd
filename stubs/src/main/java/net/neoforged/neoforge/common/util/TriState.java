// Stand-in for NeoForge 21.1 (not NeoForge): yes, no or the default.
package net.neoforged.neoforge.common.util;

public enum TriState {
    TRUE, DEFAULT, FALSE
}
