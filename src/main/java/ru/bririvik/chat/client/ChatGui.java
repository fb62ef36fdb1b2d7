/*
 * Chat input screen. It wraps a TextField, and on Enter it trims the text, sends it with the
 * selected inventory items in a MessageSendPacket, stores it in history and closes chat. Tab
 * completion spans several calls: the first Tab sends the text before the cursor as a
 * Packet203AutoComplete, and the answer comes back through onAutoComplete. That method records the
 * word being completed, shows the suggestions in chat and inserts the first one, and later Tabs
 * cycle through the rest via addTextSelection. Held keys are repeated by hand from the draw
 * method.
 */
package ru.bririvik.chat.client;

import com.github.garlatra.minecraft.client.gui.IAutoComplete;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.gui.ScaledResolution;
import net.minecraft.item.ItemStack;
import net.minecraft.network.packet.Packet203AutoComplete;

import org.lwjgl.input.Keyboard;

import ru.bririvik.chat.client.model.TextField;
import ru.bririvik.chat.client.utils.EntryImpl;
import ru.bririvik.chat.client.utils.IntRange;
import ru.bririvik.chat.general.message.BoxMessage;
import ru.bririvik.chat.network.PacketManager;
import ru.bririvik.chat.network.packet.server.MessageSendPacket;
import ru.bririvik.chat.utils.ChatClientKt;
import ru.bririvik.chat.utils.StringExKt;

public final class ChatGui extends GuiScreen implements IAutoComplete {
    private static final Pattern SPLIT = Pattern.compile(" ");

    private List<String> tabSelections;
    private TextField inputField;
    /**
     * Index of the next suggestion to insert; -1 means no cycle is running, so the next Tab
     * queries the server.
     */
    private int tabSelection;
    /**
     * Character and key code of the key held for repeat, used together with firstClickTime, where
     * 0 means no key is held.
     */
    private Map.Entry<Character, Integer> keyBoardClick;
    private long firstClickTime;
    private long timeRepeat;
    /**
     * Snapshot of the text and cursor taken at the first insertion of a cycle and restored before
     * each later one; an empty backText means no snapshot exists.
     */
    private String backText;
    private int backSelectedChar;
    /**
     * Text, cursor and inclusive character range of the word being completed; all three are
     * captured when suggestions arrive and reused by every later Tab in the cycle.
     */
    private String lastTextTab;

    private int lastSelectedCharTab;

    private IntRange lastTab;
    private final String defaultText;

    /**
     * defaultText must not be null, because the setup method calls length() on it; the no-argument
     * constructor passes mask 1 to get an empty string instead.
     */
    public ChatGui(String defaultText) {
        this.defaultText = defaultText;
        this.tabSelections = new ArrayList<>();
        this.tabSelection = -1;
        this.backText = "";
        this.backSelectedChar = -1;
        this.lastTextTab = "";
        this.lastSelectedCharTab = -1;
        this.lastTab = new IntRange(-1, -1);
    }

    // Default-argument constructor: bit 0 of the mask selects an empty default text
    public ChatGui(String defaultText, int mask) {
        this((mask & 1) != 0 ? "" : defaultText);
    }

    public ChatGui() {
        this(null, 1);
    }


    private ScaledResolution resolution;

    /**
     * Rebuilt at setup and on every update tick, so drawBox always receives the current scaled
     * resolution.
     */
    private void updateResolution() {
        this.resolution = new ScaledResolution(this.field_73882_e.field_71474_y, this.field_73882_e.field_71443_c, this.field_73882_e.field_71440_d);
    }

    public TextField getInputField() {
        return inputField;
    }

    public void setInputField(TextField textField) {
        this.inputField = textField;
    }


    /**
     * Creates a fresh TextField each time it runs, prefilled with defaultText when that is
     * non-empty; the repeat events enabled here are switched off again in func_73874_b.
     */
    public void func_73866_w_() {
        updateResolution();
        this.inputField = new TextField(this.field_73882_e, this.field_73882_e.field_71466_p, this);

        if (this.defaultText.length() > 0) {
            this.inputField.setText(this.defaultText);
        }
        ChatClientKt.getChatScreen().setOpen(true);
        Keyboard.enableRepeatEvents(true);
    }

    public void func_73876_c() {
        super.func_73876_c();
        this.inputField.update();
        updateResolution();
    }

    public void func_73867_d() {
        super.func_73867_d();
        ChatClientKt.getChatScreen().handleMouseInput();
    }


    public void func_73863_a(int mouseX, int mouseY, float partialTicks) {
        inputField.drawBox(mouseX, mouseY, resolution);
        ChatClientKt.getChatScreen().mouseCursor(mouseX, mouseY);
        // Example: a key pressed at t=0 first repeats once more than 500 ms have passed, then
        // after each further 50 ms; each repeat is fed back through func_73869_a, so a held Tab
        // keeps cycling suggestions.
        if (keyBoardClick != null) {
            Map.Entry<Character, Integer> pair = keyBoardClick;
            // Key repeat: after holding for 500 ms, repeat every 50 ms
            if (System.currentTimeMillis() - firstClickTime > 500L && Keyboard.isKeyDown(pair.getValue()) && (System.currentTimeMillis() - timeRepeat > 50L)) {
                timeRepeat = System.currentTimeMillis();
                func_73869_a(pair.getKey(), pair.getValue());
            }
            // Once the key is released, the state is cleared so the next press counts as new.
            if (!Keyboard.isKeyDown(pair.getValue())) {
                firstClickTime = 0L;
                keyBoardClick = null;
            }
        }
    }

    protected void func_73864_a(int mouseX, int mouseY, int mouseButton) {
        inputField.mouseClick(mouseX, mouseY);
        ChatClientKt.getChatScreen().mouseClick(mouseX, mouseY);
    }

    protected void func_73869_a(char key, int keyCode) {
        super.func_73869_a(key, keyCode);
        try {
            inputField.keyTyped(key, keyCode);

            // A press is recorded as new when no key is held or a different key code arrives;
            // repeats of the same key keep the original timestamps, so repeating continues.
            if (firstClickTime == 0L || (keyBoardClick != null && keyBoardClick.getValue() != keyCode)) {
                keyBoardClick = new EntryImpl<>(key, keyCode);
                firstClickTime = System.currentTimeMillis();
                timeRepeat = System.currentTimeMillis();
            }

            // Any other key ends the cycle, so the next Tab asks the server again.
            if (keyCode == Keyboard.KEY_TAB) {
                // sendAutoComplete leaves tabSelection at -1; it becomes non-negative only once
                // onAutoComplete inserts a suggestion.
                if (tabSelection == -1) {
                    sendAutoComplete();
                } else {
                    addTextSelection();
                }
            } else {
                backText = "";
                tabSelection = -1;
            }

            switch (keyCode) {
                case Keyboard.KEY_RETURN:
                        String inputText = inputField.getText();
                        int startIndex = 0;
                        int endIndex = inputText.length() - 1;
                        boolean startFound = false;
                        boolean whiteSpace = false;

                        // Trim whitespace from both ends
                        while(startIndex <= endIndex) {
                            char firstChar;
                            if (!startFound) {
                                firstChar = inputText.charAt(startIndex);
                            } else {
                                firstChar = inputText.charAt(endIndex);
                            }

                            whiteSpace = firstChar <= 32;
                            if (!startFound) {
                                if (!whiteSpace) {
                                    startFound = true;
                                } else {
                                    ++startIndex;
                                }
                            } else {
                                if (!whiteSpace) {
                                    break;
                                }

                                --endIndex;
                            }
                        }

                        String message = inputText.subSequence(startIndex, endIndex + 1).toString();
                        if (message.length() > 0) {
                            List<String> itemStrings = new ArrayList<>();
                            if (!inputField.getSelectedItems().isEmpty()) {
                                int itemIndex = 0;

                                // Each inventory slot found among the field's selected items is
                                // encoded as its slot index, a colon and its field_77993_c value;
                                // itemIndex counts every slot, matched or not.
                                for (ItemStack itemStack : this.field_73882_e.field_71439_g.field_71071_by.field_70462_a) {

                                    if (inputField.getSelectedItems().contains(itemStack)) {
                                        itemStrings.add(itemIndex + ":" + itemStack.field_77993_c);
                                    }
                                    itemIndex++;
                                }
                            }
                            MessageSendPacket packet = new MessageSendPacket(0, 1);
                            packet.setPlayer(this.field_73882_e.field_71439_g.field_71092_bJ);
                            packet.setMessage(message);
                            packet.setItemStacks(itemStrings);
                            packet.setChannel(ChatClientKt.getSelectedChannel());


                            PacketManager.Companion.sendPacket(packet);


                            // At most one entry is added: the trimmed message is compared with the
                            // last entry, but the stored value is the field's untrimmed text.
                            if (!ChatClientKt.getHistory().isEmpty() && !Objects.equals(ChatClientKt.getHistory().get(ChatClientKt.getHistory().size() - 1), message)) {
                                ChatClientKt.getHistory().add(this.inputField.getText());
                            }
                            if (ChatClientKt.getHistory().isEmpty()) {
                                ChatClientKt.getHistory().add(this.inputField.getText());
                            }
                        }

                        // Runs after every Enter, even when the message was empty and nothing was
                        // sent.
                        ChatClientKt.getChatScreen().setOpen(false);
                        this.field_73882_e.func_71373_a(null);
                        break;
            }
        } catch (Exception ignored) {
            inputField.setSelectedChar(-1);
            inputField.setSelectedText(0);
            inputField.setSelectedHistory(0);
        }
    }

    /**
     * Inserts suggestion tabSelection in place of the recorded word and advances the index,
     * wrapping to 0 past the end. Example: with three suggestions, the fourth Tab finds
     * tabSelection 3 and starts again at the first.
     */
    private void addTextSelection() {
        if (tabSelection > tabSelections.size() - 1 || tabSelection == -1) {
            tabSelection = 0;
        }

        if (backText.isEmpty()) {
            backSelectedChar = inputField.getSelectedChar();
            backText = inputField.getText();
        } else {
            inputField.setSelectedChar(backSelectedChar);
            inputField.setText(backText);
        }

        // Drops the character at the cursor and steps the cursor back; when suggestions exist, the
        // text is then replaced from lastTextTab anyway.
        inputField.setText(StringExKt.removeCharAtIndex(inputField.getText(), inputField.getSelectedChar()));

        if (inputField.getSelectedChar() > 0) {
            inputField.setSelectedChar(inputField.getSelectedChar() - 1);
        }

        if (!tabSelections.isEmpty()) {
            inputField.setText(lastTextTab);
            inputField.setSelectedChar(lastSelectedCharTab);

            // Replace the word being completed with the current suggestion
            String text = inputField.getText();
            // Example: text "tp pl" with lastTab (3, 4) becomes "tp ", then the suggestion's
            // characters are added one by one through addText. An empty range such as (3, 2)
            // removes nothing.
            String withoutWord = text.substring(0, lastTab.getMin()) + text.substring(lastTab.getMax() + 1);

            inputField.setText(withoutWord);

            String selection = tabSelections.get(tabSelection);

            for (int i = 0, selectionLength = selection.length(); i < selectionLength; i++) {
                char character = selection.charAt(i);

                inputField.addText(character);
            }
        }

        tabSelection++;
    }

    private void sendAutoComplete() {
        String text = inputField.getText();
        if (text.isEmpty()) {
            return;
        }
        // A cursor of -1 stands for the end of the text, so the whole text is sent; empty text or
        // an empty prefix sends nothing, and tabSelection stays -1.
        int index = (inputField.getSelectedChar() == -1) ? text.length() : inputField.getSelectedChar();
        String start = text.substring(0, index);
        if (!start.isEmpty()) {
            this.field_73882_e.field_71439_g.field_71174_a.func_72552_c(new Packet203AutoComplete(start));
        }
    }

    public String getLastTextTab() {
        return lastTextTab;
    }

    public void setLastTextTab(String lastTextTab) {
        this.lastTextTab = lastTextTab;
    }

    public int getLastSelectedCharTab() {
        return lastSelectedCharTab;
    }

    public void setLastSelectedCharTab(int lastSelectedCharTab) {
        this.lastSelectedCharTab = lastSelectedCharTab;
    }

    public IntRange getLastTab() {
        return lastTab;
    }

    public void setLastTab(IntRange lastTab) {
        this.lastTab = lastTab;
    }

    /**
     * Reached from the patched packet handler with the completion strings; an array that is empty
     * or joins to an empty string is ignored. Example: text "give pl" with cursor -1 gives
     * endIndex 7, last word "pl" and lastTab (5, 6). Text ending in a space gives an empty last
     * word and an empty range at the cursor.
     */
    public void onAutoComplete(String[] args) {
        List<String> selections = Arrays.stream(args).collect(Collectors.toList());
        if (!selections.isEmpty() && !String.join(", ", selections).isEmpty()) {
            lastTextTab = inputField.getText();
            int endIndex = (inputField.getSelectedChar() == -1) ? lastTextTab.length() : inputField.getSelectedChar();
            String beforeCursor = lastTextTab.substring(0, endIndex);
            String[] words = this.split(beforeCursor);
            String lastWord = words[words.length - 1];
            lastTab = new IntRange(beforeCursor.length() - lastWord.length(), endIndex - 1);
            lastSelectedCharTab = inputField.getSelectedChar();


            // The suggestions appear in chat as one comma-separated box message under a colored
            // header before the first one is inserted.
            BoxMessage boxMessage = new BoxMessage(StringExKt.colored("&6Подсказки"), ChatClientKt.getSelectedChannel());
            boxMessage.getStandardMessage().getComponents().addAll(StringExKt.toComponents(String.join(", ", selections)));

            ChatClientKt.getChatMessages().add(boxMessage);

            tabSelections = selections;
            // tabSelection is still -1 here, so addTextSelection inserts suggestion 0 and leaves
            // the index at 1 for the next Tab.
            addTextSelection();
        }
    }

    /**
     * Splits on single spaces but, unlike String.split, keeps empty pieces, including a trailing
     * one: "a " gives ["a", ""] and "a  b" gives ["a", "", "b"]. The result always has at least
     * one element, which onAutoComplete relies on when it reads the last word.
     */
    private String[] split(String string) {
        ArrayList<CharSequence> parts = new ArrayList<>();
        Matcher matcher = SPLIT.matcher(string);
        int beginIndex = 0;

        for (int i = 0; matcher.find(); beginIndex = matcher.end()) {
            parts.add(string.subSequence(i, matcher.end() - 1));
            i = matcher.end();
        }

        parts.add(string.subSequence(beginIndex, string.length()));
        return parts.toArray(new String[parts.size()]);
    }


    public void func_73874_b() {
        super.func_73874_b();
        Keyboard.enableRepeatEvents(false);
    }
}
