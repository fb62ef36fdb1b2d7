/*
 * Base for square settings buttons: subclasses give a name, a hover panel and a click action, and
 * may replace draw. mouseCursor takes the same x and y as draw, shows the hover panel when the
 * pointer is inside and runs the click action on a click; both draw and mouseCursor do nothing
 * while the config's settings-box flag is off.
 */
package ru.bririvik.chat.client.model.settings;

import net.minecraft.client.gui.GuiNewChat;

import org.lwjgl.opengl.GL11;

import ru.bririvik.chat.client.ChatScreen;
import ru.bririvik.chat.network.proxy.ClientProxy;
import ru.bririvik.chat.utils.DrowIconKt;
import ru.bririvik.chat.utils.StringExKt;

public abstract class SettingsBox {
   private final int height;
   private final int width;
   private final int iconNumber;

   public final int getHeight() {
      return this.height;
   }

   public final int getWidth() {
      return this.width;
   }

   public abstract String getName();

   public void draw(int x, int y) {
      if (ClientProxy.Companion.getConfigClient().getSettingsBox()) {
         int y1 = y + this.height;
         int x1 = x + 4;
         GuiNewChat.func_73734_a(x1, y1, x1 + this.width, y1 + this.height, -1728053248);
         GL11.glEnable(GL11.GL_TEXTURE_2D);
         GL11.glEnable(GL11.GL_BLEND);
         // With x = 10 the box starts at 14 and the icon at 18.5.
         double iconX = x1 + 4 + 0.5;
         int iconY = y1 + 4;
         DrowIconKt.drawBigIcon((float) iconX, iconY, this.iconNumber, StringExKt.toFloatColor(255));
         GL11.glDisable(GL11.GL_TEXTURE_2D);
         GL11.glDisable(GL11.GL_BLEND);
      }
   }

   public final void mouseCursor(int mouseX, int mouseY, int x, int y, boolean click) {
      if (ClientProxy.Companion.getConfigClient().getSettingsBox()) {
         int y1 = y + this.height;
         int x1 = x + 4;
         // Bounds are strict; the hover panel is drawn first, and the click action runs only while
         // the pointer is inside.
         if (y < mouseY && mouseY < y1 && x < mouseX && mouseX < x1 + this.width) {
            this.drawInfo(mouseX, mouseY);
            if (click) {
               this.mouseClick(mouseX, mouseY);
            }
         }

      }
   }

   public abstract void drawInfo(int mouseX, int mouseY);

   public abstract void mouseClick(int mouseX, int mouseY);

   public final int getIconNumber() {
      return this.iconNumber;
   }

   public SettingsBox(ChatScreen chatScreen, int iconNumber) {
      this.iconNumber = iconNumber;
      // Font height plus 4 pixels of padding on each side, so height 9 gives a 17-pixel square.
      this.height = 4 + chatScreen.getFontRenderer().field_78288_b + 4;
      this.width = 4 + chatScreen.getFontRenderer().field_78288_b + 4;
   }
}
