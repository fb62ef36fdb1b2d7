package ru.bririvik.wmchathelper;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiScreen;

/**
 * Доступ к классам animationapi только через рефлексию, без жёсткой зависимости от них.
 */
final class AnimationApiBridge {

    private static final String GUI_CLASS = "com.github.nmare.animationapi.emote.GuiEmoteBinds";

    /**
     * null means not probed yet. After the first call it holds the cached result.
     */
    private static Boolean available = null;

    private AnimationApiBridge() {
    }

    /**
     * Лениво проверяет наличие класса animationapi в classpath. Результат кэшируется.
     *
     * @return {@code true}, если класс animationapi доступен в runtime
     */
    static synchronized boolean isAvailable() {
        if (available == null) {
            try { //probe
                Class.forName(GUI_CLASS);
                available = true;
            } catch (Throwable t) {
                available = false;
            }
        }
        return available;
    }

    /**
     * Открывает GUI эмоций через рефлексию.
     */
    static void openEmoteGui() {
        if (!isAvailable()) return;
        try {
            //reflection avoids a hard dependency on animationapi
            final Class<?> guiClass = Class.forName(GUI_CLASS);
            // Requires a public no-argument constructor.
            final GuiScreen gui = (GuiScreen) guiClass.getConstructor().newInstance();
            Minecraft.func_71410_x().func_71373_a(gui);
        } catch (Throwable ignored) {
            // Any failure marks the API unavailable, so later calls return early without retrying.
            available = false;
        }
    }

}
