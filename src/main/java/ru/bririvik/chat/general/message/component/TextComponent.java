/*
 * Draws a plain text piece of a chat message in white at the message's alpha, and copies that text
 * to the system clipboard when clicked. A click creates a CopyText marker at the click point, and
 * later mouse calls redraw it for as long as it reports that it should be drawn. setText can
 * change the text, and the width is always measured from the current text.
 */
package ru.bririvik.chat.general.message.component;

import java.awt.Color;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;

import net.minecraft.client.gui.FontRenderer;

import org.lwjgl.opengl.GL11;

import ru.bririvik.chat.general.message.StandardMessage;
import ru.bririvik.chat.general.message.models.CopyText;
import ru.bririvik.chat.utils.ChatClientKt;
import ru.bririvik.chat.utils.StringExKt;

public final class TextComponent implements Component {
    private CopyText copyText;
    private String text;

    @Override
    public void render(StandardMessage message, FontRenderer fontRenderer, int x, int y) {
        GL11.glEnable(GL11.GL_BLEND);
        // The choice between the two drawing calls depends on a flag from the chat screen; the
        // colour is the same in both branches.
        if (ChatClientKt.getChatScreen().func_73760_d()) {
            fontRenderer.func_78276_b(this.text, x, y, new Color(255, 255, 255, message.getAlpha()).getRGB());
        } else {
            fontRenderer.func_78261_a(this.text, x, y, new Color(255, 255, 255, message.getAlpha()).getRGB());
        }
        GL11.glDisable(GL11.GL_BLEND);
    }

    @Override
    public void onMouse(int x, int y, int mouseX, int mouseY, boolean click) {
        // This runs before the click check, so on a click the previous marker is drawn once more
        // and then replaced.
        if (copyText != null && copyText.isDraw()) copyText.draw(ChatClientKt.getChatScreen());
        // Copies the text without color codes to the system clipboard on click
        if (click) {
            copyText = new CopyText(mouseX, mouseY);
            Toolkit toolkit = Toolkit.getDefaultToolkit();
            Clipboard clipboard = toolkit.getSystemClipboard();
            // Colour codes are stripped so the clipboard receives readable text, while the drawn
            // text keeps them.
            StringSelection stringSelection = new StringSelection(StringExKt.stripColor(this.text));
            clipboard.setContents(stringSelection, null);
        }
    }

    @Override
    public String toString() {
        return text;
    }

    @Override
    public int getWidthComponent(FontRenderer fontRenderer) {
        return fontRenderer.func_78256_a(this.text);
    }

    public TextComponent(String text) {
        this.text = text;
    }

    public void setCopyText(CopyText copyText) {
        this.copyText = copyText;
    }

    public void setText(String text) {
        this.text = text;
    }

    public CopyText getCopyText() {
        return copyText;
    }

    public String getText() {
        return text;
    }

}
