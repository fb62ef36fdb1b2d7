/*
 * Shows a name inside a chat message and, while the pointer hovers, a multi-line tooltip built
 * from the info list. onMouse receives no font renderer, so the tooltip uses the game's global
 * one, and the tooltip is placed at the pointer rather than at the component.
 */
package ru.bririvik.chat.general.message.component;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.Gui;

import org.lwjgl.opengl.GL11;

import ru.bririvik.chat.client.utils.RenderChatKt;
import ru.bririvik.chat.general.message.StandardMessage;

public final class InfoComponent implements Component {
    private final String name;
    private final List<String> info;

    public InfoComponent(String name, List<String> info) {
        this.name = name;
        this.info = info;
    }

    @Override
    public void render(StandardMessage message, FontRenderer fontRenderer, int x0, int y0) {
        GL11.glEnable(GL11.GL_BLEND);
        fontRenderer.func_78276_b(name, x0, y0, RenderChatKt.hexToColor(-1, message.getAlpha()).getRGB());
        GL11.glDisable(GL11.GL_BLEND);
    }

    @Override
    public void onMouse(int x0, int y0, int mouseX, int mouseY, boolean click) {
        // Draws the info lines as a tooltip while hovering
        if (!click) {
            // The box is as wide as the widest line and as tall as the line count times the font
            // height, plus 2 pixels each way. An empty list gives only a 2 by 2 box.
            int width = 0;
            for (String line : this.info) {
                int lineWidth = Minecraft.func_71410_x().field_71466_p.func_78256_a(line);
                if (lineWidth > width) width = lineWidth;
            }
            int height = this.info.size() * Minecraft.func_71410_x().field_71466_p.field_78288_b;
            Gui.func_73734_a(mouseX, mouseY, (mouseX + width + 2), (mouseY + height + 2), Integer.MIN_VALUE);

            int i = 0;
            for (String line : this.info) {
                int index = i++;
                // Each line sits one pixel inside the box and one font height below the previous
                // line. Any %time% is replaced with the current epoch milliseconds on every draw.
                Minecraft.func_71410_x().field_71466_p.func_78261_a(line.replace("%time%", String.valueOf(System.currentTimeMillis())), (mouseX + 1), ((mouseY + 1) + index * Minecraft.func_71410_x().field_71466_p.field_78288_b), -1);
            }
        }
    }

    @Override
    public int getWidthComponent(FontRenderer fontRenderer) {
        return fontRenderer.func_78256_a(this.name);
    }

    public String getName() {
        return this.name;
    }

    public List<String> getInfo() {
        return this.info;
    }

}
