/*
 * Renders a count suffix such as " [3x]" after a chat message and lowers the count while it is
 * drawn. The count only changes inside render, so it steps only on frames where the message is
 * drawn, and secondTime holds the moment of the last step. getWidthComponent measures the same "
 * [Nx]" text, so a width read just before a render that steps the count can be a digit off from
 * what is drawn.
 */
package ru.bririvik.chat.general.message.component;

import net.minecraft.client.gui.FontRenderer;

import org.lwjgl.opengl.GL11;

import ru.bririvik.chat.client.utils.RenderChatKt;
import ru.bririvik.chat.general.message.StandardMessage;
import ru.bririvik.chat.utils.StringExKt;

public final class AmountComponent implements Component {
    private int amount;
    private long secondTime;

    public long getSecondTime() {
        return secondTime;
    }

    public void setSecondTime(long secondTime) {
        this.secondTime = secondTime;
    }


    @Override
    public void render(StandardMessage message, FontRenderer fontRenderer, int x, int y) {
        GL11.glEnable(GL11.GL_BLEND);
        fontRenderer.func_78261_a((StringExKt.colored(" [" + amount + "x]")),
                x, y, RenderChatKt.hexToColor(-1, message.getAlpha()).getRGB());
        GL11.glDisable(GL11.GL_BLEND);
        // Counts the amount down by one every second until it reaches zero
        if (System.currentTimeMillis() - secondTime > 1000 && amount != 0) {
            // Resetting the timestamp keeps steps at least 1000 ms apart, and a long gap without
            // rendering still yields one step: 5 seconds unseen turns 4 into 3, not 0.
            secondTime = System.currentTimeMillis();
            amount--;
        }
    }

    @Override
    public void onMouse(int x, int y, int mouseX, int mouseY, boolean click) {

    }

    @Override
    public int getWidthComponent(FontRenderer fontRenderer) {
        return fontRenderer.func_78256_a(" [" + amount + "x]");
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public AmountComponent() {
        this(0);
    }

    public AmountComponent(int amount) {
        this.amount = amount;
        secondTime = System.currentTimeMillis();
    }

    // Uses the default amount of 0 when bit 0 of the mask is set
    public AmountComponent(int amount, int mask) {
        this((mask & 1) != 0 ? 0 : amount);
    }
}
