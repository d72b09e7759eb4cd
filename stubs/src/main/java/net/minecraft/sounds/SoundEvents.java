// Stand-in for Minecraft 1.21.1 (not the game): the sounds the mod plays.
package net.minecraft.sounds;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;

public final class SoundEvents {
    public static final SoundEvent ZOMBIE_AMBIENT = of("entity.zombie.ambient");
    public static final SoundEvent ZOMBIE_ATTACK_WOODEN_DOOR = of("entity.zombie.attack_wooden_door");
    public static final SoundEvent ZOMBIE_VILLAGER_CONVERTED = of("entity.zombie_villager.converted");
    /**
     * These are direct, unregistered holders, while the game's are references into the sound event
     * registry.
     */
    public static final Holder<SoundEvent> ARMOR_EQUIP_CHAIN = Holder.direct(of("item.armor.equip_chain"));
    public static final Holder<SoundEvent> ARMOR_EQUIP_IRON = Holder.direct(of("item.armor.equip_iron"));
    public static final Holder<SoundEvent> ARMOR_EQUIP_DIAMOND = Holder.direct(of("item.armor.equip_diamond"));
    public static final Holder<SoundEvent> ARMOR_EQUIP_NETHERITE = Holder.direct(of("item.armor.equip_netherite"));

    private static SoundEvent of(String name) {
        return SoundEvent.createVariableRangeEvent(ResourceLocation.withDefaultNamespace(name));
    }
}
