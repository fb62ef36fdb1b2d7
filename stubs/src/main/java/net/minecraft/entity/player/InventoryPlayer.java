// Stand-in for the host (Minecraft 1.6.4): the player's 36 main inventory slots.
package net.minecraft.entity.player;

import net.minecraft.item.ItemStack;

public class InventoryPlayer {
    public final ItemStack[] field_70462_a = new ItemStack[36];
}
