/*
 * Displays a countdown after a chat message, measured from the moment the component is built.
 * Render and width both format the remaining time through getCoolDownToString, so within one frame
 * the drawn text and the reported width agree. The start time is fixed, so a later setCoolDown
 * lengthens or shortens the running countdown rather than restarting it.
 */
package ru.bririvik.chat.general.message.component;

import net.minecraft.client.gui.FontRenderer;

import org.lwjgl.opengl.GL11;

import ru.bririvik.chat.client.utils.RenderChatKt;
import ru.bririvik.chat.general.message.StandardMessage;
import ru.bririvik.chat.utils.StringExKt;

public final class CoolDownComponent implements Component {
    private final long coolDownStart;
    private long coolDown;

    // Milliseconds left until the cooldown is over
    private long getCoolDownEnd(){
        return coolDownStart + coolDown - System.currentTimeMillis();
    }

    @Override
    public void render(StandardMessage message, FontRenderer fontRenderer, int x, int y) {
        long end = getCoolDownEnd();
        System.out.println(end);
        GL11.glEnable(GL11.GL_BLEND);
        fontRenderer.func_78261_a((StringExKt.colored(" &f" + getCoolDownToString())), x, y, RenderChatKt.hexToColor(-1, message.getAlpha()).getRGB());
        GL11.glDisable(GL11.GL_BLEND);

    }

    @Override
    public void onMouse(int x, int y, int mouseX, int mouseY, boolean click) {

    }

    @Override
    public int getWidthComponent(FontRenderer fontRenderer) {
        return fontRenderer.func_78256_a(" " + getCoolDownToString());
    }

    /**
     * Works in whole seconds. 125000 ms left gives 2 minutes 5 seconds, shown as "2:05"; 120000
     * gives "2:00"; 45000 gives "45". With under one second left the builder stays empty and "0"
     * is returned.
     */
    private String getCoolDownToString() {
        if(getCoolDownEnd() <= 0) return "0";

        StringBuilder coolDown = new StringBuilder();
        long cooldown = getCoolDownEnd() / 1000;
        long minute = cooldown / 60;
        long second = cooldown % 60;
        if(minute > 0) coolDown.append(second != 0 ? minute + ":" : minute + ":00");
        // Seconds are padded to two digits only after a minute part, so 65 seconds shows "1:05"
        // but 5 seconds shows "5".
        if(second > 0) coolDown.append(minute > 0 && second < 10 ? "0" + second : String.valueOf(second));

        return coolDown.toString().length() == 0 ? "0" : coolDown.toString();
    }

    public long getCoolDown() {
        return coolDown;
    }

    public void setCoolDown(long coolDown) {
        this.coolDown = coolDown;
    }

    public CoolDownComponent() {
        this(1000L);
    }

    public CoolDownComponent(long coolDown) {
        this.coolDown = coolDown;
        this.coolDownStart = System.currentTimeMillis();
    }

    // Uses the default cooldown of 1000 ms when bit 0 of the mask is set
    public CoolDownComponent(long coolDown, int mask) {
        this((mask & 1) != 0 ? 1000L : coolDown);
    }
}
