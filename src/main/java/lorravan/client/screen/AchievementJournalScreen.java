/*
 * Shows a paged journal of the client's advancements from one namespace, grouped into chapters by
 * the prefix of each id path. The screen registers itself as the ClientAdvancements listener, and
 * the callbacks fill the nodes and progress maps that every list, count and detail view reads.
 * Each frame scales the pose so the fixed 680 by 360 panel fits the window, then clamps the list
 * page, selection and detail page, refreshes button states, and draws the frame, widgets, up to
 * six cards and the selected entry's detail pages. Clicks are mapped back into the same unscaled
 * coordinates, offered to the widgets first, then tested against the cards.
 */
package lorravan.client.screen;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.advancements.AdvancementNode;
import net.minecraft.advancements.AdvancementProgress;
import net.minecraft.advancements.DisplayInfo;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.advancements.AdvancementsScreen;
import net.minecraft.client.multiplayer.ClientAdvancements;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public final class AchievementJournalScreen extends Screen implements ClientAdvancements.Listener {
    /**
     * Logical size of the journal panel; init shrinks the whole pose so this size fits the window,
     * and every other position in the screen is an offset inside it.
     */
    private static final int PANEL_WIDTH = 680;
    private static final int PANEL_HEIGHT = 360;
    /**
     * Cards per list page; drawQuestCards, mouseClicked and the page maths all step through the
     * filtered list in blocks of this size.
     */
    private static final int PAGE_SIZE = 6;
    private static final int CARD_HEIGHT = 35;
    /**
     * Pixel width used to wrap detail text; 388 + 266 lands exactly on the detail column's right
     * edge at left + 654.
     */
    private static final int DETAIL_TEXT_WIDTH = 266;
    /**
     * A detail section longer than this many lines spills onto a following page with a continued
     * heading.
     */
    private static final int DETAIL_LINES_PER_PAGE = 11;

    /**
     * Packed ARGB colors for GuiGraphics fills and text; the high alpha bit makes them negative
     * ints.
     */
    private static final int SHELL_OUTER = -267384568;
    private static final int SHELL_MIDDLE = -263577832;
    private static final int SHELL_INNER = -266727925;
    private static final int PANEL_BLUE = -264627177;
    private static final int PANEL_DARK = -266202609;
    private static final int CYAN = -6669776;
    private static final int CYAN_TEXT = -1588316;
    private static final int PALE_BLUE = -795195;
    private static final int WHITE = -2840;
    private static final int GOLD = -2645156;
    private static final int COMPLETE = -4886981;
    private static final int LOCKED = -5161675;
    private static final int AVAILABLE = -3634086;
    private static final int MUTED = -4746632;

    private final ClientAdvancements advancements;
    private final Screen parent;
    /**
     * Advancements keyed by id, filled only through the listener callbacks; insertion order is
     * kept, but filteredNodes sorts its own copy anyway.
     */
    private final Map<ResourceLocation, AdvancementNode> nodes = new LinkedHashMap<>();
    /**
     * Progress keyed by the same ids as nodes; an id with no entry counts as not done and shows as
     * 0%.
     */
    private final Map<ResourceLocation, AdvancementProgress> progress = new LinkedHashMap<>();
    /**
     * Rebuilt on every init so updateButtonStates only touches the buttons that currently exist.
     */
    private final Map<Category, JournalTextButton> categoryButtons = new EnumMap<>(Category.class);

    private Category category = Category.OVERVIEW;
    /**
     * Id of the entry shown in the detail column; clampPagesAndSelection resets it to the first
     * card of the current page whenever it is not on that page.
     */
    private ResourceLocation selectedId;
    private int listPage;
    private int detailPage;
    /**
     * Panel origin in logical, unscaled coordinates, which is what all drawing and hit tests use.
     */
    private int left;
    private int top;
    private int panelWidth;
    private int panelHeight;
    private float uiScale = 1.0F;
    /**
     * Guards the listener slot so a re-init, such as after a window resize, does not register this
     * screen a second time.
     */
    private boolean listenerAttached;
    private JournalTextButton previousListButton;
    private JournalTextButton nextListButton;
    private JournalTextButton previousDetailButton;
    private JournalTextButton nextDetailButton;

    public AchievementJournalScreen(ClientAdvancements advancements, Screen parent) {
        super(Component.literal("Zombie Achievement Journal"));
        this.advancements = advancements;
        this.parent = parent;
    }

    @Override
    protected void init() {
        // The scale leaves a 4 pixel margin on each side and never exceeds 1, so the panel only
        // ever shrinks. For a 480 by 270 window the factors are 472/680 = 0.694 and 262/360 =
        // 0.728, giving uiScale 0.694, a logical size of 691 by 388, and the panel placed at left
        // 5, top 14.
        float widthScale = Math.max(1, this.width - 8) / (float) PANEL_WIDTH;
        float heightScale = Math.max(1, this.height - 8) / (float) PANEL_HEIGHT;
        this.uiScale = Math.min(1.0F, Math.min(widthScale, heightScale));
        // The logical area is never smaller than the panel, so left and top stay at or above zero.
        int logicalWidth = Math.max(PANEL_WIDTH, (int) Math.floor(this.width / this.uiScale));
        int logicalHeight = Math.max(PANEL_HEIGHT, (int) Math.floor(this.height / this.uiScale));
        this.panelWidth = PANEL_WIDTH;
        this.panelHeight = PANEL_HEIGHT;
        this.left = (logicalWidth - this.panelWidth) / 2;
        this.top = (logicalHeight - this.panelHeight) / 2;
        // Init runs again on resize, when the screen's widgets are rebuilt, so the old button map
        // is dropped before new buttons are added.
        this.categoryButtons.clear();

        this.addCategoryButtons();
        this.addListNavigation();
        this.addDetailNavigation();
        this.addFooterButtons();

        // Setting the listener makes the client advancement store report its known nodes and
        // progress through the callbacks below, which is what fills nodes and progress.
        if (!this.listenerAttached) {
            this.listenerAttached = true;
            this.advancements.setListener(this);
        }
        // Picks a first selection once data is present and keeps the pages inside their ranges for
        // the new layout.
        this.clampPagesAndSelection();
    }

    private void addCategoryButtons() {
        int x = this.left + 14;
        int y = this.top + 50;
        // One button per visible chapter, stacked 19 pixels apart from top + 50; clicking it
        // switches chapter, returns to the first list page and lets the clamp select the first
        // card.
        for (Category value : Category.visibleValues()) {
            JournalTextButton button = new JournalTextButton(x, y, 94, 17, Component.literal(value.displayName), () -> {
                this.category = value;
                this.listPage = 0;
                this.detailPage = 0;
                this.selectedId = null;
                this.clampPagesAndSelection();
            });
            this.categoryButtons.put(value, button);
            this.addRenderableWidget(button);
            y += 19;
        }
    }

    private void addListNavigation() {
        // List buttons move one page and drop the selection, so the clamp selects the first card
        // on the new page.
        this.previousListButton = this.addRenderableWidget(new JournalTextButton(this.left + 122, this.top + 286, 58, 18, Component.literal("< List"), () -> {
            if (this.listPage > 0) {
                this.listPage--;
                this.detailPage = 0;
                this.selectedId = null;
                this.clampPagesAndSelection();
            }
        }));
        this.nextListButton = this.addRenderableWidget(new JournalTextButton(this.left + 304, this.top + 286, 58, 18, Component.literal("List >"), () -> {
            int pages = this.listPageCount();
            if (this.listPage + 1 < pages) {
                this.listPage++;
                this.detailPage = 0;
                this.selectedId = null;
                this.clampPagesAndSelection();
            }
        }));
    }

    private void addDetailNavigation() {
        // Detail paging only moves the index; the upper bound is the page count of the currently
        // selected entry.
        this.previousDetailButton = this.addRenderableWidget(new JournalTextButton(this.left + 378, this.top + 286, 58, 18, Component.literal("< Page"), () -> {
            if (this.detailPage > 0) {
                this.detailPage--;
            }
        }));
        this.nextDetailButton = this.addRenderableWidget(new JournalTextButton(this.left + 604, this.top + 286, 58, 18, Component.literal("Page >"), () -> {
            if (this.detailPage + 1 < this.detailPages().size()) {
                this.detailPage++;
            }
        }));
    }

    private void addFooterButtons() {
        // Dropping and setting the listener again makes the store replay its current nodes and
        // progress, overwriting the entries stored under the same ids.
        this.addRenderableWidget(new JournalTextButton(this.left + 14, this.top + 332, 86, 18, Component.literal("Refresh"), () -> {
            this.advancements.setListener(null);
            this.advancements.setListener(this);
            this.clampPagesAndSelection();
        }));
        // The listener slot is given up before AdvancementsScreen opens with this screen as its
        // parent, so init attaches again when the journal is shown once more.
        this.addRenderableWidget(new JournalTextButton(this.left + 442, this.top + 332, 132, 18, Component.literal("Advancements"), () -> {
            if (this.minecraft != null) {
                this.advancements.setListener(null);
                this.listenerAttached = false;
                this.minecraft.setScreen(new AdvancementsScreen(this.advancements, this));
            }
        }));
        this.addRenderableWidget(new JournalTextButton(this.left + 582, this.top + 332, 80, 18, Component.literal("Close"), this::onClose));
    }

    @Override
    public void onClose() {
        // Releases the single listener slot before returning to the parent screen.
        this.advancements.setListener(null);
        this.listenerAttached = false;
        if (this.minecraft != null) {
            this.minecraft.setScreen(this.parent);
        }
    }

    @Override
    public void removed() {
        // Leaves the listener alone only when the client's current screen is an
        // AdvancementsScreen; otherwise it detaches and clears the flag so a later init can attach
        // again.
        if (this.minecraft == null || !(this.minecraft.screen instanceof AdvancementsScreen)) {
            this.advancements.setListener(null);
            this.listenerAttached = false;
        }
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // Widgets and cards are laid out in logical coordinates, so the mouse position is divided
        // by the same scale the pose applies.
        int logicalMouseX = this.toLogical(mouseX);
        int logicalMouseY = this.toLogical(mouseY);
        graphics.pose().pushPose();
        graphics.pose().scale(this.uiScale, this.uiScale, 1.0F);
        // Clamping and button states are refreshed before drawing so progress updates that reorder
        // the list are reflected in the same frame.
        this.clampPagesAndSelection();
        this.updateButtonStates();
        this.drawJournalFrame(graphics);
        this.drawHeader(graphics);
        this.drawSectionLabels(graphics);
        // Widgets are drawn over the frame and labels, and the cards, list indicator, details and
        // chapter progress are drawn after them on top.
        super.render(graphics, logicalMouseX, logicalMouseY, partialTick);
        this.drawQuestCards(graphics, logicalMouseX, logicalMouseY);
        this.drawListPageIndicator(graphics);
        this.drawQuestDetails(graphics);
        this.drawChapterProgress(graphics);
        graphics.pose().popPose();
    }

    private int toLogical(double coordinate) {
        // Floors the division, e.g. a mouse x of 100 at scale 0.694 becomes logical 144.
        return (int) Math.floor(coordinate / this.uiScale);
    }

    /**
     * Draws nothing, so no backdrop is painted behind or over the journal.
     */
    @Override
    public void renderBackground(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
    }

    @Override
    public boolean isPauseScreen() {
        // Returning false keeps a singleplayer game running while the journal is open.
        return false;
    }

    private void drawJournalFrame(GuiGraphics graphics) {
        graphics.fill(this.left, this.top, this.left + this.panelWidth, this.top + this.panelHeight, SHELL_OUTER);
        graphics.fill(this.left + 2, this.top + 2, this.left + this.panelWidth - 2, this.top + this.panelHeight - 2, SHELL_MIDDLE);
        graphics.fill(this.left + 6, this.top + 6, this.left + this.panelWidth - 6, this.top + this.panelHeight - 6, SHELL_INNER);

        // With the 680 wide panel these give the column edges: chapters end at left + 112, the
        // list spans 116 to 367 (680 * 54 / 100 = 367, within 360 to 368), details start at 371
        // and everything ends at left + 670.
        int categoryRight = this.left + Math.min(112, this.panelWidth / 5);
        int listLeft = this.left + Math.min(116, this.panelWidth / 5 + 4);
        int listRight = this.left + Math.min(368, Math.max(360, this.panelWidth * 54 / 100));
        int detailLeft = listRight + 4;
        int right = this.left + this.panelWidth - 10;

        graphics.fill(this.left + 10, this.top + 44, categoryRight, this.top + this.panelHeight - 50, PANEL_BLUE);
        graphics.fill(listLeft, this.top + 44, listRight, this.top + this.panelHeight - 50, PANEL_DARK);
        graphics.fill(detailLeft, this.top + 44, right, this.top + this.panelHeight - 50, PANEL_DARK);
        graphics.fill(detailLeft + 4, this.top + 48, right - 4, this.top + this.panelHeight - 54, PANEL_BLUE);
        graphics.fill(detailLeft + 7, this.top + 51, right - 7, this.top + this.panelHeight - 57, SHELL_INNER);
        graphics.fill(detailLeft, this.top + 44, detailLeft + 4, this.top + this.panelHeight - 50, CYAN);
        graphics.fill(this.left + 8, this.top + 22, this.left + this.panelWidth - 8, this.top + 24, CYAN);
        graphics.fill(this.left + 8, this.top + this.panelHeight - 45, this.left + this.panelWidth - 8, this.top + this.panelHeight - 42, CYAN);
        // Four small decorative squares in the top left corner of the header.
        graphics.fill(this.left + 12, this.top + 8, this.left + 21, this.top + 17, LOCKED);
        graphics.fill(this.left + 25, this.top + 8, this.left + 34, this.top + 17, GOLD);
        graphics.fill(this.left + 38, this.top + 8, this.left + 47, this.top + 17, -6661834);
        graphics.fill(this.left + 51, this.top + 8, this.left + 60, this.top + 17, -9688544);
    }

    private void drawHeader(GuiGraphics graphics) {
        graphics.drawCenteredString(this.font, this.title, this.left + this.panelWidth / 2, this.top + 9, WHITE);
        // The all-chapters sentinel counts every non-root entry; e.g. 7 complete of 23 gives 700 /
        // 23 = 30.4, rounded to 30%, and an empty journal shows 0% instead of dividing by zero.
        int total = this.count(Category.ALL_SENTINEL);
        int complete = this.countDone(Category.ALL_SENTINEL);
        int percent = total == 0 ? 0 : Math.round(complete * 100.0F / total);
        graphics.drawString(this.font, Component.literal("Zombie Apocalypse Record"), this.left + 14, this.top + 28, PALE_BLUE, false);
        graphics.drawCenteredString(this.font, Component.literal("Completed " + complete + " / " + total), this.left + this.panelWidth / 2, this.top + 28, -1652566);
        String right = percent + "% complete";
        // Right-aligned by subtracting the text's pixel width from the panel's inner right edge.
        graphics.drawString(this.font, Component.literal(right), this.left + this.panelWidth - 14 - this.font.width(right), this.top + 28, GOLD, false);
    }

    private void drawSectionLabels(GuiGraphics graphics) {
        graphics.drawCenteredString(this.font, Component.literal("CHAPTERS"), this.left + 61, this.top + 37, CYAN_TEXT);
        // The middle column heading follows the chosen chapter's display name.
        graphics.drawCenteredString(this.font, Component.literal(this.category.displayName.toUpperCase()), this.left + 242, this.top + 37, CYAN_TEXT);
        graphics.drawCenteredString(this.font, Component.literal("ACHIEVEMENT DETAILS"), this.left + 521, this.top + 37, CYAN_TEXT);
    }

    private void drawQuestCards(GuiGraphics graphics, int mouseX, int mouseY) {
        List<AdvancementNode> filtered = this.filteredNodes();
        // Both ends are capped at the list size, so a page past the end draws no cards and shows
        // the empty message instead.
        int start = Math.min(filtered.size(), this.listPage * PAGE_SIZE);
        int end = Math.min(filtered.size(), start + PAGE_SIZE);
        int x = this.left + 122;
        int y = this.top + 50;
        int cardWidth = 240;
        for (int index = start; index < end; index++) {
            AdvancementNode node = filtered.get(index);
            DisplayInfo display = node.advancement().display().orElse(null);
            if (display == null) {
                continue;
            }
            boolean chapterHeader = this.isRoot(node);
            boolean completed = this.isJournalComplete(node);
            boolean locked = this.isLocked(node);
            boolean selected = node.holder().id().equals(this.selectedId);
            boolean hovered = mouseX >= x && mouseX < x + cardWidth && mouseY >= y && mouseY < y + CARD_HEIGHT;
            // The accent shows status with a fixed priority: chapter header, then complete, then
            // locked, then available; the border is replaced by gold when selected or by the hover
            // color when hovered.
            int statusAccent = chapterHeader ? CYAN : completed ? COMPLETE : locked ? LOCKED : AVAILABLE;
            int outer = selected ? GOLD : hovered ? -4825529 : statusAccent;
            int innerTop = selected ? -10867938 : hovered ? -12444392 : -14281710;
            int innerBottom = selected ? -12706281 : hovered ? -13757167 : -15265778;
            graphics.fill(x, y, x + cardWidth, y + CARD_HEIGHT, outer);
            graphics.fill(x + 1, y + 1, x + cardWidth - 1, y + CARD_HEIGHT - 1, innerTop);
            // The lower half is painted over the upper fill from y + 17, which gives the card two
            // tones.
            graphics.fill(x + 1, y + 17, x + cardWidth - 1, y + CARD_HEIGHT - 1, innerBottom);
            graphics.fill(x + 2, y + 2, x + 5, y + CARD_HEIGHT - 2, statusAccent);
            graphics.renderItem(display.getIcon(), x + 8, y + 9);
            graphics.drawString(this.font, Component.literal(this.trim(display.getTitle().getString(), 166)), x + 29, y + 5, WHITE, false);
            String progressText = this.progressText(node);
            graphics.drawString(this.font, Component.literal(this.trim(progressText, 108)), x + 29, y + 20, PALE_BLUE, false);
            String status = this.statusLabel(node);
            int statusColor = this.statusColor(node);
            // The status label is right-aligned inside the card while the progress text is trimmed
            // to 108 pixels to keep clear of it.
            graphics.drawString(this.font, Component.literal(status), x + cardWidth - 8 - this.font.width(status), y + 20, statusColor, false);
            // Cards step 39 pixels (35 high plus a 4 pixel gap), so six cards end at top + 280,
            // just above the list buttons at top + 286.
            y += CARD_HEIGHT + 4;
        }
        if (start == end) {
            graphics.drawCenteredString(this.font, Component.literal("No achievements are available in this chapter."), this.left + 242, this.top + 74, PALE_BLUE);
        }
    }

    private void drawListPageIndicator(GuiGraphics graphics) {
        List<AdvancementNode> filtered = this.filteredNodes();
        int pages = this.listPageCount();
        // Shows at least "1 / 1" even for an empty chapter, since listPageCount never returns less
        // than 1.
        graphics.drawCenteredString(this.font, Component.literal("List " + (this.listPage + 1) + " / " + pages + "  ·  " + filtered.size() + " entries"), this.left + 242, this.top + 291, PALE_BLUE);
    }

    private void drawQuestDetails(GuiGraphics graphics) {
        // Detail pages are rebuilt from the current selection and progress on each call rather
        // than cached.
        AdvancementNode node = this.selectedNode();
        int x = this.left + 388;
        int right = this.left + 654;
        int y = this.top + 57;
        if (node == null) {
            this.drawWrapped(graphics, "No achievement is selected.", x, this.top + 68, DETAIL_TEXT_WIDTH, PALE_BLUE, 11);
            return;
        }
        DisplayInfo display = node.advancement().display().orElse(null);
        if (display == null) {
            return;
        }
        graphics.renderItem(display.getIcon(), x, y);
        graphics.drawString(this.font, Component.literal(this.trim(display.getTitle().getString(), 230)), x + 24, y + 2, WHITE, true);
        String status = this.statusLabel(node);
        int statusColor = this.statusColor(node);
        graphics.drawString(this.font, Component.literal(status), x + 24, y + 15, statusColor, false);
        graphics.fill(x, this.top + 82, right, this.top + 84, CYAN);

        List<DetailPage> pages = this.detailPages();
        if (pages.isEmpty()) {
            return;
        }
        // Clamped again here because the page count can shrink for the same entry when its
        // progress or status lines change.
        this.detailPage = Math.max(0, Math.min(this.detailPage, pages.size() - 1));
        DetailPage page = pages.get(this.detailPage);
        graphics.drawString(this.font, Component.literal(page.heading), x, this.top + 89, CYAN_TEXT, false);
        String pageCounter = (this.detailPage + 1) + " / " + pages.size();
        graphics.drawString(this.font, Component.literal(pageCounter), right - this.font.width(pageCounter), this.top + 89, PALE_BLUE, false);

        y = this.top + 106;
        for (String line : page.lines) {
            // Each line's color comes from its prefix, so labelled lines like Status and Progress
            // stand out from wrapped prose.
            graphics.drawString(this.font, Component.literal(line), x, y, this.detailLineColor(line, node), false);
            y += 11;
        }

        if (page.showRating) {
            // The rating box sits just below the last line but no higher than top + 236; a full
            // page of 11 lines ends at top + 227, so y + 5 = 232 and the box goes to 236.
            y = Math.max(y + 5, this.top + 236);
            graphics.fill(x, y - 3, right, y + 22, PANEL_DARK);
            graphics.fill(x, y - 3, x + 3, y + 22, CYAN);
            graphics.drawString(this.font, Component.literal("Threat / challenge rating"), x + 9, y, CYAN_TEXT, false);
            graphics.drawString(this.font, Component.literal(stars(this.rating(node))), x + 9, y + 11, GOLD, false);
        }

        // Status and page position are repeated under the detail column, above the detail
        // navigation buttons.
        graphics.drawCenteredString(this.font, Component.literal(status), this.left + 521, this.top + 270, statusColor);
        graphics.drawCenteredString(this.font, Component.literal("Achievement page " + (this.detailPage + 1) + " of " + pages.size()), this.left + 521, this.top + 291, PALE_BLUE);
    }

    private void drawChapterProgress(GuiGraphics graphics) {
        int y = this.top + 171;
        // In the Overview chapter, matchesCategory only counts ids ending in completionist, so
        // this bar tracks those entries alone there.
        int total = this.count(this.category);
        int completed = this.countDone(this.category);
        graphics.drawString(this.font, Component.literal("Chapter progress"), this.left + 20, y, CYAN_TEXT, false);
        graphics.drawString(this.font, Component.literal(completed + " / " + total), this.left + 20, y + 12, completed == total && total > 0 ? COMPLETE : PALE_BLUE, false);
        int barX = this.left + 20;
        int barY = y + 27;
        int barW = 78;
        graphics.fill(barX, barY, barX + barW, barY + 5, -15463157);
        // The bar fills in proportion to completion; e.g. 4 of 10 fills round(78 * 0.4) = 31 of 78
        // pixels, and an empty chapter fills nothing.
        int fill = total <= 0 ? 0 : Math.round(barW * (completed / (float) total));
        graphics.fill(barX, barY, barX + fill, barY + 5, COMPLETE);
    }

    /**
     * Builds three sections in order, letter, objective and tracking, each split into as many
     * pages as its lines need; only the last letter page carries the rating box.
     */
    private List<DetailPage> detailPages() {
        AdvancementNode node = this.selectedNode();
        List<DetailPage> pages = new ArrayList<>();
        if (node == null) {
            return pages;
        }
        DisplayInfo display = node.advancement().display().orElse(null);
        if (display == null) {
            return pages;
        }

        List<String> briefing = this.wrap(display.getDescription().getString(), DETAIL_TEXT_WIDTH);
        // A blank description wraps to no lines, so a fixed sentence stands in to keep the first
        // page from being empty.
        if (briefing.isEmpty()) {
            briefing.add("No written achievement briefing was provided.");
        }
        this.addPagedSection(pages, "ACHIEVEMENT LETTER", briefing, true);

        List<String> objective = new ArrayList<>();
        objective.add("Objective:");
        objective.addAll(this.wrap(this.unlockText(node), DETAIL_TEXT_WIDTH));
        objective.add("");
        objective.add("Progress: " + this.progressText(node));
        objective.add("Status: " + this.statusLabel(node));
        AdvancementNode parentNode = node.parent();
        // A prerequisite line is added only for a non-root parent that has display info, matching
        // the rule isLocked uses.
        if (parentNode != null && !this.isRoot(parentNode)) {
            DisplayInfo parentDisplay = parentNode.advancement().display().orElse(null);
            if (parentDisplay != null) {
                objective.add("Prerequisite: " + parentDisplay.getTitle().getString());
            }
        }
        this.addPagedSection(pages, "OBJECTIVE", objective, false);

        List<String> tracking = new ArrayList<>();
        tracking.add("Chapter: " + this.categoryOf(node).displayName);
        tracking.add("Progress: " + this.progressText(node));
        tracking.add("Status: " + this.statusLabel(node));
        tracking.addAll(this.wrap("Advancement: " + node.holder().id(), DETAIL_TEXT_WIDTH));
        tracking.add("Depth: " + this.depth(node));
        if (this.isRoot(node)) {
            tracking.addAll(this.wrap("Source: Chapter header only; it does not count as an achievement.", DETAIL_TEXT_WIDTH));
        } else {
            tracking.addAll(this.wrap("Source: Tracked by the Zombie Achievement system.", DETAIL_TEXT_WIDTH));
        }
        this.addPagedSection(pages, "TRACKING", tracking, false);
        return pages;
    }

    private void addPagedSection(List<DetailPage> pages, String heading, List<String> lines, boolean ratingOnLastPage) {
        int totalPages = Math.max(1, (lines.size() + DETAIL_LINES_PER_PAGE - 1) / DETAIL_LINES_PER_PAGE);
        for (int pageIndex = 0; pageIndex < totalPages; pageIndex++) {
            int start = pageIndex * DETAIL_LINES_PER_PAGE;
            int end = Math.min(lines.size(), start + DETAIL_LINES_PER_PAGE);
            List<String> pageLines = new ArrayList<>();
            if (start < end) {
                pageLines.addAll(lines.subList(start, end));
            }
            // Later pages of a section reuse its heading with a continued marker, and the rating
            // flag is set on the final page only.
            pages.add(new DetailPage(pageIndex == 0 ? heading : heading + " · CONTINUED", pageLines, ratingOnLastPage && pageIndex == totalPages - 1));
        }
    }

    private String unlockText(AdvancementNode node) {
        // Roots are chapter headers and get a fixed explanation instead of their description.
        if (this.isRoot(node)) {
            return "This is a chapter header. It opens the section but does not count as a completed achievement.";
        }
        return node.advancement().display().map(display -> display.getDescription().getString()).orElse("Complete the tracked objective for this achievement.");
    }

    private String progressText(AdvancementNode node) {
        if (this.isRoot(node)) {
            return "Chapter available";
        }
        // Checks run in order: a root gets fixed text, a missing entry reads 0%, text supplied by
        // the progress object wins, then a done entry reads Complete, else the rounded percentage
        // is shown, e.g. 0.375 becomes 38%.
        AdvancementProgress value = this.progress.get(node.holder().id());
        if (value == null) {
            return "0%";
        }
        Component text = value.getProgressText();
        if (text != null) {
            return text.getString();
        }
        if (value.isDone()) {
            return "Complete";
        }
        return Math.round(value.getPercent() * 100.0F) + "%";
    }

    private boolean isJournalComplete(AdvancementNode node) {
        // Roots never count as complete, even when their own progress is done, so chapter headers
        // stay out of every completion total.
        return !this.isRoot(node) && this.isDone(node.holder().id());
    }

    /**
     * Uses the same priority as the card accent and statusColor, so label and color agree.
     */
    private String statusLabel(AdvancementNode node) {
        if (this.isRoot(node)) {
            return "CHAPTER OPEN";
        }
        if (this.isJournalComplete(node)) {
            return "COMPLETE";
        }
        return this.isLocked(node) ? "LOCKED" : "AVAILABLE";
    }

    private int statusColor(AdvancementNode node) {
        if (this.isRoot(node)) {
            return CYAN_TEXT;
        }
        if (this.isJournalComplete(node)) {
            return COMPLETE;
        }
        return this.isLocked(node) ? LOCKED : AVAILABLE;
    }

    /**
     * Matches the labelled lines built in detailPages; any other line, such as wrapped description
     * text, falls through to the default color.
     */
    private int detailLineColor(String line, AdvancementNode node) {
        if (line.startsWith("Status:")) {
            return this.statusColor(node);
        }
        if (line.startsWith("Progress:")) {
            return GOLD;
        }
        if (line.startsWith("Chapter:") || line.startsWith("Objective:") || line.startsWith("Prerequisite:")) {
            return CYAN_TEXT;
        }
        if (line.startsWith("Source:") || line.startsWith("Advancement:") || line.startsWith("Depth:")) {
            return MUTED;
        }
        return -3871;
    }

    private void updateButtonStates() {
        for (Map.Entry<Category, JournalTextButton> entry : this.categoryButtons.entrySet()) {
            // The chosen chapter's button is marked and disabled, so clicking it again does
            // nothing.
            boolean selected = entry.getKey() == this.category;
            entry.getValue().setChosen(selected);
            entry.getValue().active = !selected;
        }

        int listPages = this.listPageCount();
        this.previousListButton.active = this.listPage > 0;
        this.nextListButton.active = this.listPage + 1 < listPages;

        // Builds the detail pages once more here only to learn their count for the next button.
        List<DetailPage> pages = this.detailPages();
        this.previousDetailButton.active = this.detailPage > 0;
        this.nextDetailButton.active = this.detailPage + 1 < pages.size();
    }

    /**
     * Keeps the list page inside 0 to pages - 1 and the selection on that page; when the selected
     * id is not among the visible cards, the first visible card is chosen and the detail page
     * resets, or the selection becomes null on an empty page.
     */
    private void clampPagesAndSelection() {
        List<AdvancementNode> filtered = this.filteredNodes();
        int pages = Math.max(1, (filtered.size() + PAGE_SIZE - 1) / PAGE_SIZE);
        this.listPage = Math.max(0, Math.min(this.listPage, pages - 1));
        int start = this.listPage * PAGE_SIZE;
        int end = Math.min(filtered.size(), start + PAGE_SIZE);
        boolean selectedStillVisible = false;
        if (this.selectedId != null) {
            for (int i = start; i < end; i++) {
                if (filtered.get(i).holder().id().equals(this.selectedId)) {
                    selectedStillVisible = true;
                    break;
                }
            }
        }
        if (!selectedStillVisible) {
            this.selectedId = start < end ? filtered.get(start).holder().id() : null;
            this.detailPage = 0;
        }
        int detailPages = this.detailPages().size();
        // The inner max keeps the upper bound at 0 when there are no detail pages, so detailPage
        // lands on 0 rather than -1.
        this.detailPage = Math.max(0, Math.min(this.detailPage, Math.max(0, detailPages - 1)));
    }

    private int listPageCount() {
        // Ceiling division over PAGE_SIZE with at least one page; e.g. 13 entries give 3 pages and
        // 0 entries give 1.
        return Math.max(1, (this.filteredNodes().size() + PAGE_SIZE - 1) / PAGE_SIZE);
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        // Uses the same division as toLogical but keeps the fraction, since the widgets and card
        // bounds compare doubles here.
        double logicalMouseX = mouseX / this.uiScale;
        double logicalMouseY = mouseY / this.uiScale;
        if (super.mouseClicked(logicalMouseX, logicalMouseY, button)) {
            return true;
        }
        // Only the primary button selects cards; other buttons fall through unhandled once the
        // widgets decline them.
        if (button != 0) {
            return false;
        }

        List<AdvancementNode> filtered = this.filteredNodes();
        int start = Math.min(filtered.size(), this.listPage * PAGE_SIZE);
        int x = this.left + 122;
        int y = this.top + 50;
        int cardWidth = 240;
        // Repeats drawQuestCards' layout, 39 pixel steps from top + 50, so a click hits exactly
        // the card drawn at that spot.
        for (int row = 0; row < PAGE_SIZE; row++) {
            int index = start + row;
            if (index >= filtered.size()) {
                break;
            }
            if (logicalMouseX >= x && logicalMouseX < x + cardWidth && logicalMouseY >= y && logicalMouseY < y + CARD_HEIGHT) {
                this.selectedId = filtered.get(index).holder().id();
                // Selecting a card shows its first detail page; the next render's clamp keeps it
                // because it is on the current page.
                this.detailPage = 0;
                return true;
            }
            y += CARD_HEIGHT + 4;
        }
        return false;
    }

    private List<AdvancementNode> filteredNodes() {
        List<AdvancementNode> result = new ArrayList<>();
        for (AdvancementNode node : this.nodes.values()) {
            if (!this.belongsToThisMod(node)) {
                continue;
            }
            // Overview lists only chapter roots and ids ending in completionist; every other
            // chapter lists its non-root entries whose path prefix maps to it.
            if (this.category == Category.OVERVIEW) {
                // Keep the opening page useful: show root headers and the completionist marker,
                // but not every single child achievement from the detailed chapter pages.
                if (!this.isRoot(node) && !node.holder().id().getPath().endsWith("completionist")) {
                    continue;
                }
            } else if (this.isRoot(node) || categoryOf(node) != this.category) {
                continue;
            }
            result.add(node);
        }
        // Boolean keys sort false first, so the order is incomplete before complete, unlocked
        // before locked, shallower before deeper, then by title text.
        result.sort(Comparator.comparing(this::isJournalComplete)
                .thenComparing(node -> this.isLocked(node))
                .thenComparingInt(this::depth)
                .thenComparing(node -> node.advancement().display().map(display -> display.getTitle().getString()).orElse("")));
        return result;
    }

    private AdvancementNode selectedNode() {
        return this.selectedId == null ? null : this.nodes.get(this.selectedId);
    }

    private boolean belongsToThisMod(AdvancementNode node) {
        // Only entries in one fixed namespace that have display info are stored or counted, so
        // every stored node has a title and icon to draw.
        return "female_zombie_mod".equals(node.holder().id().getNamespace()) && node.advancement().display().isPresent();
    }

    private boolean isDone(ResourceLocation id) {
        AdvancementProgress value = this.progress.get(id);
        return value != null && value.isDone();
    }

    /**
     * An entry is locked only when it is not done, is not a root, and has a non-root parent that
     * is not done; children of a root are never locked.
     */
    private boolean isLocked(AdvancementNode node) {
        if (this.isDone(node.holder().id()) || this.isRoot(node)) {
            return false;
        }
        AdvancementNode parentNode = node.parent();
        if (parentNode == null || this.isRoot(parentNode)) {
            return false;
        }
        return !this.isDone(parentNode.holder().id());
    }

    private boolean isRoot(AdvancementNode node) {
        // A node counts as a root either when it has no parent or when its id path ends in /root,
        // so such nodes act as chapter headers even if they have a parent.
        return node.parent() == null || node.holder().id().getPath().endsWith("/root");
    }

    private int depth(AdvancementNode node) {
        int depth = 0;
        AdvancementNode current = node;
        // Counts the parent links up to the tree's top; a top-level node has depth 0.
        while (current.parent() != null) {
            depth++;
            current = current.parent();
        }
        return depth;
    }

    private int count(Category wanted) {
        int result = 0;
        for (AdvancementNode node : this.nodes.values()) {
            // Roots are excluded, so totals only count real achievements; the same filter in
            // countDone keeps complete never above total.
            if (this.belongsToThisMod(node) && !this.isRoot(node) && matchesCategory(node, wanted)) {
                result++;
            }
        }
        return result;
    }

    private int countDone(Category wanted) {
        int result = 0;
        for (AdvancementNode node : this.nodes.values()) {
            if (this.belongsToThisMod(node) && !this.isRoot(node) && this.isDone(node.holder().id()) && matchesCategory(node, wanted)) {
                result++;
            }
        }
        return result;
    }

    private boolean matchesCategory(AdvancementNode node, Category wanted) {
        // The sentinel matches everything and exists only for the header totals; it has no button.
        if (wanted == Category.ALL_SENTINEL) {
            return true;
        }
        if (wanted == Category.OVERVIEW) {
            return node.holder().id().getPath().endsWith("completionist");
        }
        return this.categoryOf(node) == wanted;
    }

    private Category categoryOf(AdvancementNode node) {
        // Chapters come from the first path segment; any other prefix falls back to Overview,
        // where such an entry is listed only if it is a root or ends in completionist.
        String path = node.holder().id().getPath();
        if (path.startsWith("research/")) {
            return Category.RESEARCH;
        }
        if (path.startsWith("arsenal/")) {
            return Category.ARSENAL;
        }
        if (path.startsWith("equipment/")) {
            return Category.EQUIPMENT;
        }
        if (path.startsWith("survival/")) {
            return Category.SURVIVAL;
        }
        if (path.startsWith("mastery/")) {
            return Category.MASTERY;
        }
        return Category.OVERVIEW;
    }

    private int rating(AdvancementNode node) {
        // Rises one star for every two levels of depth, capped to 1 through 5; e.g. depth 1 gives
        // 1 star, depth 4 gives 3, and depth 8 or more gives 5.
        return Math.max(1, Math.min(5, 1 + this.depth(node) / 2));
    }

    private static String stars(int rating) {
        int clamped = Math.max(1, Math.min(5, rating));
        // Filled stars then empty ones, always five in all; e.g. 3 gives ★★★☆☆.
        return "★".repeat(clamped) + "☆".repeat(5 - clamped);
    }

    private String trim(String value, int maxWidth) {
        if (value == null) {
            return "";
        }
        if (this.font.width(value) <= maxWidth) {
            return value;
        }
        String suffix = "...";
        // Cuts the text to the room left after the ellipsis's own width, so the result with the
        // suffix stays within maxWidth; at least 1 pixel is requested.
        return this.font.plainSubstrByWidth(value, Math.max(1, maxWidth - this.font.width(suffix))) + suffix;
    }

    /**
     * Greedy word wrap on whitespace; a blank or null input returns an empty list, which callers
     * treat as no text.
     */
    private List<String> wrap(String value, int maxWidth) {
        List<String> lines = new ArrayList<>();
        if (value == null || value.isBlank()) {
            return lines;
        }
        StringBuilder line = new StringBuilder();
        for (String word : value.split("\\s+")) {
            // A word wider than a whole line is flushed out of the current line and split into
            // pieces of at most maxWidth, each on its own line.
            if (this.font.width(word) > maxWidth) {
                if (!line.isEmpty()) {
                    lines.add(line.toString());
                    line = new StringBuilder();
                }
                String remaining = word;
                while (!remaining.isEmpty()) {
                    String piece = this.font.plainSubstrByWidth(remaining, maxWidth);
                    // Stops when not even one character fits, which would otherwise loop forever
                    // without shortening the word.
                    if (piece.isEmpty()) {
                        break;
                    }
                    lines.add(piece);
                    remaining = remaining.substring(piece.length());
                }
                continue;
            }
            String candidate = line.isEmpty() ? word : line + " " + word;
            // A word that would push a non-empty line past maxWidth starts a new line; the first
            // word of a line is always accepted.
            if (!line.isEmpty() && this.font.width(candidate) > maxWidth) {
                lines.add(line.toString());
                line = new StringBuilder(word);
            } else {
                line = new StringBuilder(candidate);
            }
        }
        if (!line.isEmpty()) {
            lines.add(line.toString());
        }
        return lines;
    }

    /**
     * Returns the y below the last line drawn, or the starting y when nothing wraps.
     */
    private int drawWrapped(GuiGraphics graphics, String value, int x, int y, int maxWidth, int color, int lineHeight) {
        for (String line : this.wrap(value, maxWidth)) {
            graphics.drawString(this.font, Component.literal(line), x, y, color, false);
            y += lineHeight;
        }
        return y;
    }

    @Override
    public void onAddAdvancementRoot(AdvancementNode advancement) {
        // Roots and tasks outside the namespace, or without display info, are ignored, which keeps
        // them out of every list and count.
        if (this.belongsToThisMod(advancement)) {
            this.nodes.put(advancement.holder().id(), advancement);
        }
    }

    @Override
    public void onRemoveAdvancementRoot(AdvancementNode advancement) {
        // Removal is not filtered: dropping an id that was never stored has no effect on either
        // map.
        this.nodes.remove(advancement.holder().id());
        this.progress.remove(advancement.holder().id());
    }

    @Override
    public void onAddAdvancementTask(AdvancementNode advancement) {
        if (this.belongsToThisMod(advancement)) {
            this.nodes.put(advancement.holder().id(), advancement);
        }
    }

    @Override
    public void onRemoveAdvancementTask(AdvancementNode advancement) {
        this.nodes.remove(advancement.holder().id());
        this.progress.remove(advancement.holder().id());
    }

    @Override
    public void onAdvancementsCleared() {
        this.nodes.clear();
        this.progress.clear();
        // Clearing resets the selection and pages; the next clamp picks a new selection once data
        // arrives.
        this.selectedId = null;
        this.listPage = 0;
        this.detailPage = 0;
    }

    @Override
    public void onUpdateAdvancementProgress(AdvancementNode advancement, AdvancementProgress advancementProgress) {
        if (!this.belongsToThisMod(advancement)) {
            return;
        }
        // Progress is stored only for entries of the namespace, then the pages and selection are
        // re-clamped, since completion can move entries between sort positions and pages.
        this.progress.put(advancement.holder().id(), advancementProgress);
        this.clampPagesAndSelection();
    }

    /**
     * The journal has no tabs, so tab changes need no handling.
     */
    @Override
    public void onSelectedTabChanged(AdvancementHolder advancement) {
    }

    private enum Category {
        OVERVIEW("Overview"),
        RESEARCH("Mutation Research"),
        ARSENAL("Zombie Arsenal"),
        EQUIPMENT("Relics & Armor"),
        SURVIVAL("Apocalypse Survival"),
        MASTERY("Mastery"),
        /**
         * Totals-only value; visibleValues leaves it out so no chapter button is made for it.
         */
        ALL_SENTINEL("All");

        private final String displayName;

        Category(String displayName) {
            this.displayName = displayName;
        }

        /**
         * Order of the chapter buttons from top to bottom.
         */
        private static Category[] visibleValues() {
            return new Category[]{OVERVIEW, RESEARCH, ARSENAL, EQUIPMENT, SURVIVAL, MASTERY};
        }
    }

    /**
     * One rendered detail page: a heading, the lines that fit, and whether the rating box is drawn
     * below them.
     */
    private static final class DetailPage {
        private final String heading;
        private final List<String> lines;
        private final boolean showRating;

        private DetailPage(String heading, List<String> lines, boolean showRating) {
            this.heading = heading;
            this.lines = lines;
            this.showRating = showRating;
        }
    }
}
