/*
 * Registers one armor material per power rank, 0 through RANK_COUNT-1, in a deferred register and
 * exposes their holders in rank order. create builds each material lazily from the rank's DEFENSE
 * row, deriving toughness, knockback resistance, enchantability, equip sound and the repair tag
 * from the rank.
 */
package lorravan.item;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.List;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.crafting.Ingredient;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModArmorMaterials {
    private ModArmorMaterials() {
    }

    public static final DeferredRegister<ArmorMaterial> ARMOR_MATERIALS =
        DeferredRegister.create(BuiltInRegistries.ARMOR_MATERIAL, "female_zombie_mod");

    public static final List<DeferredHolder<ArmorMaterial, ArmorMaterial>> RANK_MATERIALS;

    static {
        List<DeferredHolder<ArmorMaterial, ArmorMaterial>> materials = new ArrayList<>();
        for (int rank = 0; rank < ArmorDropData.RANK_COUNT; rank++) {
            // Copying the loop variable into an effectively final local lets the lambda capture
            // it. The supplier runs only at registration, after class init has also run the later
            // DEFENSE initializer; calling create directly here would see DEFENSE as null.
            int r = rank;
            materials.add(ARMOR_MATERIALS.register("zombie_rank_" + r, () -> create(r)));
        }
        RANK_MATERIALS = Collections.unmodifiableList(materials);
    }

    // Per rank: helmet, chestplate, leggings, boots.
    private static final int[][] DEFENSE = {
        {1, 3, 2, 1}, {2, 3, 3, 1}, {2, 4, 3, 2}, {2, 5, 4, 2}, {2, 6, 5, 2},
        {3, 6, 5, 3}, {3, 7, 6, 3}, {3, 8, 6, 4}, {4, 8, 7, 4}, {4, 9, 8, 4}
    };

    private static ArmorMaterial create(int rank) {
        EnumMap<ArmorItem.Type, Integer> defense = new EnumMap<>(ArmorItem.Type.class);
        // DEFENSE needs a row for every rank below RANK_COUNT, or this index throws.
        int[] d = DEFENSE[rank];
        defense.put(ArmorItem.Type.HELMET, d[0]);
        defense.put(ArmorItem.Type.CHESTPLATE, d[1]);
        defense.put(ArmorItem.Type.LEGGINGS, d[2]);
        defense.put(ArmorItem.Type.BOOTS, d[3]);
        // BODY reuses the chestplate value.
        defense.put(ArmorItem.Type.BODY, d[1]);

        // Toughness rises by 0.5 per rank, from 0.5 at rank 2 to 4.0 at rank 9; knockback
        // resistance rises by 0.025, from 0.025 at rank 5 to 0.125 at rank 9.
        float toughness = rank < 2 ? 0.0F : Math.max(0.5F, (rank - 1) * 0.5F);
        float knockback = rank < 5 ? 0.0F : (rank - 4) * 0.025F;
        int enchantability = 10 + rank;
        // Sounds by rank: 0-2 chain, 3-5 iron, 6-7 diamond, 8-9 netherite.
        Holder<SoundEvent> equipSound = rank >= 8
            ? SoundEvents.ARMOR_EQUIP_NETHERITE
            : rank >= 6 ? SoundEvents.ARMOR_EQUIP_DIAMOND
            : rank >= 3 ? SoundEvents.ARMOR_EQUIP_IRON
            : SoundEvents.ARMOR_EQUIP_CHAIN;

        return new ArmorMaterial(
            defense,
            enchantability,
            equipSound,
            () -> Ingredient.of(ArmorDropData.rankTag(rank)),
            List.of(new ArmorMaterial.Layer(ResourceLocation.fromNamespaceAndPath("female_zombie_mod", "zombie_rank_" + rank))),
            toughness,
            knockback);
    }
}
