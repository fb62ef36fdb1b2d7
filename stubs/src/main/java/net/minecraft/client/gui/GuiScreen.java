// Stand-in for the host (Minecraft 1.6.4): a screen; takes the queued mouse and key events, Esc closes it.
package net.minecraft.client.gui;

import net.minecraft.client.Minecraft;

import org.lwjgl.input.Keyboard;
import org.lwjgl.input.Mouse;

public class GuiScreen extends Gui {
    protected Minecraft field_73882_e;
    public int field_73880_f;
    public int field_73881_g;
    protected FontRenderer field_73886_k;

    /** Sizes the screen and builds it. */
    public void func_73872_a(Minecraft mc, int width, int height) {
        this.field_73882_e = mc;
        this.field_73886_k = mc.field_71466_p;
        this.field_73880_f = width;
        this.field_73881_g = height;
        func_73866_w_();
    }

    public void func_73866_w_() {
    }

    /**
     * Draws nothing in this stub, while Minecraft's screen draws its buttons here, so a subclass
     * shows only what it draws itself.
     */
    public void func_73863_a(int mouseX, int mouseY, float partialTicks) {
    }

    protected void func_73869_a(char character, int keyCode) {
        if (keyCode == Keyboard.KEY_ESCAPE) {
            field_73882_e.func_71373_a(null);
        }
    }

    /**
     * Empty here, while Minecraft's screen checks a left click against its buttons and calls the
     * clicked button's action.
     */
    protected void func_73864_a(int mouseX, int mouseY, int button) {
    }

    public void func_73862_m() {
        while (Mouse.next()) {
            func_73867_d();
        }
        while (Keyboard.next()) {
            func_73860_n();
        }
    }

    /** A button press, in GUI coordinates. */
    public void func_73867_d() {
        if (Mouse.getEventButtonState()) {
            int x = Mouse.getEventX() * field_73880_f / field_73882_e.field_71443_c;
            int y = field_73881_g - Mouse.getEventY() * field_73881_g / field_73882_e.field_71440_d - 1;
            func_73864_a(x, y, Mouse.getEventButton());
        }
    }

    public void func_73860_n() {
        if (Keyboard.getEventKeyState()) {
            func_73869_a(Keyboard.getEventCharacter(), Keyboard.getEventKey());
        }
    }

    public void func_73876_c() {
    }

    public void func_73874_b() {
    }

    public boolean func_73868_f() {
        return true;
    }

    public void func_73873_v_() {
    }

    public static boolean func_73861_o() {
        return Keyboard.isKeyDown(Keyboard.KEY_LCONTROL) || Keyboard.isKeyDown(Keyboard.KEY_RCONTROL);
    }

    public static boolean func_73877_p() {
        return Keyboard.isKeyDown(Keyboard.KEY_LSHIFT) || Keyboard.isKeyDown(Keyboard.KEY_RSHIFT);
    }
}
