/*
 * Admin screen that asks the server for a named player's binds and lets the user delete them one
 * at a time. doSearch sends the trimmed name through ClientPacketHelper, and the shown list is
 * replaced only when receivePlayerBinds is called, which also resets selection and scroll.
 * Rendering draws up to seven rows starting at scrollOffset. Clicks, the mouse wheel and keys move
 * selectedIdx and scrollOffset within the list bounds. Deletion sends the player name and row
 * index, then drops the row locally without waiting for a reply.
 */
package ru.bririvik.wmchathelper.binder.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.gui.GuiTextField;

import org.lwjgl.input.Keyboard;
import org.lwjgl.input.Mouse;

import ru.bririvik.chat.client.ChatGui;
import ru.bririvik.wmchathelper.binder.data.BindEntry;
import ru.bririvik.wmchathelper.binder.packet.ClientPacketHelper;

/**
 * Admin GUI for viewing another player's binds.
 *
 * <p>Top: search field for the player name.<br>
 * Below: scrollable list of the player's bindings, one row per bind
 * (key label | joined command list). Click a row to select it.<br>
 * Bottom: action bar with Найти / Удалить / Закрыть.</p>
 */
public class GuiBinderAdmin extends GuiScreen {

    // ---- Colors ----
    private static final int C_PANEL     = 0x99000000;
    private static final int C_TEXT      = 0xFFFFFFFF;
    private static final int C_DIM       = 0xFFAAAAAA;
    private static final int C_HOVER     = 0x40FFFFFF;
    private static final int C_HOVER_TXT = 0xFFFF55;
    private static final int C_SEL       = 0x66FFFFFF;
    private static final int C_ROW_LINE  = 0x22FFFFFF;
    private static final int C_TRACK     = 0x59000000;
    private static final int C_THUMB     = 0x80FFFFFF;

    // ---- Layout ----
    private static final int ROW_H = 20;
    /**
     * Visible row count; with ROW_H the list area is 140 pixels tall, and rendering, click
     * hit-testing and the scroll clamps all rely on it.
     */
    private static final int ROWS  = 7;

    // ---- State ----
    private final String existingText;

    private int pw, ph, px, py;
    /**
     * List origin, list width and action bar top, all derived from the panel position in
     * func_73866_w_.
     */
    private int lx, ly, lw, barY;

    private GuiTextField searchField;
    private String currentPlayer = "";
    private List<BindEntry> playerBinds = new ArrayList<BindEntry>();
    /**
     * -1 means no row is selected, and deleteSelected then does nothing.
     */
    private int selectedIdx  = -1;
    private int scrollOffset = 0;

    // ---- Action bar ----
    private static final String[] ACTIONS = {"Найти", "Удалить", "Закрыть"};

    public GuiBinderAdmin(String existingText) {
        // Text to restore in the chat screen on close; null becomes empty, which closes to no
        // screen instead of a ChatGui.
        this.existingText = existingText == null ? "" : existingText;
    }

    // -------------------------------------------------------------------------
    // Lifecycle
    // -------------------------------------------------------------------------

    @Override
    public void func_73866_w_() {
        pw = 390;
        ph = 290;
        px = (field_73880_f - pw) / 2;
        // Centres the 390 by 290 panel within field_73880_f by field_73881_g, then lifts it 30
        // pixels.
        py = (field_73881_g - ph) / 2 - 30;

        lx      = px + 10;
        lw      = pw - 20;
        ly      = py + 68;
        // Rows start 68 below the panel top, leaving room for the title, search field and summary;
        // the action bar takes the bottom 30 pixels.
        barY    = py + ph - 30;

        rebuildLayout();
    }

    /** Creates the search field for the current layout. */
    private void rebuildLayout() {
        searchField = new GuiTextField(field_73886_k, px + 10, py + 26, pw - 30, 16);
        searchField.func_73804_f(32);
        // currentPlayer holds the name last passed to receivePlayerBinds, not raw typed text, so
        // unsent input is replaced when the field is rebuilt.
        searchField.func_73782_a(currentPlayer); // pre-fill on rebuild
        searchField.func_73796_b(true);
    }

    // -------------------------------------------------------------------------
    // Public data receiver
    // -------------------------------------------------------------------------

    public void receivePlayerBinds(String playerName, List<BindEntry> binds) {
        this.currentPlayer = playerName;
        // Copies the incoming list so local deletions don't alter the caller's list. Selection and
        // scroll reset because the old indexes no longer apply.
        this.playerBinds   = new ArrayList<BindEntry>(binds);
        this.selectedIdx   = -1;
        this.scrollOffset  = 0;
        // Guards against a reply that arrives before the field has been created.
        if (searchField != null) searchField.func_73782_a(playerName);
    }

    // -------------------------------------------------------------------------
    // Rendering
    // -------------------------------------------------------------------------

    @Override
    public void func_73863_a(int mx, int my, float pt) {
        func_73873_v_();
        Gui.func_73734_a(px, py, px + pw, py + ph, C_PANEL);

        // Title
        String title = "Binder Admin";
        field_73886_k.func_78261_a(title, px + pw / 2 - field_73886_k.func_78256_a(title) / 2, py + 12, C_TEXT);

        // Search bar
        searchField.func_73795_f();

        // Player summary
        if (!currentPlayer.isEmpty()) {
            field_73886_k.func_78261_a(
                    currentPlayer + "  \u00b7  " + playerBinds.size() + " \u0431\u0438\u043d\u0434(\u043e\u0432)",
                    lx, py + 48, C_TEXT);
        } else {
            field_73886_k.func_78276_b("\u0412\u0432\u0435\u0434\u0438\u0442\u0435 \u043d\u0438\u043a \u0438 \u043d\u0430\u0436\u043c\u0438\u0442\u0435 \u00ab\u041d\u0430\u0439\u0442\u0438\u00bb",
                    lx, py + 48, C_DIM);
        }

        // List header
        field_73886_k.func_78276_b("\u041a\u043b\u0430\u0432\u0438\u0448\u0430", lx + 3, ly - 10, C_DIM);
        field_73886_k.func_78276_b("\u041a\u043e\u043c\u0430\u043d\u0434\u044b", lx + 94, ly - 10, C_DIM);
        Gui.func_73734_a(lx, ly - 1, lx + lw, ly, C_ROW_LINE);

        // Rows
        for (int i = 0; i < ROWS; i++) {
            // Screen row i shows entry i + scrollOffset; the loop stops early when fewer entries
            // remain.
            int idx = i + scrollOffset;
            if (idx >= playerBinds.size()) break;
            BindEntry b = playerBinds.get(idx);
            int ry = ly + i * ROW_H;
            boolean sel   = idx == selectedIdx;
            boolean hover = mx >= lx && mx < lx + lw && my >= ry && my < ry + ROW_H;

            if (sel)        Gui.func_73734_a(lx, ry, lx + lw, ry + ROW_H, C_SEL);
            else if (hover) Gui.func_73734_a(lx, ry, lx + lw, ry + ROW_H, C_HOVER);
            Gui.func_73734_a(lx, ry + ROW_H - 1, lx + lw, ry + ROW_H, C_ROW_LINE);

            int ty = ry + 6;
            // Key codes of 0 or below show a question mark instead of a key name.
            field_73886_k.func_78261_a(b.key > 0 ? Keyboard.getKeyName(b.key) : "?",
                    lx + 3, ty, C_TEXT);
            field_73886_k.func_78261_a(joinCmds(b.commands), lx + 94, ty, C_DIM);
        }

        if (!currentPlayer.isEmpty() && playerBinds.isEmpty()) {
            field_73886_k.func_78276_b("\u041d\u0435\u0442 \u0431\u0438\u043d\u0434\u043e\u0432 \u0443 \u0438\u0433\u0440\u043e\u043a\u0430", lx + 3, ly + 6, C_DIM);
        }

        // Scroll bar
        if (playerBinds.size() > ROWS) {
            int sx = lx + lw + 3;
            int sh = ROWS * ROW_H;
            Gui.func_73734_a(sx, ly, sx + 3, ly + sh, C_TRACK);
            // Thumb height is the visible share of the track, at least 12 pixels: 14 binds give
            // 140*7/14 = 70.
            int th = Math.max(12, sh * ROWS / playerBinds.size());
            // The offset runs 0..size-ROWS; with 14 binds that is 0..7, so the thumb top moves
            // from ly to ly+70*7/7 = ly+70. Math.max(1, …) keeps the divisor positive.
            int ty = ly + (sh - th) * scrollOffset / Math.max(1, playerBinds.size() - ROWS);
            Gui.func_73734_a(sx, ty, sx + 3, ty + th, C_THUMB);
        }

        drawActionBar(mx, my);

        super.func_73863_a(mx, my, pt);
    }

    private void drawActionBar(int mx, int my) {
        // Splits the 390-pixel panel into three 130-pixel segments; the last segment also takes
        // any remainder.
        int segW = pw / ACTIONS.length;
        for (int i = 0; i < ACTIONS.length; i++) {
            int sx = px + i * segW;
            int sw = (i == ACTIONS.length - 1) ? (px + pw - sx) : segW;
            boolean hover = mx >= sx && mx < sx + sw && my >= barY && my < barY + 20;
            if (hover) Gui.func_73734_a(sx, barY, sx + sw, barY + 20, C_HOVER);
            func_73732_a(field_73886_k, ACTIONS[i], sx + sw / 2, barY + 6,
                    hover ? C_HOVER_TXT : 0xFFFFFFFF);
        }
    }

    private int hitActionBar(int mx, int my) {
        // Maps x to a segment by integer division: mx = px+200 gives 200/130 = 1, the second
        // action.
        if (my < barY || my >= barY + 20 || mx < px) return -1;
        int segW = pw / ACTIONS.length;
        int idx  = (mx - px) / segW;
        return (idx >= 0 && idx < ACTIONS.length) ? idx : -1;
    }

    // -------------------------------------------------------------------------
    // Actions
    // -------------------------------------------------------------------------

    private void onAction(int idx) {
        // Cases follow the ACTIONS array order; any other index does nothing.
        switch (idx) {
            case 0: doSearch(); break;
            case 1: deleteSelected(); break;
            case 2: closeToChat(); break;
        }
    }

    /**
     * Close GUI and reopen the chat with the restored text, if there was any.
     */
    private void closeToChat() {
        // Opens no screen when there was no chat text; otherwise opens a ChatGui seeded with that
        // text.
        field_73882_e.func_71373_a(
                existingText.isEmpty() ? null : new ChatGui(existingText));
    }

    /**
     * Delete the selected bind on the server and remove it from the local list
     * so the row disappears immediately.
     */
    private void deleteSelected() {
        // A selection of -1 or an out-of-range one does nothing, so no packet is sent.
        if (selectedIdx < 0 || selectedIdx >= playerBinds.size()) return;
        // Sends the player name and the row's list index, not its key code.
        ClientPacketHelper.adminDeleteBind(currentPlayer, selectedIdx);
        playerBinds.remove(selectedIdx);
        // After deleting the last row the selection moves to the new last row; an emptied list
        // gives -1.
        if (selectedIdx >= playerBinds.size()) selectedIdx = playerBinds.size() - 1;
        // Pulls the scroll back so the view does not start past the last full page: 8 binds at
        // offset 1 drop to 7, and the offset is clamped to 0.
        scrollOffset = Math.min(scrollOffset, Math.max(0, playerBinds.size() - ROWS));
    }

    private void doSearch() {
        // Only sends the request; the list changes when receivePlayerBinds is called.
        String name = searchField.func_73781_b().trim();
        if (name.isEmpty()) return;
        ClientPacketHelper.requestPlayerBinds(name);
    }

    // -------------------------------------------------------------------------
    // Input
    // -------------------------------------------------------------------------

    @Override
    public void func_73864_a(int mx, int my, int button) {
        super.func_73864_a(mx, my, button);

        // Left clicks on the action bar are handled first and return, so they don't also move
        // focus or change the selection.
        int actionIdx = hitActionBar(mx, my);
        if (actionIdx >= 0 && button == 0) {
            onAction(actionIdx);
            return;
        }
        searchField.func_73793_a(mx, my, button);

        // A click on the list selects the row under the cursor; a click below the last entry keeps
        // the old selection.
        if (mx >= lx && mx < lx + lw) {
            int relY = my - ly;
            if (relY >= 0 && relY < ROWS * ROW_H) {
                int idx = relY / ROW_H + scrollOffset;
                if (idx < playerBinds.size()) selectedIdx = idx;
            }
        }
    }

    @Override
    public void func_73867_d() {
        super.func_73867_d();
        int w = Mouse.getEventDWheel();
        // Wheel up scrolls one row toward the top and wheel down one row toward the end, clamped
        // to 0..size-ROWS.
        if (w > 0) scrollOffset = Math.max(0, scrollOffset - 1);
        else if (w < 0) scrollOffset = Math.min(Math.max(0, playerBinds.size() - ROWS), scrollOffset + 1);
    }

    @Override
    public void func_73869_a(char ch, int keyCode) {
        // Every key reaches the search field first, then Enter searches and Escape closes.
        searchField.func_73802_a(ch, keyCode);
        if (keyCode == Keyboard.KEY_RETURN || keyCode == Keyboard.KEY_NUMPADENTER) doSearch();
        if (keyCode == Keyboard.KEY_ESCAPE) closeToChat();
    }

    @Override public boolean func_73868_f() { return false; }

    // -------------------------------------------------------------------------
    // Helpers
    // -------------------------------------------------------------------------

    private String joinCmds(List<String> cmds) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < cmds.size(); i++) {
            if (i > 0) sb.append(" \u00b7 ");
            String c = cmds.get(i);
            // A command longer than 20 characters is cut to 18 plus two dots. The joined line is
            // then cut to 40 plus two dots once it passes 42, so it fits the column.
            sb.append(c.length() > 20 ? c.substring(0, 18) + ".." : c);
        }
        String s = sb.toString();
        return s.length() > 42 ? s.substring(0, 40) + ".." : s;
    }
}
