package lorravan.item;

import lorravan.FemaleZombieMod;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.EnumRarity;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ActionResult;
import net.minecraft.util.EnumActionResult;
import net.minecraft.util.EnumHand;
import net.minecraft.world.World;

public class AchievementJournalItem extends Item {
    public AchievementJournalItem() {
        func_77625_d(1);
    }

    @Override
    public EnumRarity func_77613_e(ItemStack stack) {
        return EnumRarity.UNCOMMON;
    }

    @Override
    public ActionResult<ItemStack> func_77659_a(World world, EntityPlayer player, EnumHand hand) {
        // The screen opens only when world.field_72995_K is true. Both sides return SUCCESS with
        // the held stack unchanged.
        if (world.field_72995_K) {
            FemaleZombieMod.PROXY.openAchievementJournal(player);
        }
        return new ActionResult<>(EnumActionResult.SUCCESS, player.func_184586_b(hand));
    }
}
