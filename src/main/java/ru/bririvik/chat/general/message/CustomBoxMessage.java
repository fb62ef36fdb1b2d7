/*
 * Renders a boxed chat entry with a start and end background colour, an optional gradient fill, a
 * 3-pixel backing strip around the box and a numbered frame. draw works out the box edges from the
 * bottom edge y and the body depth, fills the box and backing, then draws the icon, title, body
 * and frame in that order, and mouseCursor repeats the same geometry to hit-test the body. Every
 * colour passes through fadeColor, so none exceeds the message's current alpha.
 */
package ru.bririvik.chat.general.message;

import java.util.ArrayList;

import lombok.Getter;
import lombok.Setter;

import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.Gui;

import org.lwjgl.opengl.GL11;

import ru.bririvik.chat.client.ChatScreen;
import ru.bririvik.chat.general.message.models.Icon;
import ru.bririvik.chat.utils.DrowIconKt;
import ru.bririvik.chat.utils.StringExKt;

/**
 * Блок-сообщение с расширенной кастомизацией фона и рамки.
 */
public final class CustomBoxMessage extends Message {

    private static final int PADDING_WIDTH_BACK = 30;
    private static final int FRAME_MARGIN = 20;

    @Getter
    @Setter
    private StandardMessage standardMessage;
    @Setter
    private long backgroundStart;
    @Setter
    private long backgroundEnd;
    @Setter
    private boolean gradient;
    private int frame;

    @Getter
    private final Icon icon;

    @Getter
    private final String title;
    private final String channel;

    public CustomBoxMessage(String title, String channel) {
        this.title = title;
        this.channel = channel;
        this.standardMessage = new StandardMessage(new ArrayList<>(), channel, false);
        this.backgroundStart = 0x800A3F66L;
        this.backgroundEnd = backgroundStart;
        this.gradient = false;
        this.frame = 0;
        this.icon = new Icon();
    }

    public long getBackgroundStart() {
        return backgroundStart;
    }

    public long getBackgroundEnd() {
        return backgroundEnd;
    }

    public boolean getGradient() {
        return gradient;
    }

    public int getFrame() {
        return frame;
    }

    public void setFrame(int frame) {
        // Clamps to the range -1 to 79, so 100 becomes 79 and -5 becomes -1.
        this.frame = Math.max(-1, Math.min(frame, 79));
    }

    @Override
    public String getChannel() {
        return channel;
    }

    @Override
    public int getDepth(FontRenderer fontRenderer, ChatScreen chatScreen, int width) {
        // Two FRAME_MARGINs surround the content; with field_78288_b = 9 and a two-line body this
        // is 20 + 22 + 9 + 2 + 5 + 20 = 78, which is 20 more than the local depth in draw.
        return FRAME_MARGIN
                + standardMessage.getDepth(fontRenderer, chatScreen, width - PADDING_WIDTH_BACK)
                + fontRenderer.field_78288_b + 2 + 5 + FRAME_MARGIN;
    }

    @Override
    public void draw(ChatScreen chatScreen, FontRenderer fontRenderer, int startX, int y, int width) {
        alpha();

        int wrapWidth = width - PADDING_WIDTH_BACK;
        int depthMessage = standardMessage.getDepth(fontRenderer, chatScreen, wrapWidth);
        int depth = depthMessage + 20 + fontRenderer.field_78288_b + 2 + 5;

        int left = chatScreen.getStartX() + (FRAME_MARGIN - 13);
        int right = chatScreen.getEndX() - 10;
        // Works out to y minus getDepth plus 10, so with y = 200 and getDepth 78 the box spans 132
        // to 188 and the backing reaches 129 to 191.
        int top = y - depth - FRAME_MARGIN + 10;
        int bottom = y - 2 - 10;
        int color = fadeColor(backgroundStart);
        // Without gradient both ends use backgroundStart, so backgroundEnd has no visible effect
        // on the fill or the backing strips.
        int colorTo = fadeColor(gradient ? backgroundEnd : backgroundStart);

        if (gradient) {
            DrowIconKt.drawGradientRect(left, top, right, bottom, color, colorTo);
        } else {
            Gui.func_73734_a(left, top, right, bottom, color);
        }

        drawFrameBacking(left, top, right, bottom, color, colorTo);

        GL11.glEnable(GL11.GL_BLEND);

        int start = chatScreen.getStartX() + PADDING_WIDTH_BACK;
        // Centres the icon using the local depth measured from the box top, 20 pixels left of the
        // text column.
        icon.draw(start - 20, top + (depth / 2) + 1, this);

        int fontY = top + 10;
        fontRenderer.func_78261_a(
                StringExKt.colored(title),
                start,
                fontY,
                fadeColor(0xFFFFFFFFL)
        );

        // The body, drawn upward from this edge, starts field_78288_b + 2 + 5 pixels below the
        // title.
        int standardMessageY = fontY + 5 + depthMessage + fontRenderer.field_78288_b + 2;
        standardMessage.draw(chatScreen, fontRenderer, start, standardMessageY, wrapWidth);

        // Drawn last so it lies over the text; its opacity is the fade as a fraction, 255 giving
        // 1.0 and 128 about 0.5.
        DrowIconKt.drawBoxBorder(frame, left, top, right, bottom, (float) getAlpha() / 255f);

        GL11.glDisable(GL11.GL_BLEND);
    }

    @Override
    public void mouseCursor(int mouseX, int mouseY, ChatScreen chatScreen, FontRenderer fontRenderer, int startX, int y, int width, boolean click) {
        int standardMessWidth = width - PADDING_WIDTH_BACK;
        int start = chatScreen.getStartX() + PADDING_WIDTH_BACK;
        // The body is hit-tested at the width and bottom edge that draw gives it.
        int depthMessage = standardMessage.getDepth(fontRenderer, chatScreen, standardMessWidth);
        int top = y - (depthMessage + 20 + fontRenderer.field_78288_b + 2 + 5) - FRAME_MARGIN + 10;
        int standardMessageY = top + 10 + 5 + depthMessage + fontRenderer.field_78288_b + 2;

        standardMessage.mouseCursor(
                mouseX,
                mouseY,
                chatScreen,
                fontRenderer,
                start,
                standardMessageY,
                standardMessWidth,
                click
        );
    }

    private void drawFrameBacking(int left, int top, int right, int bottom, int color, int colorTo) {
        Gui.func_73734_a(left - 3, top - 3, right + 3, top, color);
        Gui.func_73734_a(left - 3, bottom, right + 3, bottom + 3, colorTo);
        DrowIconKt.drawGradientRect(left - 3, top, left, bottom, color, colorTo);
        DrowIconKt.drawGradientRect(right, top, right + 3, bottom, color, colorTo);
    }

    /**
     * Keeps the smaller of the colour's own alpha and the message's: 0x800A3F66 at fade 100
     * becomes 0x640A3F66, while at 255 it is unchanged.
     */
    private int fadeColor(long argb) {
        int value = (int) argb;
        int alpha = value >>> 24;
        alpha = Math.min(alpha, getAlpha());
        return (value & 0x00FFFFFF) | (alpha << 24);
    }
}
