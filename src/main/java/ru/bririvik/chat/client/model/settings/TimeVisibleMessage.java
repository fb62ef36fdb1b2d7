/*
 * Settings button that shows how long new messages stay visible while the chat is closed, and
 * steps that duration on each click. The box face shows the stored value divided by 1000 as whole
 * seconds, hovering shows a one-line explanation, and each click persists the new value through
 * save.
 */
package ru.bririvik.chat.client.model.settings;

import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.GuiNewChat;

import org.lwjgl.opengl.GL11;

import ru.bririvik.chat.client.ChatScreen;
import ru.bririvik.chat.config.ClientConfig;
import ru.bririvik.chat.network.proxy.ClientProxy;

public final class TimeVisibleMessage extends SettingsBox {
   private final ChatScreen chatScreen;

   public final ChatScreen getChatScreen() {
      return this.chatScreen;
   }

   public TimeVisibleMessage(ChatScreen chatScreen) {
      super(chatScreen, 8);
      this.chatScreen = chatScreen;
   }

   public String getName() {
      return "Время отображения сообщения";
   }

   public void draw(int x, int y) {
      if (ClientProxy.Companion.getConfigClient().getSettingsBox()) {
         int y1 = y + this.getHeight();
         int x1 = x + 4;
         GuiNewChat.func_73734_a(x1, y1, x1 + this.getWidth(), y1 + this.getHeight(), -1728053248);
         GL11.glEnable(GL11.GL_TEXTURE_2D);
         GL11.glEnable(GL11.GL_BLEND);
         int inGameTime = ClientProxy.Companion.getConfigClient().getMessageHideTime();
         // Integer division truncates, so 2500 shows as 2 and 10000 as 10.
         int seconds = inGameTime / 1000;
         int textX = x1 + 1 + (this.getWidth() / 2 - this.chatScreen.getFontRenderer().func_78256_a(String.valueOf(seconds)) / 2);
         this.chatScreen.getFontRenderer().func_78276_b(String.valueOf(seconds), textX, y1 + 5, -1);
         GL11.glDisable(GL11.GL_TEXTURE_2D);
         GL11.glDisable(GL11.GL_BLEND);
      }
   }

   public void drawInfo(int mouseX, int mouseY) {
      String time = "Время отображения новых сообщений при закрытом чате.";
      // Panel width is the text width plus 10 and its height the font height plus 6, leaving 5 and
      // 3 pixels of padding.
      Gui.func_73734_a(mouseX, mouseY, mouseX + 10 + this.chatScreen.getFontRenderer().func_78256_a(time), mouseY + 6 + this.chatScreen.getFontRenderer().field_78288_b, -1728053248);
      this.chatScreen.func_73731_b(this.chatScreen.getFontRenderer(), time, mouseX + 5, mouseY + 3, -1);
   }

   public void mouseClick(int mouseX, int mouseY) {
      int inGameTime = ClientProxy.Companion.getConfigClient().getMessageHideTime();
      // Values advance in steps of 2000 and wrap: 8000 becomes 10000, and 10000 or more resets to
      // 2000; a start of 3000 runs 5000, 7000, 9000, 11000, then 2000.
      if (inGameTime >= 10000) {
         ClientProxy.Companion.getConfigClient().setMessageHideTime(2000);
      } else {
         ClientConfig clientConfig = ClientProxy.Companion.getConfigClient();
         clientConfig.setMessageHideTime(clientConfig.getMessageHideTime() + 2000);
      }

      ClientProxy.Companion.getConfigClient().save();
   }
}
