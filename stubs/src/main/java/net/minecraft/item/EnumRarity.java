// Stand-in for the host (Minecraft 1.6.4): an item's rarity, with the colour code its name takes.
package net.minecraft.item;

public enum EnumRarity {
    common(15);

    public final int field_77937_e;

    EnumRarity(int color) {
        this.field_77937_e = color;
    }
}
