/*
 * Draws a text-labelled button in the settings column and records its bounds. EmoteBoxClickHandler
 * hit-tests clicks against those bounds through isInsideBox, and EmojiBox places the next box
 * after getBoxEndX. The constructor publishes the newest instance in INSTANCE.
 */
package ru.bririvik.wmchathelper;

import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.GuiNewChat;

import ru.bririvik.chat.client.ChatScreen;
import ru.bririvik.chat.client.model.settings.SettingsBox;
import ru.bririvik.chat.network.proxy.ClientProxy;

/**
 * Button-style SettingsBox in the item-tag column opening the emote GUI.
 */
public final class EmoteBox extends SettingsBox {

    /**
     * Holds the most recently constructed box; it stays null until one is built, and EmojiBox
     * skips drawing it while null.
     */
    public static EmoteBox INSTANCE;

    private final ChatScreen screen;
    private int boxX, boxY, boxW, boxH;

    public EmoteBox(ChatScreen screen) {
        super(screen, 0);
        this.screen = screen;
        INSTANCE = this;
    }

    @Override
    public String getName() {
        return "Эмоции";
    }

    @Override
    public void draw(int xCoords, int yCoords) {
        // Returning early leaves the bounds, and therefore getBoxEndX, at the values from the
        // previous draw.
        if (!ClientProxy.Companion.getConfigClient().getSettingsBox())
            return;

        int yPos = yCoords + getHeight();
        int xPos = xCoords + 4;
        this.boxX = xPos;
        this.boxY = yPos;

        String label = "Эмоции";
        int textW = screen.getFontRenderer().func_78256_a(label);
        // The box widens to fit the label plus 6 px: a 40 px label gives a width of 46 when
        // getWidth is smaller.
        this.boxW = Math.max(getWidth(), textW + 6);
        this.boxH = getHeight();

        GuiNewChat.func_73734_a(xPos, yPos, xPos + boxW, yPos + boxH, 0x99000000);
        // Centres the label with a 1 px nudge: with boxW 46 and textW 40, the label starts 4 px
        // in.
        screen.getFontRenderer().func_78261_a(label,
                xPos + 1 + (boxW / 2 - textW / 2), yPos + 5, 0xFFFFFFFF);
    }

    @Override
    public void drawInfo(int mouseX, int mouseY) {
        String name = "Эмоции игрока";
        Gui.func_73734_a(mouseX, mouseY, mouseX + 10 + screen.getFontRenderer().func_78256_a(name),
                mouseY + 6 + screen.getFontRenderer().field_78288_b,
                Integer.MIN_VALUE);
        screen.getFontRenderer().func_78261_a(name,
                mouseX + 5, mouseY + 3, 0xFFFFFFFF);
    }

    /**
     * Intentionally empty.
     */
    @Override
    public void mouseClick(int mouseX, int mouseY) {
        // Opening the emote GUI is handled by EmoteBoxClickHandler
    }

    public boolean isInsideBox(int mx, int my) {
        return mx >= boxX && mx <= boxX + boxW && my >= boxY && my <= boxY + boxH;
    }

    public int getBoxEndX() {
        return boxX + boxW;
    }
}
