/*
 * Adds at most one weapon drop per dying zombie. Ultra-rare zombies use their own weapon table,
 * indexed by variant id, while the four special kinds and mutation zombies use the regular table
 * through resolveWeaponId. Each roll compares one random double against the table's drop chance,
 * and the item is placed half a block above the zombie's feet. Client-side drop events are
 * ignored.
 */
package lorravan.event;

import lorravan.entity.BruteZombie;
import lorravan.entity.HunterZombie;
import lorravan.entity.MutationVariantData;
import lorravan.entity.MutationZombie;
import lorravan.entity.PlagueZombie;
import lorravan.entity.RunnerZombie;
import lorravan.entity.UltraRareZombie;
import lorravan.item.ModItems;
import lorravan.item.UltraRareWeaponData;
import lorravan.item.WeaponData;

import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.event.entity.living.LivingDropsEvent;

/**
 * Rolls the weapon-drop chance when a Zombie-class entity dies and, on success,
 * adds the matching weapon as an {@link ItemEntity} at the death location.
 */
public final class ZombieWeaponDropEvents {

    private ZombieWeaponDropEvents() {
    }

    public static void onLivingDrops(LivingDropsEvent event) {
        if (!(event.getEntity() instanceof Zombie zombie)) return;
        if (zombie.level().isClientSide()) return;

        // Ultra-rare zombies roll their own per-variant weapon at its drop chance.
        if (zombie instanceof UltraRareZombie ultraRare) {
            int urId = ultraRare.getVariantId();
            // An ultra-rare variant id outside the weapon table gives no drop and does not fall
            // through to the regular table.
            if (urId < 0 || urId >= UltraRareWeaponData.COUNT) return;
            double chance = UltraRareWeaponData.dropChance(urId);
            // Drops only when the roll is below the chance: with 0.25, only rolls under 0.25 drop,
            // so a chance of 0 never drops and 1 or more always does.
            if (event.getEntity().getRandom().nextDouble() >= chance) return;
            ItemStack drop = new ItemStack(ModItems.ULTRA_RARE_WEAPONS.get(urId).get());
            event.getDrops().add(new ItemEntity(
                zombie.level(),
                zombie.getX(), zombie.getY() + 0.5, zombie.getZ(),
                drop
            ));
            return;
        }

        // Special and mutation zombies roll against the regular zombie weapon table.
        int weaponId = resolveWeaponId(zombie);
        // Zombies with no weapon id, plain vanilla zombies included, add nothing.
        if (weaponId < 0) return;

        double chance = WeaponData.dropChance(weaponId);
        if (event.getEntity().getRandom().nextDouble() >= chance) return;

        ItemStack drop = new ItemStack(ModItems.ZOMBIE_WEAPONS.get(weaponId).get());
        event.getDrops().add(new ItemEntity(
            zombie.level(),
            zombie.getX(), zombie.getY() + 0.5, zombie.getZ(),
            drop
        ));
    }

    /**
     * Uses the same numbering as getSpecialId in ZombieMutationEvents, so weapon id n belongs to
     * special id n: 0 to 3 for the fixed kinds, and 4 plus the variant id for mutation zombies.
     */
    private static int resolveWeaponId(Zombie zombie) {
        if (zombie instanceof RunnerZombie) return 0;
        if (zombie instanceof BruteZombie) return 1;
        if (zombie instanceof HunterZombie) return 2;
        if (zombie instanceof PlagueZombie) return 3;
        if (zombie instanceof MutationZombie mutationZombie) {
            int id = mutationZombie.getVariantId();
            if (id >= 0 && id < MutationVariantData.COUNT) {
                return 4 + id;
            }
        }
        // Any other zombie has no weapon.
        return -1;
    }
}
