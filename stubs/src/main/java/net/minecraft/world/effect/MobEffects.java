// Stand-in for Minecraft 1.21.1 (not the game): the effects the mod uses.
package net.minecraft.world.effect;

import net.minecraft.core.Holder;

public final class MobEffects {
    public static final Holder<MobEffect> MOVEMENT_SPEED = of("speed");
    public static final Holder<MobEffect> MOVEMENT_SLOWDOWN = of("slowness");
    public static final Holder<MobEffect> WEAKNESS = of("weakness");
    public static final Holder<MobEffect> POISON = of("poison");
    public static final Holder<MobEffect> HUNGER = of("hunger");
    public static final Holder<MobEffect> BLINDNESS = of("blindness");
    public static final Holder<MobEffect> DARKNESS = of("darkness");

    /**
     * These holders are direct and unregistered, whereas the game's are registry references.
     */
    private static Holder<MobEffect> of(String name) {
        return Holder.direct(new MobEffect("effect.minecraft." + name));
    }
}
