/*
 * Draws an item as a small icon followed by its display name on a translucent box, and shows the
 * game's item tooltip when hovered. Render draws the icon first, then the box, then the name. The
 * box width comes from getWidthComponent, so the box and the text stay aligned.
 */
package ru.bririvik.chat.general.message.component;

import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.GuiNewChat;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;

import org.lwjgl.opengl.GL11;

import ru.bririvik.chat.client.utils.RenderChatKt;
import ru.bririvik.chat.general.message.StandardMessage;
import ru.bririvik.chat.utils.ChatClientKt;
import ru.bririvik.chat.utils.DrowIconKt;
import ru.bririvik.chat.utils.StringExKt;

public final class ItemStackComponent implements Component {
    private final ItemStack itemStack;

    private final int alphaItemStack = 153;
    private final double paddingItemHeight = 0.5;
    private final double paddingItemWidth = 0.5;
    /**
     * The name starts iconWidth plus paddingItemInText, 11 pixels, to the right of x, and the
     * reported width includes those same 11 pixels.
     */
    private final int iconWidth = 9;
    private final int paddingItemInText = 2;

    @Override
    public String toString() {
        return itemStack.field_77993_c + ":" + itemStack.func_77960_j();
    }

    public ItemStack getItemStack() {
        return this.itemStack;
    }

    public ItemStackComponent(ItemStack stack) {
        this.itemStack = stack;
    }

    @Override
    public void render(StandardMessage message, FontRenderer fontRenderer, int x, int y) {
        DrowIconKt.drawItemIcon(x + paddingItemWidth, y - paddingItemHeight, itemStack, 0.5f, StringExKt.toFloatColor(message.getAlpha()));
        // Box alpha is the smaller of 153 and the message alpha. A fully opaque message at 255
        // gives 153, while a fading message at 100 gives 100, so the box fades along with the
        // text.
        GuiNewChat.func_73734_a(x, y - 1, x + getWidthComponent(fontRenderer) + 1, y + fontRenderer.field_78288_b, RenderChatKt.hexToColor(-1728053248, alphaItemStack <= message.getAlpha() ? alphaItemStack : message.getAlpha()).getRGB());
        GL11.glEnable(GL11.GL_BLEND);
        fontRenderer.func_78261_a(this.itemStack.func_82833_r(), x + iconWidth + paddingItemInText , y, RenderChatKt.hexToColor(-1, message.getAlpha()).getRGB());
        GL11.glDisable(GL11.GL_BLEND);
    }

    @Override
    public void onMouse(int x, int y, int mouseX, int mouseY, boolean click) {
        // Unlike the other hover handlers, this one ignores click, so the tooltip is also drawn on
        // clicks.
        DrowIconKt.drawItemStackTooltip(ChatClientKt.getChatScreen(), this.itemStack, mouseX, mouseY);
    }

    @Override
    public int getWidthComponent(FontRenderer fontRenderer) {
        return fontRenderer.func_78256_a(this.itemStack.func_82833_r()) + iconWidth + paddingItemInText;
    }

    // Uses a default item stack when bit 0 of the mask is set
    public ItemStackComponent(ItemStack stack, int mask) {
        this((mask & 1) != 0 ? new ItemStack(Item.field_77718_z) : stack);
    }

    public ItemStackComponent() {
        this(new ItemStack(Item.field_77718_z));
    }
}
