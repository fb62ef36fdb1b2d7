/*
 * Draws a clickable box offset from the given position and, while open, a scrollable tray above it
 * listing the actions that the current HelperState tier allows. The entries come from
 * PunishmentRule chat rules and dispute rules, followed by unmute, unban and binderadmin items,
 * and are rebuilt on each tray draw. Each draw records the box and tray bounds plus a Row hit area
 * for each visible non-separator entry. The public hit-test and containment methods read those
 * values, so they reflect the last draw. The constructor publishes the instance in INSTANCE.
 */
package ru.bririvik.wmchathelper;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.GuiNewChat;

import org.lwjgl.opengl.GL11;

import ru.bririvik.chat.client.ChatScreen;
import ru.bririvik.chat.client.model.settings.SettingsBox;
import ru.bririvik.chat.network.proxy.ClientProxy;

/**
 * Панель «Наказания» в боковом столбике чата. Скрыта для игроков без роли.
 * Клик открывает трей со списком действий, доступных роли игрока.
 */
public final class HelperBox extends SettingsBox {
    /**
     * Pixel height of one tray row; the tray is rows times this plus 6, so 16 rows make 16*14+6 =
     * 230.
     */
    private static final int ROW_HEIGHT = 14;
    /**
     * Fixed width of the tray and of every row hit area, independent of the box width.
     */
    private static final int TRAY_WIDTH = 280;
    /**
     * Cap on rows drawn at once; a longer list scrolls.
     */
    private static final int MAX_VISIBLE_ROWS = 16;

    /** Последний созданный экземпляр. */
    public static HelperBox INSTANCE;

    /** Строка трея: либо пункт наказания, либо разделитель между группами. */
    private static final class Entry {
        final String label;
        final String action;
        final String actionLabel;
        final String duration;
        final String reason;
        /**
         * True only for entries made by the no-argument constructor; such an entry takes a row
         * slot in the tray but gets no text and no Row, so it cannot be selected.
         */
        final boolean separator;

        Entry(String label, String action, String actionLabel, String duration, String reason) {
            this.label = label;
            this.action = action;
            this.actionLabel = actionLabel;
            this.duration = duration;
            this.reason = reason;
            this.separator = false;
        }

        /**
         * All strings stay null here, so code must check separator before reading any text field.
         */
        private Entry() {
            this.label = null;
            this.action = null;
            this.actionLabel = null;
            this.duration = null;
            this.reason = null;
            this.separator = true;
        }
    }

    /** Действие, выбранное в трее. */
    public static final class Selection {
        /**
         * Built by hitTestRow from the Entry under the cursor; duration and reason are empty
         * strings for the unmute, unban and binderadmin items.
         */
        public final String action;
        public final String actionLabel;
        public final String duration;
        public final String reason;

        Selection(String action, String actionLabel, String duration, String reason) {
            this.action = action;
            this.actionLabel = actionLabel;
            this.duration = duration;
            this.reason = reason;
        }
    }

    /**
     * Hit rectangle recorded by drawTray for one drawn entry, in the same coordinates as the mouse
     * position passed to hitTestRow.
     */
    private static final class Row {
        final int x;
        final int y;
        final int w;
        final int h;
        final Entry entry;

        Row(int x, int y, int w, int h, Entry entry) {
            this.x = x;
            this.y = y;
            this.w = w;
            this.h = h;
            this.entry = entry;
        }

        boolean contains(int mx, int my) {
            // Edges are inclusive, so the border pixel shared by two adjacent rows matches both;
            // hitTestRow returns the upper one because rows are stored top to bottom.
            return mx >= x && mx <= x + w && my >= y && my <= y + h;
        }
    }

    private final ChatScreen screen;
    /**
     * Full ordered list of tray entries; only the slice from scrollOffset is drawn.
     */
    private final List<Entry> entries = new ArrayList<Entry>();

    private boolean trayOpen = false;
    /**
     * Index of the first entry shown, kept within 0..maxScroll() by scroll and drawTray.
     */
    private int scrollOffset = 0;

    /**
     * Written by draw and read by isInsideBox, getBoxY and getBoxEndX; they keep their last values
     * while draw returns early.
     */
    private int boxX, boxY, boxW, boxH;
    /**
     * Written only by drawTray, so they go stale after the tray closes; isInsideTray checks
     * trayOpen first.
     */
    private int trayX, trayY, trayW, trayH;

    /**
     * Hit areas from the latest drawTray; hitTestRow ignores them while the tray is closed.
     */
    private final List<Row> rows = new ArrayList<Row>();

    public HelperBox(ChatScreen screen) {
        super(screen, 0);
        this.screen = screen;
        HelperBox.INSTANCE = this;
        // Fills the list so visibleRows and maxScroll have values before the first tray draw; this
        // list follows the tier at construction time.
        rebuildEntries();
    }

    /** Список пересобирается по актуальной роли при каждой отрисовке трея. */
    private void rebuildEntries() {
        entries.clear();
        for (PunishmentRule rule : PunishmentRule.chatRules()) {
            addRuleEntry(rule);
        }
        for (PunishmentRule rule : PunishmentRule.disputeRules()) {
            addRuleEntry(rule);
        }

        boolean canUnmute = HelperState.canPerform("unmute");
        boolean canUnban = HelperState.canPerform("unban");
        boolean canBinderAdmin = HelperState.canPerform("binderadmin");
        // The separator is added only when at least one rule entry exists and at least one
        // management item follows, so it is never the first or last entry.
        if ((canUnmute || canUnban || canBinderAdmin) && !entries.isEmpty()) {
            entries.add(new Entry());
        }
        if (canUnmute) {
            entries.add(new Entry("§fРазмут", "unmute", "Размут", "", ""));
        }
        if (canUnban) {
            entries.add(new Entry("§fРазбан", "unban", "Разбан", "", ""));
        }
        if (canBinderAdmin) {
            entries.add(new Entry("§fБинды игроков", "binderadmin", "Управление биндами", "", ""));
        }
    }

    private void addRuleEntry(PunishmentRule rule) {
        if (HelperState.canPerform(rule.action)) {
            // For example, rule number 5 with short label "X" gives "п.5 — X".
            String info = "п." + rule.number + " — " + rule.shortLabel;
            entries.add(new Entry(rule.menuLabel(), rule.action, info, rule.duration, rule.reason));
        }
    }

    @Override
    public String getName() {
        return "Наказания";
    }

    @Override
    public void draw(int mouseX, int mouseY) {
        // In these two cases nothing is drawn and the box bounds are not updated.
        if (HelperState.getCurrentTier() == HelperState.TIER_NONE) return;
        if (!ClientProxy.Companion.getConfigClient().getSettingsBox()) return;

        int x = mouseX;
        // The box is placed one getHeight below the given y and 4 px to the right of the given x.
        int y = mouseY + getHeight();
        x += 4;

        boxX = x;
        boxY = y;

        String label = "§cНаказание";
        int labelWidth = screen.getFontRenderer().func_78256_a(label);
        // The box is at least getWidth wide and widens to fit the label with 3 px on each side; a
        // 60 px label with getWidth 50 gives 66.
        boxW = Math.max(getWidth(), labelWidth + 3 * 2);
        boxH = getHeight();

        GuiNewChat.func_73734_a(x, y, x + boxW, y + boxH, 0x99000000);

        // Texture and blend are enabled only around the label call and disabled afterwards, so
        // both are off when the tray is drawn next.
        GL11.glEnable(GL11.GL_TEXTURE_2D);
        GL11.glEnable(GL11.GL_BLEND);
        screen.getFontRenderer().func_78261_a(
                label,
                x + 1 + (boxW / 2 - labelWidth / 2),
                y + 5,
                0xFFFFFFFF);
        GL11.glDisable(GL11.GL_TEXTURE_2D);
        GL11.glDisable(GL11.GL_BLEND);

        if (trayOpen) {
            drawTray(x, y);
        }
    }

    private int visibleRows() {
        return Math.min(MAX_VISIBLE_ROWS, entries.size());
    }

    private int maxScroll() {
        return Math.max(0, entries.size() - visibleRows());
    }

    private void drawTray(int boxStartX, int boxStartY) {
        // The entries are rebuilt so the list follows tier changes. The scroll offset is then
        // clamped because the list may have shrunk.
        rebuildEntries();
        scrollOffset = Math.min(scrollOffset, maxScroll());
        // Rows are refilled below so hitTestRow matches exactly what this call draws.
        rows.clear();

        int visible = visibleRows();

        trayW = TRAY_WIDTH;
        trayH = visible * ROW_HEIGHT + 6;
        trayX = boxStartX;
        // The tray sits above the box with a 4 px gap, growing upward as the row count rises.
        trayY = boxStartY - trayH - 4;

        GuiNewChat.func_73734_a(trayX, trayY, trayX + trayW, trayY + trayH, 0x99000000);

        int startY = trayY + 3;
        for (int i = 0; i < visible; i++) {
            int index = scrollOffset + i;
            if (index >= entries.size()) break;
            Entry entry = entries.get(index);
            int rowY = startY + i * ROW_HEIGHT;
            // A separator still uses its slot, because rowY depends on i, leaving a blank row.
            if (entry.separator) continue;
            rows.add(new Row(trayX, rowY, trayW, ROW_HEIGHT, entry));
            screen.getFontRenderer().func_78261_a(entry.label, trayX + 6, rowY + 3, 0xFFFFFF);
        }

        // The scrollbar appears only when entries exceed the visible rows.
        if (entries.size() > visible) {
            int trackX = trayX + trayW - 3;
            int trackW = 3;
            int trackY = startY;
            int trackH = visible * ROW_HEIGHT;
            GuiNewChat.func_73734_a(trackX, trackY, trackX + trackW, trackY + trackH, 0x59000000);

            // The thumb is proportional with a 10 px minimum. With 20 entries and 16 visible,
            // trackH is 224, so the thumb is 224*16/20 = 179. At scrollOffset 4 (maxScroll 4) it
            // sits at trackY + 45, the bottom.
            int thumbH = Math.max(10, trackH * visible / entries.size());
            int thumbY = trackY + (trackH - thumbH) * scrollOffset / Math.max(1, maxScroll());
            GuiNewChat.func_73734_a(trackX, thumbY, trackX + trackW, thumbY + thumbH, 0x80FFFFFF);
        }
    }

    @Override
    public void drawInfo(int mouseX, int mouseY) {
        if (HelperState.getCurrentTier() == HelperState.TIER_NONE) return;
        // No tooltip while the tray is open or for players without a tier.
        if (trayOpen) return;

        String text = "Выдать наказание";
        // The background pads the text by 5 px left and right and 3 px above and below.
        Gui.func_73734_a(mouseX, mouseY,
                mouseX + 5 * 2 + screen.getFontRenderer().func_78256_a(text),
                mouseY + 3 * 2 + screen.getFontRenderer().field_78288_b,
                0x80000000);
        screen.getFontRenderer().func_78261_a(text, mouseX + 5, mouseY + 3, 0xFFFFFFFF);
    }

    @Override
    public void mouseClick(int mousePosX, int mousePosY) {
        if (HelperState.getCurrentTier() == HelperState.TIER_NONE) return;
        // Toggles the tray; HelperTrayClickHandler opens and closes it through setTrayOpen
        // instead.
        trayOpen = !trayOpen;
    }

    public boolean isTrayOpen() { return trayOpen; }
    public void setTrayOpen(boolean open) { this.trayOpen = open; }
    /**
     * Clamps to 0..maxScroll(), which uses the entries as last rebuilt; with 20 entries, an offset
     * of 3 scrolled by 5 stops at 4.
     */
    public void scroll(int amount) { scrollOffset = Math.max(0, Math.min(maxScroll(), scrollOffset + amount)); }
    public boolean isInsideBox(int mx, int my) {
        return mx >= boxX && mx <= boxX + boxW && my >= boxY && my <= boxY + boxH;
    }
    public int getBoxY() { return boxY; }
    public int getBoxEndX() { return boxX + boxW; }
    public boolean isInsideTray(int mx, int my) {
        // Returns false whenever the tray is closed, even though the stored tray bounds remain.
        return trayOpen && mx >= trayX && mx <= trayX + trayW && my >= trayY && my <= trayY + trayH;
    }

    /** Выбранное в текущем трее действие под курсором либо null. */
    public Selection hitTestRow(int mx, int my) {
        // Returns a new Selection for the first stored row containing the point, or null when the
        // tray is closed or no row matches.
        if (!trayOpen) return null;
        for (Row row : rows) {
            if (row.contains(mx, my)) {
                return new Selection(row.entry.action, row.entry.actionLabel, row.entry.duration, row.entry.reason);
            }
        }
        return null;
    }
}
