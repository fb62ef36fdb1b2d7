/*
 * Settings button with icon 1 that, when clicked, empties the shared client message list and posts
 * a boxed notice saying the chat was cleared.
 */
package ru.bririvik.chat.client.model.settings;

import ru.bririvik.chat.client.ChatScreen;
import ru.bririvik.chat.general.message.BoxMessage;
import ru.bririvik.chat.general.message.StandardMessage;
import ru.bririvik.chat.utils.ChatClientKt;
import ru.bririvik.chat.utils.StringExKt;

public final class ChatClearSettingsBox extends SettingsBox {
   public ChatClearSettingsBox(ChatScreen chatScreen) {
      super(chatScreen, 1);
   }

   public String getName() {
      return "Очистить чат";
   }

   public void drawInfo(int mouseX, int mouseY) {
   }

   public void mouseClick(int mouseX, int mouseY) {
      // The clear runs before the add, so the new notice is not wiped along with the old messages.
      ChatClientKt.getChatMessages().clear();
      BoxMessage boxMessage = new BoxMessage("&cИнформация", "All");
      boxMessage.setStandardMessage(new StandardMessage(StringExKt.toComponents("Чат очищен"), "All", false, 4));
      boxMessage.getIcon().setItemID(321);
      boxMessage.setColorBackGround(2148694214L);
      ChatClientKt.getChatMessages().add(boxMessage);
   }
}
