package lorravan.client;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;

/**
 * Registered only on the client distribution. ClientModEvents registers OPEN_JOURNAL on the mod
 * bus; the client tick below, on the game bus, drains its presses.
 */
@EventBusSubscriber(modid = "female_zombie_mod", value = Dist.CLIENT)
public class ClientInputEvents
{
    public static final KeyMapping OPEN_JOURNAL = new KeyMapping("key.female_zombie_mod.open_journal", InputConstants.KEY_J, "key.categories.female_zombie_mod");

    @SubscribeEvent
    public static void onClientTick(ClientTickEvent.Post event)
    {
        // Only the end of the tick (Post) is handled, so each tick drains presses once.
        // Queued presses are consumed even with no player, opening nothing then.
        while (OPEN_JOURNAL.consumeClick())
        {
            ClientJournal.openAchievementJournal();
        }
    }
}
