// Stand-in for NeoForge 21.1 (not NeoForge): lets data providers check files that already exist in
// other packs; the mod's providers check none.
package net.neoforged.neoforge.common.data;

public class ExistingFileHelper {
}
