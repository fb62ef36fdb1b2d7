package ru.bririvik.wmchathelper;

import cpw.mods.fml.common.ITickHandler;
import cpw.mods.fml.common.TickType;

import java.util.EnumSet;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.ScaledResolution;

import org.lwjgl.input.Mouse;

import ru.bririvik.chat.client.ChatGui;
import ru.bririvik.chat.network.proxy.ClientProxy;

/**
 * Polls clicks on the EmoteBox button area and opens the emote GUI.
 */
public final class EmoteBoxClickHandler implements ITickHandler {

    private final EmoteBox emoteBox;
    /**
     * A press counts once until the button is released.
     */
    private boolean wasLeftDown;

    public EmoteBoxClickHandler(EmoteBox emoteBox) {
        this.emoteBox = emoteBox;
    }

    @Override
    public void tickStart(EnumSet<TickType> type, Object... tickData) {}

    @Override
    public void tickEnd(EnumSet<TickType> type, Object... tickData) {
        boolean down = Mouse.isButtonDown(0);
        boolean clicked = down && !wasLeftDown;
        wasLeftDown = down;
        // Bounds come from the last EmoteBox.draw and are not cleared when drawing stops, so only
        // clicks while the box is drawn, on the chat screen with the settings column shown, count.
        if (!clicked) return;

        Minecraft mc = Minecraft.func_71410_x();
        if (!(mc.field_71462_r instanceof ChatGui) || !ClientProxy.Companion.getConfigClient().getSettingsBox()) return;
        ScaledResolution r = new ScaledResolution(mc.field_71474_y, mc.field_71443_c, mc.field_71440_d);
        // Window pixels (origin bottom-left) map to scaled GUI coordinates (origin top-left), the
        // same as in EmojiTrayClickHandler.
        int mx = Mouse.getX() * r.func_78326_a() / mc.field_71443_c;
        int my = r.func_78328_b() - Mouse.getY() * r.func_78328_b() / mc.field_71440_d - 1;

        if (emoteBox.isInsideBox(mx, my)) {
            AnimationApiBridge.openEmoteGui();
        }
    }

    @Override
    public EnumSet<TickType> ticks() {
        return EnumSet.of(TickType.RENDER);
    }

    @Override
    public String getLabel() {
        return "wmchat_helper_emote_box_click";
    }
}
