/*
 * Shows a panel that collects a player nickname and, when no fixed duration was given, a duration,
 * then sends them with the stored action and reason through PunishmentPacketSender. Layout records
 * each field's y position for the draw pass to place labels. Drawing records whether the mouse is
 * over the confirm strip, and the click handler reads that flag. Enter or a click on the strip
 * confirms, and both confirming and Escape hand any saved chat text back to a new ChatGui.
 */
package ru.bririvik.wmchathelper.gui;

import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.gui.GuiTextField;

import org.lwjgl.input.Keyboard;

import ru.bririvik.chat.client.ChatGui;
import ru.bririvik.wmchathelper.network.PunishmentPacketSender;

public final class PunishmentInputGui extends GuiScreen
{
    private static final int PANEL_WIDTH = 220;
    private static final int FIELD_HEIGHT = 16;

    private final String action;
    private final String actionLabel;
    private final String fixedDuration;
    private final boolean needsDuration;
    private final String reason;
    private final String existingText;

    private GuiTextField nicknameField;
    private GuiTextField durationField;
    private int nicknameFieldY;
    private int durationFieldY;
    /**
     * Set while drawing and read by the click handler, so a click acts on the hover state of the
     * last drawn frame.
     */
    private boolean confirmHovered;

    /**
     * A null duration makes the screen ask for one. A null existingText is stored as empty, which
     * the leaving paths treat as nothing to restore.
     */
    public PunishmentInputGui(String action, String actionLabel, String duration, String reason, String existingText)
    {
        this.action = action;
        this.actionLabel = actionLabel;
        this.needsDuration = duration == null;
        this.fixedDuration = duration;
        this.reason = reason;
        this.existingText = existingText == null ? "" : existingText;
    }

    @Override
    public void func_73866_w_()
    {
        // Centres the panel; fields are inset 10 pixels on each side of the 220-wide panel, giving
        // 200.
        final int left = (this.field_73880_f - PANEL_WIDTH) / 2;
        final int fieldWidth = PANEL_WIDTH - 20;
        // Starts the nickname field higher when a second field follows: for a height of 240 that
        // is 96 with a duration field and 114 without.
        final int startY = this.field_73881_g / 2 - (this.needsDuration ? 24 : 6);

        this.nicknameFieldY = startY;
        this.nicknameField = new GuiTextField(this.field_73886_k, left + 10, startY, fieldWidth, FIELD_HEIGHT);
        this.nicknameField.func_73804_f(32);
        this.nicknameField.func_73796_b(true);

        if (this.needsDuration)
        {
            // Leaves 16 pixels between the fields for the duration label, e.g. 96 + 16 + 16 = 128.
            this.durationFieldY = startY + FIELD_HEIGHT + 16;
            this.durationField = new GuiTextField(this.field_73886_k, left + 10, this.durationFieldY, fieldWidth, FIELD_HEIGHT);
            this.durationField.func_73804_f(16);
            this.durationField.func_73782_a("1d");
        }
        else
        {
            this.durationField = null;
        }
    }

    @Override
    public void func_73863_a(int mouseX, int mouseY, float partialTicks)
    {
        this.func_73873_v_();

        final int panelHeight = this.needsDuration ? 130 : 100;
        final int left = (this.field_73880_f - PANEL_WIDTH) / 2;
        // The panel is 130 or 100 high and centred vertically; at height 240 with a duration field
        // it spans 55 to 185, and the confirm strip sits 26 above the bottom, at 159.
        final int top = this.field_73881_g / 2 - (this.needsDuration ? 65 : 50);

        Gui.func_73734_a(left, top, left + PANEL_WIDTH, top + panelHeight, 0x99000000);

        this.func_73732_a(this.field_73886_k, this.actionLabel, left + PANEL_WIDTH / 2, top + 10, 0xFFFFFF);

        this.func_73731_b(this.field_73886_k, "Ник игрока:", left + 10, this.nicknameFieldY - 10, 0xAAAAAA);
        this.nicknameField.func_73795_f();

        if (this.durationField != null)
        {
            this.func_73731_b(this.field_73886_k, "Срок (например 1d, 12h, 30m):", left + 10, this.durationFieldY - 10, 0xAAAAAA);
            this.durationField.func_73795_f();
        }

        final int confirmY = top + panelHeight - 26;
        this.confirmHovered = mouseX >= left && mouseX <= left + PANEL_WIDTH
                && mouseY >= confirmY && mouseY < confirmY + 20;
        if (this.confirmHovered)
        {
            Gui.func_73734_a(left, confirmY, left + PANEL_WIDTH, confirmY + 20, 0x40FFFFFF);
        }
        this.func_73732_a(this.field_73886_k, "Подтвердить", left + PANEL_WIDTH / 2, confirmY + 6, this.confirmHovered ? 0xFFFF55 : 0xFFFFFF);

        super.func_73863_a(mouseX, mouseY, partialTicks);
    }

    @Override
    protected void func_73864_a(int mouseX, int mouseY, int mouseButton)
    {
        this.nicknameField.func_73793_a(mouseX, mouseY, mouseButton);
        if (this.durationField != null)
        {
            this.durationField.func_73793_a(mouseX, mouseY, mouseButton);
        }
        // Clicks reach the fields first; only a left click over the strip highlighted in the last
        // frame confirms.
        if (mouseButton == 0 && this.confirmHovered)
        {
            this.confirm();
        }
    }

    @Override
    protected void func_73869_a(char typedChar, int keyCode)
    {
        if (keyCode == Keyboard.KEY_ESCAPE)
        {
            // Restores the chat screen with the text it came from, or passes null when there was
            // none.
            this.field_73882_e.func_71373_a(this.existingText.isEmpty() ? null : new ChatGui(this.existingText));
            return;
        }
        if (keyCode == Keyboard.KEY_RETURN)
        {
            this.confirm();
            return;
        }
        // Tab flips the flag on both fields, so from only the nickname field flagged it alternates
        // between them; without a duration field Tab is typed into the nickname field.
        if (keyCode == Keyboard.KEY_TAB && this.durationField != null)
        {
            this.nicknameField.func_73796_b(!this.nicknameField.func_73806_l());
            this.durationField.func_73796_b(!this.durationField.func_73806_l());
            return;
        }
        if (this.nicknameField.func_73806_l())
        {
            this.nicknameField.func_73802_a(typedChar, keyCode);
        }
        else if (this.durationField != null && this.durationField.func_73806_l())
        {
            this.durationField.func_73802_a(typedChar, keyCode);
        }
    }

    private void confirm()
    {
        // A blank nickname, or a blank required duration, keeps the screen open and sends nothing.
        final String nickname = this.nicknameField.func_73781_b().trim();
        if (nickname.isEmpty())
        {
            return;
        }
        final String duration = this.needsDuration ? this.durationField.func_73781_b().trim() : this.fixedDuration;
        if (this.needsDuration && duration.isEmpty())
        {
            return;
        }
        PunishmentPacketSender.send(this.action, nickname, duration, this.reason);
        this.field_73882_e.func_71373_a(this.existingText.isEmpty() ? null : new ChatGui(this.existingText));
    }

    @Override
    public void func_73876_c()
    {
        this.nicknameField.func_73780_a();
        if (this.durationField != null)
        {
            this.durationField.func_73780_a();
        }
    }

    @Override
    public boolean func_73868_f()
    {
        return false;
    }
}
