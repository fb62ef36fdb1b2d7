/*
 * Contract for one piece of a chat message: it draws itself at a position, reacts to the mouse and
 * reports its pixel width.
 */
package ru.bririvik.chat.general.message.component;

import net.minecraft.client.gui.FontRenderer;

import ru.bririvik.chat.general.message.StandardMessage;

public interface Component {
    void render(StandardMessage message, FontRenderer fontRenderer, int x, int y);

    void onMouse(int x, int y, int mouseX, int mouseY, boolean click);

    int getWidthComponent(FontRenderer fontRenderer);
}
