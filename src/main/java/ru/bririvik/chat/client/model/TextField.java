/*
 * Implements a one-line chat input box drawn at the bottom of a screen, with a movable cursor, a
 * signed text selection, clipboard copy and paste, history recall, and a grid of the player's
 * inventory items that can be opened to attach up to three of them. drawBox lays out the box each
 * frame and stores its bounds in startX/startY/endX/endY, and mouseClick and isSelectSelectedItems
 * hit-test against those bounds, so a click before the first draw sees a zero-sized box. keyTyped
 * and mouseClick change text, selectedChar (the cursor index, where -1 means after the last
 * character) and selectedText (a selection length counted from the cursor, negative when it
 * extends left). update only advances the blink counter that drawBox reads. Typed and pasted
 * characters both go through addText, which applies the allowed-character check and a
 * 100-character cap.
 */
package ru.bririvik.chat.client.model;

import com.google.common.collect.Lists;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.gui.ScaledResolution;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ChatAllowedCharacters;
import net.minecraft.util.ResourceLocation;

import org.lwjgl.input.Keyboard;
import org.lwjgl.opengl.GL11;

import ru.bririvik.chat.client.utils.RenderChatKt;
import ru.bririvik.chat.utils.ChatClientKt;
import ru.bririvik.chat.utils.DrowIconKt;
import ru.bririvik.chat.utils.StringExKt;

public final class TextField extends Gui {

    public final String getText() {
        return this.text;
    }

    public final void setText(String text) {
        this.text = text;
    }

    public final int getSelectedText() {
        return this.selectedText;
    }

    public final void setSelectedText(int value) {
        this.selectedText = value;
    }

    public final int getSelectedHistory() {
        return this.selectedHistory;
    }

    public final void setSelectedHistory(int value) {
        this.selectedHistory = value;
    }

    public final List<ItemStack> getSelectedItems() {
        return this.selectedItems;
    }

    /**
     * Lays out the box one line high, 5 pixels above the screen's bottom edge, running from x=5 to
     * the chat width. It then draws the inventory button and the attached icons, hover feedback,
     * the visible text, any selection highlight and the blinking cursor. The bounds it stores are
     * the ones later clicks are tested against.
     */
    public final void drawBox(int mouseX, int mouseY, ScaledResolution resolution) {
        this.startX = 5;
        this.startY = this.screen.field_73881_g - ChatClientKt.getLineHeight() - 5;
        this.endX = RenderChatKt.getWidthChat(resolution);
        this.endY = this.screen.field_73881_g - 5;
        func_73734_a(this.startX, this.startY, this.endX, this.endY, -1308622848);
        this.drawInventory(this.endX, this.startY, ChatClientKt.getLineHeight(), TextFieldKt.getTexture());
        this.mouseCursor(mouseX, mouseY, this.startY, this.endX, this.endY);
        // Space reserved on the right for the attached item icons
        int startItemText = 0;
        // The widths for one to three icons differ slightly when the scaled width is below 500.
        // Any other count, including zero, reserves no space, and mouseClick never lets the count
        // exceed three.
        if (resolution.func_78326_a() < 500) {
            switch (this.selectedItems.size()) {
                case 1:
                    startItemText = 17;
                    break;
                case 2:
                    startItemText = 30;
                    break;
                case 3:
                    startItemText = 43;
            }
        } else {
            switch (this.selectedItems.size()) {
                case 1:
                    startItemText = 16;
                    break;
                case 2:
                    startItemText = 29;
                    break;
                case 3:
                    startItemText = 41;
            }
        }

        // The boolean true trims from the front, so when the text is wider than the box only its
        // tail is drawn. The available width is the box width minus 3 pixels of padding and the
        // icon space.
        String trim = this.mc.field_71466_p.func_78262_a(this.text, this.endX - 1 - this.startX - 2 - startItemText, true);
        if (this.isTextSelected()) {
            int startSelect = 0;
            int endSelect = 0;

            // These offsets index the trimmed string, so when its front has been cut away they can
            // run past its end. substring then throws, the selection is dropped, and the rest of
            // this frame's drawing, including the text, is skipped.
            try {
                startSelect = this.mc.field_71466_p.func_78256_a(trim.substring(0, ChatClientKt.getTextSelectedLength(this)));
                endSelect = this.mc.field_71466_p.func_78256_a(trim.substring(0, ChatClientKt.getTextSelectedLength(this) + this.selectedText));
            } catch (Exception e) {
                System.out.println("[Chat] Error chat selected text");
                this.selectedText = 0;
                return;
            }

            // The +5+4 offset matches the text's x of 9 in the draw call below, so the highlight
            // lines up with the glyphs.
            func_73734_a(startSelect + 5 + 4, this.startY + 2, endSelect + 5 + 4, this.endY - 2, -2063571460);
        }

        this.mc.field_71466_p.func_78276_b(trim, 9, this.screen.field_73881_g - ChatClientKt.getLineHeight() - 2, -1);
        // The cursor is visible while cursorCounter/6 is even: counts 0 to 5 show it, 6 to 11 hide
        // it, and so on, at whatever rate update is called.
        boolean cursorShown = this.cursorCounter / 6 % 2 == 0;
        if (!this.text.isEmpty() && cursorShown) {
            // A cursor at the end (-1) is drawn as an underscore after the text. Any other index
            // gets a 1-pixel vertical bar at that character's left edge.
            if (this.selectedChar == -1) {
                this.fontRenderer.func_78261_a("_", this.mc.field_71466_p.func_78256_a(trim) + 5 + 4, this.screen.field_73881_g - ChatClientKt.getLineHeight() - 2, -1);
            } else {
                try {
                    int position = this.mc.field_71466_p.func_78256_a(trim.substring(0, this.selectedChar));
                    this.drawCursorVertical(position + 5 + 4, this.startY + 2, position + 5 + 5, this.endY - 2);
                } catch (Exception e) {
                    // An index beyond the trimmed string falls back to the end marker, so the same
                    // failure does not repeat every frame.
                    this.selectedChar = -1;
                }
            }
        }

    }

    public final int getSelectedChar() {
        return this.selectedChar;
    }

    public final void setSelectedChar(int value) {
        this.selectedChar = value;
    }

    /**
     * Handles hover feedback only. With Shift held and the grid open, it shows a tooltip for the
     * inventory cell under the mouse. For an attached icon under the mouse it draws a cross, and
     * adds the tooltip when Shift is held.
     */
    private final void mouseCursor(int mouseX, int mouseY, int startY, int endX, int endY) {
        if (GuiScreen.func_73877_p() && this.inventoryVisible) {
            int i = 0;

            // Items are laid out six per row. Each row's y is endY + row*(lineHeight+1) -
            // ((count/6 + 2)*lineHeight + 1) - 4, so the grid sits above the box and rises as the
            // count grows: with lineHeight 12 and 14 items, the rows start at endY-53, endY-40 and
            // endY-27. mouseClick and drawInventory repeat this formula and must stay in step with
            // it.
            for (List<ItemStack> row : Lists.partition(this.inventoryItems, 6)) {
                int rowNumber = i++;
                int j = 0;

                for (ItemStack itemStack : row) {
                    int column = j++;
                    int startX = endX + column * ChatClientKt.getLineHeight() + 3;
                    int cellY = endY + rowNumber * (ChatClientKt.getLineHeight() + 1) - ((this.inventoryItems.size() / 6 + 2) * ChatClientKt.getLineHeight() + 1) - 4;
                    if (startX < mouseX && startX + (int) (ChatClientKt.getLineHeight() - 0.25) > mouseX && cellY < mouseY && cellY + (ChatClientKt.getLineHeight() - 0.25) > mouseY) {
                        DrowIconKt.drawItemStackTooltip(this, itemStack, mouseX, mouseY);
                    }
                }
            }
        }

        for (int i = 0; i < this.selectedItems.size(); ++i) {
            ItemStack value = this.selectedItems.get(i);
            // Attached icons are packed against endX: icon i of n starts at endX - 2 -
            // n*lineHeight + i*lineHeight + 1. With lineHeight 12 and two icons they start at
            // endX-25 and endX-13.
            int startX = endX - 2 - this.selectedItems.size() * ChatClientKt.getLineHeight() + ChatClientKt.getLineHeight() * i + 1;
            if (startX < mouseX && startX + ChatClientKt.getLineHeight() * 0.75 > mouseX && startY < mouseY && endY > mouseY) {
                if (GuiScreen.func_73877_p()) {
                    DrowIconKt.drawItemStackTooltip(this, value, mouseX, mouseY);
                }

                DrowIconKt.drawCross(startX + 3, startY + 4);
            }
        }

    }

    /**
     * Draws an untextured quad from startX to endX, shifted left by half a pixel, using the
     * OR_REVERSE logic op. Afterwards the logic op is disabled and texturing re-enabled so later
     * text draws normally. The 400 ms toggle of hidden at the top applies only while selectedChar
     * is -1.
     */
    private final void drawCursorVertical(int startX, int startY, int endX, int endY) {
        if (this.selectedChar == -1) {
            if (this.lastTick + 400L <= System.currentTimeMillis()) {
                this.hidden = !this.hidden;
                this.lastTick = System.currentTimeMillis();
            }

            if (!this.hidden) {
                return;
            }
        }

        Tessellator tessellator = Tessellator.field_78398_a;
        GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
        GL11.glDisable(GL11.GL_TEXTURE_2D);
        GL11.glEnable(GL11.GL_COLOR_LOGIC_OP);
        GL11.glLogicOp(GL11.GL_OR_REVERSE);
        tessellator.func_78382_b();
        tessellator.func_78377_a(startX - 0.5, endY, 0.0D);
        tessellator.func_78377_a(endX - 0.5, endY, 0.0D);
        tessellator.func_78377_a(endX - 0.5, startY, 0.0D);
        tessellator.func_78377_a(startX - 0.5, startY, 0.0D);
        tessellator.func_78381_a();
        GL11.glDisable(GL11.GL_COLOR_LOGIC_OP);
        GL11.glEnable(GL11.GL_TEXTURE_2D);
    }

    /**
     * Returns the first attached item whose icon spans the mouse, or null when none does. It uses
     * the same x formula as mouseCursor and the bounds from the last drawBox.
     */
    private final ItemStack isSelectSelectedItems(int mouseX, int mouseY) {
        for (int i = 0; i < this.selectedItems.size(); ++i) {
            ItemStack itemStack = this.selectedItems.get(i);
            int startX = this.endX - 2 - this.selectedItems.size() * ChatClientKt.getLineHeight() + (ChatClientKt.getLineHeight() * i + 1);
            if (startX < mouseX && !(startX + ChatClientKt.getLineHeight() * 0.75 <= mouseX) && this.startY < mouseY && this.endY > mouseY) {
                return itemStack;
            }
        }

        return null;
    }

    public final boolean isTextSelected() {
        return this.selectedText != 0;
    }

    /**
     * Dispatches on keyCode first. Editing, clipboard, history and arrow keys return from inside
     * the switch. Only keys that fall through reach the typing code at the end: the default case,
     * A, C and V without Ctrl, and Backspace on empty text.
     */
    public final void keyTyped(char inputKey, int keyCode) {
        // Any key other than Up or Down ends history browsing, so the next Up starts again from
        // the newest entry.
        if (keyCode != Keyboard.KEY_UP && keyCode != Keyboard.KEY_DOWN && this.selectedHistory != 0) {
            this.selectedHistory = 0;
        }

        int endSelect;
        int startBackSpace;
        switch (keyCode) {
            case Keyboard.KEY_BACK:
                if (this.text.length() <= 0) {
                    break;
                }

                // The selection span is anchored at the cursor, or at the text length when the
                // cursor is -1. A positive selectedText extends right and a negative one extends
                // left. For "hello world" with cursor 6 and selectedText -3, the span is 3..6, the
                // text becomes "helworld" and the cursor moves to 3.
                if (this.isTextSelected()) {
                    endSelect = this.selectedChar == -1 ? this.text.length() : this.selectedChar;
                    startBackSpace = endSelect;
                    if (this.selectedText > 0) {
                        endSelect = endSelect + this.selectedText;
                    } else {
                        startBackSpace = startBackSpace + this.selectedText;
                    }

                    this.text = this.text.substring(0, startBackSpace) + this.text.substring(endSelect);
                    this.selectedText = 0;
                    this.selectedChar = startBackSpace;
                    return;
                }

                // Without Ctrl, one character before the cursor offset is removed. A cursor of -1
                // stays -1, so it keeps following the end.
                if (this.selectedChar != 0 && !GuiScreen.func_73861_o()) {
                    StringBuilder backText = new StringBuilder(this.text);
                    backText.deleteCharAt(ChatClientKt.getTextSelectedLength(this) - 1);
                    this.text = backText.toString();
                    if (this.selectedChar > -1) {
                        --this.selectedChar;
                    }
                }

                if (this.selectedChar == 0 && !this.isTextSelected()) {
                    return;
                }

                if (this.selectedChar == 0) {
                    this.selectedText = 0;
                }

                // Delete back to the start of the current word
                if (GuiScreen.func_73861_o()) {
                    // The search starts one character before the cursor offset, so a space just
                    // before the cursor is skipped. With an offset of 11 in "foo bar baz", the
                    // last space before index 10 is at 7, so "baz" is removed, leaving "foo bar "
                    // with the cursor at 8. When no space is found, or the offset is 2 or less,
                    // everything before the cursor is deleted.
                    startBackSpace = 0;
                    if (ChatClientKt.getTextSelectedLength(this) - 1 > 1) {
                        String beforeCursor = this.text.substring(0, ChatClientKt.getTextSelectedLength(this) - 1);

                        for (int i = beforeCursor.length() - 1; i >= 0; --i) {
                            if (beforeCursor.charAt(i) == ' ') {
                                startBackSpace = i + 1;
                                break;
                            }
                        }
                    }

                    endSelect = ChatClientKt.getTextSelectedLength(this);
                    this.text = this.text.substring(0, startBackSpace) + this.text.substring(endSelect);
                    this.selectedChar = startBackSpace;
                }

                return;
            // Select all
            case Keyboard.KEY_A:
                if (!GuiScreen.func_73861_o()) {
                    break;
                }

                // Ctrl+A puts the cursor at 0 and selects the whole text rightwards.
                this.selectedChar = 0;
                this.selectedText = this.text.length();
                return;
            // Copy the selection
            case Keyboard.KEY_C:
                if (!GuiScreen.func_73861_o()) {
                    break;
                }

                // Sends the selected span to the system clipboard through AWT. Nothing is copied
                // when there is no selection.
                if (this.isTextSelected()) {
                    String copied;
                    if (this.selectedText > 0) {
                        copied = this.text.substring(this.selectedChar, ChatClientKt.getTextSelectedLength(this) + this.selectedText);
                    } else {
                        copied = this.text.substring(ChatClientKt.getTextSelectedLength(this) + this.selectedText, ChatClientKt.getTextSelectedLength(this));
                    }

                    StringSelection selection = new StringSelection(copied);
                    Toolkit toolkit = Toolkit.getDefaultToolkit();
                    Clipboard clipboard = toolkit.getSystemClipboard();
                    clipboard.setContents(selection, null);
                }

                return;
            // Paste, replacing the selection
            case Keyboard.KEY_V:
                if (!GuiScreen.func_73861_o()) {
                    break;
                }

                // Any selection is removed before pasting, so the pasted text replaces it. The
                // first clipboard read only checks that text is available; if it fails, the method
                // returns with the selection already deleted.
                if (this.isTextSelected()) {
                    endSelect = this.selectedChar == -1 ? this.text.length() : this.selectedChar;
                    startBackSpace = endSelect;
                    if (this.selectedText > 0) {
                        endSelect = endSelect + this.selectedText;
                    } else {
                        startBackSpace = startBackSpace + this.selectedText;
                    }

                    this.text = this.text.substring(0, startBackSpace) + this.text.substring(endSelect);
                    this.selectedText = 0;
                    this.selectedChar = startBackSpace;

                    try {
                        Toolkit toolkit = Toolkit.getDefaultToolkit();
                        toolkit.getSystemClipboard().getData(DataFlavor.stringFlavor);
                    } catch (Exception e) {
                        return;
                    }
                }

                // Each pasted character goes through addText, so disallowed characters are dropped
                // and anything past the 100-character cap is cut off without notice.
                try {
                    Toolkit toolkit = Toolkit.getDefaultToolkit();
                    String clipboardText = toolkit.getSystemClipboard().getData(DataFlavor.stringFlavor).toString();
                    int length = clipboardText.length();

                    for (int i = 0; i < length; ++i) {
                        this.addText(clipboardText.charAt(i));
                    }
                } catch (Exception e) {
                    return;
                }

                // A cursor left at or past the end is turned back into the end marker.
                if (this.selectedChar >= this.text.length()) {
                    this.selectedChar = -1;
                }

                if (this.isTextSelected()) {
                    this.selectedText = 0;
                }

                return;
            // Older history entry
            case Keyboard.KEY_UP:
                if (this.isTextSelected()) {
                    this.selectedText = 0;
                }

                // selectedHistory counts steps back from the newest entry, whose index is size -
                // selectedHistory. With five entries the first Up shows index 4, and it stops at
                // selectedHistory 5, which is index 0.
                List<String> history = ChatClientKt.getHistory();
                if (!history.isEmpty() && ChatClientKt.getHistory().size() - this.selectedHistory > 0) {
                    ++this.selectedHistory;
                    this.text = ChatClientKt.getHistory().get(ChatClientKt.getHistory().size() - this.selectedHistory);
                    // A shorter entry leaves the cursor past its end, so it follows the end again.
                    if (this.selectedChar > this.text.length()) {
                        this.selectedChar = -1;
                    }
                }

                return;
            case Keyboard.KEY_LEFT:
                // Plain Left clears any selection, turns the end marker into the text length and
                // steps back one, stopping at 0. With Shift alone the selection grows leftwards by
                // one while its far end stays above offset 0.
                if (this.selectedChar == 0 && this.selectedText == 0) {
                    return;
                }

                if (this.selectedChar == 0) {
                    this.selectedText = 0;
                }

                if (!GuiScreen.func_73877_p()) {
                    this.selectedText = 0;
                }

                if (!GuiScreen.func_73877_p() && !GuiScreen.func_73861_o()) {
                    if (this.isTextSelected()) {
                        this.selectedText = 0;
                    }

                    if (this.selectedChar == -1) {
                        this.selectedChar = this.text.length();
                    }

                    if (this.selectedChar == 0) {
                        return;
                    }

                    --this.selectedChar;
                    return;
                }

                if ((GuiScreen.func_73877_p() || !GuiScreen.func_73861_o()) && ChatClientKt.getTextSelectedLength(this) + this.selectedText > 0) {
                    --this.selectedText;
                }

                // Jump to the start of the previous word
                if (GuiScreen.func_73861_o() && ChatClientKt.getTextSelectedLength(this) - 1 > 1) {
                    String beforeCursor = this.text.substring(0, ChatClientKt.getTextSelectedLength(this) - 1);

                    // Scans left for a space before offset-1. Ctrl alone moves the cursor just
                    // past that space. With Shift as well, selectedText becomes the negative
                    // distance from offset-1 to the space, applied only when it reaches further
                    // left than the current selection. With no space, Shift+Ctrl selects back to
                    // the start and plain Ctrl moves the cursor to 0.
                    for (int i = beforeCursor.length() - 1; i >= 0; --i) {
                        if (beforeCursor.charAt(i) == ' ') {
                            if (!GuiScreen.func_73877_p()) {
                                this.selectedChar = i + 1;
                                return;
                            }

                            if (i - beforeCursor.length() < this.selectedText) {
                                this.selectedText = i - beforeCursor.length();
                                return;
                            }
                        }
                    }

                    if (GuiScreen.func_73877_p()) {
                        this.selectedText = -beforeCursor.length() - 1;
                    } else {
                        this.selectedText = 0;
                        this.selectedChar = 0;
                    }
                }

                return;
            // Right does nothing when the cursor is the end marker and the selection already
            // equals the text length.
            case Keyboard.KEY_RIGHT:
                if (this.selectedChar != -1 || this.selectedText != this.text.length()) {
                    if (this.selectedChar == -1) {
                        this.selectedText = 0;
                    }

                    if (!GuiScreen.func_73877_p()) {
                        this.selectedText = 0;
                    }

                    if (!GuiScreen.func_73877_p() && !GuiScreen.func_73861_o()) {
                        if (this.isTextSelected()) {
                            this.selectedText = 0;
                        }

                        // For plain Right, a cursor sitting at the text length becomes the end
                        // marker; otherwise it advances one place.
                        if (this.text.length() == this.selectedChar) {
                            this.selectedChar = -1;
                            return;
                        }

                        if (this.selectedChar <= this.text.length() && this.selectedChar != -1) {
                            ++this.selectedChar;
                        }
                    } else if (GuiScreen.func_73861_o()) {
                        // Jump to the next space
                        endSelect = this.text.length();

                        // Finds the first space lying after both the cursor offset and the current
                        // selection end. Shift+Ctrl stretches selectedText to end at it, while
                        // Ctrl alone puts the cursor on the space. With no such space, Shift+Ctrl
                        // selects to the end of the text and Ctrl alone moves to the end marker.
                        for (int i = 0; i < endSelect; ++i) {
                            if (this.text.charAt(i) == ' ' && ChatClientKt.getTextSelectedLength(this) < i && this.selectedChar + this.selectedText < i) {
                                if (GuiScreen.func_73877_p()) {
                                    this.selectedText = i - ChatClientKt.getTextSelectedLength(this);
                                    return;
                                }

                                if (ChatClientKt.getTextSelectedLength(this) < this.text.length()) {
                                    this.selectedChar = i;
                                    return;
                                }
                            }
                        }

                        if (GuiScreen.func_73877_p()) {
                            this.selectedText = this.selectedChar == -1 ? 0 : this.text.length() - this.selectedChar;
                        } else {
                            this.selectedText = 0;
                            this.selectedChar = -1;
                        }
                    } else if (GuiScreen.func_73877_p() && !GuiScreen.func_73861_o()) {
                        // Shift alone grows the selection by one while its right end stays inside
                        // the text, unless the cursor is the end marker with nothing selected.
                        if (this.text.length() > this.selectedText + this.selectedChar && (this.selectedChar != -1 || this.selectedText != 0)) {
                            ++this.selectedText;
                        }
                    }
                }

                return;
            // Newer history entry
            case Keyboard.KEY_DOWN:
                if (this.isTextSelected()) {
                    this.selectedText = 0;
                }

                List<String> recent = ChatClientKt.getHistory();
                // The size check reduces to selectedHistory != 1. Down therefore walks back toward
                // the newest entry but never clears the field: starting from index 0 of five
                // entries, it reaches index 4 and then stops.
                if (!recent.isEmpty() && this.selectedHistory > 0 && ChatClientKt.getHistory().size() - this.selectedHistory + 1 != ChatClientKt.getHistory().size()) {
                    --this.selectedHistory;
                    this.text = ChatClientKt.getHistory().get(ChatClientKt.getHistory().size() - this.selectedHistory);
                    if (this.selectedChar > this.text.length()) {
                        this.selectedChar = -1;
                    }
                }

                return;
            default:
                break;
        }

        // Typing is ignored once the text holds 100 characters. An allowed character first
        // replaces any selection and is then inserted at the cursor.
        int maxLength = 100;
        if (maxLength > this.text.length()) {
            if (!ChatAllowedCharacters.func_71566_a(inputKey)) {
                return;
            }

            if (this.isTextSelected()) {
                endSelect = this.selectedChar == -1 ? this.text.length() : this.selectedChar;
                startBackSpace = endSelect;
                if (this.selectedText > 0) {
                    endSelect = endSelect + this.selectedText;
                } else {
                    startBackSpace = startBackSpace + this.selectedText;
                }

                this.text = this.text.substring(0, startBackSpace) + this.text.substring(endSelect);
                this.selectedChar = startBackSpace;
                this.selectedText = 0;
            }

            this.addText(inputKey);
        }

    }

    public final void addText(char text) {
        if (this.selectedChar > this.text.length()) {
            this.selectedChar = -1;
        }

        if (this.selectedChar < -1) {
            this.selectedChar = 0;
        }

        if (ChatAllowedCharacters.func_71566_a(text) && text != '\u205e') {
            int maxLength = 100;
            if (this.text.length() >= maxLength) {
                return;
            }

            if (this.selectedChar == -1) {
                this.text = this.text + text;
            } else {
                this.text = StringExKt.addCharAtIndex(this.text, String.valueOf(text), this.selectedChar);
                this.selectedChar += String.valueOf(text).length();
            }

        }
    }

    /**
     * Uses the bounds stored by the last drawBox. A click on an open grid cell attaches that item
     * if fewer than three are attached and it is not already among them. A click within the box's
     * row then removes the attached item under the mouse. It also does one of three things:
     * toggles the grid when over the button right of endX, moves the cursor to the end when right
     * of the measured text, or places the cursor on a character.
     */
    public final void mouseClick(final int x, final int y) {
        if (this.inventoryVisible) {
            int rowIndex = 0;

            for (List<ItemStack> row : Lists.partition(this.inventoryItems, 6)) {
                int rowNumber = rowIndex++;
                int j = 0;

                for (ItemStack itemStack : row) {
                    int column = j++;
                    if (itemStack == null) {
                        continue;
                    }

                    int posX = this.endX + column * ChatClientKt.getLineHeight() + 3;
                    int posY = this.endY + rowNumber * (ChatClientKt.getLineHeight() + 1) - ((this.inventoryItems.size() / 6 + 2) * ChatClientKt.getLineHeight() + 1) - 4;
                    if (posX < x && posX + (int) (ChatClientKt.getLineHeight() - 0.25) > x && posY < y && posY + (ChatClientKt.getLineHeight() - 0.25) > y && this.selectedItems.size() < 3 && !this.selectedItems.contains(itemStack)) {
                        this.selectedItems.add(itemStack);
                    }
                }
            }
        }

        if (this.startY + 1 <= y && this.endY > y) {
            // The predicate calls isSelectSelectedItems for each element, but the result depends
            // only on x and y, so at most the hovered item is removed. A click elsewhere in the
            // row yields null, which matches no attached item.
            this.selectedItems.removeIf(new Predicate<ItemStack>() {
                @Override
                public boolean test(ItemStack it) {
                    return Objects.equals(it, TextField.this.isSelectSelectedItems(x, y));
                }
            });
            if (this.endX + 3 < x && this.endX + 2 + ChatClientKt.getLineHeight() > x) {
                this.inventoryVisible = !this.inventoryVisible;
            } else if (this.startX + this.fontRenderer.func_78256_a(this.text) <= x && this.endX > x) {
                this.selectedChar = -1;
            } else {
                // Place the cursor at the character under the mouse
                for (int index = 0; index < this.text.length(); ++index) {
                    // Widths are measured over the untrimmed text from startX. A character matches
                    // when x lies within charWidth-2 of its right edge on either side;
                    // neighbouring ranges overlap and the first match wins. With startX 5 and
                    // characters 6 pixels wide, index 0 covers x 8 to 14 and index 1 covers 14 to
                    // 20, so a click at 14 lands on index 0.
                    int width = this.fontRenderer.func_78256_a(this.text.subSequence(0, index + 1).toString());
                    int charWidth = this.fontRenderer.func_78256_a(String.valueOf(this.text.charAt(index)));
                    if (this.startX + width - charWidth + 2 < x && this.startX + width + charWidth - 2 > x) {
                        this.selectedChar = index;
                        break;
                    }
                }
            }
        }

    }

    /**
     * Draws the grid-toggle button just right of the box: a filled square holding a 16x16 texture
     * scaled by 0.75. When the grid is open, each item icon is drawn at 0.75 scale with a filled
     * rectangle over its cell. The attached icons are drawn inside the box at its right end.
     */
    private final void drawInventory(int startX, int startY, int lineHeight, ResourceLocation texture) {
        func_73734_a(startX + 3, startY, startX + 2 + lineHeight, startY + lineHeight, -1728053248);
        GL11.glPushMatrix();
        GL11.glTranslated(startX + 3.3, startY + 1.0, 0.0D);
        GL11.glScaled(0.75D, 0.75D, 0.75D);
        Minecraft.func_71410_x().func_110434_K().func_110577_a(texture);
        GL11.glColor3f(1.0F, 1.0F, 1.0F);
        DrowIconKt.drawTexture(0, 0, 0, 0, 16, 16, 16.0F, 16.0F);
        GL11.glScaled(1.0D, 1.0D, 1.0D);
        GL11.glPopMatrix();
        if (this.inventoryVisible) {
            int i = 0;

            for (List<ItemStack> row : Lists.partition(this.inventoryItems, 6)) {
                int rowNumber = i++;
                int j = 0;

                for (ItemStack itemStack : row) {
                    int column = j++;
                    int xStart = startX + column * lineHeight + 3;
                    int yStart = this.endY + rowNumber * (lineHeight + 1) - ((this.inventoryItems.size() / 6 + 2) * lineHeight + 1) - 4;
                    DrowIconKt.drawItemIcon(xStart + 0.5, yStart + 1.0, itemStack, 0.75F, 1.0F);
                    func_73734_a(xStart, yStart, xStart + this.fontRenderer.field_78288_b + 4, yStart + this.fontRenderer.field_78288_b + 5, -1728053248);
                }
            }
        }

        for (int i = 0; i < this.selectedItems.size(); ++i) {
            ItemStack stack = this.selectedItems.get(i);
            DrowIconKt.drawItemIcon(startX - 2 - this.selectedItems.size() * lineHeight + lineHeight * i + 1, startY + 1.0, stack, 0.75F, 255.0F);
        }

    }

    public final FontRenderer getFontRenderer() {
        return this.fontRenderer;
    }

    public TextField(Minecraft mc, FontRenderer fontRenderer, GuiScreen screen) {

        this.mc = mc;
        this.fontRenderer = fontRenderer;
        this.screen = screen;

        this.text = "";
        // The list is built once from the player's main inventory, with empty slots left out. The
        // grid therefore keeps this order and does not follow later inventory changes.
        this.inventoryItems = Arrays.stream(mc.field_71439_g.field_71071_by.field_70462_a).filter(Objects::nonNull).collect(Collectors.toCollection(ArrayList::new));
        this.selectedItems = new ArrayList<>();

        // The cursor starts as the end marker.
        this.selectedChar = -1;
        this.hidden = true;


    }

    /**
     * Each call advances the counter that drawBox divides by 6 for the blink.
     */
    public final void update() {
        ++this.cursorCounter;
    }

    private String text;
    private boolean inventoryVisible;
    /**
     * Signed selection length measured from the cursor; 0 means no selection.
     */
    private int selectedText;
    /**
     * Number of steps back from the newest history entry; 0 when not browsing.
     */
    private int selectedHistory;
    private final List<ItemStack> inventoryItems;
    /**
     * Items attached to the message, at most three, in the order they were clicked.
     */
    private final List<ItemStack> selectedItems;

    /**
     * Cursor index into text, or -1 for after the last character.
     */
    private int selectedChar;
    /**
     * Timestamp of the last 400 ms blink toggle in drawCursorVertical, which also flips hidden.
     */
    private long lastTick;
    private boolean hidden;
    private int cursorCounter;

    /**
     * Box bounds written by drawBox each frame and read by the mouse handlers.
     */
    private int startX;
    private int startY;
    private int endX;
    private int endY;
    private final Minecraft mc;
    private final FontRenderer fontRenderer;
    private final GuiScreen screen;
}
