// Stand-in for the host (Minecraft 1.6.4 with Forge): the game client singleton, with its 854x480 window,
// HUD, screen, player, world, settings and game folder.
package net.minecraft.client;

import java.io.File;

import net.minecraft.client.entity.EntityClientPlayerMP;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.GuiIngame;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.gui.ScaledResolution;
import net.minecraft.client.multiplayer.NetClientHandler;
import net.minecraft.client.multiplayer.WorldClient;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.client.settings.GameSettings;
import net.minecraftforge.client.event.GuiOpenEvent;
import net.minecraftforge.common.MinecraftForge;

public class Minecraft {
    private static Minecraft theMinecraft;

    public final GameSettings field_71474_y = new GameSettings();
    public int field_71443_c = 854;
    public int field_71440_d = 480;
    public final File field_71412_D;
    public final FontRenderer field_71466_p = new FontRenderer();
    public GuiIngame field_71456_v;
    public GuiScreen field_71462_r;
    public EntityClientPlayerMP field_71439_g;
    public WorldClient field_71441_e;
    private final TextureManager textureManager = new TextureManager();

    public Minecraft(File gameDir) {
        theMinecraft = this;
        this.field_71412_D = gameDir;
        this.field_71456_v = new GuiIngame(this);
    }

    public static Minecraft func_71410_x() {
        return theMinecraft;
    }

    public TextureManager func_110434_K() {
        return textureManager;
    }

    /** The connection to the server, once a world is joined. */
    public NetClientHandler func_71391_r() {
        return field_71439_g == null ? null : field_71439_g.field_71174_a;
    }

    /** Opens a screen, or closes the open one with null; Forge may put another screen in its place. */
    public void func_71373_a(GuiScreen gui) {
        GuiOpenEvent event = new GuiOpenEvent(gui);
        if (MinecraftForge.EVENT_BUS.post(event)) {
            return;
        }
        if (field_71462_r != null) {
            field_71462_r.func_73874_b();
        }
        field_71462_r = event.gui;
        if (field_71462_r != null) {
            ScaledResolution resolution = new ScaledResolution(field_71474_y, field_71443_c, field_71440_d);
            field_71462_r.func_73872_a(this, resolution.func_78326_a(), resolution.func_78328_b());
        }
    }
}
