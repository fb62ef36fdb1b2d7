/*
 * Holds which icon a chat message shows and draws it at the message's fade level. The icon is
 * either an item looked up by id in Item.field_77698_e or a numbered icon, and the item flag picks
 * the branch. The setters are filled from packet data before draw is called.
 */
package ru.bririvik.chat.general.message.models;

import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;

import org.lwjgl.opengl.GL11;

import ru.bririvik.chat.general.message.Message;
import ru.bririvik.chat.utils.ChatClientKt;
import ru.bririvik.chat.utils.DrowIconKt;

public final class Icon {

    private boolean item = true;
    private int itemID;
    private int iconNumber;
    private final int iconSize = 18;


    public boolean getItem() {
        return item;
    }

    public void setItem(boolean item) {
        this.item = item;
    }

    public int getItemID() {
        return itemID;
    }

    public void setItemID(int itemID) {
        this.itemID = itemID;
    }

    private ItemStack getItemStack() {
        return new ItemStack(Item.field_77698_e[itemID]);
    }

    public int getIconNumber() {
        return iconNumber;
    }

    public void setIconNumber(int iconNumber) {
        this.iconNumber = iconNumber;
    }

    public void draw(int x, int y, Message message) {
        // Message alpha 0–255 maps to 0.0–1.0; for example, 128 gives about 0.5. An open chat
        // screen forces full opacity.
        float alpha = (float) message.getAlpha() / 255;
        if (ChatClientKt.getChatScreen().getOpen()) alpha = 1;
        if (item) {
            // An item id this client does not know draws no icon.
            if (itemID >= 0 && itemID < Item.field_77698_e.length && Item.field_77698_e[itemID] != null)
                DrowIconKt.drawItemIcon(x, y - 9.0, getItemStack(), 1.0F, alpha);
        } else
            DrowIconKt.drawIcon((float) x, y - 9.0F, iconNumber, alpha);
        // Resets the GL colour to opaque white so later drawing isn't affected by this icon's
        // alpha.
        GL11.glColor4f(1,1,1,1);
    }

    public Icon() {
        itemID = Item.field_77718_z.field_77779_bT;
        iconNumber = 1;
    }
}
