// Stand-in for the host (Minecraft 1.6.4): the GUI scale, the largest that keeps at least 320x240 GUI pixels.
package net.minecraft.client.gui;

import net.minecraft.client.settings.GameSettings;

public class ScaledResolution {
    private final int width;
    private final int height;
    private final int scale;

    /**
     * Ignores the Unicode font, while Minecraft lowers an odd scale above 1 by one when that font
     * is in use.
     */
    public ScaledResolution(GameSettings settings, int displayWidth, int displayHeight) {
        int limit = settings.field_74335_Z == 0 ? 1000 : settings.field_74335_Z;
        int factor = 1;
        while (factor < limit && displayWidth / (factor + 1) >= 320 && displayHeight / (factor + 1) >= 240) {
            factor++;
        }
        this.scale = factor;
        this.width = (displayWidth + factor - 1) / factor;
        this.height = (displayHeight + factor - 1) / factor;
    }

    public int func_78326_a() {
        return width;
    }

    public int func_78328_b() {
        return height;
    }

    public int func_78325_e() {
        return scale;
    }
}
