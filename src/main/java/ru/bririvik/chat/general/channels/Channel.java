/*
 * A chat channel with a title, name, default flag, prefixes and cool-down, plus a button width and
 * a render method. DefaultImpls holds the shared bodies of widthButton and render, which
 * implementations such as ChannelText delegate to. Rendering fills the button rectangle, darker
 * for the channel whose name matches the selected channel, then draws the title centered on it
 * with blending on.
 */
package ru.bririvik.chat.general.channels;

import java.util.Objects;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiNewChat;

import org.lwjgl.opengl.GL11;

import ru.bririvik.chat.client.ChatScreen;
import ru.bririvik.chat.utils.ChatClientKt;

public interface Channel {
    String getTitle();

    String getName();

    boolean getDefault();

    String getPrefixChar();

    String getPrefix();

    long getCoolDown();

    int widthButton();

    void render(int x, int y, int xOffset, ChatScreen chatScreen);

    final class DefaultImpls {
        public static int widthButton(Channel channel) {
            // Width that func_78256_a returns for the title, plus 20 pixels of padding.
            return Minecraft.func_71410_x().field_71466_p.func_78256_a(channel.getTitle()) + 20;
        }

        public static void render(final Channel channel, int x, int y, int xOffset, ChatScreen chatScreen) {
            // Top edge of the button: 8 plus field_78288_b above y.
            int yOffset = y - 8 - Minecraft.func_71410_x().field_71466_p.field_78288_b;

            // selected channel gets a darker background
            int bg = Objects.equals(ChatClientKt.getSelectedChannel(), channel.getName()) ? -1728053248 : ChatClientKt.colorChat;
            GuiNewChat.func_73734_a(x, y, xOffset, yOffset, bg);
            GL11.glEnable(GL11.GL_BLEND);
            // The title starts half the button width to the right of x, minus half its own text
            // width, so it sits centered.
            chatScreen.func_73731_b(chatScreen.getFontRenderer(),
                    channel.getTitle(),
                    x + channel.widthButton() / 2 - chatScreen.getFontRenderer().func_78256_a(channel.getTitle()) / 2,
                    y - chatScreen.getFontRenderer().field_78288_b - 3,
                    -1);
            GL11.glDisable(GL11.GL_BLEND);
        }
    }
}
