// Stand-in for Minecraft 1.21.1 (not the game): the effects the mod uses.
package net.minecraft.world.effect;

import net.minecraft.core.Holder;

public final class MobEffects {
    private MobEffects() {}

    public static final Holder<MobEffect> MOVEMENT_SPEED = of("speed", true);
    public static final Holder<MobEffect> MOVEMENT_SLOWDOWN = of("slowness", false);
    public static final Holder<MobEffect> WEAKNESS = of("weakness", false);
    public static final Holder<MobEffect> POISON = of("poison", false);
    public static final Holder<MobEffect> HUNGER = of("hunger", false);
    public static final Holder<MobEffect> BLINDNESS = of("blindness", false);
    public static final Holder<MobEffect> DARKNESS = of("darkness", false);
    public static final Holder<MobEffect> REGENERATION = of("regeneration", true);

    private static Holder<MobEffect> of(String name, boolean beneficial) {
        return Holder.direct(new MobEffect("effect.minecraft." + name, beneficial));
    }
}
