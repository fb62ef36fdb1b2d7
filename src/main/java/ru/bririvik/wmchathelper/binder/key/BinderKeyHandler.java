package ru.bririvik.wmchathelper.binder.key;

import cpw.mods.fml.client.registry.KeyBindingRegistry;
import cpw.mods.fml.common.TickType;

import java.util.EnumSet;

import net.minecraft.client.Minecraft;
import net.minecraft.client.settings.KeyBinding;

import org.lwjgl.input.Keyboard;

import ru.bririvik.chat.client.ChatGui;
import ru.bririvik.wmchathelper.BinderBox;

public class BinderKeyHandler extends KeyBindingRegistry.KeyHandler {

    public static final KeyBinding KEY_OPEN = new KeyBinding("Открыть Binder", Keyboard.KEY_B);

    public BinderKeyHandler() {
        // Repeat is off for KEY_OPEN; keyDown also ignores repeats.
        super(new KeyBinding[]{KEY_OPEN}, new boolean[]{false});
    }

    @Override
    public String getLabel() { return "Binder"; }

    @Override
    public void keyDown(EnumSet<TickType> types, KeyBinding kb, boolean tickEnd, boolean isRepeat) {
        // FML reports a press at the tick's start and again at its end; only the end counts, so the
        // tray flips once per press.
        if (isRepeat || !tickEnd) return;

        Minecraft mc = Minecraft.func_71410_x();
        if (mc.field_71439_g == null) return;
        
        // Если чат не открыт - открываем его
        if (mc.field_71462_r == null) {
            mc.func_71373_a(new ChatGui(""));
        } else if (!(mc.field_71462_r instanceof ChatGui)) {
            // With any other screen open, neither the screen nor the panel is changed.
            return;
        }
        
        // Переключаем состояние панели
        if (BinderBox.INSTANCE != null) {
            // From no screen, a single press both opens ChatGui and flips the tray.
            BinderBox.INSTANCE.setTrayOpen(!BinderBox.INSTANCE.isTrayOpen());
        }
    }

    @Override
    public void keyUp(EnumSet<TickType> types, KeyBinding kb, boolean tickEnd) {}

    @Override
    public EnumSet<TickType> ticks() { return EnumSet.of(TickType.CLIENT); }
}
