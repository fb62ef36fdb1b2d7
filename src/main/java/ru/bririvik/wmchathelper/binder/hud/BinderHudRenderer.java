/*
 * Draws the current CooldownHud message as overlay text when the TEXT overlay element renders, but
 * only while field_71439_g is set and field_71462_r is null.
 */
package ru.bririvik.wmchathelper.binder.hud;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.ScaledResolution;
import net.minecraftforge.client.event.RenderGameOverlayEvent;
import net.minecraftforge.event.ForgeSubscribe;

public class BinderHudRenderer {

    @ForgeSubscribe
    public void onOverlay(RenderGameOverlayEvent event) {
        if (event.type != RenderGameOverlayEvent.ElementType.TEXT) return;
        String msg = CooldownHud.getMessage();
        if (msg == null) return;

        Minecraft mc = Minecraft.func_71410_x();
        if (mc.field_71439_g == null || mc.field_71462_r != null) return;

        ScaledResolution sr = new ScaledResolution(mc.field_71474_y, mc.field_71443_c, mc.field_71440_d);
        int sw = sr.func_78326_a();
        int sh = sr.func_78328_b();

        // Centres the string horizontally and puts it a fifth of the way down the screen; for
        // example, a scaled width of 480 and a text width of 100 give x = 190.
        int x = sw / 2 - mc.field_71466_p.func_78256_a(msg) / 2;
        int y = sh / 5;
        mc.field_71466_p.func_78261_a(msg, x, y, 0xFFFF4444);
    }
}
