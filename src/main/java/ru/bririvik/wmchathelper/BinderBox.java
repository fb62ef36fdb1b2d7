/*
 * Draws a button labelled "Бинды" in the chat settings column and, while open, a tray above it
 * listing the binds from BinderConfig after an add row. Each draw records the button rectangle,
 * and drawTray rebuilds the list of Row rectangles, so the hit-test methods used by the input
 * handler answer for the last drawn frame. Scroll offset and open state live here and are changed
 * from outside through scroll and setTrayOpen. The static INSTANCE points to the most recently
 * constructed box.
 */
package ru.bririvik.wmchathelper;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.GuiNewChat;

import org.lwjgl.input.Keyboard;

import ru.bririvik.chat.client.ChatScreen;
import ru.bririvik.chat.client.model.settings.SettingsBox;
import ru.bririvik.chat.network.proxy.ClientProxy;
import ru.bririvik.wmchathelper.binder.config.BinderConfig;
import ru.bririvik.wmchathelper.binder.data.BindEntry;

/**
 * Бокс в панели кнопок чата (SettingsBox). Клик ЛКМ разворачивает над кнопкой список биндов;
 * первая строка списка — «+ Добавить бинд». Правый клик удаляет бинд, колесо прокручивает список.
 */
public final class BinderBox extends SettingsBox {

    /**
     * Pixel height of one tray row; the tray height is visible rows times this plus 6, so 16 rows
     * give 230.
     */
    private static final int ROW_HEIGHT = 14;
    private static final int TRAY_WIDTH = 280;
    private static final int MAX_VISIBLE_ROWS = 16;

    /**
     * Reassigned by every constructor call, so it refers to the last box created.
     */
    public static BinderBox INSTANCE;

    private final ChatScreen screen;

    private boolean trayOpen = false;
    private int scrollOffset = 0;

    //box geometry snapshot updated by draw
    private int boxX, boxY, boxW, boxH;

    //tray geometry, valid while trayOpen
    private int trayX, trayY, trayW, trayH;
    /**
     * Rebuilt on each drawTray call and read by hitTestRow; it keeps the previous frame's rows
     * while the tray is not drawn.
     */
    private final List<Row> rows = new ArrayList<>();

    @Override
    public String getName() {
        return "Binder";
    }

    public BinderBox(ChatScreen screen) {
        super(screen, 0);
        this.screen = screen;
        INSTANCE = this;
    }

    @Override
    public void draw(int x, int y) {
        // When the setting is off nothing is drawn, and the box coordinates keep their last drawn
        // values; BinderTrayClickHandler ignores clicks then.
        if (!ClientProxy.Companion.getConfigClient().getSettingsBox())
            return;

        //drawing at y plus box height
        final int posY = y + this.getHeight();
        final int posX = x + 4; //relative offset

        this.boxX = posX;
        this.boxY = posY;

        final String label = "Бинды";
        final int labelWidth = this.screen.getFontRenderer().func_78256_a(label);
        // Widens the box when the label plus 6 pixels of padding would not fit in the default
        // width.
        this.boxW = Math.max(this.getWidth(), labelWidth + 6);
        this.boxH = this.getHeight();

        Gui.func_73734_a(posX, posY, posX + this.boxW, posY + this.boxH, 0x99000000);
        this.screen.getFontRenderer().func_78261_a(label, posX + 1 + (this.boxW / 2 - labelWidth / 2), posY + 5, 0xFFFFFFFF);

        if (this.trayOpen)
            this.drawTray(posX, posY);
    }

    private int rowCount() {
        return BinderConfig.getBinds().size() + 1; // +1 for the header "+ Добавить бинд"
    }

    private int visibleRows() {
        return Math.min(MAX_VISIBLE_ROWS, this.rowCount());
    }

    /**
     * Largest valid first-row index: with 20 binds there are 21 rows and 16 visible, so the offset
     * ranges from 0 to 5.
     */
    private int maxScroll() {
        return Math.max(0, this.rowCount() - this.visibleRows());
    }

    private void drawTray(int boxPosX, int boxPosY) {
        final List<BindEntry> binds = BinderConfig.getBinds();
        // Clamps first because the bind list may have shrunk since the last scroll, for example
        // after a deletion.
        this.scrollOffset = Math.min(this.scrollOffset, this.maxScroll());
        this.rows.clear();

        final int total = this.rowCount();
        final int visible = this.visibleRows();

        this.trayW = TRAY_WIDTH;
        this.trayH = visible * ROW_HEIGHT + 6;
        this.trayX = boxPosX;
        this.trayY = boxPosY - this.trayH - 4;

        Gui.func_73734_a(this.trayX, this.trayY, this.trayX + this.trayW, this.trayY + this.trayH, 0x99000000);

        int rowTop = this.trayY + 3;
        for (int i = 0; i < visible; i++) {
            final int entryIndex = this.scrollOffset + i;
            if (entryIndex >= total)
                break;

            final int rowY = rowTop + i * ROW_HEIGHT;
            // Index 0 is the add row, stored with a null entry so a click on it can be told apart
            // from a bind row; bind i is shown at row i+1.
            if (entryIndex == 0) {
                this.rows.add(new Row(this.trayX, rowY, this.trayW, ROW_HEIGHT, null));
                this.screen.getFontRenderer().func_78261_a("§a+ Добавить бинд", this.trayX + 6, rowY + 3, 0xFFFFFF);
            } else {
                final BindEntry b = binds.get(entryIndex - 1);
                this.rows.add(new Row(this.trayX, rowY, this.trayW, ROW_HEIGHT, b));
                // Binds with key 0 or below show "?" instead of a key name.
                final String keyName = b.key > 0 ? Keyboard.getKeyName(b.key) : "?";
                this.screen.getFontRenderer().func_78261_a(keyName + " — " + this.joinCmds(b.commands), this.trayX + 6, rowY + 3, 0xFFFFFF);
            }
        }

        //scrollbar overlay when the bind count exceeds visible rows so user see that the list scrolls
        if (total > visible) {
            final int scrollMinX = this.trayX + this.trayW - 3;
            final int scrollMaxX = this.trayX + this.trayW;
            final int rowAreaBottom = rowTop + visible * ROW_HEIGHT;
            Gui.func_73734_a(scrollMinX, rowTop, scrollMaxX, rowAreaBottom, 0x59000000);
            final int trackHeight = rowAreaBottom - rowTop;
            // Thumb size is proportional to the visible share, at least 10 pixels: 21 rows with 16
            // visible give a 224-pixel track and a 170-pixel thumb. Its top moves across the
            // remaining 54 pixels as the offset goes from 0 to maxScroll, reaching the track
            // bottom at offset 5.
            final int thumbHeight = Math.max(10, trackHeight * visible / total);
            final int thumbY = rowTop + (trackHeight - thumbHeight) * this.scrollOffset / Math.max(1, this.maxScroll());
            Gui.func_73734_a(scrollMinX, thumbY, scrollMaxX, thumbY + thumbHeight, 0x80FFFFFF);
        }
    }

    private String joinCmds(List<String> cmds) {
        final StringBuilder sb = new StringBuilder();
        for (int i = 0; i < cmds.size(); i++) {
            if (i > 0) sb.append(" · ");
            sb.append(cmds.get(i));
        }
        final String s = sb.toString();
        // Caps the text at 24 characters: longer strings keep 22 and add "..", so a 30-character
        // join becomes 24.
        return s.length() > 24 ? s.substring(0, 22) + ".." : s;
    }

    @Override
    public void drawInfo(int mouseX, int mouseY) {
        if (this.trayOpen) return;
        final String text = "Мои бинды";
        Gui.func_73734_a(mouseX, mouseY, mouseX + 10 + this.screen.getFontRenderer().func_78256_a(text),
                mouseY + 6 + this.screen.getFontRenderer().field_78288_b, Integer.MIN_VALUE);
        this.screen.getFontRenderer().func_78261_a(text, mouseX + 5, mouseY + 3, 0xFFFFFFFF);
    }

    @Override
    public void mouseClick(int mouseX, int mouseY) {
        this.trayOpen = !this.trayOpen;
    }

    //tray interaction API used by the global input handler
    public boolean isTrayOpen() {
        return this.trayOpen;
    }

    public void setTrayOpen(boolean open) {
        this.trayOpen = open;
    }

    public void scroll(int amount) {
        // Keeps the offset within 0 to maxScroll, so extra wheel steps at either end have no
        // effect.
        this.scrollOffset = Math.max(0, Math.min(this.maxScroll(), this.scrollOffset + amount));
    }

    public boolean isInsideBox(int mouseX, int mouseY) {
        // Bounds are inclusive on all four edges and use the coordinates from the last draw.
        return mouseX >= this.boxX && mouseX <= this.boxX + this.boxW && mouseY >= this.boxY && mouseY <= this.boxY + this.boxH;
    }

    public int getBoxY() {
        return this.boxY;
    }

    public int getBoxEndX() {
        return this.boxX + this.boxW;
    }

    public boolean isInsideTray(int mouseX, int mouseY) {
        return this.trayOpen && mouseX >= this.trayX && mouseX <= this.trayX + this.trayW && mouseY >= this.trayY && mouseY <= this.trayY + this.trayH;
    }

    /**
     * @return row under cursor, or {@code null} if none
     */
    public Row hitTestRow(int mouseX, int mouseY) {
        // A closed tray reports no row even though rows may still hold the last drawn rectangles.
        if (!this.trayOpen) return null;
        for (Row row : this.rows)
            if (row.contains(mouseX, mouseY))
                return row;
        return null;
    }

    /**
     * Screen rectangle of one drawn tray row with the bind it shows, null for the add row.
     */
    static final class Row {
        final int x, y, w, h;
        final BindEntry bindEntry;

        Row(int x, int y, int w, int h, BindEntry bindEntry) {
            this.x = x;
            this.y = y;
            this.w = w;
            this.h = h;
            this.bindEntry = bindEntry;
        }

        boolean contains(int mouseX, int mouseY) {
            return mouseX >= this.x && mouseX <= this.x + this.w && mouseY >= this.y && mouseY <= this.y + this.h;
        }
    }

}
