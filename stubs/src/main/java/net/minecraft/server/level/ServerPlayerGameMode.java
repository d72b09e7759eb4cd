// Stand-in for Minecraft 1.21.1 (not the game): what a player does to the world in its game mode:
// right-clicking an item in the air, finishing eating or drinking, breaking and placing blocks. Each
// posts the NeoForge event the game posts at that point.
package net.minecraft.server.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingEntityUseItemEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.event.level.BlockEvent;

public class ServerPlayerGameMode {
    protected final ServerPlayer player;

    public ServerPlayerGameMode(ServerPlayer player) {
        this.player = player;
    }

    /**
     * Right-click in the air with the stack held in the hand. Spectators and items on cooldown do
     * nothing. Otherwise RightClickItem is posted: cancelled, its cancellation result is the answer;
     * not cancelled, the item's use runs and the stack it gives back goes into the hand.
     */
    public InteractionResult useItem(ServerPlayer player, Level level, ItemStack stack, InteractionHand hand) {
        if (player.isSpectator() || stack.isEmpty() || player.getCooldowns().isOnCooldown(stack.getItem())) {
            return InteractionResult.PASS;
        }
        PlayerInteractEvent.RightClickItem event = NeoForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickItem(player, hand));
        if (event.isCanceled()) return event.getCancellationResult();
        InteractionResultHolder<ItemStack> used = stack.getItem().use(level, player, hand);
        ItemStack result = used.getObject();
        if (result != stack) player.setItemInHand(hand, result.isEmpty() ? ItemStack.EMPTY : result);
        return used.getResult();
    }

    /**
     * The player finishes eating or drinking the stack in the hand: one is used up (not with
     * instabuild), then LivingEntityUseItemEvent.Finish is posted with a copy of the stack as it was
     * and the stack left over; the hand takes the event's result stack.
     */
    public ItemStack completeUsingItem(InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        if (stack.isEmpty()) return ItemStack.EMPTY;
        ItemStack before = stack.copy();
        if (!player.getAbilities().instabuild) stack.shrink(1);
        LivingEntityUseItemEvent.Finish event = NeoForge.EVENT_BUS.post(new LivingEntityUseItemEvent.Finish(player, before, stack));
        player.setItemInHand(hand, event.getResultStack());
        return event.getResultStack();
    }

    /**
     * The player finishes breaking the block at pos. Air, players who may not build, and
     * unbreakable blocks outside creative give nothing; otherwise BreakEvent is posted and, unless
     * it is cancelled, the block is destroyed (with drops outside creative).
     */
    public boolean destroyBlock(BlockPos pos) {
        ServerLevel level = player.serverLevel();
        BlockState state = level.getBlockState(pos);
        if (state.isAir() || !player.getAbilities().mayBuild) return false;
        if (state.getDestroySpeed(level, pos) < 0.0F && !player.isCreative()) return false;
        if (NeoForge.EVENT_BUS.post(new BlockEvent.BreakEvent(player)).isCanceled()) return false;
        return level.destroyBlock(pos, !player.isCreative(), player);
    }

    /**
     * The player places a block at pos, on the block below it. The place must be air and the
     * player allowed to build. The block is set, then EntityPlaceEvent is posted; if it is
     * cancelled the block is taken back.
     */
    public boolean placeBlock(BlockPos pos, BlockState state) {
        ServerLevel level = player.serverLevel();
        BlockState old = level.getBlockState(pos);
        if (!old.isAir() || !player.getAbilities().mayBuild) return false;
        level.setBlock(pos, state, 3);
        BlockEvent.EntityPlaceEvent event = NeoForge.EVENT_BUS.post(new BlockEvent.EntityPlaceEvent(player));
        if (event.isCanceled()) {
            level.setBlock(pos, old, 3);
            return false;
        }
        return true;
    }
}
