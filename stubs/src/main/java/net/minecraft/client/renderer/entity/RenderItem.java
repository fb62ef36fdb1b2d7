// Stand-in for the host (Minecraft 1.6.4, the renderer): draws item icons; nothing is drawn.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.item.ItemStack;

public class RenderItem {
    public void func_82406_b(FontRenderer font, TextureManager textures, ItemStack stack, int x, int y) {
    }

    public void func_77015_a(FontRenderer font, TextureManager textures, ItemStack stack, int x, int y) {
    }
}
