package lorravan.client;

import net.minecraft.client.Minecraft;
import net.minecraft.client.settings.KeyBinding;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;

public class ClientInputEvents
{
    public static final KeyBinding OPEN_JOURNAL = new KeyBinding("key.female_zombie_mod.open_journal", 36, "key.categories.female_zombie_mod");

    @SubscribeEvent
    public void onClientTick(TickEvent.ClientTickEvent event)
    {
        // Only the END phase is handled, so each tick drains presses once.
        if (event.phase != TickEvent.Phase.END) return;
        // Queued presses are consumed even with no player, opening nothing then.
        while (OPEN_JOURNAL.func_151468_f())
        {
            if (Minecraft.func_71410_x().field_71439_g != null)
                Minecraft.func_71410_x().func_147108_a(new AchievementJournalScreen(Minecraft.func_71410_x().field_71439_g));
        }
    }
}
