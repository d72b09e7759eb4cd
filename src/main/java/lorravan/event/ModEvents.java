/*
 * Runs the mod's server-side gameplay through Forge event handlers: apocalypse phase notices and
 * horde nights, thirst and infection upkeep, serum mutations of zombies, extra drops, consumable
 * use, spawn-list additions, zombie targeting, and item tooltips. Per-player state lives in the
 * player's entity NBT under the four key constants, and the phase and horde keys are carried
 * across respawn in onClone. Item lookups go through four identity maps built lazily by
 * ensureIndexes from the ModItems lists. Both strainId and onTooltip call ensureIndexes before
 * reading those maps, and that only works once the ModItems lists are filled.
 */
package lorravan.event;

import lorravan.achievement.AchievementJournal;
import lorravan.achievement.AchievementTracker;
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

import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.EnumCreatureType;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.entity.monster.EntityZombie;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.MobEffects;
import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.potion.PotionEffect;
import net.minecraft.util.DamageSource;
import net.minecraft.util.EnumActionResult;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.TextComponentString;
import net.minecraft.world.World;
import net.minecraft.world.WorldServer;
import net.minecraft.world.biome.Biome;
import net.minecraftforge.common.DimensionManager;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingDropsEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.player.EntityItemPickupEvent;
import net.minecraftforge.event.entity.player.ItemTooltipEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.world.WorldEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.PlayerEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;
import net.minecraftforge.oredict.OreDictionary;

/** Central gameplay orchestrator for mutations, apocalypse pressure, survival and drops. */
public class ModEvents {

    /**
     * NBT key for the infection counter. Zero or absent means healthy; tickSurvival raises it by
     * one per survival step once it is positive.
     */
    private static final String INFECTION = "FemaleZombieInfectionTicks";

    /**
     * NBT key for thirst. It runs from MAX_THIRST down to 0, and a player with no stored value is
     * treated as full.
     */
    private static final String THIRST = "FemaleZombieThirst";

    /**
     * NBT key for the apocalypse day of the last horde started for this player, stored as a long
     * so one day never starts two hordes.
     */
    private static final String LAST_HORDE = "FemaleZombieLastHordeDay";

    /**
     * NBT key for the last phase announced to this player, compared against the current phase on
     * every server check.
     */
    private static final String LAST_PHASE = "FemaleZombieLastPhase";

    /**
     * Thirst drops by 1 per survival step, and a step runs every 40 player ticks, so a full meter
     * lasts 2400 * 40 = 96000 ticks.
     */
    private static final int MAX_THIRST = 2400;

    /**
     * Infection length in survival steps. It splits into four stages of 1500 steps each; at 6000
     * the player starts taking damage.
     */
    private static final int INFECTION_DURATION = 6000;

    /**
     * Base zombie weapon item to its position in ModItems.ZOMBIE_WEAPONS, keyed by item identity;
     * ensureIndexes fills it.
     */
    private static final Map<Item, Integer> BASE_WEAPONS = new IdentityHashMap<>();

    /**
     * Ultra-rare weapon item to its position in ModItems.ULTRA_RARE_WEAPONS.
     */
    private static final Map<Item, Integer> ULTRA_WEAPONS = new IdentityHashMap<>();

    /**
     * Armor core (relic) item to its position in ModItems.ARMOR_CORES, and that position is also
     * the zombie id passed to ArmorDropData.
     */
    private static final Map<Item, Integer> RELICS = new IdentityHashMap<>();

    /**
     * Female strain serum to its position in ModItems.FEMALE_STRAIN_SERUMS; that position is the
     * female line used for ultra-rare pairing.
     */
    private static final Map<Item, Integer> STRAINS = new IdentityHashMap<>();

    /**
     * Set once ensureIndexes has filled all four maps, so they are built at most once per run.
     */
    private static boolean indexed;

    /**
     * Adds each armor core to the ore dictionary under a name made from its rank index mapped
     * through ArmorDropData.powerRank. Cores that map to the same power rank therefore share one
     * ore name.
     */
    public static void registerOreDictionary() {
        // rank is the list position, not the power rank; powerRank does the conversion.
        for (int rank = 0; rank < ModItems.ARMOR_CORES.size(); rank++)
            OreDictionary.registerOre("zombieRelicRank" + ArmorDropData.powerRank(rank),
                    new ItemStack(ModItems.ARMOR_CORES.get(rank)));
    }

    /**
     * Only server players are set up, so the tracker and journal never act on client-side player
     * objects.
     */
    @SubscribeEvent
    public void onLogin(PlayerEvent.PlayerLoggedInEvent event) {
        if (!(event.player instanceof EntityPlayerMP))
            return;
        EntityPlayerMP player = (EntityPlayerMP) event.player;
        AchievementTracker.initializePlayer(player);
        AchievementJournal.giveIfNeeded(player);
    }

    /**
     * On respawn or dimension copy, moves achievement progress and journal state from the old
     * player object to the new one.
     */
    @SubscribeEvent
    public void onClone(net.minecraftforge.event.entity.player.PlayerEvent.Clone event) {
        AchievementTracker.copyPersistentProgress(event.getOriginal(), event.getEntityPlayer());
        AchievementJournal.copyPersistentState(event.getOriginal(), event.getEntityPlayer());
        // The stored horde day and phase go along too, so a respawn in the same horde window
        // starts no second horde and repeats no phase notice.
        NBTTagCompound oldTag = event.getOriginal().getEntityData();
        NBTTagCompound newTag = event.getEntityPlayer().getEntityData();
        // Each key is copied only if the old tag has it, so a player who never had a horde or
        // phase notice keeps no stale values.
        if (oldTag.func_74764_b(LAST_HORDE))
            newTag.func_74772_a(LAST_HORDE, oldTag.func_74763_f(LAST_HORDE));
        if (oldTag.func_74764_b(LAST_PHASE))
            newTag.func_74768_a(LAST_PHASE, oldTag.func_74762_e(LAST_PHASE));
    }

    /**
     * Runs once per server tick at END and works only on the world of dimension 0.
     */
    @SubscribeEvent
    public void onServerTick(TickEvent.ServerTickEvent event) {
        if (event.phase != TickEvent.Phase.END)
            return;
        WorldServer world = DimensionManager.getWorld(0);
        // Skips the tick if that world is not loaded, and otherwise acts only when its total time
        // is a multiple of 20, i.e. once a second.
        if (world == null || world.func_82737_E() % 20L != 0L)
            return;
        long day = ApocalypseProgression.day(world);
        // floorMod keeps the time of day in 0..23999 even if the raw world time is negative.
        long dayTime = Math.floorMod(world.func_72820_D(), 24000L);
        int phase = ApocalypseProgression.phase(world);
        for (EntityPlayerMP player : world.func_73046_m().func_184103_al().func_181057_v()) {
            // Only players standing in this overworld instance get phase notices and hordes.
            if (player.field_70170_p != world)
                continue;
            NBTTagCompound tag = player.getEntityData();
            // A player with no stored phase reads as -1, so the first check after joining always
            // announces the current phase.
            int lastPhase = tag.func_74764_b(LAST_PHASE) ? tag.func_74762_e(LAST_PHASE) : -1;
            if (lastPhase != phase) {
                tag.func_74768_a(LAST_PHASE, phase);
                player.func_145747_a(new TextComponentString("§4[APOCALYPSE] §fDay " + day + " — "
                        + ApocalypseProgression.phaseName(phase) + " phase"));
                AchievementTracker.recordPhase(player, phase);
            }
            // A horde needs a positive day that is a multiple of 10, a time of day in 13000..19000
            // inclusive, and no horde already recorded for that day. For example, day 20 at time
            // 14000 starts one horde, and the checks every second after that are skipped because
            // LAST_HORDE now equals 20.
            if (day <= 0L || day % 10L != 0L || dayTime < 13000L || dayTime > 19000L
                    || tag.func_74763_f(LAST_HORDE) == day)
                continue;
            // The day is stored before spawning, so a failure during spawning still cannot start a
            // second horde that day.
            tag.func_74772_a(LAST_HORDE, day);
            startHorde(world, player, phase, day);
        }
    }

    /**
     * Spawns hordeSize(phase) zombies around the player, puts each at the surface-level position
     * the world reports for its column, and sets the player as its attack target.
     */
    private void startHorde(WorldServer world, EntityPlayerMP player, int phase, long day) {
        int count = ApocalypseProgression.hordeSize(phase);
        AchievementTracker.recordHordeStart(player);
        player.func_145747_a(new TextComponentString(
                "§4§lHORDE NIGHT §r§c— Day " + day + ". " + count + " infected are closing in."));
        for (int index = 0; index < count; ++index) {
            EntityZombie zombie = ApocalypseProgression.createHordeZombie(world, phase);
            // createHordeZombie may return null; that slot is skipped, so fewer zombies than the
            // announced count can appear.
            if (zombie == null)
                continue;
            double angle = world.field_73012_v.nextDouble() * Math.PI * 2.0D;
            // The spawn radius is 22 to 41 blocks at a random angle, so the horde starts out of
            // melee range on all sides.
            int distance = 22 + world.field_73012_v.nextInt(20);
            int x = (int) Math.floor(player.field_70165_t + Math.cos(angle) * distance);
            int z = (int) Math.floor(player.field_70161_v + Math.sin(angle) * distance);
            BlockPos spawn = world.func_175672_r(new BlockPos(x, 0, z));
            zombie.func_70012_b(spawn.func_177958_n() + 0.5D, spawn.func_177956_o(), spawn.func_177952_p() + 0.5D,
                    world.field_73012_v.nextFloat() * 360.0F, 0.0F);
            // Initial spawn setup uses the local difficulty at the spawn block, before the target
            // is set and the entity joins the world.
            zombie.func_180482_a(world.func_175649_E(spawn), null);
            zombie.func_70624_b(player);
            world.func_72838_d(zombie);
        }
    }

    /**
     * Each player's survival step and inventory scan run every 40 ticks, and the journal syncs
     * every 200 ticks, all on the server only.
     */
    @SubscribeEvent
    public void onTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END || !(event.player instanceof EntityPlayerMP))
            return;
        EntityPlayerMP player = (EntityPlayerMP) event.player;
        if (player.field_70173_aa % 40 == 0) {
            AchievementTracker.scanInventory(player);
            tickSurvival(player);
        }
        if (player.field_70173_aa % 200 == 0)
            AchievementTracker.syncJournal(player);
    }

    /**
     * One survival step: lowers thirst, applies the empty-thirst effect, then advances infection
     * and applies stage effects.
     */
    private void tickSurvival(EntityPlayerMP player) {
        NBTTagCompound tag = player.getEntityData();
        // Players with no stored thirst start at MAX_THIRST; the Math.max below keeps the value
        // from going under 0.
        int thirst = tag.func_74764_b(THIRST) ? tag.func_74762_e(THIRST) : MAX_THIRST;
        thirst = Math.max(0, thirst - 1);
        tag.func_74768_a(THIRST, thirst);
        // Effects last 80 ticks but are reapplied every 40, so they never lapse while the
        // condition holds.
        if (thirst <= 0)
            player.func_70690_d(new PotionEffect(MobEffects.field_76437_t, 80, 0, false, false));
        int infection = tag.func_74762_e(INFECTION);
        // Uninfected players stop here; infection only begins when onLivingAttack sets it to 1.
        if (infection <= 0)
            return;
        infection++;
        tag.func_74768_a(INFECTION, infection);
        // Stage is 1 + infection*4/6000, capped at 4. Step 1 gives stage 1, step 1500 gives 2,
        // step 3000 gives 3, and step 4500 or later gives 4. Each stage keeps the effects of the
        // lower ones.
        int stage = Math.min(4, 1 + infection * 4 / INFECTION_DURATION);
        if (stage >= 1)
            player.func_70690_d(new PotionEffect(MobEffects.field_76438_s, 80, 0, false, false));
        if (stage >= 2)
            player.func_70690_d(new PotionEffect(MobEffects.field_76437_t, 80, 0, false, false));
        if (stage >= 3)
            player.func_70690_d(new PotionEffect(MobEffects.field_76421_d, 80, 0, false, false));
        if (stage >= 4)
            player.func_70690_d(new PotionEffect(MobEffects.field_76436_u, 80, 0, false, false));
        // From step 6000 on, 4 damage is dealt on every step until an antidote resets the counter.
        if (infection >= INFECTION_DURATION)
            player.func_70097_a(DamageSource.field_76376_m, 4.0F);
    }

    /**
     * Zombie hits can infect server players and, for all targets, apply the attacker's
     * type-specific attack trait.
     */
    @SubscribeEvent
    public void onLivingAttack(LivingAttackEvent event) {
        if (event.getEntityLiving() instanceof EntityPlayerMP
                && event.getSource().func_76346_g() instanceof EntityZombie) {
            EntityPlayerMP player = (EntityPlayerMP) event.getEntityLiving();
            // Only an uninfected player can be newly infected, so a repeat hit never resets the
            // infection clock. The chance comes from the current apocalypse phase of the player's
            // world.
            if (player.getEntityData().func_74762_e(INFECTION) <= 0
                    && player.func_70681_au().nextDouble() < ApocalypseProgression.infectionChance(
                    ApocalypseProgression.phase(player.field_70170_p))) {
                player.getEntityData().func_74768_a(INFECTION, 1);
                player.func_145747_a(new TextComponentString(
                        "§2You were infected. Use an Antidote before Stage IV."));
            }
        }
        // The first type in this chain that matches applies its trait, so at most one trait runs
        // per hit.
        if (event.getSource().func_76346_g() instanceof EntityZombie) {
            EntityZombie zombie = (EntityZombie) event.getSource().func_76346_g();
            EntityLivingBase target = event.getEntityLiving();
            if (zombie instanceof MutationZombie)
                ((MutationZombie) zombie).applyAttackTrait(target);
            else if (zombie instanceof UltraUniqueZombie)
                ((UltraUniqueZombie) zombie).applyAttackTrait(target);
            else if (zombie instanceof UltraZombie)
                ((UltraZombie) zombie).applyAttackTrait(target);
            else if (zombie instanceof UltraRareZombie)
                ((UltraRareZombie) zombie).applyAttackTrait(target);
        }
    }

    /**
     * Right-clicking a zombie with the generic serum or any female strain serum mutates it into a
     * new entity.
     */
    @SubscribeEvent
    public void onInteract(PlayerInteractEvent.EntityInteract event) {
        if (!(event.getTarget() instanceof EntityZombie)
                || !(event.getEntityPlayer() instanceof EntityPlayerMP))
            return;
        ItemStack serum = event.getItemStack();
        boolean genericSerum = serum.func_77973_b() == ModItems.MUTATION_SERUM;
        int femaleLine = strainId(serum.func_77973_b());
        // Any other held item leaves the event untouched, so normal interaction goes on.
        if (!genericSerum && femaleLine < 0)
            return;
        // The interaction is cancelled before the checks below, so a rejected mutation still ends
        // the interaction, but the serum is only used up after a success.
        event.setCanceled(true);
        event.setCancellationResult(EnumActionResult.SUCCESS);
        EntityPlayerMP player = (EntityPlayerMP) event.getEntityPlayer();
        EntityZombie old = (EntityZombie) event.getTarget();
        if (old.func_70631_g_()) {
            player.func_146105_b(new TextComponentString("Baby zombies cannot be mutated."), true);
            return;
        }

        // Generic serum follows the vanilla-to-special-to-ultra chain; strain serums pair the
        // zombie's lineage with the female line.
        EntityZombie next = genericSerum ? genericMutation(old) : strainMutation(old, femaleLine);
        if (next == null) {
            player.func_146105_b(new TextComponentString("That zombie cannot mutate with this serum."), true);
            return;
        }
        copyAndReplace(old, next);
        AchievementTracker.recordMutation(player, next);
        // The serum index recorded is 0 for the generic serum and 1 plus the strain index for
        // strain serums, so strain 0 is recorded as 1.
        AchievementTracker.recordSerumUse(player, genericSerum ? 0 : 1 + femaleLine);
        // The serum shrinks only when the capabilities flag field_75098_d is false; otherwise it
        // is kept.
        if (!player.field_71075_bZ.field_75098_d)
            serum.func_190918_g(1);
        player.func_146105_b(new TextComponentString("§dMutation successful: " + displayName(next)), true);
    }

    /**
     * Returns the strain serum's list index, or -1 for any item that is not a strain serum.
     */
    private int strainId(Item item) {
        ensureIndexes();
        Integer id = STRAINS.get(item);
        return id == null ? -1 : id;
    }

    /**
     * Picks the generic mutation result from the zombie's exact type. Any type with no step
     * returns null.
     */
    private EntityZombie genericMutation(EntityZombie old) {
        World world = old.field_70170_p;
        // The exact-class test keeps mod subclasses of EntityZombie out of this branch. A vanilla
        // zombie rolls 0..103 into special(), so each of the 104 special ids is equally likely.
        if (old.getClass() == EntityZombie.class)
            return special(world, world.field_73012_v.nextInt(104));
        int special = specialId(old);
        if (special >= 0) {
            UltraUniqueZombie ultra = new UltraUniqueZombie(world);
            // Each special id has two Ultra-Unique children. For example, special 5 gives variant
            // 10 or 11, so ids span 0..207.
            ultra.setVariantId(special * 2 + world.field_73012_v.nextInt(2));
            return ultra;
        }
        if (old instanceof UltraUniqueZombie) {
            // An Ultra-Unique turns into a female variant (0..9) 10% of the time; otherwise it
            // becomes one of two Ultra children of its variant, which span 0..415.
            if (world.field_73012_v.nextDouble() < 0.10D) {
                FemaleVariantZombie female = new FemaleVariantZombie(world);
                female.setVariantId(world.field_73012_v.nextInt(10));
                return female;
            }
            UltraZombie ultra = new UltraZombie(world);
            ultra.setVariantId(((UltraUniqueZombie) old).getVariantId() * 2
                    + world.field_73012_v.nextInt(2));
            return ultra;
        }
        return null;
    }

    /**
     * Builds the Ultra-Rare for this lineage and female line, or returns null when lineageId has
     * no id for the zombie (for example an Ultra-Rare or a plain vanilla zombie).
     */
    private EntityZombie strainMutation(EntityZombie old, int female) {
        int parent = lineageId(old);
        if (parent < 0)
            return null;
        UltraRareZombie rare = new UltraRareZombie(old.field_70170_p);
        rare.setVariantId(UltraRareVariantData.idForPair(parent, female));
        return rare;
    }

    /**
     * Maps a special id to an entity: 0..3 are the four named types, and 4..103 become
     * MutationZombie variants 0..99.
     */
    private EntityZombie special(World world, int variantId) {
        if (variantId < 4) {
            switch (variantId) {
                case 0:
                    return new RunnerZombie(world);
                case 1:
                    return new BruteZombie(world);
                case 2:
                    return new HunterZombie(world);
                default:
                    return new PlagueZombie(world);
            }
        }
        MutationZombie mutation = new MutationZombie(world);
        mutation.setVariantId(variantId - 4);
        return mutation;
    }

    /**
     * Inverse of special(): gives the special id of a zombie, or -1 if it is not one of those
     * types.
     */
    private int specialId(EntityZombie zombie) {
        if (zombie instanceof RunnerZombie)
            return 0;
        if (zombie instanceof BruteZombie)
            return 1;
        if (zombie instanceof HunterZombie)
            return 2;
        if (zombie instanceof PlagueZombie)
            return 3;
        if (zombie instanceof MutationZombie)
            return 4 + ((MutationZombie) zombie).getVariantId();
        return -1;
    }

    /** Special ids come first, followed by Ultra-Unique and then Ultra variant ids. */
    private int lineageId(EntityZombie zombie) {
        // Lineage ids form one range: specials 0..103, Ultra-Unique 104..311 (104 + 0..207), then
        // Ultra from 312 up.
        int special = specialId(zombie);
        if (special >= 0)
            return special;
        if (zombie instanceof UltraUniqueZombie)
            return 104
                    + ((UltraUniqueZombie) zombie).getVariantId();
        if (zombie instanceof UltraZombie)
            return 312
                    + ((UltraZombie) zombie).getVariantId();
        return -1;
    }

    /**
     * Moves position, rotation, custom name, equipment and health fraction from the old zombie
     * onto its replacement, then swaps them in the world.
     */
    private void copyAndReplace(EntityZombie old, EntityZombie next) {
        next.func_70012_b(old.field_70165_t, old.field_70163_u, old.field_70161_v, old.field_70177_z, old.field_70125_A);
        // Spawn setup on the new entity runs before the equipment copy, so equipment it picks
        // there is overwritten in each slot the old zombie had filled.
        next.func_180482_a(old.field_70170_p.func_175649_E(old.func_180425_c()), null);
        if (old.func_145818_k_())
            next.func_96094_a(old.func_95999_t());
        for (EntityEquipmentSlot slot : EntityEquipmentSlot.values()) {
            ItemStack equipment = old.func_184582_a(slot);
            if (!equipment.func_190926_b())
                next.func_184201_a(slot, equipment.func_77946_l());
        }
        // Keeps the health fraction: an old zombie at 10/20 gives a 40-max replacement 20 health.
        // A zero max counts as full, and the result is never below 1.
        float ratio = old.func_110138_aP() > 0.0F ? old.func_110143_aJ() / old.func_110138_aP() : 1.0F;
        next.func_70606_j(Math.max(1.0F, Math.min(next.func_110138_aP(), next.func_110138_aP() * ratio)));
        // The new zombie is spawned before the old one is removed, so nothing in between sees
        // neither entity in the world.
        old.field_70170_p.func_72838_d(next);
        old.func_70106_y();
    }

    /**
     * Uses the tracker's zombie id for the display name, or falls back to "Zombie" when the
     * tracker returns a negative id.
     */
    private String displayName(EntityZombie zombie) {
        int id = AchievementTracker.zombieId(zombie);
        return id >= 0 ? ArmorDropData.entityDisplayName(id) : "Zombie";
    }

    @SubscribeEvent
    public void onDeath(LivingDeathEvent event) {
        if (!(event.getEntityLiving() instanceof EntityZombie))
            return;
        EntityZombie zombie = (EntityZombie) event.getEntityLiving();
        // Kills are credited only when the damage source's entity is a server player, so
        // projectile or indirect kills are counted only if that entity resolves to the player.
        if (event.getSource().func_76346_g() instanceof EntityPlayerMP)
            AchievementTracker.recordKill(
                    (EntityPlayerMP) event.getSource().func_76346_g(), zombie);
    }

    /**
     * Adds relic, weapon and supply drops to server-side zombie deaths; each is rolled on its own,
     * using the zombie's random.
     */
    @SubscribeEvent
    public void onDrops(LivingDropsEvent event) {
        if (!(event.getEntityLiving() instanceof EntityZombie)
                || event.getEntityLiving().field_70170_p.field_72995_K)
            return;
        EntityZombie zombie = (EntityZombie) event.getEntityLiving();

        int coreId = AchievementTracker.zombieId(zombie);
        // The relic index is range-checked against ARMOR_CORES, so tracker ids with no core drop
        // nothing.
        if (coreId >= 0 && coreId < ModItems.ARMOR_CORES.size()
                && zombie.func_70681_au().nextDouble()
                < ArmorDropData.dropChance(coreId))
            drop(event, zombie, new ItemStack(ModItems.ARMOR_CORES.get(coreId)));
        int weaponId = weaponId(zombie);
        if (weaponId >= 0) {
            // Ids below 104 are special ids and index ZOMBIE_WEAPONS directly; ids of 104 and up
            // come from weaponId for Ultra-Rares.
            if (weaponId < 104
                    && zombie.func_70681_au().nextDouble()
                    < WeaponData.dropChance(weaponId))
                drop(event, zombie, new ItemStack(ModItems.ZOMBIE_WEAPONS.get(weaponId)));
            else if (weaponId >= 104) {
                int ultra = weaponId
                        - 104;
                // The Ultra-Rare variant is range-checked against the weapon list before it is
                // used.
                if (ultra < ModItems.ULTRA_RARE_WEAPONS.size()
                        && zombie.func_70681_au().nextDouble()
                        < UltraRareWeaponData.dropChance(ultra))
                    drop(event, zombie, new ItemStack(
                            ModItems.ULTRA_RARE_WEAPONS.get(ultra)));
            }
        }

        // A single roll picks at most one supply: below 0.012 gives an antidote (1.2%), up to
        // 0.075 gives water (6.3%), up to 0.155 gives a bandage (8%), and the rest gives nothing.
        double roll = zombie.func_70681_au().nextDouble();
        if (roll < 0.012D)
            drop(event, zombie, new ItemStack(ModItems.ANTIDOTE));
        else if (roll < 0.075D)
            drop(event, zombie, new ItemStack(ModItems.CLEAN_WATER));
        else if (roll < 0.155D)
            drop(event, zombie, new ItemStack(ModItems.FIELD_BANDAGE));
    }

    /**
     * Weapon ids: special ids 0..103, then 104 plus the variant for Ultra-Rares; Ultra-Unique and
     * Ultra zombies give -1 and drop no weapon.
     */
    private int weaponId(EntityZombie zombie) {
        int special = specialId(zombie);
        if (special >= 0)
            return special;
        if (zombie instanceof UltraRareZombie)
            return 104
                    + ((UltraRareZombie) zombie).getVariantId();
        return -1;
    }

    /**
     * The drop sits 0.35 above the zombie's position and is added to the event's drop list, so it
     * goes through the normal drop handling.
     */
    private void drop(LivingDropsEvent event, EntityZombie zombie, ItemStack stack) {
        event.getDrops().add(new EntityItem(zombie.field_70170_p, zombie.field_70165_t,
                zombie.field_70163_u + 0.35D, zombie.field_70161_v, stack));
    }

    /**
     * Picked-up and crafted items are recorded on the server; the last argument tells the tracker
     * whether the item was crafted.
     */
    @SubscribeEvent
    public void onPickup(EntityItemPickupEvent event) {
        if (event.getEntityPlayer() instanceof EntityPlayerMP)
            AchievementTracker.recordItem(
                    (EntityPlayerMP) event.getEntityPlayer(), event.getItem().func_92059_d(), false);
    }

    @SubscribeEvent
    public void onCraft(PlayerEvent.ItemCraftedEvent event) {
        if (event.player instanceof EntityPlayerMP)
            AchievementTracker.recordItem((EntityPlayerMP) event.player, event.crafting, true);
    }

    /**
     * Handles the three consumables in a fixed order. Each succeeds only when it has something to
     * restore; otherwise the right-click is left alone.
     */
    @SubscribeEvent
    public void onRightClick(PlayerInteractEvent.RightClickItem event) {
        if (!(event.getEntityPlayer() instanceof EntityPlayerMP))
            return;
        EntityPlayerMP player = (EntityPlayerMP) event.getEntityPlayer();
        ItemStack stack = event.getItemStack();

        // An antidote works only while infected; it resets the counter to 0, which clears all
        // stage effects from the next step on.
        if (stack.func_77973_b() == ModItems.ANTIDOTE
                && player.getEntityData().func_74762_e(INFECTION) > 0) {
            event.setCanceled(true);
            event.setCancellationResult(EnumActionResult.SUCCESS);
            player.getEntityData().func_74768_a(INFECTION, 0);
            consume(player, stack);
            player.func_146105_b(
                    new TextComponentString("§aThe infection has been neutralized."), true);
            return;
        }
        // A bandage is used only below max health and heals 8 points, which is the four hearts its
        // tooltip states.
        if (stack.func_77973_b() == ModItems.FIELD_BANDAGE && player.func_110143_aJ() < player.func_110138_aP()) {
            event.setCanceled(true);
            event.setCancellationResult(EnumActionResult.SUCCESS);
            player.func_70691_i(8.0F);
            consume(player, stack);
            return;
        }
        if (stack.func_77973_b() == ModItems.CLEAN_WATER) {
            NBTTagCompound tag = player.getEntityData();
            // Water adds 520 thirst, capped at MAX_THIRST. For example, 2000 goes to 2400, and a
            // full meter leaves the bottle unused.
            int thirst = tag.func_74764_b(THIRST) ? tag.func_74762_e(THIRST) : MAX_THIRST;
            if (thirst < MAX_THIRST) {
                event.setCanceled(true);
                event.setCancellationResult(EnumActionResult.SUCCESS);
                tag.func_74768_a(THIRST, Math.min(MAX_THIRST, thirst + 520));
                consume(player, stack);
            }
        }
    }

    /**
     * Shrinks the used stack by one unless the capabilities flag field_75098_d is set.
     */
    private void consume(EntityPlayerMP player, ItemStack stack) {
        if (!player.field_71075_bZ.field_75098_d)
            stack.func_190918_g(1);
    }

    /**
     * Adds mod zombies to overworld monster spawn lists on the server. Each phase keeps the
     * entries of the phases before it and adds its own, with lower weights for the rarer types.
     */
    @SubscribeEvent
    public void onPotentialSpawns(WorldEvent.PotentialSpawns event) {
        if (event.getType() != EnumCreatureType.MONSTER || event.getWorld().field_72995_K
                || event.getWorld().field_73011_w.getDimension() != 0)
            return;
        int phase = ApocalypseProgression.phase(event.getWorld());
        List<Biome.SpawnListEntry> list = event.getList();
        // Female zombies are added in every phase, including phase 0.
        list.add(new Biome.SpawnListEntry(FemaleZombie.class, 22, 1, 2));
        if (phase >= 1)
            list.add(new Biome.SpawnListEntry(RunnerZombie.class, 18, 1, 3));
        if (phase >= 2) {
            list.add(new Biome.SpawnListEntry(BruteZombie.class, 6, 1, 1));
            list.add(new Biome.SpawnListEntry(HunterZombie.class, 10, 1, 2));
            list.add(new Biome.SpawnListEntry(PlagueZombie.class, 10, 1, 2));
        }
        if (phase >= 3)
            list.add(new Biome.SpawnListEntry(MutationZombie.class, 14, 1, 2));
        if (phase >= 4)
            list.add(new Biome.SpawnListEntry(UltraUniqueZombie.class, 7, 1, 1));
        if (phase >= 5)
            list.add(new Biome.SpawnListEntry(UltraZombie.class, 4, 1, 1));
        if (phase >= 6)
            list.add(new Biome.SpawnListEntry(UltraRareZombie.class, 1, 1, 1));
    }

    /**
     * Runs every update for server-side zombies: clears burning under the world position check,
     * and picks a target when it has none.
     */
    @SubscribeEvent
    public void onLivingUpdate(LivingEvent.LivingUpdateEvent event) {
        if (!(event.getEntityLiving() instanceof EntityZombie)
                || event.getEntityLiving().field_70170_p.field_72995_K)
            return;
        EntityZombie zombie = (EntityZombie) event.getEntityLiving();
        if (zombie.func_70027_ad()
                && zombie.field_70170_p.func_175678_i(zombie.func_180425_c()))
            zombie.func_70066_B();
        // Every 10 ticks, a zombie without a target takes the closest player within 48 blocks,
        // unless that player's field_75098_d flag is set.
        if (zombie.field_70173_aa % 10 == 0 && zombie.func_70638_az() == null) {
            EntityPlayer player = zombie.field_70170_p.func_72890_a(zombie, 48.0D);
            if (player != null && !player.field_71075_bZ.field_75098_d)
                zombie.func_70624_b(player);
        }
    }

    /**
     * Appends how-to-obtain and how-to-use lines to this mod's items only, matched on the registry
     * namespace.
     */
    @SubscribeEvent
    public void onTooltip(ItemTooltipEvent event) {
        ItemStack stack = event.getItemStack();
        if (stack.func_190926_b()
                || stack.func_77973_b().getRegistryName() == null
                || !"female_zombie_mod".equals(
                stack.func_77973_b().getRegistryName().func_110624_b()))
            return;
        // STRAINS and the other maps are read below, so they must be built before the lookups.
        ensureIndexes();
        List<String> tooltip = event.getToolTip();
        String path = stack.func_77973_b().getRegistryName().func_110623_a();
        tooltip.add("");
        tooltip.add("§2§lHOW TO OBTAIN");

        // The name-suffix test for spawn eggs runs first, so an egg never reaches the
        // item-identity checks below.
        if (path.endsWith("_spawn_egg")) {
            tooltip.add("§7Creative inventory or /give command.");
            tooltip.add("");
            tooltip.add("§b§lHOW TO USE");
            tooltip.add("§7Right-click a block to spawn this exact zombie variant.");
            return;
        }
        if (stack.func_77973_b() == ModItems.ACHIEVEMENT_JOURNAL) {
            tooltip.add("§6Given once on first world join.");
            tooltip.add("");
            tooltip.add("§b§lHOW TO USE");
            tooltip.add("§7Right-click while holding it to open the journal.");
            tooltip.add("§8You can also press J at any time.");
            return;
        }
        if (stack.func_77973_b() == ModItems.MUTATION_SERUM) {
            tooltip.add("§7Craft from Rotten Flesh, Fermented Spider Eye, Glass Bottle and Redstone.");
            tooltip.add("");
            tooltip.add("§d§lHOW TO USE");
            tooltip.add("§7Right-click an adult zombie with the serum.");
            tooltip.add("§8Vanilla Zombie -> random Special mutation.");
            tooltip.add("§8Special mutation -> one of its Ultra-Unique descendants.");
            tooltip.add("§8Ultra-Unique -> Ultra, with a rare Female mutation outcome.");
            tooltip.add("§8Ultra zombies need a Female Strain Serum to continue.");
            return;
        }

        // Strain serums are matched through the index map, since there is one item per female
        // line.
        Integer strainId = STRAINS.get(stack.func_77973_b());
        if (strainId != null) {
            tooltip.add("§7Craft from Mutation Serum and its matching zombie relic.");
            tooltip.add("");
            tooltip.add("§d§lHOW TO USE");
            tooltip.add("§7Right-click a Special, Ultra-Unique, or Ultra zombie.");
            tooltip.add("§8The serum fuses that lineage with this female strain");
            tooltip.add("§8and creates its matching Ultra-Rare zombie.");
            return;
        }

        if (stack.func_77973_b() == ModItems.ANTIDOTE) {
            tooltip.add("§7Crafted as an apocalypse medical supply or found as a rare zombie drop.");
            tooltip.add("");
            tooltip.add("§b§lHOW TO USE");
            tooltip.add("§7Right-click while infected to completely cure infection.");
            return;
        }
        if (stack.func_77973_b() == ModItems.FIELD_BANDAGE) {
            tooltip.add("§7Found as a zombie survival-supply drop.");
            tooltip.add("");
            tooltip.add("§b§lHOW TO USE");
            tooltip.add("§7Right-click while injured to restore 4 hearts.");
            return;
        }
        if (stack.func_77973_b() == ModItems.CLEAN_WATER) {
            tooltip.add("§7Found as a zombie survival-supply drop.");
            tooltip.add("");
            tooltip.add("§b§lHOW TO USE");
            tooltip.add("§7Right-click to restore your thirst meter.");
            return;
        }

        // Base weapon index doubles as the special id, which gives both its drop chance and the
        // name of the zombie that drops it.
        Integer weaponId = BASE_WEAPONS.get(stack.func_77973_b());
        if (weaponId != null) {
            tooltip.add("§7Craft from 2 matching relics + Stick.");
            tooltip.add(String.format(
                    "§8Also %.1f%% drop from %s.",
                    WeaponData.dropChance(weaponId) * 100.0D,
                    GenerationVariantData.specialDisplayName(weaponId)));
            tooltip.add("");
            tooltip.add("§b§lHOW TO USE");
            tooltip.add("§7Use as a melee weapon; each variant keeps its own damage and speed.");
            return;
        }
        weaponId = ULTRA_WEAPONS.get(stack.func_77973_b());
        if (weaponId != null) {
            tooltip.add("§7Craft from 2 matching Ultra-Rare relics + Stick.");
            tooltip.add(String.format(
                    "§8Also %.1f%% signature drop.", UltraRareWeaponData.dropChance(weaponId) * 100.0D));
            tooltip.add("");
            tooltip.add("§b§lHOW TO USE");
            tooltip.add("§7Use as a high-tier melee weapon with variant-specific stats.");
            return;
        }
        // A relic's index is its zombie id, so the drop chance and source name come from
        // ArmorDropData with that id.
        Integer relicId = RELICS.get(stack.func_77973_b());
        if (relicId != null) {
            tooltip.add(String.format(
                    "§7%.0f%% drop from %s.",
                    ArmorDropData.dropChance(relicId) * 100.0D,
                    ArmorDropData.entityDisplayName(relicId)));
            tooltip.add("");
            tooltip.add("§b§lHOW TO USE");
            tooltip.add("§7Crafting material for its matching zombie weapon.");
            tooltip.add("§8Relics also feed the ranked zombie-armor crafting progression.");
            return;
        }

        // Ranked armor is recognised by its registry path prefix and slot suffix rather than by
        // item identity.
        if (path.startsWith("zombie_rank_")
                && (path.endsWith("_helmet") || path.endsWith("_chestplate")
                || path.endsWith("_leggings") || path.endsWith("_boots"))) {
            tooltip.add("§7Crafted from zombie relic progression.");
            tooltip.add("");
            tooltip.add("§b§lHOW TO USE");
            tooltip.add("§7Equip it in the matching armor slot.");
            return;
        }
        // Fallback for any other item in the namespace, so every mod item gets an obtain line.
        tooltip.add("§7Available through Female Zombie progression.");
    }

    /**
     * Fills the four maps from list positions on the first call and does nothing after that. A
     * call made before ModItems fills its lists would leave the maps incomplete for good, because
     * the flag is still set.
     */
    private void ensureIndexes() {
        if (indexed)
            return;
        for (int i = 0; i < ModItems.ZOMBIE_WEAPONS.size(); i++)
            BASE_WEAPONS.put(ModItems.ZOMBIE_WEAPONS.get(i), i);
        for (int i = 0; i < ModItems.ULTRA_RARE_WEAPONS.size(); i++)
            ULTRA_WEAPONS.put(ModItems.ULTRA_RARE_WEAPONS.get(i), i);
        for (int i = 0; i < ModItems.ARMOR_CORES.size(); i++)
            RELICS.put(ModItems.ARMOR_CORES.get(i), i);
        for (int i = 0; i < ModItems.FEMALE_STRAIN_SERUMS.size(); i++)
            STRAINS.put(ModItems.FEMALE_STRAIN_SERUMS.get(i), i);
        indexed = true;
    }
}
