// Stand-in for the host (Minecraft 1.6.4): items by id; every id holds a plain item named after it.
package net.minecraft.item;

import net.minecraft.client.gui.FontRenderer;

public class Item {
    public static final Item[] field_77698_e = new Item[32000];

    static {
        for (int id = 0; id < field_77698_e.length; id++) {
            field_77698_e[id] = new Item(id);
        }
    }

    public static final Item field_77718_z = field_77698_e[340];

    public final int field_77779_bT;

    public Item(int id) {
        this.field_77779_bT = id;
    }

    /** Forge: an item may bring its own font; plain items use the game's. */
    public FontRenderer getFontRenderer(ItemStack stack) {
        return null;
    }
}
