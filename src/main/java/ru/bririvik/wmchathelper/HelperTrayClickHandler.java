/*
 * Each render tick, detects a fresh left-button press and drives the HelperBox tray. Nothing
 * happens unless the chat screen is open, the settings column is enabled and a tier is set. While
 * the tray is closed, a click inside the box opens it. While it is open, the wheel scrolls it; a
 * click on a row opens an input screen for that action and closes the tray; a click outside both
 * tray and box closes it. All hit tests use the bounds from HelperBox's last draw.
 */
package ru.bririvik.wmchathelper;

import cpw.mods.fml.common.ITickHandler;
import cpw.mods.fml.common.TickType;

import java.util.EnumSet;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.ScaledResolution;

import org.lwjgl.input.Mouse;

import ru.bririvik.chat.client.ChatGui;
import ru.bririvik.chat.network.proxy.ClientProxy;
import ru.bririvik.wmchathelper.binder.gui.GuiBinderAdmin;
import ru.bririvik.wmchathelper.gui.PunishmentInputGui;

/**
 * Опрашивает мышь каждый render-тик и управляет треем наказаний:
 * открытие, прокрутка, выбор пункта и закрытие по клику мимо.
 */
public final class HelperTrayClickHandler implements ITickHandler {
    private final HelperBox helperBox;
    /**
     * Updated before the screen check, so a button already held when the chat opens does not count
     * as a click.
     */
    private boolean wasLeftDown;

    public HelperTrayClickHandler(HelperBox helperBox) {
        this.helperBox = helperBox;
    }

    @Override
    public void tickStart(EnumSet<TickType> type, Object... data) {}

    @Override
    public void tickEnd(EnumSet<TickType> type, Object... data) {
        boolean leftDownNow = Mouse.isButtonDown(0);
        boolean clicked = leftDownNow && !wasLeftDown;
        wasLeftDown = leftDownNow;

        // The box and its tray are drawn only on the chat screen with the settings column shown and
        // a role set, so clicks elsewhere leave them alone.
        if (!(Minecraft.func_71410_x().field_71462_r instanceof ChatGui) || !ClientProxy.Companion.getConfigClient().getSettingsBox()
                || HelperState.getCurrentTier() == HelperState.TIER_NONE) return;

        // While closed, only a click inside the box matters and the wheel is not read.
        if (!helperBox.isTrayOpen()) {
            if (clicked) {
                int[] xy = mousePos();
                if (helperBox.isInsideBox(xy[0], xy[1])) {
                    helperBox.setTrayOpen(true);
                }
            }
            return;
        }

        // LWJGL returns the wheel movement since the last call; wheel up moves one entry toward
        // the top of the list.
        int wheel = Mouse.getDWheel();
        if (wheel > 0) helperBox.scroll(-1);
        else if (wheel < 0) helperBox.scroll(1);

        if (!clicked) return;

        int[] xy = mousePos();
        int mx = xy[0];
        int my = xy[1];

        // A row hit wins; a click on the box itself while the tray is open leaves it open.
        HelperBox.Selection sel = helperBox.hitTestRow(mx, my);
        if (sel != null) {
            openInput(Minecraft.func_71410_x(), sel);
            helperBox.setTrayOpen(false);
        } else if (!helperBox.isInsideTray(mx, my) && !helperBox.isInsideBox(mx, my)) {
            helperBox.setTrayOpen(false);
        }
    }

    private int[] mousePos() {
        Minecraft mc = Minecraft.func_71410_x();
        // Converts raw mouse coordinates to scaled GUI coordinates and flips y, because LWJGL
        // counts y from the bottom. For example, with a 480 px display, a scaled height of 240 and
        // Mouse.getY() 100, the result is 240 - 50 - 1 = 189.
        ScaledResolution sr = new ScaledResolution(mc.field_71474_y, mc.field_71443_c, mc.field_71440_d);
        int mx = Mouse.getX() * sr.func_78326_a() / mc.field_71443_c;
        int my = sr.func_78328_b() - Mouse.getY() * sr.func_78328_b() / mc.field_71440_d - 1;
        return new int[]{mx, my};
    }

    /** binderadmin открывает панель биндов, остальные действия — форму наказания; текст чата передаётся в неё. */
    private void openInput(Minecraft mc, HelperBox.Selection sel) {
        // Stays empty when the current screen is not a ChatGui; otherwise the typed chat text is
        // passed on.
        String existing = "";
        if (mc.field_71462_r instanceof ChatGui) {
            existing = ((ChatGui) mc.field_71462_r).getInputField().getText();
        }
        if ("binderadmin".equals(sel.action)) {
            mc.func_71373_a(new GuiBinderAdmin(existing));
        } else {
            mc.func_71373_a(new PunishmentInputGui(sel.action, sel.actionLabel, sel.duration, sel.reason, existing));
        }
    }

    @Override
    public EnumSet<TickType> ticks() {
        // Render ticks make the polling run every frame, so press edges are not missed between
        // game ticks.
        return EnumSet.of(TickType.RENDER);
    }

    @Override
    public String getLabel() {
        return "wmchat_helper_punishment_tray_click";
    }
}
