/*
 * Draws a settings-column button showing the first emoji of the set and, while toggled open, a
 * grid tray of every emoji to its right. Each draw records the button bounds, and each drawTray
 * rebuilds the cell list. As a result, isInsideBox, isInsideTray and hitTestCell always answer
 * against the last drawn frame, and EmojiTrayClickHandler polls them to insert a picked token or
 * close the tray. draw also lays out the Binder, Emote and Helper boxes in a row beside the chat.
 */
package ru.bririvik.wmchathelper;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.GuiNewChat;
import net.minecraft.client.gui.ScaledResolution;

import org.lwjgl.opengl.GL11;

import ru.bririvik.chat.client.ChatGui;
import ru.bririvik.chat.client.ChatScreen;
import ru.bririvik.chat.client.model.settings.SettingsBox;
import ru.bririvik.chat.client.utils.RenderChatKt;
import ru.bririvik.chat.network.proxy.ClientProxy;
import ru.bririvik.chat.utils.ChatClientKt;

/**
 * Button-style SettingsBox in the item-tag column.
 *
 * On click: opens a popup tray to the RIGHT with an emoji glyph grid.
 * Picking a cell inserts the corresponding token into the chat input field
 * (see EmojiTrayClickHandler).
 */
public final class EmojiBox extends SettingsBox {

    /**
     * Tray layout in GUI pixels: padding around the grid, the size of each cell, and four glyphs
     * per row.
     */
    private static final int TRAY_PADDING = 4;
    private static final int CELL_W = 20;
    private static final int CELL_H = 16;
    private static final int COLUMNS = 4;

    /**
     * Held for its font renderer, which drawInfo uses to size and print the tooltip.
     */
    private final ChatScreen screen;

    /**
     * Flipped by mouseClick and cleared by the click handler on outside clicks; it gates tray
     * drawing and every hit test.
     */
    private boolean trayOpen;
    /**
     * Bounds of the button from the latest draw; they stay at their old values while draw returns
     * early.
     */
    private int boxX, boxY, boxW, boxH;
    private int trayX, trayY, trayW, trayH;
    /**
     * Cleared and refilled on every drawTray, so it matches the positions drawn in the last open
     * frame.
     */
    private final List<Cell> cells = new ArrayList<>();

    private static final class Cell {
        final int x, y, w, h;
        final EmojiSet.Def def;
        Cell(int x, int y, int w, int h, EmojiSet.Def def) {
            this.x = x;
            this.y = y;
            this.w = w;
            this.h = h;
            this.def = def;
        }
        /**
         * Edges are inclusive. With x=10 and w=20, both 10 and 30 hit, so neighbouring cells share
         * a border pixel, and the earlier cell in the list wins in hitTestCell.
         */
        boolean contains(int mx, int my) {
            return mx >= x && mx <= x + w && my >= y && my <= y + h;
        }
    }

    public EmojiBox(ChatScreen screen) {
        super(screen, 0);
        this.screen = screen;
    }

    @Override
    public String getName() {
        return "Эмодзи";
    }

    @Override
    public void draw(int xCoords, int yCoords) {
        // When the settings column is hidden, nothing is drawn and the stored bounds are not
        // refreshed.
        if (!ClientProxy.Companion.getConfigClient().getSettingsBox())
            return;

        // The button sits one box-height below the given y and 4 px to the right of the given x.
        int yPos = yCoords + getHeight();
        int xPos = xCoords + 4;

        this.boxX = xPos;
        this.boxY = yPos;
        this.boxW = getWidth();
        this.boxH = getHeight();

        // Background
        GuiNewChat.func_73734_a(xPos, yPos, xPos + boxW, yPos + boxH, 0x99000000);

        // Top icon: the first emoji of the set.
        EmojiSet.Def topDef = EmojiSet.all().get(0);
        // Centres the glyph in the box: with boxW 20 and a glyph 12 wide, it is offset by 4. This
        // requires the set to hold at least one emoji.
        int iconX = xPos + (boxW - topDef.displayWidth()) / 2;
        int iconY = yPos + (boxH - topDef.displayHeight()) / 2;
        topDef.draw(iconX, iconY);

        // Draw the other item-tag side boxes (Binder/Emote/Helper) to the right
        drawItemTagSideBoxes();

        if (trayOpen) {
            drawTray(xPos, yPos);
        }
    }

    /**
     * Draw all item-tag side boxes (Binder/Emote/Helper) left to right above the chat input.
     */
    private void drawItemTagSideBoxes() {
        Minecraft mc = Minecraft.func_71410_x();
        if (!(mc.field_71462_r instanceof ChatGui)) return;

        ScaledResolution r = new ScaledResolution(mc.field_71474_y, mc.field_71443_c, mc.field_71440_d);
        int lineHeight = ChatClientKt.getLineHeight();
        int width = RenderChatKt.getWidthChat(r);
        // baseY is the top of the input line: the screen height minus one line height and a 5 px
        // margin.
        int baseY = mc.field_71462_r.field_73881_g - lineHeight - 5;

        // Each box adds 4 to its x, so passing x - 4 places it exactly at x. The next box then
        // starts 4 px past the previous box's end, and a null instance is skipped without leaving
        // a gap.
        int x = width + lineHeight + 4;
        if (BinderBox.INSTANCE != null) {
            BinderBox.INSTANCE.draw(x - 4, baseY - BinderBox.INSTANCE.getHeight());
            x = BinderBox.INSTANCE.getBoxEndX() + 4;
        }
        if (EmoteBox.INSTANCE != null) {
            EmoteBox.INSTANCE.draw(x - 4, baseY - EmoteBox.INSTANCE.getHeight());
            x = EmoteBox.INSTANCE.getBoxEndX() + 4;
        }
        if (HelperBox.INSTANCE != null) {
            HelperBox.INSTANCE.draw(x - 4, baseY - HelperBox.INSTANCE.getHeight());
        }
    }

    private void drawTray(int originX, int originY) {
        cells.clear();

        List<EmojiSet.Def> defs = EmojiSet.all();
        // Ceiling division: 9 emoji give (9 + 3) / 4 = 3 rows.
        int rows = (defs.size() + COLUMNS - 1) / COLUMNS;
        // For 3 rows the tray is 4*20+8 = 88 wide and 3*16+8 = 56 high.
        trayW = COLUMNS * CELL_W + TRAY_PADDING * 2;
        trayH = rows * CELL_H + TRAY_PADDING * 2;
        trayX = originX + boxW + 4;
        // Centres the tray vertically on the button: with boxH 16 and trayH 56, trayY = originY -
        // 20.
        trayY = originY - (trayH - boxH) / 2;

        GuiNewChat.func_73734_a(trayX, trayY, trayX + trayW, trayY + trayH, 0x99000000);

        // Texturing and blending are switched on only around the glyph loop and switched off after
        // it.
        GL11.glEnable(GL11.GL_TEXTURE_2D);
        GL11.glEnable(GL11.GL_BLEND);
        for (int i = 0; i < defs.size(); i++) {
            EmojiSet.Def def = defs.get(i);
            // Row-major placement: index 5 lands in column 1, row 1.
            int col = i % COLUMNS;
            int row = i / COLUMNS;
            int cx = trayX + TRAY_PADDING + col * CELL_W;
            int cy = trayY + TRAY_PADDING + row * CELL_H;
            // The cell is recorded at the same coordinates it is drawn at, so clicks map to what
            // is on screen.
            cells.add(new Cell(cx, cy, CELL_W, CELL_H, def));
            int dx = cx + (CELL_W - def.displayWidth()) / 2;
            int dy = cy + (CELL_H - def.displayHeight()) / 2;
            def.draw(dx, dy);
        }
        GL11.glDisable(GL11.GL_TEXTURE_2D);
        GL11.glDisable(GL11.GL_BLEND);
    }

    @Override
    public void drawInfo(int mouseX, int mouseY) {
        // No tooltip while the tray is open.
        if (trayOpen) return;
        String name = getName();
        // The tooltip background is the text width plus 10 by the font height plus 6, and the text
        // is inset 5 px right and 3 px down.
        Gui.func_73734_a(mouseX, mouseY, mouseX + 10 + screen.getFontRenderer().func_78256_a(name),
                mouseY + 6 + screen.getFontRenderer().field_78288_b,
                Integer.MIN_VALUE);
        screen.getFontRenderer().func_78261_a(name,
                mouseX + 5, mouseY + 3, 0xFFFFFFFF);
    }

    /**
     * Coordinates are ignored; each call flips trayOpen, and the next draw builds the tray or
     * skips it accordingly.
     */
    @Override
    public void mouseClick(int mouseX, int mouseY) {
        // Clicks inside the tray are handled by EmojiTrayClickHandler.
        // Plain click on the box itself toggles the tray.
        trayOpen = !trayOpen;
    }

    public boolean isTrayOpen() { return trayOpen; }

    public void setTrayOpen(boolean open) { this.trayOpen = open; }

    public boolean isInsideBox(int mx, int my) {
        return mx >= boxX && mx <= boxX + boxW && my >= boxY && my <= boxY + boxH;
    }

    public boolean isInsideTray(int mx, int my) {
        // Reports false while the tray is closed, even though the stored tray bounds remain.
        return trayOpen && mx >= trayX && mx <= trayX + trayW && my >= trayY && my <= trayY + trayH;
    }

    /**
     * Returns the emoji of the first cell containing the point. It returns null when the tray is
     * closed or the point misses every cell, for example the empty slots in the last row, which
     * have no Cell.
     */
    public EmojiSet.Def hitTestCell(int mx, int my) {
        if (!trayOpen) return null;
        for (Cell c : cells) {
            if (c.contains(mx, my)) return c.def;
        }
        return null;
    }
}
