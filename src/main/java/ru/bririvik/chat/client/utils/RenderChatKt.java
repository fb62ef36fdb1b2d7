/*
 * Static helpers for chat drawing: one turns a packed color integer into an AWT Color, and the
 * others compute the chat area's width and height from the ScaledResolution. In MANUAL resize mode
 * the sizes come from the client config and are clamped against the screen, the channel button row
 * and the settings boxes. Otherwise they follow fixed steps based on the scaled dimensions.
 */
package ru.bririvik.chat.client.utils;

import java.awt.Color;
import java.util.List;
import java.util.function.ToIntFunction;

import net.minecraft.client.gui.ScaledResolution;

import ru.bririvik.chat.client.model.settings.SettingsBox;
import ru.bririvik.chat.config.ResizeType;
import ru.bririvik.chat.general.channels.ChannelText;
import ru.bririvik.chat.network.proxy.ClientProxy;
import ru.bririvik.chat.utils.ChatClientKt;

public final class RenderChatKt {
  /**
   * Each channel is shifted, masked to 0–255 and divided by 255; passing alpha -1 takes alpha from
   * the top byte of hex instead. For example, 0x80FF0000 with -1 gives red 1.0 and alpha 128/255.
   */
  public static Color hexToColor(int hex, int alpha) {
    float alphaF = (float) (alpha == -1 ? hex >> 24 & 255 : alpha) / 255.0F;
    float red = (float) (hex >> 16 & 255) / 255.0F;
    float green = (float) (hex >> 8 & 255) / 255.0F;
    float blue = (float) (hex & 255) / 255.0F;

    return new Color(red, green, blue, alphaF);
  }

  public static int getWidthChat(ScaledResolution scaledResolution) {
    if (ClientProxy.Companion.getConfigClient().getResizeType() == ResizeType.MANUAL) {
      // total width of all channel buttons plus spacing between them
      final int xOffset = ChatClientKt.getChannelTexts().stream().mapToInt(new ToIntFunction<ChannelText>() {
        @Override
        public int applyAsInt(ChannelText channelText) {
          return channelText.widthButton();
        }
      }).sum() + (ChatClientKt.getChannelTexts().size() * 5) + 15;

      final int clientWidth = ClientProxy.Companion.getConfigClient().getChatWidth();
      // Keeps a 25-pixel margin: a configured width that would come within 25 of func_78326_a() is
      // cut down to fit.
      if (clientWidth + 25 > scaledResolution.func_78326_a()) {
        return scaledResolution.func_78326_a() - 25;
      }
      // Otherwise the chat is at least wide enough to reach the end of the button row; three
      // 40-wide buttons give 120 + 15 + 15 = 150 past startX.
      return Math.max(ChatClientKt.getChatScreen().getStartX() + xOffset, clientWidth);
    }
    // Auto mode uses 70 percent below 500 and 40 percent otherwise, plus 5, with the integer
    // division done first, so 480 gives 4 * 70 + 5 = 285.
    int percent = scaledResolution.func_78326_a() < 500 ? 70 : 40;
    return (scaledResolution.func_78326_a() / 100) * percent + 5;
  }

  public static int getHeightChat(ScaledResolution scaledResolution) {
    if (ClientProxy.Companion.getConfigClient().getResizeType() == ResizeType.MANUAL) {
      final int clientHeight = ClientProxy.Companion.getConfigClient().getChatHeight();
      // A configured height below 20 yields the minimum of 20.
      if (clientHeight - 20 < 0) {
        return 20;
      }

      List<SettingsBox> settingsBoxes = ChatClientKt.getChatScreen().getSettingsBoxes();
      // Requires a non-empty settings box list, since get(size - 1) throws on an empty one.
      SettingsBox lastSettingsBox = settingsBoxes.get(settingsBoxes.size() - 1);
      // Room for all settings boxes, each counted at the last box's height, plus one pixel per
      // box; three boxes of height 20 give 63.
      int rangeY = ChatClientKt.getChatScreen().getSettingsBoxes().size() * lastSettingsBox.getHeight() + settingsBoxes.size();
      int finalHeight = clientHeight + rangeY;
      // If the chat plus the boxes would reach past startY, the height shrinks so that everything
      // fits above startY.
      if (ChatClientKt.getChatScreen().getStartY() < finalHeight) {
        return ChatClientKt.getChatScreen().getStartY() - rangeY;
      }
      return ClientProxy.Companion.getConfigClient().getChatHeight();
    }
    // Auto mode picks the height by thresholds on func_78328_b(): above 450 gives 350, above 400
    // gives 300, above 300 gives 250, and anything else gives 180.
    return (scaledResolution.func_78328_b() > 450) ?
        350 :
        (scaledResolution.func_78328_b() > 400) ?
            300 :
            (scaledResolution.func_78328_b() > 300) ?
                250 :
                180;
  }

}
