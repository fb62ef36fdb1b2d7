/*
 * Holds the client's chat state in static fields: the message list, known channels, the selected
 * channel, input history and one ChatScreen. addMessage appends messages, trims the oldest and
 * folds an equal StandardMessage into the last entry, and getFilterMessages gives the view for the
 * selected channel. toComponentLinesWidth breaks components into rows that fit a pixel width. Some
 * fields read Minecraft when the class loads.
 */
package ru.bririvik.chat.utils;

import com.google.common.collect.Lists;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.util.ResourceLocation;

import ru.bririvik.chat.Chat;
import ru.bririvik.chat.client.ChatScreen;
import ru.bririvik.chat.client.model.TextField;
import ru.bririvik.chat.general.channels.ChannelText;
import ru.bririvik.chat.general.message.Message;
import ru.bririvik.chat.general.message.StandardMessage;
import ru.bririvik.chat.general.message.component.Component;
import ru.bririvik.chat.general.message.component.TextComponent;

public final class ChatClientKt {

    /**
     * getTimeString reuses this one Date on every call instead of creating a new one.
     */
    private static Date date = new Date();


    private static final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm:ss");

    public static SimpleDateFormat getSimpleDateFormat() {
        return simpleDateFormat;
    }

    public static List<Message> getFilterMessages() {
        // Throws NullPointerException when no channel in channelTexts has the name held in
        // selectedChannel.
        ChannelText channel = channelTexts.stream().filter(i -> Objects.equals(i.getName(), selectedChannel)).findFirst().orElseThrow(NullPointerException::new);
        // The default channel returns the live list itself; any other channel returns a new list
        // of only the messages with its name.
        if (channel.getDefault()) return chatMessages;
        else  return Lists.newArrayList(chatMessages.stream().filter(i -> Objects.equals(i.getChannel(), channel.getName())).collect(Collectors.toList()));

    }

    public static void setChannelTexts(List<ChannelText> section) {
        channelTexts = section;
    }

    /**
     * Must match the name of an entry in channelTexts, or getFilterMessages throws.
     */
    private static String selectedChannel = "all";

    public static int getTextSelectedLength(TextField textfield) {
        // A selectedChar of -1 means there is no selection. For example, the text "hello" gives 5
        // with no selection, while a selectedChar of 2 gives 2.
        return textfield.getSelectedChar() == -1 ? textfield.getText().length() : textfield.getSelectedChar();
    }

    public static String getTimeString(long time) {
        date.setTime(time);

        return simpleDateFormat.format(date);
    }

    public static List<List<Component>> toComponentLinesWidth(List<Component> components, FontRenderer fontRenderer, int maxWidth) {
        List<Component> list = new ArrayList<>(components);
        // The pieces of a split component take its place, and the rest is split again while it
        // is still too wide.
        for (int index = 0; index < list.size(); index++) {
            Component component = list.get(index);
            if (component.getWidthComponent(fontRenderer) > maxWidth) {
                // Only text components can be split; any other oversized component is left as it
                // is.
                if (!(component instanceof TextComponent)) continue;

                list.remove(index);

                String lineString = "";
                StringBuilder currentLine = new StringBuilder();

                int newX = 0;

                String text = ((TextComponent)component).getText();
                for (int i = 0, len = text.length(); i < len; i++) {
                    char c = text.charAt(i);
                    // Width is measured after each character is appended, so the character that
                    // first passes maxWidth - 10 stays in the head. With maxWidth 100, characters
                    // go to the head until it measures over 90, and all the rest go to
                    // currentLine.
                    if (newX > maxWidth - 10) {
                        currentLine.append(c);
                    }
                    else {
                        lineString += c;
                        newX = fontRenderer.func_78256_a(lineString);
                    }
                }

                if (lineString.length() > 0 && currentLine.length() > 0) {
                    list.add(index, new TextComponent(lineString));

                    // The tail starts with the last § code in the head, so its color carries on.
                    String colorCode = "";
                    for (int i = lineString.length() - 1; i >= 0; i--) {
                        if (lineString.charAt(i) == '§') {
                            colorCode = lineString.substring(i, i + 2);
                            break;
                        }
                    }

                    list.add(index + 1, new TextComponent(colorCode + currentLine));
                }

            }
        }

        List<List<Component>> lines = new ArrayList<>();

        List<Component> line = new ArrayList<>();
        int newX = 0;
        // Packs components greedily: widths 60, 50 and 30 with maxWidth 100 give the rows [60] and
        // [50, 30].
        for (Component component : list) {
            if (newX + component.getWidthComponent(fontRenderer) > maxWidth) {
                lines.add(new ArrayList<>(line));

                line.clear();

                newX = 0;
            }

            line.add(component);
            newX += component.getWidthComponent(fontRenderer);
        }
        // The last row is always added, so even empty input gives one empty row.
        lines.add(line);

        // Clears only the local copy; the caller's list is not touched.
        list.clear();

        return Collections.unmodifiableList(lines);
    }

    public static void addMessage(Message message) {
        // Removing one entry before adding keeps the list at 101 entries at most.
        if (chatMessages.size() > 100) {
            chatMessages.remove(0);
        }

        // A new entry is added unless the message and the last entry are both StandardMessages and
        // equal. In that case the last entry is updated instead.
        if (!(message instanceof StandardMessage) || (chatMessages.isEmpty() || !(chatMessages.get(chatMessages.size() - 1) instanceof StandardMessage)) || !chatMessages.get(chatMessages.size() - 1).equals(message)) {
            chatMessages.add(message);
            return;
        }

        StandardMessage chatMessage = (StandardMessage)chatMessages.get(chatMessages.size() - 1);
        // Counts the repeat and sets the entry's creation time and hide timer to now, with alpha
        // back at 255.
        chatMessage.setAmount(chatMessage.getAmount() + 1);
        chatMessage.setCreateMessage(System.currentTimeMillis());
        chatMessage.setAlpha(255);
        chatMessage.setLastAlphaHideTime(System.currentTimeMillis());
    }

    public static void setSelectedChannel(String selectedChannel) {
        ChatClientKt.selectedChannel = selectedChannel;
    }

    public static String getSelectedChannel() {
        return selectedChannel;
    }

    public static int getLineHeight() {
        return lineHeight;
    }

    public static ResourceLocation getIcons() {
        return icons;
    }

    public static ResourceLocation getIconsBig() {
        return iconsBig;
    }

    public static List<Message> getChatMessages() {
        return chatMessages;
    }

    public static List<String> getHistory() {
        return history;
    }

    public static List<ChannelText> getChannelTexts() {
        return channelTexts;
    }

    public static ChatScreen getChatScreen() {
        return chatScreen;
    }

    /**
     * Computed when the class loads, so Minecraft's font renderer must already exist by then.
     */
    private static final int lineHeight = Minecraft.func_71410_x().field_71466_p.field_78288_b + 5;
    public static final int paddingWidth = 5;
    public static final int paddingHeight = 5;
    public static final int paddingWidthBack = 20;
    public static final int colorChat = 0x59000000;
    public static final long colorChatSelected = 0x99000000L;

    private static final ResourceLocation icons = new ResourceLocation("bririvik", "chat/icons.png");
    private static final ResourceLocation iconsBig = new ResourceLocation("bririvik", "chat/iconsBig.png");

    /**
     * getChatMessages and getFilterMessages return this list itself, so all callers share it.
     */
    private static final List<Message> chatMessages = new ArrayList<>();

    private static final List<String> history = new ArrayList<>();

    /**
     * Starts with only the default channel; setChannelTexts replaces the whole list.
     */
    private static List<ChannelText> channelTexts = Lists.newArrayList(Chat.Companion.getDefaultChannel());

    /**
     * The single instance that ClientProxy puts into the in-game overlay.
     */
    private static final ChatScreen chatScreen = new ChatScreen();

}
