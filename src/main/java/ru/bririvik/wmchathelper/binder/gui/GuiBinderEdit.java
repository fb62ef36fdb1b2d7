/*
 * Form for creating or replacing one bind: a key captured from the next key press and up to
 * min(serverLimit, 9) command lines. func_73866_w_ sizes the panel to the allowed command count
 * and recreates the text fields, carrying their contents over after the first time. save merges
 * the result into BinderConfig, replacing entries with the original or new key, writes the config,
 * calls ClientPacketHelper.syncBinds and returns to chat. While waitForKey is set, key input goes
 * to key capture instead of the text fields, until one key arrives.
 */
package ru.bririvik.wmchathelper.binder.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.gui.GuiTextField;

import org.lwjgl.input.Keyboard;

import ru.bririvik.chat.client.ChatGui;
import ru.bririvik.wmchathelper.binder.config.BinderConfig;
import ru.bririvik.wmchathelper.binder.data.BindEntry;
import ru.bririvik.wmchathelper.binder.packet.ClientPacketHelper;

/**
 * Edit form for one bind. A bind stores one key and a list of commands.
 *
 * <p>Top section: key button (click → capture next keypress). Below: up to
 * 9 command fields (server limit). Confirm or Enter saves; Esc cancels and returns to chat.</p>
 */
public final class GuiBinderEdit extends GuiScreen {

    private static final int C_PANEL     = 0x99000000;
    private static final int C_TEXT      = 0xFFFFFFFF;
    private static final int C_DIM       = 0xFFAAAAAA;
    private static final int C_HOVER     = 0x40FFFFFF;
    private static final int C_HOVER_TXT = 0xFFFF55;
    private static final int C_WARN      = 0xFFFF55;

    private static final int MAX_CMD = 9;

    private final BindEntry existing;
    /**
     * Key of the bind being edited, or 0 for a new one. save removes entries with this key, so
     * changing the key does not leave the old bind behind.
     */
    private final int       originalKey;
    private final String    existingText;

    private int pw, ph, px, py;

    /**
     * After the first init all nine fields exist, even beyond the limit; only the first limit of
     * them are drawn, edited, ticked or saved.
     */
    private GuiTextField[] cmdFields = new GuiTextField[MAX_CMD];
    private boolean waitForKey;
    /**
     * Key chosen so far; a value of 0 or below counts as unset and blocks saving.
     */
    private int     editKey;

    private int confirmY;
    private boolean confirmHovered;

    public GuiBinderEdit(BindEntry existing, String existingText) {
        this.existing    = existing;
        this.originalKey = existing != null ? existing.key : 0;
        this.existingText = existingText == null ? "" : existingText;
    }

    @Override
    public void func_73866_w_() {
        // The limit sets the panel height: limit 1 (the default) gives 62+22+40 = 124 pixels, and
        // limit 9 gives 300. Limits above 9 are capped.
        int limit = Math.min(BinderConfig.serverLimit, MAX_CMD);
        pw = 390;
        // header and key row 62 + limit*22 + confirm area 40
        ph = 62 + limit * 22 + 40;
        px = (this.field_73880_f - pw) / 2;
        py = (this.field_73881_g - ph) / 2;

        // Confirm button at the very bottom
        confirmY = py + ph - 26;

        // Start with the existing key, if any. A later init, as on a resize, keeps the key and
        // commands being edited.
        boolean first = cmdFields[0] == null;
        if (first) this.editKey = (existing != null ? existing.key : 0);
        // Any key capture in progress is cancelled on each init.
        this.waitForKey = false;

        for (int i = 0; i < MAX_CMD; i++) {
            // After the first init the values come from the old fields. The first time, they come
            // from the existing bind's commands by position, and are blank past its last command.
            String val = !first ? cmdFields[i].func_73781_b()
                    : (existing != null && i < existing.commands.size()) ? existing.commands.get(i) : "";
            // Commands start below the key button row
            cmdFields[i] = new GuiTextField(this.field_73886_k, px + 94, py + 62 + i * 22, pw - 106, 16);
            cmdFields[i].func_73804_f(256);
            cmdFields[i].func_73782_a(val);
            cmdFields[i].func_73796_b(i == 0);
        }
    }

    @Override
    public void func_73863_a(int mx, int my, float pt) {
        func_73873_v_();
        Gui.func_73734_a(px, py, px + pw, py + ph, C_PANEL);

        // Title
        String title = existing != null ? "Изменить бинд" : "Новый бинд";
        func_73732_a(field_73886_k, title, px + pw / 2, py + 12, C_TEXT);

        // Key button (top)
        field_73886_k.func_78261_a("Клавиша:", px + 8, py + 30, C_DIM);
        int kx = px + 94, ky = py + 26, kw = pw - 106;
        // The key button spans px+94 to px+pw-12 and is 18 pixels tall; func_73864_a tests the
        // same rectangle, so change both together.
        boolean kHov = mx >= kx && mx < kx + kw && my >= ky && my < ky + 18;
        Gui.func_73734_a(kx, ky, kx + kw, ky + 18, kHov ? C_HOVER : 0x22000000);
        String keyTxt = waitForKey ? ">> нажмите клавишу <<"
                : (editKey > 0 ? Keyboard.getKeyName(editKey) : "не задано");
        field_73886_k.func_78261_a(keyTxt, kx + 4, ky + 5, waitForKey ? C_HOVER_TXT : C_TEXT);

        // Command fields (only up to limit, rest are hidden)
        int limit = Math.min(BinderConfig.serverLimit, MAX_CMD);
        for (int i = 0; i < limit; i++) {
            int fy = py + 62 + i * 22;
            field_73886_k.func_78276_b("Команда " + (i + 1) + ":", px + 8, fy + 4, C_DIM);
            cmdFields[i].func_73795_f();
        }

        // Confirm button
        confirmHovered = mx >= px && mx <= px + pw && my >= confirmY && my < confirmY + 20;
        if (confirmHovered) Gui.func_73734_a(px, confirmY, px + pw, confirmY + 20, C_HOVER);
        func_73732_a(field_73886_k, "Подтвердить", px + pw / 2, confirmY + 6,
                confirmHovered ? C_HOVER_TXT : 0xFFFFFFFF);

        super.func_73863_a(mx, my, pt);
    }

    @Override
    protected void func_73864_a(int mx, int my, int button) {
        // A left click on confirm saves and skips field and key-button handling.
        if (button == 0 && confirmHovered) { save(); return; }

        int limit = Math.min(BinderConfig.serverLimit, MAX_CMD);
        // Only visible fields get clicks, so hidden fields can't take focus this way.
        for (int i = 0; i < limit; i++) cmdFields[i].func_73793_a(mx, my, button);

        // Click on key button starts capture
        int kx = px + 94, ky = py + 26, kw = pw - 106;
        if (mx >= kx && mx < kx + kw && my >= ky && my < ky + 18) {
            waitForKey = true;
            // Drops focus from every field, hidden ones included, while capture waits for a key.
            for (GuiTextField f : cmdFields) f.func_73796_b(false);
        }
    }

    private void save() {
        // With no key, or with only blank commands, nothing is saved and the form stays open.
        if (editKey <= 0) return;
        int limit = Math.min(BinderConfig.serverLimit, MAX_CMD);
        List<String> cmds = new ArrayList<String>();
        for (int i = 0; i < limit; i++) {
            String v = cmdFields[i].func_73781_b().trim();
            // Blank lines are skipped, so gaps close up while order is kept: fields a, blank, b
            // save as [a, b].
            if (!v.isEmpty()) cmds.add(v);
        }
        if (cmds.isEmpty()) return;

        // Works on a copy; setBinds then replaces the stored list and writes the file.
        List<BindEntry> binds = new ArrayList<BindEntry>(BinderConfig.getBinds());
        // Remove old entry (if editing): originalKey covers key change, editKey covers same-key edit
        for (int i = binds.size() - 1; i >= 0; i--) {
            int k = binds.get(i).key;
            // Example: editing key 30 to 31 removes the old 30 entry and any other bind already on
            // 31, so the new entry replaces both. For a new bind originalKey is 0, which also
            // drops any stored entry with key 0.
            if (k == originalKey || k == editKey) binds.remove(i);
        }
        binds.add(new BindEntry(editKey, cmds));
        BinderConfig.setBinds(binds);
        // The stored list and the file are updated before syncBinds is called.
        ClientPacketHelper.syncBinds();
        // Return to chat overlay
        closeToChat();
    }

    private void closeToChat() {
        this.field_73882_e.func_71373_a(
                existingText.isEmpty() ? null : new ChatGui(existingText));
    }

    @Override
    protected void func_73869_a(char ch, int keyCode) {
        // Capture mode — any key (except Escape) sets the bind key
        if (waitForKey) {
            // In capture mode Escape clears the key instead of closing the form; any other key
            // code is stored as is.
            editKey      = (keyCode == Keyboard.KEY_ESCAPE) ? 0 : keyCode;
            waitForKey   = false;
            return;
        }

        if (keyCode == Keyboard.KEY_ESCAPE) { closeToChat(); return; }
        // Only the main Enter key saves here; keypad Enter is passed on to the fields.
        if (keyCode == Keyboard.KEY_RETURN)  { save(); return; }

        int limit = Math.min(BinderConfig.serverLimit, MAX_CMD);
        // Every visible field receives the key, Tab included, before focus moves.
        for (int i = 0; i < limit; i++) cmdFields[i].func_73802_a(ch, keyCode);
        if (keyCode == Keyboard.KEY_TAB) {
            for (int i = 0; i < limit; i++) {
                if (cmdFields[i].func_73806_l()) {
                    cmdFields[i].func_73796_b(false);
                    // Tab moves focus to the next visible field and wraps from the last to the
                    // first: with limit 3, field 2 passes focus to field 0. Nothing moves if no
                    // visible field is focused.
                    cmdFields[(i + 1) % limit].func_73796_b(true);
                    break;
                }
            }
        }
    }

    @Override
    public void func_73876_c() {
        int limit = Math.min(BinderConfig.serverLimit, MAX_CMD);
        // Ticks only the visible fields.
        for (int i = 0; i < limit; i++) cmdFields[i].func_73780_a();
    }

    @Override public boolean func_73868_f() { return false; }
}
