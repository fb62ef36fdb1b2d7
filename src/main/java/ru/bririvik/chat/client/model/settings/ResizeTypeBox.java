/*
 * Settings button, drawn as a centred square glyph, that switches the client config between
 * automatic and manual chat sizing. It reaches the font and chat screen through the shared
 * ChatClientKt accessor instead of a stored screen, and each click persists the new mode through
 * save.
 */
package ru.bririvik.chat.client.model.settings;

import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.GuiNewChat;

import ru.bririvik.chat.client.ChatScreen;
import ru.bririvik.chat.config.ResizeType;
import ru.bririvik.chat.network.proxy.ClientProxy;
import ru.bririvik.chat.utils.ChatClientKt;

public final class ResizeTypeBox extends SettingsBox {
   public ResizeTypeBox(ChatScreen chatScreen) {
      super(chatScreen, 15);
   }

   public String getName() {
      return "ResizeType";
   }

   public void draw(int x, int y) {
      if (ClientProxy.Companion.getConfigClient().getSettingsBox()) {
         int y1 = y + this.getHeight();
         int x1 = x + 4;
         GuiNewChat.func_73734_a(x1, y1, x1 + this.getWidth(), y1 + this.getHeight(), -1728053248);
         int textX = x1 + 1 + (this.getWidth() / 2 - ChatClientKt.getChatScreen().getFontRenderer().func_78256_a("■") / 2);
         ChatClientKt.getChatScreen().getFontRenderer().func_78276_b("■", textX, y1 + 5, -1);
      }
   }

   public void drawInfo(int mouseX, int mouseY) {
      // The label is rebuilt on each hover from the current config value; the panel adds 5 pixels
      // of padding on each side and 3 above and below the text.
      String resizeType = "Размер чата: " + ClientProxy.Companion.getConfigClient().getResizeType().getText();
      Gui.func_73734_a(mouseX, mouseY, mouseX + 10 + ChatClientKt.getChatScreen().getFontRenderer().func_78256_a(resizeType), mouseY + 6 + ChatClientKt.getChatScreen().getFontRenderer().field_78288_b, -1728053248);
      ChatClientKt.getChatScreen().func_73731_b(ChatClientKt.getChatScreen().getFontRenderer(), resizeType, mouseX + 5, mouseY + 3, -1);
   }

   public void mouseClick(int mouseX, int mouseY) {
      // The screen's current end coordinates are stored as chat height and width before the mode
      // flips, and any mode other than AUTO becomes AUTO.
      ClientProxy.Companion.getConfigClient().setChatHeight(ChatClientKt.getChatScreen().getEndY());
      ClientProxy.Companion.getConfigClient().setChatWidth(ChatClientKt.getChatScreen().getEndX());
      ClientProxy.Companion.getConfigClient().setResizeType(ClientProxy.Companion.getConfigClient().getResizeType() == ResizeType.AUTO ? ResizeType.MANUAL : ResizeType.AUTO);
      ClientProxy.Companion.getConfigClient().save();
   }
}
