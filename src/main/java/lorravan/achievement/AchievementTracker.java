/*
 * Records each player's zombie research, weapon, relic, armor, serum and survival progress in the
 * player's persistent NBT data and grants the matching advancements once thresholds are met.
 * Public record methods are called from game events. Each one resolves the event to an integer id,
 * sets that id in a per-category bitset through mark, and only on a newly set bit moves on to the
 * milestone checks, which call award. Every bitset has a parallel integer counter, so milestone
 * checks read one int instead of counting bits. The item-to-id maps are static, shared by all
 * players and filled lazily on first use. Nearly every path ends in checkMastery, which
 * re-evaluates the four mastery branches and the overall completion.
 */
package lorravan.achievement;

import lorravan.apocalypse.ApocalypseProgression;
import lorravan.entity.BruteZombie;
import lorravan.entity.FemaleVariantZombie;
import lorravan.entity.FemaleZombie;
import lorravan.entity.GenerationVariantData;
import lorravan.entity.HunterZombie;
import lorravan.entity.MutationZombie;
import lorravan.entity.PlagueZombie;
import lorravan.entity.RunnerZombie;
import lorravan.entity.UltraRareVariantData;
import lorravan.entity.UltraRareZombie;
import lorravan.entity.UltraUniqueZombie;
import lorravan.entity.UltraZombie;
import lorravan.item.ArmorDropData;
import lorravan.item.ModItems;
import lorravan.item.UltraRareWeaponData;
import lorravan.item.WeaponData;

import java.util.Arrays;
import java.util.IdentityHashMap;
import java.util.Map;

import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/**
 * Server authority for the cross-referenced Apocalypse Progression tree.
 *
 * <p>Every counted accomplishment is a distinct identifier persisted as a compact
 * bitset rather than a list, enforcing distinctness without unbounded growth.</p>
 */
public final class AchievementTracker {

    /**
     * Exclusive upper bounds of each id space. mark rejects ids at or above these and sizes its
     * bitset from them; for example 8747 ids need (8747 + 63) >>> 6 = 137 longs, or 8768 bits.
     */
    public static final int ZOMBIE_COUNT = 8747;
    public static final int MUTATABLE_ZOMBIE_COUNT = 8746;
    public static final int WEAPON_COUNT = 8101;
    public static final int RELIC_COUNT = 8747;
    public static final int ARMOR_PIECE_COUNT = 40;
    public static final int SERUM_COUNT = 12;

    /**
     * Every stored key shares this prefix, which is how copyPersistentProgress picks out exactly
     * this class's data from the player's other persistent data.
     */
    private static final String ACHIEVEMENT_PREFIX =
            "female_zombie_mod:achievement_";

    /**
     * Keys for the long-array bitsets, one bit per distinct id in each category.
     */
    private static final String DISCOVERED_BITS = ACHIEVEMENT_PREFIX + "discovered_zombies";
    private static final String MUTATED_BITS = ACHIEVEMENT_PREFIX + "mutated_zombies";
    private static final String KILLED_BITS = ACHIEVEMENT_PREFIX + "killed_zombie_types";
    private static final String WEAPON_BITS = ACHIEVEMENT_PREFIX + "weapons";
    private static final String CRAFTED_WEAPON_BITS = ACHIEVEMENT_PREFIX + "crafted_weapons";
    private static final String RELIC_BITS = ACHIEVEMENT_PREFIX + "relics";
    private static final String ARMOR_BITS = ACHIEVEMENT_PREFIX + "armor";
    private static final String SERUM_BITS = ACHIEVEMENT_PREFIX + "serums";
    private static final String USED_SERUM_BITS = ACHIEVEMENT_PREFIX + "used_serums";

    /**
     * Integer counters. The first nine are raised by mark only when a bitset gains a new bit, so
     * each stays equal to that bitset's population. The mutation and kill category counters are
     * raised only on a newly marked type, while the total and horde counters are raised on every
     * event.
     */
    private static final String DISCOVERED_COUNT = ACHIEVEMENT_PREFIX + "discovered_count";
    private static final String MUTATED_COUNT = ACHIEVEMENT_PREFIX + "mutated_count";
    private static final String KILLED_TYPE_COUNT = ACHIEVEMENT_PREFIX + "killed_type_count";
    private static final String WEAPON_COUNT_KEY = ACHIEVEMENT_PREFIX + "weapon_count";
    private static final String CRAFTED_WEAPON_COUNT = ACHIEVEMENT_PREFIX + "crafted_weapon_count";
    private static final String RELIC_COUNT_KEY = ACHIEVEMENT_PREFIX + "relic_count";
    private static final String ARMOR_COUNT_KEY = ACHIEVEMENT_PREFIX + "armor_count";
    private static final String SERUM_COUNT_KEY = ACHIEVEMENT_PREFIX + "serum_count";
    private static final String USED_SERUM_COUNT = ACHIEVEMENT_PREFIX + "used_serum_count";
    private static final String MUT_SPECIAL_COUNT = ACHIEVEMENT_PREFIX + "mutation_special_count";
    private static final String MUT_ULTRA_UNIQUE_COUNT = ACHIEVEMENT_PREFIX + "mutation_ultra_unique_count";
    private static final String MUT_ULTRA_COUNT = ACHIEVEMENT_PREFIX + "mutation_ultra_count";
    private static final String MUT_FEMALE_COUNT = ACHIEVEMENT_PREFIX + "mutation_female_count";
    private static final String MUT_ULTRA_RARE_COUNT = ACHIEVEMENT_PREFIX + "mutation_ultra_rare_count";
    private static final String KILL_SPECIAL_COUNT = ACHIEVEMENT_PREFIX + "kill_special_count";
    private static final String KILL_ULTRA_UNIQUE_COUNT = ACHIEVEMENT_PREFIX + "kill_ultra_unique_count";
    private static final String KILL_ULTRA_COUNT = ACHIEVEMENT_PREFIX + "kill_ultra_count";
    private static final String KILL_FEMALE_COUNT = ACHIEVEMENT_PREFIX + "kill_female_count";
    private static final String KILL_ULTRA_RARE_COUNT = ACHIEVEMENT_PREFIX + "kill_ultra_rare_count";
    private static final String TOTAL_CUSTOM_KILLS = ACHIEVEMENT_PREFIX + "total_custom_kills";
    private static final String HORDE_COUNT = ACHIEVEMENT_PREFIX + "hordes_faced";
    private static final String HORDE_KILLS = ACHIEVEMENT_PREFIX + "horde_kills";
    private static final String SURVIVAL_FLAGS = ACHIEVEMENT_PREFIX + "survival_flags";

    /**
     * Bit positions inside the single long stored under SURVIVAL_FLAGS. checkMastery requires
     * every bit from 0 through SF_DAYLIGHT_KILL, so a new flag counts toward survival mastery only
     * if it sits inside that range.
     */
    private static final int SF_INFECTED = 0;
    private static final int SF_STAGE_IV = 1;
    private static final int SF_ANTIDOTE_CURE = 2;
    private static final int SF_GOLDEN_CURE = 3;
    private static final int SF_BANDAGE = 4;
    private static final int SF_WATER = 5;
    private static final int SF_PARCHED = 6;
    private static final int SF_DEHYDRATED = 7;
    private static final int SF_EXHAUSTED = 8;
    private static final int SF_BLOOD_SCENT = 9;
    private static final int SF_NOISE = 10;
    private static final int SF_BREACH = 11;
    private static final int SF_DAYLIGHT_KILL = 12;

    private AchievementTracker() {
    }

    /**
     * Item-to-id maps keyed by identity, since each registered Item is a single instance. They
     * stay empty until ensureItemMaps fills them on first use and are never cleared afterwards.
     */
    private static final Map<Item, Integer> WEAPON_IDS =
            new IdentityHashMap<>();
    private static final Map<Item, Integer> RELIC_IDS =
            new IdentityHashMap<>();
    private static final Map<Item, Integer> ARMOR_IDS =
            new IdentityHashMap<>();
    private static final Map<Item, Integer> SERUM_IDS =
            new IdentityHashMap<>();
    private static boolean itemMapsReady;

    /**
     * Run for a player who should start with the tree unlocked. The roots are granted first, then
     * the current world phase is applied, items already carried are credited, and mastery is
     * checked last so it sees everything recorded just before.
     */
    public static void initializePlayer(ServerPlayer player) {
        award(player, "research/root");
        award(player, "arsenal/root");
        award(player, "equipment/root");
        award(player, "survival/root");
        award(player, "mastery/root");
        recordPhase(player, ApocalypseProgression.phase(player.serverLevel()));
        scanInventory(player);
        checkMastery(player);
    }

    /**
     * Carries progress from an old player object to its replacement by copying every prefixed key.
     * Copying each tag keeps the two players from sharing mutable NBT objects, and any same-named
     * key already on the new player is overwritten.
     */
    public static void copyPersistentProgress(Player oldPlayer, Player newPlayer) {
        CompoundTag oldData = oldPlayer.getPersistentData();
        CompoundTag newData = newPlayer.getPersistentData();
        for (String key : oldData.getAllKeys()) {
            if (!key.startsWith(ACHIEVEMENT_PREFIX)) {
                continue;
            }
            Tag tag = oldData.get(key);
            if (tag != null) {
                newData.put(key, tag.copy());
            }
        }
    }

    /**
     * Retroactively credits items already in the inventory.
     */
    public static void scanInventory(ServerPlayer player) {
        // The maps must exist before slots are looked up, because recordItem would otherwise find
        // no ids. Passing crafted as false credits ownership only, never crafting.
        ensureItemMaps();
        for (int i = 0; i < player.getInventory().getContainerSize(); i++) {
            ItemStack stack = player.getInventory().getItem(i);
            if (!stack.isEmpty()) {
                recordItem(player, stack, false);
            }
        }
    }

    /**
     * Looks the item up in all four id maps one after another, so an item listed in more than one
     * map is credited in each of them. Each milestone check runs only when mark reports a bit that
     * was not set before.
     */
    public static void recordItem(ServerPlayer player, ItemStack stack, boolean crafted) {
        if (stack.isEmpty()) {
            return;
        }
        ensureItemMaps();
        Item item = stack.getItem();
        Integer weaponId = WEAPON_IDS.get(item);
        if (weaponId != null) {
            if (mark(player, WEAPON_BITS, WEAPON_COUNT_KEY, weaponId, WEAPON_COUNT)) {
                checkWeaponMilestones(player, weaponId, false);
            }
            // A crafted weapon first credits ownership in the block above, then crafting here;
            // both bitsets use the same weapon id space.
            if (crafted && mark(player, CRAFTED_WEAPON_BITS, CRAFTED_WEAPON_COUNT, weaponId, WEAPON_COUNT)) {
                checkWeaponMilestones(player, weaponId, true);
            }
        }

        Integer relicId = RELIC_IDS.get(item);
        if (relicId != null && mark(player, RELIC_BITS, RELIC_COUNT_KEY, relicId, RELIC_COUNT)) {
            checkRelicMilestones(player, relicId);
        }

        Integer armorId = ARMOR_IDS.get(item);
        if (armorId != null && mark(player, ARMOR_BITS, ARMOR_COUNT_KEY, armorId, ARMOR_PIECE_COUNT)) {
            checkArmorMilestones(player, armorId);
        }

        Integer serumId = SERUM_IDS.get(item);
        if (serumId != null && mark(player, SERUM_BITS, SERUM_COUNT_KEY, serumId, SERUM_COUNT)) {
            // Serum id 0 is the item that ensureItemMaps maps from MUTATION_SERUM. Strain serums
            // take ids 1 and up.
            if (serumId == 0) {
                award(player, "research/serum_created");
            }
            if (count(player, SERUM_COUNT_KEY) >= SERUM_COUNT) {
                award(player, "research/all_serums_owned");
            }
            checkMastery(player);
        }
    }

    public static void recordSerumUse(ServerPlayer player, int serumId) {
        // Clamps out-of-range ids onto the ends of the serum range instead of rejecting them. For
        // example -5 becomes 0 and 20 becomes 11, so a bad id still marks a real serum.
        int id = Math.max(0, Math.min(SERUM_COUNT - 1, serumId));
        if (mark(player, USED_SERUM_BITS, USED_SERUM_COUNT, id, SERUM_COUNT)) {
            if (id == 0) {
                award(player, "research/first_mutation_serum_use");
            }
            if (count(player, USED_SERUM_COUNT) >= SERUM_COUNT) {
                award(player, "research/all_serums_used");
            }
            checkMastery(player);
        }
    }

    /**
     * The zombie counts as discovered even when its mutated type was already recorded. That is why
     * markDiscovered runs before the early return on a repeated mutation.
     */
    public static void recordMutation(ServerPlayer player, Zombie result) {
        int id = resolveZombieId(result);
        if (id < 0) {
            return;
        }
        markDiscovered(player, id);
        if (!mark(player, MUTATED_BITS, MUTATED_COUNT, id, ZOMBIE_COUNT)) {
            return;
        }
        // Sorts the new id into one category by comparing it with the ArmorDropData range starts.
        // An id of 0 fails every test, so it raises the total mutated count but no category
        // counter.
        if (id >= 1 && id < ArmorDropData.ULTRA_UNIQUE_START) {
            increment(player, MUT_SPECIAL_COUNT);
        } else if (id >= ArmorDropData.ULTRA_UNIQUE_START && id < ArmorDropData.ULTRA_START) {
            increment(player, MUT_ULTRA_UNIQUE_COUNT);
        } else if (id >= ArmorDropData.ULTRA_START && id < ArmorDropData.FEMALE_VARIANT_START) {
            increment(player, MUT_ULTRA_COUNT);
        } else if (id >= ArmorDropData.FEMALE_VARIANT_START && id < ArmorDropData.ULTRA_RARE_START) {
            increment(player, MUT_FEMALE_COUNT);
        } else if (id >= ArmorDropData.ULTRA_RARE_START) {
            increment(player, MUT_ULTRA_RARE_COUNT);
        }
        award(player, "research/first_mutation");
        checkMutationMilestones(player);
        checkMastery(player);
    }

    /**
     * Horde kills are counted on every kill of a horde-tagged zombie, before the type is resolved.
     * A zombie with no known id still adds to the horde tally and still triggers the mastery
     * check.
     */
    public static void recordCustomKill(ServerPlayer player, Zombie zombie) {
        if (zombie.getPersistentData().getBoolean("female_zombie_mod:horde_spawn")) {
            int hordeKills = increment(player, HORDE_KILLS);
            award(player, "survival/horde_kill");
            if (hordeKills >= 100) {
                award(player, "survival/horde_kills_100");
            }
            if (hordeKills >= 1000) {
                award(player, "survival/horde_kills_1000");
            }
        }

        int id = resolveZombieId(zombie);
        if (id < 0) {
            checkMastery(player);
            return;
        }
        markDiscovered(player, id);

        // The total grows on every kill of a resolved type. The kill-count thresholds below are
        // therefore tested on each kill, not only when a new type is recorded.
        increment(player, TOTAL_CUSTOM_KILLS);
        // The category counter advances only the first time a type is killed, using the same range
        // split as recordMutation.
        if (mark(player, KILLED_BITS, KILLED_TYPE_COUNT, id, ZOMBIE_COUNT)) {
            if (id >= 1 && id < ArmorDropData.ULTRA_UNIQUE_START) {
                increment(player, KILL_SPECIAL_COUNT);
            } else if (id >= ArmorDropData.ULTRA_UNIQUE_START && id < ArmorDropData.ULTRA_START) {
                increment(player, KILL_ULTRA_UNIQUE_COUNT);
            } else if (id >= ArmorDropData.ULTRA_START && id < ArmorDropData.FEMALE_VARIANT_START) {
                increment(player, KILL_ULTRA_COUNT);
            } else if (id >= ArmorDropData.FEMALE_VARIANT_START && id < ArmorDropData.ULTRA_RARE_START) {
                increment(player, KILL_FEMALE_COUNT);
            } else if (id >= ArmorDropData.ULTRA_RARE_START) {
                increment(player, KILL_ULTRA_RARE_COUNT);
            }
            checkKillTypeMilestones(player);
        }

        int total = count(player, TOTAL_CUSTOM_KILLS);
        if (total >= 100) {
            award(player, "research/kills_100");
        }
        if (total >= 1000) {
            award(player, "research/kills_1000");
        }
        if (total >= 10000) {
            award(player, "research/kills_10000");
        }
        // Tests the world's daytime at the moment of the kill. flag grants the advancement only
        // the first time the bit is set.
        if (player.serverLevel().isDay()) {
            flag(player, SF_DAYLIGHT_KILL, "survival/daylight_kill");
        }
        checkMastery(player);
    }

    /**
     * Shared by mutations and kills. The discovery advancements are evaluated only when this id is
     * newly discovered.
     */
    private static void markDiscovered(ServerPlayer player, int id) {
        if (!mark(player, DISCOVERED_BITS, DISCOVERED_COUNT, id, ZOMBIE_COUNT)) {
            return;
        }
        int total = count(player, DISCOVERED_COUNT);
        if (total >= 104) {
            award(player, "research/discovery_104");
        }
        if (total >= 1000) {
            award(player, "research/discovery_1000");
        }
        if (total >= 5000) {
            award(player, "research/discovery_5000");
        }
        if (total >= ZOMBIE_COUNT) {
            award(player, "research/discovery_all");
        }
        // Walks every id from 1 up to FEMALE_VARIANT_START on each new discovery, checking each
        // bit, rather than relying on a counter. Ids from other ranges can therefore never satisfy
        // it.
        if (allSetInRange(player, DISCOVERED_BITS, 1, ArmorDropData.FEMALE_VARIANT_START)) {
            award(player, "research/discovery_728");
        }
        checkMastery(player);
    }

    /**
     * Reads the category counters that recordMutation keeps and compares them with the sizes in
     * GenerationVariantData and UltraRareVariantData. The ultra-rare tiers are cumulative, so
     * reaching 1000 also passes the lower tests on that same call.
     */
    private static void checkMutationMilestones(ServerPlayer player) {
        int special = count(player, MUT_SPECIAL_COUNT);
        int ultraUniqueCount = count(player, MUT_ULTRA_UNIQUE_COUNT);
        int ultra = count(player, MUT_ULTRA_COUNT);
        int female = count(player, MUT_FEMALE_COUNT);
        int ultraRareCount = count(player, MUT_ULTRA_RARE_COUNT);
        if (special >= GenerationVariantData.SPECIAL_COUNT) {
            award(player, "research/special_104");
        }
        if (ultraUniqueCount >= GenerationVariantData.ULTRA_UNIQUE_COUNT) {
            award(player, "research/ultra_unique_208");
        }
        if (ultra >= GenerationVariantData.ULTRA_COUNT) {
            award(player, "research/ultra_416");
        }
        if (female >= GenerationVariantData.FEMALE_TYPE_COUNT) {
            award(player, "research/female_10");
        }
        if (ultraRareCount >= 1) {
            award(player, "research/ultra_rare_first");
        }
        if (ultraRareCount >= 100) {
            award(player, "research/ultra_rare_100");
        }
        if (ultraRareCount >= 1000) {
            award(player, "research/ultra_rare_1000");
        }
        if (ultraRareCount >= 4000) {
            award(player, "research/ultra_rare_4000");
        }
        if (ultraRareCount >= UltraRareVariantData.COUNT) {
            award(player, "research/ultra_rare_8008");
        }
        if (count(player, MUTATED_COUNT) >= MUTATABLE_ZOMBIE_COUNT) {
            award(player, "research/mutation_codex");
        }
    }

    /**
     * Runs only after a newly killed type, so first_custom_kill is granted on the first new type.
     * The 728 award needs all three category counters at their full sizes at once.
     */
    private static void checkKillTypeMilestones(ServerPlayer player) {
        int unique = count(player, KILLED_TYPE_COUNT);
        award(player, "research/first_custom_kill");
        if (unique >= 104) {
            award(player, "research/kill_104_types");
        }
        if (unique >= 1000) {
            award(player, "research/kill_1000_types");
        }
        if (unique >= ZOMBIE_COUNT) {
            award(player, "research/kill_all_types");
        }
        if (count(player, KILL_SPECIAL_COUNT) >= GenerationVariantData.SPECIAL_COUNT
                && count(player, KILL_ULTRA_UNIQUE_COUNT) >= GenerationVariantData.ULTRA_UNIQUE_COUNT
                && count(player, KILL_ULTRA_COUNT) >= GenerationVariantData.ULTRA_COUNT) {
            award(player, "research/kill_728_types");
        }
    }

    /**
     * The crafted flag picks the branch. Owned and crafted weapons have separate counters and
     * thresholds but share the same rank-9 test on the weapon's power rank.
     */
    private static void checkWeaponMilestones(
            ServerPlayer player, int weaponId, boolean crafted) {
        int rank = weaponPowerRank(weaponId);
        if (crafted) {
            award(player, "arsenal/craft_first");
            if (rank >= 9) {
                award(player, "arsenal/craft_rank_9");
            }
            int n = count(player, CRAFTED_WEAPON_COUNT);
            if (n >= 104) {
                award(player, "arsenal/craft_104");
            }
            if (n >= 1000) {
                award(player, "arsenal/craft_1000");
            }
            if (n >= WEAPON_COUNT) {
                award(player, "arsenal/craft_all");
            }
        } else {
            award(player, "arsenal/first_weapon");
            if (rank >= 9) {
                award(player, "arsenal/rank_9_weapon");
            }
            int n = count(player, WEAPON_COUNT_KEY);
            if (n >= 10) {
                award(player, "arsenal/weapons_10");
            }
            if (n >= 104) {
                award(player, "arsenal/weapons_104");
            }
            if (n >= 1000) {
                award(player, "arsenal/weapons_1000");
            }
            if (n >= 4000) {
                award(player, "arsenal/weapons_4000");
            }
            if (n >= WEAPON_COUNT) {
                award(player, "arsenal/weapons_all");
            }
        }
        checkMastery(player);
    }

    /**
     * Relic ids index ArmorDropData.powerRank directly, with no offset, unlike weapon ids.
     */
    private static void checkRelicMilestones(ServerPlayer player, int relicId) {
        award(player, "equipment/first_relic");
        if (ArmorDropData.powerRank(relicId) >= 9) {
            award(player, "equipment/rank_9_relic");
        }
        int n = count(player, RELIC_COUNT_KEY);
        if (n >= 100) {
            award(player, "equipment/relics_100");
        }
        if (n >= 1000) {
            award(player, "equipment/relics_1000");
        }
        if (n >= 4000) {
            award(player, "equipment/relics_4000");
        }
        if (n >= RELIC_COUNT) {
            award(player, "equipment/relics_all");
        }
        checkMastery(player);
    }

    private static void checkArmorMilestones(ServerPlayer player, int armorId) {
        award(player, "equipment/first_armor");
        // Armor ids are laid out as rank * 4 + piece, so integer division gives the rank. For
        // example id 15 (rank 3 boots) gives 15 / 4 = 3. The same advancement path is built from
        // that rank.
        int rank = armorId / 4;
        if (fullArmorRank(player, rank)) {
            award(player, "equipment/full_set_any");
            award(player, "equipment/rank_" + rank + "_set");
        }
        if (count(player, ARMOR_COUNT_KEY) >= ARMOR_PIECE_COUNT) {
            award(player, "equipment/armor_all");
        }
        checkMastery(player);
    }

    /**
     * Clamps the phase to 0 through 6 and grants every phase up to it. For example phase 4 grants
     * phase_1 through phase_4, and a phase of 0 or below grants only outbreak.
     */
    public static void recordPhase(ServerPlayer player, int phase) {
        award(player, "survival/outbreak");
        for (int p = 1; p <= Math.max(0, Math.min(6, phase)); p++) {
            award(player, "survival/phase_" + p);
        }
        checkMastery(player);
    }

    /**
     * Each call counts one more horde, with no check for repeats. The 10-horde count is also part
     * of the survival mastery test.
     */
    public static void recordHordeStart(ServerPlayer player) {
        int n = increment(player, HORDE_COUNT);
        award(player, "survival/first_horde");
        if (n >= 5) {
            award(player, "survival/hordes_5");
        }
        if (n >= 10) {
            award(player, "survival/hordes_10");
        }
        if (n >= 25) {
            award(player, "survival/hordes_25");
        }
        if (n >= 50) {
            award(player, "survival/hordes_50");
        }
        checkMastery(player);
    }

    public static void recordInfected(ServerPlayer player) {
        flag(player, SF_INFECTED, "survival/infected");
    }

    public static void recordStageIV(ServerPlayer player) {
        flag(player, SF_STAGE_IV, "survival/stage_iv");
    }

    public static void recordAntidoteCure(ServerPlayer player) {
        flag(player, SF_ANTIDOTE_CURE, "survival/antidote_cure");
    }

    public static void recordGoldenCure(ServerPlayer player) {
        flag(player, SF_GOLDEN_CURE, "survival/golden_cure");
    }

    public static void recordBandageUse(ServerPlayer player) {
        flag(player, SF_BANDAGE, "survival/bandage");
    }

    public static void recordWaterUse(ServerPlayer player) {
        flag(player, SF_WATER, "survival/clean_water");
    }

    public static void recordParched(ServerPlayer player) {
        flag(player, SF_PARCHED, "survival/parched");
    }

    public static void recordDehydrated(ServerPlayer player) {
        flag(player, SF_DEHYDRATED, "survival/dehydrated");
    }

    public static void recordExhausted(ServerPlayer player) {
        flag(player, SF_EXHAUSTED, "survival/exhausted");
    }

    public static void recordBloodScent(ServerPlayer player) {
        flag(player, SF_BLOOD_SCENT, "survival/blood_scent");
    }

    public static void recordNoise(ServerPlayer player) {
        flag(player, SF_NOISE, "survival/noise");
    }

    public static void recordBreach(ServerPlayer player) {
        flag(player, SF_BREACH, "survival/breach");
    }

    /**
     * Sets one bit of the survival flags long. The advancement and mastery check happen only on
     * the call that changes the bit, so repeat events write nothing.
     */
    private static void flag(ServerPlayer player, int bit, String advancement) {
        long mask = 1L << bit;
        long flags = player.getPersistentData().getLong(SURVIVAL_FLAGS);
        if ((flags & mask) == 0L) {
            player.getPersistentData().putLong(SURVIVAL_FLAGS, flags | mask);
            award(player, advancement);
            checkMastery(player);
        }
    }

    /**
     * Every branch is rebuilt from the counters on each call. Re-granting a criterion the player
     * already holds has no further effect in the vanilla advancement tracker, so calling this
     * often is harmless.
     */
    private static void checkMastery(ServerPlayer player) {
        boolean research = count(player, MUTATED_COUNT) >= MUTATABLE_ZOMBIE_COUNT
                && count(player, DISCOVERED_COUNT) >= ZOMBIE_COUNT
                && count(player, USED_SERUM_COUNT) >= SERUM_COUNT;
        boolean arsenal = count(player, WEAPON_COUNT_KEY) >= WEAPON_COUNT;
        boolean equipment = count(player, RELIC_COUNT_KEY) >= RELIC_COUNT
                && count(player, ARMOR_COUNT_KEY) >= ARMOR_PIECE_COUNT;
        long flags = player.getPersistentData().getLong(SURVIVAL_FLAGS);
        // Builds a mask with bits 0 through 12 set (8191), so survival mastery needs all thirteen
        // survival flags, as well as phase 6 or later and at least 10 hordes.
        long survivalRequired = 0L;
        for (int i = 0; i <= SF_DAYLIGHT_KILL; i++) {
            survivalRequired |= 1L << i;
        }
        boolean survival = ApocalypseProgression.phase(player.serverLevel()) >= 6
                && count(player, HORDE_COUNT) >= 10
                && (flags & survivalRequired) == survivalRequired;

        if (research) {
            award(player, "mastery/research_complete");
        }
        if (arsenal) {
            award(player, "mastery/arsenal_complete");
        }
        if (equipment) {
            award(player, "mastery/equipment_complete");
        }
        if (survival) {
            award(player, "mastery/survival_complete");
        }
        if (research && arsenal && equipment && survival) {
            award(player, "mastery/apocalypse_completionist");
        }
    }

    /**
     * True only when all four piece bits of the rank are set. For rank 2 it tests ids 8, 9, 10 and
     * 11.
     */
    private static boolean fullArmorRank(ServerPlayer player, int rank) {
        for (int piece = 0; piece < 4; piece++) {
            if (!hasBit(player, ARMOR_BITS, rank * 4 + piece)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Weapon ids at or above WeaponData.COUNT belong to ultra-rare weapons and are shifted back to
     * zero-based before UltraRareWeaponData is asked for the rank.
     */
    private static int weaponPowerRank(int id) {
        return id < WeaponData.COUNT
                ? WeaponData.powerRank(id)
                : UltraRareWeaponData.powerRank(id - WeaponData.COUNT);
    }

    /**
     * The instanceof tests run in order, and the first match wins. FemaleVariantZombie is tested
     * ahead of FemaleZombie, so if it is also a FemaleZombie it still gets its own range instead
     * of id 0. Any zombie that matches none of the tests returns -1, which callers treat as not
     * tracked.
     */
    public static int resolveZombieId(Zombie zombie) {
        if (zombie instanceof FemaleVariantZombie
                femaleVariant) {
            return ArmorDropData.FEMALE_VARIANT_START + femaleVariant.getVariantId();
        }
        if (zombie instanceof FemaleZombie) {
            return 0;
        }
        if (zombie instanceof RunnerZombie) {
            return 1;
        }
        if (zombie instanceof BruteZombie) {
            return 2;
        }
        if (zombie instanceof HunterZombie) {
            return 3;
        }
        if (zombie instanceof PlagueZombie) {
            return 4;
        }
        if (zombie instanceof MutationZombie mutation) {
            return ArmorDropData.MUTATION_START + mutation.getVariantId();
        }
        if (zombie instanceof UltraUniqueZombie ultraUnique) {
            return ArmorDropData.ULTRA_UNIQUE_START + ultraUnique.getVariantId();
        }
        if (zombie instanceof UltraZombie ultra) {
            return ArmorDropData.ULTRA_START + ultra.getVariantId();
        }
        if (zombie instanceof UltraRareZombie ultraRare) {
            return ArmorDropData.ULTRA_RARE_START + ultraRare.getVariantId();
        }
        return -1;
    }

    /**
     * Double-checked lazy setup: the first caller fills the maps while holding the class lock, and
     * later callers return at the first test. The flag is set only after every map is filled.
     */
    private static void ensureItemMaps() {
        if (itemMapsReady) {
            return;
        }
        synchronized (AchievementTracker.class) {
            if (itemMapsReady) {
                return;
            }
            for (int i = 0; i < ModItems.ZOMBIE_WEAPONS.size(); i++) {
                WEAPON_IDS.put(ModItems.ZOMBIE_WEAPONS.get(i).get(), i);
            }
            // Ultra-rare weapons continue after the base weapons. Index 0 becomes
            // WeaponData.COUNT, matching the split in weaponPowerRank.
            for (int i = 0; i < ModItems.ULTRA_RARE_WEAPONS.size(); i++) {
                WEAPON_IDS.put(ModItems.ULTRA_RARE_WEAPONS.get(i).get(),
                        WeaponData.COUNT + i);
            }
            for (int i = 0; i < ModItems.ARMOR_CORES.size(); i++) {
                RELIC_IDS.put(ModItems.ARMOR_CORES.get(i).get(), i);
            }
            // Helmets, chestplates, leggings and boots of each rank take pieces 0 to 3 of that
            // rank's block of four ids.
            for (int rank = 0; rank < ArmorDropData.RANK_COUNT; rank++) {
                ARMOR_IDS.put(ModItems.ARMOR_HELMETS.get(rank).get(), rank * 4);
                ARMOR_IDS.put(ModItems.ARMOR_CHESTPLATES.get(rank).get(), rank * 4 + 1);
                ARMOR_IDS.put(ModItems.ARMOR_LEGGINGS.get(rank).get(), rank * 4 + 2);
                ARMOR_IDS.put(ModItems.ARMOR_BOOTS.get(rank).get(), rank * 4 + 3);
            }
            SERUM_IDS.put(ModItems.MUTATION_SERUM.get(), 0);
            for (int i = 0; i < ModItems.FEMALE_STRAIN_SERUMS.size(); i++) {
                SERUM_IDS.put(ModItems.FEMALE_STRAIN_SERUMS.get(i).get(), 1 + i);
            }
            itemMapsReady = true;
        }
    }

    /**
     * Returns true only when the id is in range and its bit was clear. The bit and its counter are
     * written together, which keeps each counter equal to its bitset's population.
     */
    private static boolean mark(
            ServerPlayer player, String bitKey, String countKey, int id, int maxCount) {
        if (id < 0 || id >= maxCount) {
            return false;
        }
        CompoundTag tag = player.getPersistentData();
        // A missing key reads as an empty array, and an array stored before the category grew may
        // be shorter than needed. Padding with zero longs up to the word count lets any valid id
        // be indexed.
        int words = (maxCount + 63) >>> 6;
        long[] bits = tag.getLongArray(bitKey);
        if (bits.length < words) {
            bits = Arrays.copyOf(bits, words);
        }
        // The high bits choose the long and the low six bits choose the bit. For example id 130 is
        // word 2, bit 2.
        int word = id >>> 6;
        long mask = 1L << (id & 63);
        if ((bits[word] & mask) != 0L) {
            return false;
        }
        bits[word] |= mask;
        // The array is written back because it may be a new padded copy rather than the stored
        // one.
        tag.putLongArray(bitKey, bits);
        tag.putInt(countKey, tag.getInt(countKey) + 1);
        return true;
    }

    /**
     * Unlike mark, no bound is passed, so an id beyond the stored array simply reads as unset
     * instead of failing.
     */
    private static boolean hasBit(ServerPlayer player, String bitKey, int id) {
        if (id < 0) {
            return false;
        }
        long[] bits = player.getPersistentData().getLongArray(bitKey);
        int word = id >>> 6;
        return word < bits.length && (bits[word] & (1L << (id & 63))) != 0L;
    }

    private static boolean allSetInRange(
            ServerPlayer player, String bitKey, int startInclusive, int endExclusive) {
        for (int id = startInclusive; id < endExclusive; id++) {
            if (!hasBit(player, bitKey, id)) {
                return false;
            }
        }
        return true;
    }

    /**
     * A key that was never written reads as 0, so new players start every counter at zero.
     */
    private static int count(ServerPlayer player, String key) {
        return player.getPersistentData().getInt(key);
    }

    private static int increment(ServerPlayer player, String key) {
        // Increments are read and written back in place. The new value is returned so callers can
        // test thresholds without a second read.
        int value = player.getPersistentData().getInt(key) + 1;
        player.getPersistentData().putInt(key, value);
        return value;
    }

    /**
     * Paths are resolved in the female_zombie_mod namespace. A path with no loaded advancement is
     * skipped silently, and "done" is the criterion granted.
     */
    private static void award(ServerPlayer player, String path) {
        AdvancementHolder advancement = player.server.getAdvancements()
                .get(ResourceLocation.fromNamespaceAndPath("female_zombie_mod", path));
        if (advancement != null) {
            player.getAdvancements().award(advancement, "done");
        }
    }
}
