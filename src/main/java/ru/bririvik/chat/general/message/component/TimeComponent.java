/*
 * Shows a message's formatted time before its text. The string is formatted once in the
 * constructor, and both drawing and width add a trailing space so the next component starts after
 * a gap.
 */
package ru.bririvik.chat.general.message.component;

import java.awt.Color;

import net.minecraft.client.gui.FontRenderer;

import org.lwjgl.opengl.GL11;

import ru.bririvik.chat.general.message.StandardMessage;
import ru.bririvik.chat.utils.ChatClientKt;

public final class TimeComponent implements Component {
    private final String date;

    @Override
    public void render(StandardMessage message, FontRenderer fontRenderer, int x0, int y0) {
        // The colour is always white; only its alpha follows the message, so the time fades with
        // it.
        Color color = new Color(255, 255, 255, message.getAlpha());
        GL11.glEnable(GL11.GL_BLEND);
        fontRenderer.func_78276_b(this.date + " ", x0, y0, color.getRGB());
        GL11.glDisable(GL11.GL_BLEND);
    }

    @Override
    public void onMouse(int x, int y, int mouseX, int mouseY, boolean click) {

    }

    @Override
    public int getWidthComponent(FontRenderer fontRenderer) {
        return fontRenderer.func_78256_a(this.date + " ");
    }

    public TimeComponent(long time) {
        this.date = ChatClientKt.getTimeString(time);
    }
}
