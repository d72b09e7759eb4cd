// Stand-in for Minecraft 1.21.1 (not the game): draws the GUI into an image. Coordinates are GUI
// units, placed by the current pose (its scale and translation) and then multiplied by the window's
// GUI scale to give image pixels. Colours are ARGB and blend by their alpha. Text is drawn glyph by
// glyph from the Font's bitmaps; items are drawn as a plain square coloured by the item's id with a
// rim in its rarity's colour.
package net.minecraft.client.gui;

import java.awt.image.BufferedImage;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public class GuiGraphics {
    private final Minecraft minecraft;
    private final BufferedImage image;
    private final PoseStack pose = new PoseStack();
    private final double guiScale;

    /** Draws into the image (one pixel per window pixel) at the minecraft's current GUI scale. */
    public GuiGraphics(Minecraft minecraft, BufferedImage image) {
        this.minecraft = minecraft;
        this.image = image;
        this.guiScale = minecraft.getWindow().getGuiScale();
    }

    public PoseStack pose() { return pose; }
    public int guiWidth() { return (int) Math.ceil(image.getWidth() / guiScale); }
    public int guiHeight() { return (int) Math.ceil(image.getHeight() / guiScale); }

    /** Fills the rectangle between the two corners (either order) with the colour. */
    public void fill(int minX, int minY, int maxX, int maxY, int color) {
        fillGui(minX, minY, maxX, maxY, color);
    }

    /** Draws the text with its top left at x, y; returns the x where the next text would start. */
    public int drawString(Font font, String text, int x, int y, int color, boolean dropShadow) {
        if (text == null) return x;
        int argb = opaqueText(color);
        if (dropShadow) {
            int shadow = (argb & 0xFF000000) | ((argb & 0xFCFCFC) >> 2);
            drawGlyphs(font, text, x + 1, y + 1, shadow);
        }
        drawGlyphs(font, text, x, y, argb);
        return x + font.width(text) + (dropShadow ? 1 : 0);
    }

    public int drawString(Font font, Component text, int x, int y, int color, boolean dropShadow) {
        return drawString(font, text.getString(), x, y, color, dropShadow);
    }

    /** Draws the text with a shadow, centred on x. */
    public void drawCenteredString(Font font, String text, int x, int y, int color) {
        drawString(font, text, x - font.width(text) / 2, y, color, true);
    }

    public void drawCenteredString(Font font, Component text, int x, int y, int color) {
        drawCenteredString(font, text.getString(), x, y, color);
    }

    /** Draws the item's 16 by 16 icon with its top left at x, y; an empty stack draws nothing. */
    public void renderItem(ItemStack stack, int x, int y) {
        if (stack == null || stack.isEmpty()) return;
        ResourceLocation id = BuiltInRegistries.ITEM.getKey(stack.getItem());
        String name = id == null ? "?" : id.getPath();
        int hash = name.hashCode() * 31 + (id == null ? 0 : id.getNamespace().hashCode());
        int body = 0xFF000000 | (0x40 + (hash & 0x7F)) << 16 | (0x40 + ((hash >> 8) & 0x7F)) << 8 | (0x40 + ((hash >> 16) & 0x7F));
        int rim = switch (stack.getRarity()) {
            case COMMON -> 0xFFFFFFFF;
            case UNCOMMON -> 0xFFFFFF55;
            case RARE -> 0xFF55FFFF;
            case EPIC -> 0xFFFF55FF;
        };
        fill(x + 1, y + 1, x + 15, y + 15, rim);
        fill(x + 2, y + 2, x + 14, y + 14, body);
        Font font = minecraft.font;
        String letter = name.isEmpty() ? "?" : name.substring(0, 1).toUpperCase();
        drawString(font, letter, x + 8 - font.width(letter) / 2, y + 4, 0xFFFFFFFF, true);
    }

    /** Text colours with almost no alpha are drawn opaque, as the game does. */
    private static int opaqueText(int color) {
        return (color & 0xFC000000) == 0 ? color | 0xFF000000 : color;
    }

    private void drawGlyphs(Font font, String text, int x, int y, int color) {
        int pen = x;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '\u00a7') {
                i++;
                continue;
            }
            String[] rows = font.glyph(c);
            for (int row = 0; row < rows.length; row++) {
                String line = rows[row];
                for (int col = 0; col < line.length(); col++) {
                    if (line.charAt(col) == '#') {
                        fillGui(pen + col, y + row, pen + col + 1, y + row + 1, color);
                    }
                }
            }
            pen += font.advance(c);
        }
    }

    private void fillGui(double x1, double y1, double x2, double y2, int color) {
        PoseStack.Pose p = pose.last();
        int px1 = toPixel(p.x() + Math.min(x1, x2) * p.scaleX());
        int px2 = toPixel(p.x() + Math.max(x1, x2) * p.scaleX());
        int py1 = toPixel(p.y() + Math.min(y1, y2) * p.scaleY());
        int py2 = toPixel(p.y() + Math.max(y1, y2) * p.scaleY());
        px1 = Math.max(0, px1);
        py1 = Math.max(0, py1);
        px2 = Math.min(image.getWidth(), px2);
        py2 = Math.min(image.getHeight(), py2);
        int alpha = color >>> 24;
        if (alpha == 0) return;
        for (int py = py1; py < py2; py++) {
            for (int px = px1; px < px2; px++) {
                image.setRGB(px, py, alpha == 255 ? color : blend(image.getRGB(px, py), color, alpha));
            }
        }
    }

    private int toPixel(double gui) {
        return (int) Math.round(gui * guiScale);
    }

    private static int blend(int dst, int src, int alpha) {
        int inverse = 255 - alpha;
        int dstAlpha = dst >>> 24;
        int outAlpha = alpha + dstAlpha * inverse / 255;
        int r = (((src >> 16) & 0xFF) * alpha + ((dst >> 16) & 0xFF) * inverse) / 255;
        int g = (((src >> 8) & 0xFF) * alpha + ((dst >> 8) & 0xFF) * inverse) / 255;
        int b = ((src & 0xFF) * alpha + (dst & 0xFF) * inverse) / 255;
        return outAlpha << 24 | r << 16 | g << 8 | b;
    }
}
