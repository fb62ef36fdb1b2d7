/*
 * Draws a fading label box over the chat screen and keeps its fade state. The constructor fixes
 * the position, sets box alpha 200 and text alpha 256, and records the creation time. Each draw
 * call paints the box and the centred text with the current alphas and may then step both down, so
 * the caller's repeated draws drive the fade and isDraw tells when to drop it.
 */
package ru.bririvik.chat.general.message.models;

import net.minecraft.client.gui.GuiNewChat;

import org.lwjgl.opengl.GL11;

import ru.bririvik.chat.client.ChatScreen;

public final class CopyText {

    private final long timeCreate;
    private int alpha, alphaText;

    private long lastAlphaTime;
    private final int x, y;

    public int getAlpha() {
        return alpha;
    }

    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    public int getAlphaText() {
        return alphaText;
    }

    public void setAlphaText(int alphaText) {
        this.alphaText = alphaText;
    }

    public long getLastAlphaTime() {
        return lastAlphaTime;
    }

    public void setLastAlphaTime(long lastAlphaTime) {
        this.lastAlphaTime = lastAlphaTime;
    }

    public void draw(ChatScreen chatScreen) {
        String text = "Скопировано";
        // The box is the func_78256_a width plus 6, so the centring below leaves 3 on each side:
        // for width 11, 17/2 − 11/2 = 8 − 5 = 3.
        int widthRect = chatScreen.getFontRenderer().func_78256_a(text) + 6;
        GuiNewChat.func_73734_a(x, y + 1, x + widthRect,
                y - chatScreen.getFontRenderer().field_78288_b - 4, 0x00000000 | (alpha << 24));
        GL11.glEnable(GL11.GL_BLEND);

        chatScreen.getFontRenderer().func_78261_a(text,
                x + ((widthRect / 2) - (chatScreen.getFontRenderer().func_78256_a(text) / 2)),
                y - chatScreen.getFontRenderer().field_78288_b - 1, 0x00ffffff | (alphaText << 24));
        GL11.glDisable(GL11.GL_BLEND);
        // Fade out in steps of 20 every 100 ms during the first two seconds
        if (timeCreate + 2000 > System.currentTimeMillis()) {
            if (lastAlphaTime + 100 < System.currentTimeMillis()) {
                lastAlphaTime = System.currentTimeMillis();
                alpha -= 20;
                alphaText -= 20;
            }
        }
    }

    /**
     * Stays true while alpha is zero or more. From 200, in steps of 20, it takes eleven steps
     * (down to −20) before this turns false.
     */
    public boolean isDraw() {
        return alpha >= 0;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public CopyText(int x, int y) {
        this.x = x;
        this.y = y;
        timeCreate = System.currentTimeMillis();
        alpha = 200;
        alphaText = 256;
    }
}
