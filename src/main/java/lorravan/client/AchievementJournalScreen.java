/*
 * Shows a three-page journal of counters read from the NBT of a journal item the player carries.
 * The constructor keeps the player. The button setup adds Previous and Next buttons, and the click
 * handler matches their ids to move the page between 0 and 2. Each frame, the draw method paints
 * the panel, reads the progress compound through progress(), and prints that page's rows with
 * line().
 */
package lorravan.client;

import lorravan.item.ModItems;

import java.io.IOException;

import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;

public class AchievementJournalScreen extends GuiScreen
{
    /**
     * The player whose inventory is searched again on every frame. The screen keeps no copy of the
     * progress data.
     */
    private final EntityPlayer player;
    /**
     * Starts at 0, and the click handler keeps it within 0 to 2. The draw code shows the third
     * page for any value other than 0 or 1. Rebuilding the buttons does not reset it, so the
     * current page is kept.
     */
    private int page;

    public AchievementJournalScreen(EntityPlayer player)
    {
        this.player = player;
    }

    @Override
    public void func_73866_w_()
    {
        // Clearing first means that running the setup again does not stack duplicate buttons.
        this.field_146292_n.clear();
        // The click handler compares against ids 0 and 1. Both buttons are 100 wide and sit 105
        // left and 5 right of centre, leaving a 10-pixel gap, 38 pixels above the bottom edge.
        this.field_146292_n.add(new GuiButton(0, this.field_146294_l / 2 - 105, this.field_146295_m - 38, 100, 20, "Previous"));
        this.field_146292_n.add(new GuiButton(1, this.field_146294_l / 2 + 5, this.field_146295_m - 38, 100, 20, "Next"));
    }

    @Override
    protected void func_146284_a(GuiButton button) throws IOException
    {
        // Clamped, so Previous on page 0 or Next on page 2 changes nothing; for example, page 2
        // with Next gives min(2, 3) = 2.
        if (button.field_146127_k == 0) this.page = Math.max(0, this.page - 1);
        if (button.field_146127_k == 1) this.page = Math.min(2, this.page + 1);
    }

    // Reads the progress compound (NBT type 10) from the first journal in the main or offhand inventory
    private NBTTagCompound progress()
    {
        // The main inventory is searched before the offhand, so a journal there is used instead of
        // one in the offhand.
        for (ItemStack stack : this.player.field_71071_by.field_70462_a)
            if (!stack.func_190926_b() && stack.func_77973_b() == ModItems.ACHIEVEMENT_JOURNAL && stack.func_77942_o() && stack.func_77978_p().func_150297_b("JournalProgress", 10))
                return stack.func_77978_p().func_74775_l("JournalProgress");
        for (ItemStack stack : this.player.field_71071_by.field_184439_c)
            if (!stack.func_190926_b() && stack.func_77973_b() == ModItems.ACHIEVEMENT_JOURNAL && stack.func_77942_o() && stack.func_77978_p().func_150297_b("JournalProgress", 10))
                return stack.func_77978_p().func_74775_l("JournalProgress");
        // Returns a fresh empty compound rather than null, so the draw code reads its keys without
        // a null check when no journal is found.
        return new NBTTagCompound();
    }

    @Override
    public void func_73863_a(int mouseX, int mouseY, float partialTicks)
    {
        this.func_146276_q_();
        // The panel is 290 pixels wide and centred. For a width of 480 it spans x 95 to 385, and
        // it runs from y 30 down to 50 above the bottom, just above the buttons.
        int left = this.field_146294_l / 2 - 145;
        int top = 30;
        int right = this.field_146294_l / 2 + 145;
        int bottom = this.field_146295_m - 50;
        func_73734_a(left, top, right, bottom, 0xEE180C0C);
        // The second rectangle is inset 5 pixels on each side, so the first shows as a border.
        func_73734_a(left + 5, top + 5, right - 5, bottom - 5, 0xEE241414);
        func_73732_a(this.field_146289_q, "Zombie Achievement Journal", this.field_146294_l / 2, top + 12, 0xFFD8B56A);

        // Fetched on every frame, so the counts follow inventory changes while the screen is open.
        NBTTagCompound p = progress();
        // Rows start 38 below the panel top and step down 18 after a heading, 14 between counters
        // and 22 before the closing note.
        int y = top + 38;
        if (this.page == 0) {
            line("RESEARCH & DISCOVERY", y, 0xFFFFD37A); y += 18;
            line("Zombie types discovered: " + p.func_74762_e("DiscoveredCount") + " / 8747", y, 0xFFE8E0D0); y += 14;
            line("Zombie types mutated: " + p.func_74762_e("MutatedCount") + " / 8747", y, 0xFFE8E0D0); y += 14;
            line("Mutation actions: " + p.func_74762_e("MutationTotal"), y, 0xFFE8E0D0); y += 22;
            line("Milestones: 1, 104, 728, 1000, all 8747 types", y, 0xFFBBAF9C);
        } else if (this.page == 1) {
            line("HUNTING & SURVIVAL", y, 0xFFFFD37A); y += 18;
            line("Distinct zombie types killed: " + p.func_74762_e("KilledCount") + " / 8747", y, 0xFFE8E0D0); y += 14;
            line("Total custom zombie kills: " + p.func_74762_e("KillTotal"), y, 0xFFE8E0D0); y += 14;
            line("Serums used: " + p.func_74762_e("UsedSerumsCount") + " / 12", y, 0xFFE8E0D0); y += 14;
            line("Horde nights faced: " + p.func_74762_e("HordeNights"), y, 0xFFE8E0D0); y += 14;
            line("Highest apocalypse phase: " + p.func_74762_e("MaxApocalypsePhase") + " / 6", y, 0xFFE8E0D0); y += 22;
            line("Apocalypse phases: Outbreak -> Extinction", y, 0xFFBBAF9C);
        } else {
            line("ARSENAL & RELICS", y, 0xFFFFD37A); y += 18;
            line("Unique weapons collected: " + p.func_74762_e("WeaponsCount") + " / 8101", y, 0xFFE8E0D0); y += 14;
            line("Unique weapons crafted: " + p.func_74762_e("CraftedWeaponsCount") + " / 8101", y, 0xFFE8E0D0); y += 14;
            line("Zombie relics collected: " + p.func_74762_e("RelicsCount") + " / 8747", y, 0xFFE8E0D0); y += 14;
            line("Serums collected: " + p.func_74762_e("SerumsCount") + " / 12", y, 0xFFE8E0D0);
        }
        // Shown one-based, so internal page 0 reads "Page 1 / 3".
        func_73732_a(this.field_146289_q, "Page " + (this.page + 1) + " / 3", this.field_146294_l / 2, bottom - 18, 0xFF8E7A68);
        // Called after the panel and text, so the buttons are drawn over them.
        super.func_73863_a(mouseX, mouseY, partialTicks);
    }

    private void line(String text, int y, int color)
    {
        // Starts 125 left of centre, 20 pixels inside the panel's left edge, so rows are
        // left-aligned while the title is centred.
        this.field_146289_q.func_78276_b(text, this.field_146294_l / 2 - 125, y, color);
    }

    @Override
    public boolean func_73868_f()
    {
        return false;
    }
}
