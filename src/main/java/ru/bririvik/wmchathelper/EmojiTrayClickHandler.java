package ru.bririvik.wmchathelper;

import cpw.mods.fml.common.ITickHandler;
import cpw.mods.fml.common.TickType;

import java.util.EnumSet;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.ScaledResolution;

import org.lwjgl.input.Mouse;

import ru.bririvik.chat.client.ChatGui;

/**
 * Routes mouse clicks on the EmojiBox tray cells into the chat input field.
 * Polls LWJGL's Mouse state on each render tick to detect fresh left clicks.
 */
public final class EmojiTrayClickHandler implements ITickHandler {

    private final EmojiBox emojiBox;
    /**
     * A press counts once; holding the button does not repeat it until release.
     */
    private boolean wasLeftDown;

    public EmojiTrayClickHandler(EmojiBox emojiBox) {
        this.emojiBox = emojiBox;
    }

    @Override
    public void tickStart(EnumSet<TickType> type, Object... tickData) {}

    @Override
    public void tickEnd(EnumSet<TickType> type, Object... tickData) {
        boolean down = Mouse.isButtonDown(0);
        boolean clicked = down && !wasLeftDown;
        // The state is updated before the early return, so a press begun while the tray was closed
        // is not read later as fresh.
        wasLeftDown = down;
        if (!clicked || !emojiBox.isTrayOpen()) return;

        Minecraft mc = Minecraft.func_71410_x();
        ScaledResolution r = new ScaledResolution(mc.field_71474_y, mc.field_71443_c, mc.field_71440_d);
        // This converts LWJGL window pixels (origin bottom-left) to scaled GUI coordinates (origin
        // top-left). For example, a 480-high window at scale 2 gives 240 rows, and Mouse y 0 maps
        // to my 239.
        int mx = Mouse.getX() * r.func_78326_a() / mc.field_71443_c;
        int my = r.func_78328_b() - Mouse.getY() * r.func_78328_b() / mc.field_71440_d - 1;

        // Cells lie inside the tray, so they are tested before the tray bounds.
        EmojiSet.Def def = emojiBox.hitTestCell(mx, my);
        if (def != null) {
            insertEmoji(mc, def);
            // The tray stays open after picking an emoji.
            return;
        }
        // Click inside the tray (empty) or inside the emoji box leaves the tray as is.
        if (emojiBox.isInsideTray(mx, my) || emojiBox.isInsideBox(mx, my)) return;
        // Click anywhere outside the tray closes it.
        emojiBox.setTrayOpen(false);
    }

    /**
     * Appends the token if chat is open; otherwise it opens chat prefilled with the token.
     */
    private void insertEmoji(Minecraft mc, EmojiSet.Def def) {
        if (mc.field_71462_r instanceof ChatGui) {
            ChatGui screen = (ChatGui) mc.field_71462_r;
            screen.getInputField().addText(def.token);
        } else {
            mc.func_71373_a(new ChatGui(String.valueOf(def.token)));
        }
    }

    @Override
    public EnumSet<TickType> ticks() {
        return EnumSet.of(TickType.RENDER);
    }

    @Override
    public String getLabel() {
        return "wmchat_helper_emoji_tray_click";
    }
}
