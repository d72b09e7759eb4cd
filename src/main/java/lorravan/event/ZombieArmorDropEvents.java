/*
 * Gives slain mod zombies a chance to drop their family's relic, on the server only. The handler
 * maps the zombie's class and variant to a relic id and rolls that id's drop chance from
 * ArmorDropData. On success it adds one or two of the matching ARMOR_CORES item to the death
 * drops. Zombies that match none of the mod's types resolve to -1 and drop nothing extra.
 */
package lorravan.event;

import lorravan.entity.BruteZombie;
import lorravan.entity.FemaleVariantZombie;
import lorravan.entity.FemaleZombie;
import lorravan.entity.HunterZombie;
import lorravan.entity.MutationZombie;
import lorravan.entity.PlagueZombie;
import lorravan.entity.RunnerZombie;
import lorravan.entity.UltraRareZombie;
import lorravan.entity.UltraUniqueZombie;
import lorravan.entity.UltraZombie;
import lorravan.item.ArmorDropData;
import lorravan.item.ModItems;

import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.event.entity.living.LivingDropsEvent;

public final class ZombieArmorDropEvents {
	private ZombieArmorDropEvents() {}

	public static void onLivingDrops(LivingDropsEvent event) {
		if (!(event.getEntity() instanceof Zombie zombie)) {
			return;
		}
		// Drops are only added on the server side; client copies leave the list alone.
		if (zombie.level().isClientSide()) {
			return;
		}

		int coreId = resolveCoreId(zombie);
		if (coreId < 0) {
			return;
		}
		// The drop happens when the roll falls below the chance. With a chance of 0.1, rolls from
		// 0.0 to just under 0.1 pass, so about one kill in ten drops.
		if (zombie.getRandom().nextDouble() >= ArmorDropData.dropChance(coreId)) {
			return;
		}

		// One successful drop in four doubles the stack to 2.
		int count = zombie.getRandom().nextFloat() < 0.25f ? 2 : 1;
		ItemStack stack = new ItemStack(ModItems.ARMOR_CORES.get(coreId).get(), count);
		// The item entity is spawned at the zombie's position, half a block above its feet.
		event.getDrops().add(new ItemEntity(zombie.level(), zombie.getX(), zombie.getY() + 0.5, zombie.getZ(), stack));
	}

	// Relic ids are laid out in blocks per zombie family, offset by variant id.
	private static int resolveCoreId(Zombie zombie) {
		// The first matching instanceof wins, so wherever one class extends another, the subclass
		// check must come before its parent's. Fixed ids 0 to 4 cover the five single-type
		// zombies.
		if (zombie instanceof FemaleVariantZombie femaleVariant) {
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
		if (zombie instanceof MutationZombie mutationZombie) {
			return ArmorDropData.MUTATION_START + mutationZombie.getVariantId();
		}
		if (zombie instanceof UltraUniqueZombie ultraUniqueZombie) {
			return ArmorDropData.ULTRA_UNIQUE_START + ultraUniqueZombie.getVariantId();
		}
		if (zombie instanceof UltraZombie ultraZombie) {
			return ArmorDropData.ULTRA_START + ultraZombie.getVariantId();
		}
		if (zombie instanceof UltraRareZombie ultraRareZombie) {
			return ArmorDropData.ULTRA_RARE_START + ultraRareZombie.getVariantId();
		}
		return -1;
	}
}
