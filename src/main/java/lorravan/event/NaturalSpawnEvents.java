/*
 * Extends the overworld's natural monster spawn list with the mod's zombies as the apocalypse
 * phase rises. Each phase keeps everything unlocked before it, so phase 3 allows female, runner,
 * brute, hunter and plague zombies plus one mutation type. For the variant families, a single type
 * is drawn at random each time the event fires, so the variant on offer changes from call to call.
 */
package lorravan.event;

import lorravan.apocalypse.ApocalypseProgression;
import lorravan.entity.ModEntities;
import lorravan.entity.MutationZombie;
import lorravan.entity.UltraRareZombie;
import lorravan.entity.UltraUniqueZombie;
import lorravan.entity.UltraZombie;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.MobSpawnSettings;
import net.neoforged.neoforge.event.level.LevelEvent;

public final class NaturalSpawnEvents {
	private NaturalSpawnEvents() {}

	public static void onPotentialSpawns(LevelEvent.PotentialSpawns event) {
		if (event.getMobCategory() != MobCategory.MONSTER) {
			return;
		}
		if (!(event.getLevel() instanceof ServerLevel level) || !Level.OVERWORLD.equals(level.dimension())) {
			return;
		}
		// Higher phases only add entries. Weights are relative to the entries already in the list,
		// e.g. 22 for the basic female zombie against 4 for an ultra.
		int phase = ApocalypseProgression.phase(level);
		add(event, ModEntities.FEMALE_ZOMBIE.get(), 22, 1, 2);
		if (phase >= 1) {
			add(event, ModEntities.RUNNER_ZOMBIE.get(), 18, 1, 3);
		}
		if (phase >= 2) {
			add(event, ModEntities.BRUTE_ZOMBIE.get(), 6, 1, 1);
			add(event, ModEntities.HUNTER_ZOMBIE.get(), 10, 1, 2);
			add(event, ModEntities.PLAGUE_ZOMBIE.get(), 10, 1, 2);
		}
		if (phase >= 3) {
			EntityType<MutationZombie> mutation = ModEntities.MUTATION_ZOMBIES.get(
					level.random.nextInt(ModEntities.MUTATION_ZOMBIES.size())).get();
			add(event, mutation, 14, 1, 2);
		}
		if (phase >= 4) {
			EntityType<UltraUniqueZombie> unique = ModEntities.ULTRA_UNIQUE_ZOMBIES.get(
					level.random.nextInt(ModEntities.ULTRA_UNIQUE_ZOMBIES.size())).get();
			add(event, unique, 7, 1, 1);
		}
		if (phase >= 5) {
			EntityType<UltraZombie> ultra = ModEntities.ULTRA_ZOMBIES.get(
					level.random.nextInt(ModEntities.ULTRA_ZOMBIES.size())).get();
			add(event, ultra, 4, 1, 1);
		}
		// Even past the phase check, the ultra-rare entry is offered on only one call in four, and
		// with the lowest weight of 1.
		if (phase >= 6 && level.random.nextInt(4) == 0) {
			EntityType<UltraRareZombie> rare = ModEntities.ULTRA_RARE_ZOMBIES.get(
					level.random.nextInt(ModEntities.ULTRA_RARE_ZOMBIES.size())).get();
			add(event, rare, 1, 1, 1);
		}
	}

	/**
	 * Adds an entry only if the same type is not already listed, so a type that is present keeps a
	 * single entry and its existing weight.
	 */
	private static void add(LevelEvent.PotentialSpawns event, EntityType<? extends Mob> type,
			int weight, int minGroup, int maxGroup) {
		if (event.getSpawnerDataList().stream().noneMatch(data -> data.type == type)) {
			event.addSpawnerData(new MobSpawnSettings.SpawnerData(type, weight, minGroup, maxGroup));
		}
	}
}
