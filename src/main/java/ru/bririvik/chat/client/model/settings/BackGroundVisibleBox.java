/*
 * Settings button drawn with icon 2 through the base box drawing; its hover-info and click
 * handlers are both left empty.
 */
package ru.bririvik.chat.client.model.settings;

import ru.bririvik.chat.client.ChatScreen;

public final class BackGroundVisibleBox extends SettingsBox {
   public BackGroundVisibleBox(ChatScreen chatScreen) {
      super(chatScreen, 2);
   }

   public String getName() {
      return "Фон";
   }

   public void drawInfo(int mouseX, int mouseY) {
   }

   public void mouseClick(int mouseX, int mouseY) {
   }
}
