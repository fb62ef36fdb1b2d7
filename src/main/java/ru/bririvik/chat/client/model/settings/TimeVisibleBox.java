/*
 * Settings button with icon 0 that flips whether message times are shown; each click inverts the
 * config flag and saves it straight away, and hovering shows nothing.
 */
package ru.bririvik.chat.client.model.settings;

import ru.bririvik.chat.client.ChatScreen;
import ru.bririvik.chat.network.proxy.ClientProxy;

public final class TimeVisibleBox extends SettingsBox {
   public TimeVisibleBox(ChatScreen chatScreen) {
      super(chatScreen, 0);
   }

   public String getName() {
      return "Время";
   }

   public void drawInfo(int mouseX, int mouseY) {
   }

   public void mouseClick(int mouseX, int mouseY) {
      ClientProxy.Companion.getConfigClient().setVisibleTimeMessage(!ClientProxy.Companion.getConfigClient().getVisibleTimeMessage());
      ClientProxy.Companion.getConfigClient().save();
   }
}
