// Stand-in for the host (Minecraft 1.6.4): a one-line text field; focus, typing at the end, backspace, max length.
package net.minecraft.client.gui;

import net.minecraft.util.ChatAllowedCharacters;

import org.lwjgl.input.Keyboard;

public class GuiTextField extends Gui {
    private final FontRenderer font;
    private final int x;
    private final int y;
    private final int width;
    private final int height;
    private String text = "";
    private int maxLength = 32;
    private boolean focused;

    public GuiTextField(FontRenderer font, int x, int y, int width, int height) {
        this.font = font;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public void func_73804_f(int length) {
        maxLength = length;
        func_73782_a(text);
    }

    public void func_73782_a(String newText) {
        text = newText.length() > maxLength ? newText.substring(0, maxLength) : newText;
    }

    public String func_73781_b() {
        return text;
    }

    public void func_73796_b(boolean focus) {
        focused = focus;
    }

    public boolean func_73806_l() {
        return focused;
    }

    /**
     * Does nothing here, while Minecraft advances the counter that makes the cursor blink, so in
     * this stub the "_" stays steady while focused.
     */
    public void func_73780_a() {
    }

    /** The text, with a "_" cursor while focused. */
    public void func_73795_f() {
        func_73734_a(x - 1, y - 1, x + width + 1, y + height + 1, 0xFFA0A0A0);
        font.func_78261_a(text + (focused ? "_" : ""), x + 4, y + (height - 8) / 2, 0xE0E0E0);
    }

    public void func_73793_a(int mouseX, int mouseY, int button) {
        focused = mouseX >= x && mouseX < x + width && mouseY >= y && mouseY < y + height;
    }

    /**
     * Unlike Minecraft's field, this stub ignores the arrow keys, Home, End, Delete and the Ctrl
     * shortcuts for select-all, copy, cut and paste, and returns false for them.
     */
    public boolean func_73802_a(char character, int keyCode) {
        if (!focused) {
            return false;
        }
        if (keyCode == Keyboard.KEY_BACK) {
            if (!text.isEmpty()) {
                text = text.substring(0, text.length() - 1);
            }
            return true;
        }
        if (ChatAllowedCharacters.func_71566_a(character) && text.length() < maxLength) {
            text += character;
            return true;
        }
        return false;
    }
}
