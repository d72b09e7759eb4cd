/*
 * Maps the world's day count to a difficulty phase from 0 to 6 and derives per-phase values from
 * it: a display name, a horde size, an infection chance and a weighted choice of zombie type.
 * day() and phase() read the level's day time, while the other methods take the phase as an
 * argument and hold no state. createHordeZombie only constructs the entity; the caller must
 * position it and add it to the level.
 */
package lorravan.apocalypse;

import lorravan.entity.ModEntities;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Zombie;

public final class ApocalypseProgression
{
    public static final int HORDE_INTERVAL_DAYS = 10;

    private ApocalypseProgression()
    {
    }

    public static long day(ServerLevel level)
    {
        // Each day is 24000 ticks of day time, so 130000 gives day 5; the max turns a negative day
        // time into day 0.
        return Math.max(0L, level.getDayTime() / 24000L);
    }

    public static int phase(ServerLevel level)
    {
        return phaseForDay(day(level));
    }

    public static int phaseForDay(long day)
    {
        // Thresholds in days: 0–4 is phase 0, 5–14 phase 1, 15–29 phase 2, 30–59 phase 3, 60–99
        // phase 4, 100–149 phase 5, and 150 or later phase 6.
        if (day < 5L)
        {
            return 0;
        }

        if (day < 15L)
        {
            return 1;
        }

        if (day < 30L)
        {
            return 2;
        }

        if (day < 60L)
        {
            return 3;
        }

        if (day < 100L)
        {
            return 4;
        }

        if (day < 150L)
        {
            return 5;
        }

        return 6;
    }

    public static String phaseName(int phase)
    {
        // Clamping maps any out-of-range phase to the nearest name, so negative input gives
        // Outbreak and anything above 6 gives Extinction.
        return switch (Math.max(0, Math.min(6, phase)))
        {
            case 0 -> "Outbreak";
            case 1 -> "Runners";
            case 2 -> "Mutation";
            case 3 -> "Escalation";
            case 4 -> "Ultra-Unique";
            case 5 -> "Ultra";
            default -> "Extinction";
        };
    }

    public static int hordeSize(int phase)
    {
        // Adds four per phase: phase 0 gives 10 and phase 6 gives 34, so the 38 cap applies only
        // from phase 7 up.
        return Math.min(38, 10 + Math.max(0, phase) * 4);
    }

    public static double infectionChance(int phase)
    {
        // Adds 3.5 points per phase: phase 3 gives 0.185 and phase 6 gives 0.29, so the 0.32 cap
        // applies only from phase 7 up.
        return Math.min(0.32, 0.08 + Math.max(0, phase) * 0.035);
    }

    public static Zombie createHordeZombie(ServerLevel level, int phase, RandomSource random)
    {
        // Drawn on every call, even in phase 2, which ignores it and draws its own value. Each
        // list pick below makes a further draw, and each list must be non-empty or nextInt throws.
        int roll = random.nextInt(100);
        Zombie zombie;

        if (phase <= 0)
        {
            zombie = roll < 75
                    ? EntityType.ZOMBIE.create(level)
                    : ModEntities.FEMALE_ZOMBIE.get().create(level);
        }
        else if (phase == 1)
        {
            // Roll 0–34 gives vanilla (35%), 35–54 female (20%), and 55–99 runner (45%).
            zombie = roll < 35
                    ? EntityType.ZOMBIE.create(level)
                    : roll < 55
                    ? ModEntities.FEMALE_ZOMBIE.get().create(level)
                    : ModEntities.RUNNER_ZOMBIE.get().create(level);
        }
        else if (phase == 2)
        {
            // In eighths: vanilla, female, brute and plague get 1/8 each, while runner and hunter
            // get 2/8 each.
            zombie = switch (random.nextInt(8))
            {
                case 0 -> EntityType.ZOMBIE.create(level);
                case 1 -> ModEntities.FEMALE_ZOMBIE.get().create(level);
                case 2, 3 -> ModEntities.RUNNER_ZOMBIE.get().create(level);
                case 4 -> ModEntities.BRUTE_ZOMBIE.get().create(level);
                case 5, 6 -> ModEntities.HUNTER_ZOMBIE.get().create(level);
                default -> ModEntities.PLAGUE_ZOMBIE.get().create(level);
            };
        }
        else if (phase == 3)
        {
            zombie = roll < 18
                    ? createHeadSpecial(level, random)
                    : ModEntities.MUTATION_ZOMBIES.get(random.nextInt(ModEntities.MUTATION_ZOMBIES.size())).get().create(level);
        }
        else if (phase == 4)
        {
            zombie = roll < 35
                    ? ModEntities.MUTATION_ZOMBIES.get(random.nextInt(ModEntities.MUTATION_ZOMBIES.size())).get().create(level)
                    : ModEntities.ULTRA_UNIQUE_ZOMBIES.get(random.nextInt(ModEntities.ULTRA_UNIQUE_ZOMBIES.size())).get().create(level);
        }
        else if (phase == 5)
        {
            zombie = roll < 20
                    ? ModEntities.MUTATION_ZOMBIES.get(random.nextInt(ModEntities.MUTATION_ZOMBIES.size())).get().create(level)
                    : roll < 55
                    ? ModEntities.ULTRA_UNIQUE_ZOMBIES.get(random.nextInt(ModEntities.ULTRA_UNIQUE_ZOMBIES.size())).get().create(level)
                    : ModEntities.ULTRA_ZOMBIES.get(random.nextInt(ModEntities.ULTRA_ZOMBIES.size())).get().create(level);
        }
        else
        {
            // Roll 0–19 gives ultra-unique (20%), 20–61 ultra (42%), 62–91 mutation (30%), and
            // 92–99 ultra-rare (8%).
            zombie = roll < 20
                    ? ModEntities.ULTRA_UNIQUE_ZOMBIES.get(random.nextInt(ModEntities.ULTRA_UNIQUE_ZOMBIES.size())).get().create(level)
                    : roll < 62
                    ? ModEntities.ULTRA_ZOMBIES.get(random.nextInt(ModEntities.ULTRA_ZOMBIES.size())).get().create(level)
                    : roll < 92
                    ? ModEntities.MUTATION_ZOMBIES.get(random.nextInt(ModEntities.MUTATION_ZOMBIES.size())).get().create(level)
                    : ModEntities.ULTRA_RARE_ZOMBIES.get(random.nextInt(ModEntities.ULTRA_RARE_ZOMBIES.size())).get().create(level);
        }

        // Fall back to a vanilla zombie if the chosen type could not be created
        return zombie != null ? zombie : EntityType.ZOMBIE.create(level);
    }

    private static Zombie createHeadSpecial(ServerLevel level, RandomSource random)
    {
        return switch (random.nextInt(4))
        {
            case 0 -> ModEntities.RUNNER_ZOMBIE.get().create(level);
            case 1 -> ModEntities.BRUTE_ZOMBIE.get().create(level);
            case 2 -> ModEntities.HUNTER_ZOMBIE.get().create(level);
            default -> ModEntities.PLAGUE_ZOMBIE.get().create(level);
        };
    }
}
