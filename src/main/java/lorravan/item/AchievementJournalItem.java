package lorravan.item;

import lorravan.client.ClientJournal;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.level.Level;

public class AchievementJournalItem extends Item {
    public AchievementJournalItem(Item.Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level world, Player player, InteractionHand hand) {
        // The screen opens only when world.isClientSide is true. Both sides return SUCCESS with
        // the held stack unchanged. ClientJournal is loaded only on that client-side path, so a
        // dedicated server never touches the client classes.
        if (world.isClientSide) {
            ClientJournal.openAchievementJournal();
        }
        return InteractionResultHolder.success(player.getItemInHand(hand));
    }
}
