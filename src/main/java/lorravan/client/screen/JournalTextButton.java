package lorravan.client.screen;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractButton;
import net.minecraft.network.chat.Component;

/**
 * The flat text button of the achievement journal. It runs its action when pressed, which the
 * widget allows only while it is active. The journal marks the current chapter's button as chosen
 * (and inactive), so the three looks are: chosen (gold), inactive (dim) and ready (the journal's red
 * accent, lighter under the mouse).
 */
public class JournalTextButton extends AbstractButton {
    private static final int READY_BORDER = 0xFF9A3A30;
    private static final int READY_FILL = 0xFF3A1C17;
    private static final int HOVER_BORDER = 0xFFE7C3A4;
    private static final int HOVER_FILL = 0xFF5A2A20;
    private static final int CHOSEN_BORDER = 0xFFD7A35C;
    private static final int CHOSEN_FILL = 0xFF5E3A16;
    private static final int INACTIVE_BORDER = 0xFF4A3A36;
    private static final int INACTIVE_FILL = 0xFF22120F;
    private static final int READY_TEXT = 0xFFFFF4E8;
    private static final int CHOSEN_TEXT = 0xFFD7A35C;
    private static final int INACTIVE_TEXT = 0xFF7A6A64;

    private final Runnable action;
    private boolean chosen;

    public JournalTextButton(int x, int y, int width, int height, Component message, Runnable action) {
        super(x, y, width, height, message);
        this.action = action;
    }

    public void setChosen(boolean chosen) {
        this.chosen = chosen;
    }

    public boolean isChosen() {
        return this.chosen;
    }

    @Override
    public void onPress() {
        this.action.run();
    }

    @Override
    protected void renderWidget(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        int x = this.getX();
        int y = this.getY();
        boolean hovered = this.active && this.isHovered();
        int border = this.chosen ? CHOSEN_BORDER : !this.active ? INACTIVE_BORDER : hovered ? HOVER_BORDER : READY_BORDER;
        int fill = this.chosen ? CHOSEN_FILL : !this.active ? INACTIVE_FILL : hovered ? HOVER_FILL : READY_FILL;
        int text = this.chosen ? CHOSEN_TEXT : !this.active ? INACTIVE_TEXT : READY_TEXT;
        graphics.fill(x, y, x + this.width, y + this.height, border);
        graphics.fill(x + 1, y + 1, x + this.width - 1, y + this.height - 1, fill);
        if (this.chosen) {
            // A bar along the bottom marks the chosen chapter even where colours are hard to tell apart.
            graphics.fill(x + 1, y + this.height - 3, x + this.width - 1, y + this.height - 1, CHOSEN_BORDER);
        }
        Font font = Minecraft.getInstance().font;
        String label = this.getMessage().getString();
        // Text wider than the button, less its border, is cut and ends in "...".
        int room = this.width - 2;
        if (font.width(label) > room) {
            label = font.plainSubstrByWidth(label, Math.max(1, room - font.width("..."))) + "...";
        }
        int centre = x + this.width / 2;
        graphics.drawString(font, label, centre - font.width(label) / 2, y + (this.height - 8) / 2, text, false);
    }
}
