package ru.bririvik.wmchathelper;

import cpw.mods.fml.common.ITickHandler;
import cpw.mods.fml.common.TickType;

import java.util.EnumSet;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.Gui;

import ru.bririvik.chat.client.ChatGui;
import ru.bririvik.chat.utils.ChatClientKt;

/**
 * Renders emoji icons in the chat input field: for each token it paints a dark
 * rectangle over the token's text width and draws the glyph on top.
 */
public final class EmojiInputOverlay implements ITickHandler {

    private static final int INPUT_BG = 0xB2000000; // semi-transparent black

    @Override
    public void tickStart(EnumSet<TickType> type, Object... tickData) {}

    @Override
    public void tickEnd(EnumSet<TickType> type, Object... tickData) {
        Minecraft mc = Minecraft.func_71410_x();
        // The overlay applies only while the chat screen is open.
        if (!(mc.field_71462_r instanceof ChatGui)) return;
        ChatGui screen = (ChatGui) mc.field_71462_r;
        final String text = screen.getInputField().getText();
        FontRenderer fr = mc.field_71466_p;

        int lineH = ChatClientKt.getLineHeight();
        // The band is one line tall and ends 5 px above the screen bottom, the same baseline the
        // item-tag boxes use.
        int yTop = screen.field_73881_g - lineH - 5;
        int yBot = screen.field_73881_g - 5;

        for (int i = 0, len = text.length(); i < len; i++) {
            char c = text.charAt(i);
            EmojiSet.Def def = EmojiSet.byToken(c);
            if (def == null) continue;

            // The x offset is measured from the start of the whole input text, plus 9 px.
            int x = 9 + fr.func_78256_a(text.substring(0, i));
            // The mask covers exactly the width the font gives the token character.
            int w = fr.func_78256_a(String.valueOf(c));

            // Hide the raw token glyph behind our black mask
            Gui.func_73734_a(x, yTop, x + w, yBot, INPUT_BG);

            // Draw the icon centred vertically inside the line height band.
            int dy = yTop + (yBot - yTop - def.displayHeight()) / 2;
            def.draw(x, dy);
        }
    }

    @Override
    public EnumSet<TickType> ticks() {
        return EnumSet.of(TickType.RENDER);
    }

    @Override
    public String getLabel() {
        return "wmchat_helper_emoji_input_overlay";
    }
}
