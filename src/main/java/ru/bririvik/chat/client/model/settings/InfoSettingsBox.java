/*
 * Settings button that shows an arrow glyph instead of an icon and, on hover, a multi-line panel
 * of version notes held in a fixed list. The base box's hover test calls drawInfo, which sizes the
 * panel from that list and the stored screen's font; clicking does nothing.
 */
package ru.bririvik.chat.client.model.settings;

import com.google.common.collect.Lists;

import java.util.List;

import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.GuiNewChat;

import org.lwjgl.opengl.GL11;

import ru.bririvik.chat.client.ChatScreen;
import ru.bririvik.chat.network.proxy.ClientProxy;

public final class InfoSettingsBox extends SettingsBox {
   private final List<String> messages;
   private final ChatScreen screen;
   private final String name;

   public final List<String> getMessages() {
      return this.messages;
   }

   public final ChatScreen getScreen() {
      return this.screen;
   }

   public String getName() {
      return this.name;
   }

   public InfoSettingsBox(ChatScreen screen, String name) {
      super(screen, 12);
      this.screen = screen;
      this.name = name;
      this.messages = Lists.newArrayList(new String[]{
             "Версия чата: 1.0.0"
            ,"Эта версия включает в себя стандартные и"
            ,"немного дополнительных функций."
            ,""
            ,"Новое: Размер чата можно изменить выбрав ручной режим кнопочкой ниже."
            ,""
            ,"В следующих версиях будет добавлено:"
            ,"- Работа с игроками нажатиями в чате на ник"
            ,"- Смайлики"
            ,"- Отдельная система общения с персоналом (тикеты)"
            ,"- Система репортов отдельных сообщений"
      });
   }

   // Default-argument constructor: bit 2 of the mask selects the default name
   public InfoSettingsBox(ChatScreen chatScreen, String name, int mask) {
      // For example mask 2 or 3 yields "Информация", while mask 0 or 1 keeps the given name.
      this(chatScreen, (mask & 2) != 0 ? "Информация" : name);
   }

   /**
    * Replaces the base icon drawing: same box background, then a glyph centred by halving the box
    * width and the glyph width, so a width of 17 and a glyph of 6 give x1 + 1 + 5.
    */
   public void draw(int x, int y) {
      if (ClientProxy.Companion.getConfigClient().getSettingsBox()) {
         int y1 = y + this.getHeight();
         int x1 = x + 4;
         GuiNewChat.func_73734_a(x1, y1, x1 + this.getWidth(), y1 + this.getHeight(), -1728053248);
         GL11.glEnable(GL11.GL_TEXTURE_2D);
         GL11.glEnable(GL11.GL_BLEND);
         FontRenderer fontRenderer = this.screen.getFontRenderer();
         int textX = x1 + 1 + (this.getWidth() / 2 - fontRenderer.func_78256_a("◀") / 2);
         fontRenderer.func_78276_b("▶", textX, y1 + 5, -1);
         GL11.glDisable(GL11.GL_TEXTURE_2D);
         GL11.glDisable(GL11.GL_BLEND);
      }
   }

   public void drawInfo(int mouseX, int mouseY) {
      FontRenderer fontRenderer = this.screen.getFontRenderer();
      // first of the longest lines
      String longest = null;
      // Length here is counted in characters; the chosen line's pixel width then sets the panel
      // width.
      for (String string : this.messages) {
         if (longest == null || longest.length() < string.length()) {
            longest = string;
         }
      }

      int maxWidth = fontRenderer.func_78256_a(longest);
      // Each line takes the font height plus one pixel of spacing, so 11 lines at height 9 need
      // 110 pixels.
      int height = fontRenderer.field_78288_b * this.messages.size() + this.messages.size();
      GL11.glEnable(GL11.GL_BLEND);
      GL11.glEnable(GL11.GL_TEXTURE_2D);
      GL11.glColor3f(1.0F, 1.0F, 1.0F);
      // The background reaches 10 pixels left and right of the text and 3 pixels above the first
      // line.
      Gui.func_73734_a(mouseX - 10, mouseY - 3, mouseX + maxWidth + 10, mouseY + height, -2147483648);
      int itemIndex = 0;
      for (String string : this.messages) {
         // Row offsets match the height formula above: row i sits at mouseY + i * (font height +
         // 1).
         this.screen.func_73731_b(fontRenderer, string, mouseX, mouseY + fontRenderer.field_78288_b * itemIndex + itemIndex, -1);
         itemIndex++;
      }

      GL11.glDisable(GL11.GL_TEXTURE_2D);
      GL11.glDisable(GL11.GL_BLEND);
   }

   public void mouseClick(int mouseX, int mouseY) {
   }
}
