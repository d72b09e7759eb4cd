// Stand-in for Minecraft 1.21.1 (not the game): makes the damage sources of one level.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

public class DamageSources {
    public DamageSource generic() { return new DamageSource("generic", null); }
    public DamageSource starve() { return new DamageSource("starve", null); }
    public DamageSource magic() { return new DamageSource("magic", null); }
    public DamageSource mobAttack(LivingEntity mob) { return new DamageSource("mob", mob); }
    public DamageSource playerAttack(Player player) { return new DamageSource("player", player); }
}
