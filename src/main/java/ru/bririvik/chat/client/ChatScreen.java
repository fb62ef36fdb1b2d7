/*
 * Draws a GuiNewChat subclass as a chat panel and handles its mouse input. Each frame,
 * func_73762_a rebuilds the panel rectangle from the scaled resolution and client config. When the
 * panel is open it also draws the background, channel tabs, the settings toggle with its boxes,
 * and the scrollbar. It then draws the filtered messages from the bottom up inside a scissor
 * region. mouseClick, mouseCursor and handleMouseInput reuse the rectangle fields and the same
 * bottom-up stacking, so they depend on a render having set those fields first. scrollOffset is
 * shared: the wheel changes it, getMessages clamps it, and drawing a closed panel resets it.
 */
package ru.bririvik.chat.client;

import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import lombok.val;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.GuiNewChat;
import net.minecraft.client.gui.ScaledResolution;

import org.jetbrains.annotations.NotNull;
import org.lwjgl.input.Mouse;
import org.lwjgl.opengl.GL11;

import ru.bririvik.chat.client.model.settings.ChatClearSettingsBox;
import ru.bririvik.chat.client.model.settings.InfoSettingsBox;
import ru.bririvik.chat.client.model.settings.ResizeTypeBox;
import ru.bririvik.chat.client.model.settings.SettingsBox;
import ru.bririvik.chat.client.model.settings.TimeVisibleBox;
import ru.bririvik.chat.client.model.settings.TimeVisibleMessage;
import ru.bririvik.chat.config.ResizeType;
import ru.bririvik.chat.general.channels.ChannelText;
import ru.bririvik.chat.general.message.Message;
import ru.bririvik.chat.network.proxy.ClientProxy;

import static ru.bririvik.chat.client.utils.RenderChatKt.getHeightChat;
import static ru.bririvik.chat.client.utils.RenderChatKt.getWidthChat;
import static ru.bririvik.chat.utils.ChatClientKt.colorChat;
import static ru.bririvik.chat.utils.ChatClientKt.getChannelTexts;
import static ru.bririvik.chat.utils.ChatClientKt.getChatScreen;
import static ru.bririvik.chat.utils.ChatClientKt.getFilterMessages;
import static ru.bririvik.chat.utils.ChatClientKt.getLineHeight;
import static ru.bririvik.chat.utils.ChatClientKt.setSelectedChannel;

public final class ChatScreen extends GuiNewChat {
    /**
     * Number of newest messages skipped, counted from the newest one; 0 shows the latest message
     * at the bottom.
     */
    private int scrollOffset;
    private int paddingScreen;

    public @NotNull ScaledResolution resolution;

    /**
     * Panel corners in scaled GUI pixels: startX/startY is the bottom-left corner and endX/endY
     * the top-right, so endY is smaller than startY.
     */
    private int endY;
    private int endX;
    private int startY;
    private int startX;

    /**
     * Vertical gap in pixels added after each message's depth, in drawing, hit-testing and scroll
     * maths alike.
     */
    private final int distanceBetween = 2;

    private final FontRenderer fontRenderer = Minecraft.func_71410_x().field_71466_p;
    private final Minecraft mc = Minecraft.func_71410_x();
    private boolean open;

    /**
     * List order sets each box's vertical slot, both where drawHelpBox draws it and where the
     * mouse handlers hit-test it.
     */
    private final List<SettingsBox> settingsBoxes = Lists.newArrayList(
            new ChatClearSettingsBox(this),
            new TimeVisibleBox(this),
            new TimeVisibleMessage(this),
            new InfoSettingsBox(this, null, 2),
            new ResizeTypeBox(this)
    );

    public Minecraft getMinecraft() {
        return mc;
    }

    public ScaledResolution getResolution() {
        return resolution;
    }

    public void setResolution(ScaledResolution scaledResolution) {
        this.resolution = scaledResolution;
    }

    public void setEndY(int endY) {
        this.endY = endY;
    }

    public void setEndX(int endX) {
        this.endX = endX;
    }

    public void setStartY(int startY) {
        this.startY = startY;
    }

    public void setStartX(int startX) {
        this.startX = startX;
    }

    private int getStartMessageY() {
        // The first message line sits one font height above the bottom edge, and later messages
        // stack upward from there.
        return startY - fontRenderer.field_78288_b;
    }

    private int getStartMessageX() {
        return startX + 5;
    }

    public boolean getOpen() {
		return open;
	}

	/**
	 * Copies the filtered messages and reverses the copy, so the reversed list starts with the
	 * last element of getFilterMessages. An offset at or past the end is reset to 0, which changes
	 * the field as a side effect; an empty list gives 0 and an empty sublist.
	 */
	private @NotNull List<Message> getMessages() {
        @NotNull List<Message> messageList = new ArrayList<>(getFilterMessages());

        Collections.reverse(messageList);

        if (scrollOffset >= messageList.size())
            scrollOffset = 0;

        return messageList.subList(scrollOffset, messageList.size());
    }

    /**
     * Same reversed copy as getMessages, but it ignores scrollOffset, so the scrollbar can measure
     * every message.
     */
    private @NotNull List<Message> getMessagesAllChannel() {
        @NotNull List<Message> messageList = new ArrayList<>(getFilterMessages());

        Collections.reverse(messageList);

        return messageList;
    }

    @Override
    public void func_73762_a(int updateCounter2 /*ignored*/) {
        // The resolution is rebuilt every frame, so a resized window moves the panel at once.
        resolution = new ScaledResolution(mc.field_71474_y, mc.field_71443_c, mc.field_71440_d);
        GL11.glPopMatrix();
        GL11.glPushMatrix();

        GL11.glPushMatrix();
        paddingScreen = getHeightChat(resolution);

        startX = 5;
        // Bottom edge: two line heights plus 5 px above the screen bottom.
        startY = resolution.func_78328_b() - getLineHeight() - 5 - getLineHeight();
        endX = getWidthChat(resolution);
        // In MANUAL mode the configured height is used directly as the top Y; otherwise it is a
        // height measured up from startY.
        endY = ClientProxy.Companion.getConfigClient().getResizeType() == ResizeType.MANUAL
                ? paddingScreen : startY - paddingScreen;

        GL11.glColor3f(1.0F, 1.0F, 1.0F);

        if (open) {
            GuiNewChat.func_73734_a(startX, (startY), (endX), (endY), -1728053248);

            drawHelpBox(endX, endY);

            int i = 0;

            // Tabs are laid out left to right with 5 px gaps; with widths 30 and 40, the tabs
            // start at x 5 and 5+30+5=40. They are drawn at endY, along the panel's top edge.
            for (val channelText : getChannelTexts()) {
                // total width of the buttons placed before this one
                val allChannels = getChannelTexts().stream()
                        .limit(i)
                        .mapToInt(ChannelText::widthButton).sum();

                val startToX = startX + allChannels + (i * 5);

                channelText.render(startToX, endY, startToX + channelText.widthButton(), this);
                i++;
            }

            drawScroll();
        } else if (scrollOffset != 0) {
            scrollOffset = 0;
        }

        GL11.glEnable(GL11.GL_SCISSOR_TEST);

        int scale = resolution.func_78325_e();
        // glScissor takes window pixels from the bottom-left, so Y is flipped and scaled. With
        // height 240, startY 220, endY 100 and scale 2, the box starts at y 40 and is
        // (220-100)*2=240 px tall. Only startX is left unscaled.
        GL11.glScissor(startX, (resolution
                        .func_78328_b() - startY) * scale,
                endX * scale, ((resolution.func_78328_b() - endY)
                        - (resolution.func_78328_b() - startY)) * scale);

        int offsetY = 0;
        for (val chatline : getMessages()) {
            // An expired message takes no space, so the messages above it move down.
            if (chatline.isExpired()) continue;

            int sendX = getStartMessageX();
            int sendY = getStartMessageY() - offsetY;

            // Messages that would start at or above the top of the screen are skipped but not
            // drawn.
            if (sendY <= 0) continue;

            int chatWidth;
            // The wrap width here must match the one passed to getDepth and to hit-testing, or the
            // stacking would no longer line up.
            chatline.draw(this, fontRenderer, sendX, sendY, chatWidth = getWidthChatAndPadding(resolution));

            int depth = chatline.getDepth(fontRenderer, this, chatWidth);

            offsetY += depth + this.distanceBetween;
        }

        GL11.glDisable(GL11.GL_SCISSOR_TEST);
        GL11.glPopMatrix();
    }

    private int getWidthChatAndPadding(@NotNull ScaledResolution resolution) {
        return getWidthChat(resolution) - 20;
    }

    private void drawScroll() {
        // Track: a 3 px strip along the panel's right edge.
        GuiNewChat.func_73734_a(endX - 3, startY, (endX), (endY), colorChat);

        val rightX = endX;
        val leftX = endX - 3;
        val bottomY = startY;
        val topY = endY;

        int thumbLength = 0;
        int thumbOffset = 0;

        val areaHeight = bottomY - topY;
        val chatlines = getMessagesAllChannel();

        int totalHeight = 0;

        // Total height of all messages, ignoring scroll, as stacked in func_73762_a.
        for (val chatline : chatlines)
            totalHeight += chatline.getDepth(fontRenderer, this, getWidthChatAndPadding(resolution)) + this.distanceBetween;

        if (totalHeight > areaHeight) {
            int fittingCount = 0;
            int fittingHeight = 0;

            @NotNull val list = getMessagesAllChannel();

            // Greedy fit: a message too tall for the remaining space is skipped, but later,
            // shorter ones may still be counted.
            for (@NotNull val message : list) {
                val depth = message.getDepth(fontRenderer, this, getWidthChatAndPadding(resolution)) + this.distanceBetween;

                if (fittingHeight + depth > areaHeight) continue;

                fittingHeight += depth;
                ++fittingCount;
            }

            int hiddenCount = getMessagesAllChannel().size() - fittingCount;
            if (hiddenCount < 0) hiddenCount = 0;
            // Each hidden message is worth 2 px of thumbLength, and each scrolled message moves
            // the thumb 2 px.
            thumbLength = hiddenCount * 2;
            thumbOffset = this.scrollOffset * 2;
        }

        // Keeps at least 10 px between the thumb length and the bottom of the track.
        if ((bottomY - 10) < (topY + thumbLength)) {
            thumbLength = (bottomY - 10) - topY;
        }

        // getMessages resets a scroll offset that is past the list before the thumb is placed.
        getMessages();

        // The drawn rectangle spans from topY+thumbLength-2*offset to bottomY-2*offset, so it is
        // areaHeight-thumbLength tall. With area 120, 10 hidden messages and offset 3, it runs
        // from topY+14 to bottomY-6 and is 100 px tall.
        val thumbBottom = topY + thumbLength - (this.scrollOffset * 2);
        val thumbTop = bottomY - thumbOffset;

        GuiNewChat.func_73734_a(rightX, thumbTop, leftX, thumbBottom, -2130706433);
    }

    private void drawHelpBox(int endX, int endY) {
        // The toggle is a square with side 8 plus the font height, placed just above the panel's
        // top-right corner.
        val startCloseX = endX - 8 - fontRenderer.field_78288_b;
        val startCloseY = endY - 8 - fontRenderer.field_78288_b;

        int i = 0;

        for (val settingsBox : settingsBoxes) {
            // Boxes stack downward from the toggle's top edge with 1 px between them: box i is
            // drawn at startCloseY + i*(height+1).
            settingsBox.draw(endX, startCloseY + settingsBox.getHeight() * i + i);
            i++;
        }

        GuiNewChat.func_73734_a(startCloseX, endY, endX, startCloseY, ClientProxy.Companion.getConfigClient().getSettingsBox() ? colorChat : -1728053248);

        GL11.glEnable(GL11.GL_BLEND);

        val key = ClientProxy.Companion.getConfigClient().getSettingsBox() ? "«" : "»";

        // Centres the arrow glyph horizontally in the toggle square, plus 1 px.
        getChatScreen().func_73731_b(fontRenderer, key, (startCloseX + (8 + fontRenderer.field_78288_b) / 2 - fontRenderer.func_78256_a(key) / 2) + 1,
                endY - fontRenderer.field_78288_b - 3, -1);

        GL11.glDisable(GL11.GL_BLEND);
    }

    public void mouseClick(int mouseX, int mouseY) {
        int i = 0;

        for (val channelText : getChannelTexts()) {
            val allChannels = getChannelTexts().stream()
                    .limit(i)
                    .mapToInt(ChannelText::widthButton).sum();

            val startToX = startX + allChannels + (i * 5);
            val endToX = startToX + channelText.widthButton();

            // Uses the same tab layout as rendering. The vertical band is the 8-plus-font-height
            // strip just above endY.
            if (startToX + 1 <= mouseX && endToX > mouseX && endY > mouseY && endY - 8 - getMinecraft().field_71466_p.field_78288_b < mouseY) {
                String name = channelText.getName();
                setSelectedChannel(name);
            }
            i++;
        }

        int offsetY = 0;
        for (val chatline : getMessages()) {
            if (chatline.isExpired()) continue;
            int startMessageX = getStartMessageX();
            int startMessageY = getStartMessageY() - offsetY;

            // The true flag marks this as a click, unlike the hover pass in mouseCursor, which
            // passes false.
            chatline.mouseCursor(mouseX, mouseY, this, fontRenderer, startMessageX, startMessageY, getWidthChatAndPadding(resolution), true);

            int depth = chatline.getDepth(fontRenderer, this, getWidthChatAndPadding(resolution));

            offsetY += depth + distanceBetween;
        }

        val startX = this.endX - 8 - fontRenderer.field_78288_b;
        val startY = this.endY;
        val endX = this.endX;
        val endY = this.endY - 8 - fontRenderer.field_78288_b;

        // Flips the settings-box flag and saves the config at once, so the state persists.
        if (startX + 1 <= mouseX && endX > mouseX && endY < mouseY && mouseY < startY) {
            ClientProxy.Companion.getConfigClient().setSettingsBox(!ClientProxy.Companion.getConfigClient().getSettingsBox());
            ClientProxy.Companion.getConfigClient().save();
        }

        int boxIndex = 0;
        for (val settingsBox : settingsBoxes) {
            // Passes endY as the toggle's top, plus one box height, so each box receives the lower
            // edge of where drawHelpBox drew it.
            settingsBox.mouseCursor(mouseX, mouseY, endX, endY + settingsBox.getHeight() + settingsBox.getHeight() * boxIndex + boxIndex, true);
            boxIndex++;
        }
    }

    @Override
    public boolean func_73760_d() {
        return open;
    }

    public void mouseCursor(int mouseX, int mouseY) {
        // Recomputed here as well, because this can run before the next render.
        resolution = new ScaledResolution(mc.field_71474_y, mc.field_71443_c, mc.field_71440_d);

        if (ClientProxy.Companion.getConfigClient().getResizeType() == ResizeType.MANUAL) {
            // Dragging within 8 px of the top edge while the left button is held stores the mouse
            // Y as the chat height. This matches MANUAL mode, where the height is the top Y
            // itself.
            if (mouseY > (endY - 8) && (mouseY < (endY + 8)) && Mouse.isButtonDown(0)) {
                ClientProxy.Companion.getConfigClient().setChatHeight(mouseY);
            }

            // Dragging near the right edge likewise stores the mouse X as the width.
            if (mouseX > (endX - 8) && (mouseX < (endX + 8)) && Mouse.isButtonDown(0)) {
                ClientProxy.Companion.getConfigClient().setChatWidth(mouseX);
            }
        }

        int offsetY = 0;

        for (val chatline : getMessages()) {
            if (chatline.isExpired()) continue;
            int startMessageX = getStartMessageX();
            int startMessageY = getStartMessageY() - offsetY;

            chatline.mouseCursor(mouseX, mouseY, this, fontRenderer, startMessageX, startMessageY, getWidthChatAndPadding(resolution), false);

            offsetY += chatline.getDepth(fontRenderer, this, getWidthChatAndPadding(resolution)) + distanceBetween;
        }

        val endX = this.endX;
        val endY = this.endY - 8 - fontRenderer.field_78288_b;

        int i = 0;
        for (val settingsBox : settingsBoxes) {
            settingsBox.mouseCursor(mouseX, mouseY, endX, endY + settingsBox.getHeight() + settingsBox.getHeight() * i + i, false);
            i++;
        }
    }

    public void handleMouseInput() {
        // Only deltas of exactly -120 or 120 are acted on; any other value leaves the offset
        // unchanged.
        switch (Mouse.getEventDWheel()) {
            case -120:
                // Moves toward newer messages, stopping at 0.
                if (scrollOffset > 0) scrollOffset--;
                break;
            case 120:
                // Usable height between the first line and the top edge, less 10 px. Scrolling to
                // older messages is allowed only while the messages still shown from the current
                // offset are taller than this, so the oldest message cannot be scrolled past the
                // top.
                val heightScroll = getStartMessageY() - fontRenderer.field_78288_b - endY - 10;
                val height = getMessages().stream().mapToInt(message -> message.getDepth(fontRenderer, this, getWidthChatAndPadding(resolution)) + distanceBetween).sum();

                if (height > heightScroll) scrollOffset++;
                break;
        }
    }

    public ChatScreen() {
        // GuiNewChat takes the client instance; the fields above fetch the same singleton on their
        // own.
        super(Minecraft.func_71410_x());
    }

    public int getEndY() {
        return endY;
    }

    public int getEndX() {
        return endX;
    }

    public int getStartY() {
        return startY;
    }

    public int getStartX() {
        return startX;
    }

    public @NotNull FontRenderer getFontRenderer() {
        return fontRenderer;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }

    public List<SettingsBox> getSettingsBoxes() {
		return settingsBoxes;
	}
}
