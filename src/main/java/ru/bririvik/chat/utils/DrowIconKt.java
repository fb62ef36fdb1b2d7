/*
 * Draws chat GUI decorations with immediate-mode OpenGL and the game's Tessellator: framed boxes
 * cut from five border atlases, item icons, icons from two small-icon atlases, a red cross, item
 * tooltips and two-color gradient rectangles. Most public methods save GL attributes or the matrix
 * first and restore them afterwards, so callers keep their own state. The exceptions are
 * drawTexture and drawGradientRect, which leave state to the caller, and drawGradientRect, which
 * also leaves blending disabled and texturing enabled. Tooltip drawing runs from
 * drawItemStackTooltip through drawHoveringText to drawGradientRect. Icons and tooltips get their
 * screen and font through ChatClientKt, which must already hold a chat screen.
 */
package ru.bririvik.chat.utils;

import java.util.Iterator;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.renderer.RenderHelper;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.client.renderer.entity.RenderItem;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.item.ItemStack;
import net.minecraft.util.EnumChatFormatting;
import net.minecraft.util.ResourceLocation;

import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL12;

import ru.bririvik.chat.client.ChatScreen;

public final class DrowIconKt {

    /**
     * Five atlases of 16 styles each give the 80 valid style numbers accepted by drawBoxBorder.
     */
    private static final ResourceLocation[] BOX_BORDERS = new ResourceLocation[] {
            new ResourceLocation("bririvik", "chat/box_borders/1.png"),
            new ResourceLocation("bririvik", "chat/box_borders/2.png"),
            new ResourceLocation("bririvik", "chat/box_borders/3.png"),
            new ResourceLocation("bririvik", "chat/box_borders/4.png"),
            new ResourceLocation("bririvik", "chat/box_borders/5.png")
    };

    /**
     * Draws 8px corner pieces just outside the box's corners and, on wide boxes, a 48px piece
     * centered on the top and bottom edges. Styles outside 0..79, boxes narrower than 16px and
     * boxes shorter than 8px draw nothing.
     */
    public static void drawBoxBorder(int style, int x1, int y1, int x2, int y2, float alpha) {
        if (style < 0 || style >= 80 || (x2 - x1) < 16 || (y2 - y1) < 8) {
            return;
        }

        // Each texture holds 16 styles: 2 columns of 64px, 8 rows of 16px
        int textureIndex = style / 16;
        // Example: style 37 selects atlas 2, local style 5, column 0, row 5, so the style's region
        // starts at (0, 80).
        int localStyle = style % 16;
        int textureX = (localStyle / 8) * 64;
        int textureY = (localStyle % 8) * 16;

        // The attribute push undoes the blend, lighting and color changes at glPopAttrib.
        GL11.glPushAttrib(0xFFFFFF);
        GL11.glDisable(GL11.GL_LIGHTING);
        GL11.glEnable(GL11.GL_BLEND);
        GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
        GL11.glColor4f(1.0f, 1.0f, 1.0f, alpha);

        Minecraft.func_71410_x().func_110434_K().func_110577_a(BOX_BORDERS[textureIndex]);

        // UVs are divided by the size of the texture actually bound, so larger atlases still map
        // correctly. A zero size falls back to 128 x 128.
        int w = GL11.glGetTexLevelParameteri(GL11.GL_TEXTURE_2D, 0, GL11.GL_TEXTURE_WIDTH);
        int h = GL11.glGetTexLevelParameteri(GL11.GL_TEXTURE_2D, 0, GL11.GL_TEXTURE_HEIGHT);

        if (w <= 0 || h <= 0) {
            w = 128;
            h = 128;
        }

        // Corners take the leftmost and rightmost 8px of the 64px style column. The top row of 8px
        // serves the top corners and the next row the bottom corners. Each quad starts 6px outside
        // the box, so it reaches 2px inside.
        drawTextureRegion(x1 - 6, y1 - 6, 8, 8, textureX, textureY, 8, 8, w, h);
        drawTextureRegion(x2 - 2, y1 - 6, 8, 8, textureX + 56, textureY, 8, 8, w, h);
        drawTextureRegion(x1 - 6, y2 - 2, 8, 8, textureX, textureY + 8, 8, 8, w, h);
        drawTextureRegion(x2 - 2, y2 - 2, 8, 8, textureX + 56, textureY + 8, 8, 8, w, h);

        // Example: x1 = 0 and x2 = 100 give startX = 50 - 24 = 26, so the piece spans 26..74. The
        // two pieces sit 9px above y1 and 1px below y2.
        if ((x2 - x1) >= 48) {
            int startX = x1 + (x2 - x1) / 2 - 24;
            drawTextureRegion(startX, y1 - 9, 48, 8, textureX + 8, textureY, 48, 8, w, h);
            drawTextureRegion(startX, y2 + 1, 48, 8, textureX + 8, textureY + 8, 48, 8, w, h);
        }

        GL11.glPopAttrib();
    }

    /**
     * Pixel rectangles are turned into 0..1 UVs. Example: texX 56, width 8, total 128 give u from
     * 0.4375 to 0.5. The quad is issued bottom-left, bottom-right, top-right, top-left.
     */
    private static void drawTextureRegion(int x, int y, int width, int height, int texX, int texY, int texWidth, int texHeight, int totalWidth, int totalHeight) {
        double minU = (double) texX / totalWidth;
        double maxU = (double) (texX + texWidth) / totalWidth;
        double minV = (double) texY / totalHeight;
        double maxV = (double) (texY + texHeight) / totalHeight;

        Tessellator tessellator = Tessellator.field_78398_a;
        tessellator.func_78382_b();
        tessellator.func_78374_a(x, y + height, 0.0D, minU, maxV);
        tessellator.func_78374_a(x + width, y + height, 0.0D, maxU, maxV);
        tessellator.func_78374_a(x + width, y, 0.0D, maxU, minV);
        tessellator.func_78374_a(x, y, 0.0D, minU, minV);
        tessellator.func_78381_a();
    }

    /**
     * One shared renderer serves every item draw in this class.
     */
    private static final RenderItem ITEM_RENDERER = new RenderItem();

    /**
     * Draws the stack with its top-left corner at (x, y), scaled by size, with color alpha alphaP.
     * Matrix and attributes are restored afterwards.
     */
    public static void drawItemIcon(double x, double y, ItemStack stack, float size, float alphaP) {
        GL11.glPushAttrib(0xFFFFFF);
        GL11.glPushMatrix();
        // The translate comes before the scale, so (x, y) stays in screen units while the item
        // drawn at 0,0 is scaled by size.
        GL11.glTranslatef((float) x, (float) y, 0.0f);
        GL11.glScalef(size, size, size);
        GL11.glEnable(GL11.GL_ALPHA_TEST);
        GL11.glEnable(GL11.GL_BLEND);
        GL11.glColor4f(1.0f, 1.0f, 1.0f, alphaP);
        Minecraft minecraft = Minecraft.func_71410_x();
        TextureManager textureManager = minecraft.func_110434_K();
        renderItemIntoGUI(ChatClientKt.getChatScreen().getFontRenderer(), textureManager, stack, 0, 0, false, alphaP);
        GL11.glPopMatrix();
        GL11.glPopAttrib();
    }

    public static void renderItemIntoGUI(FontRenderer fontRenderer, TextureManager textureManager,
                                         ItemStack itemStack, int x, int y, boolean drawOverlay, float alphaP) {
        // The color is set before the call so that the item render picks up alphaP.
        GL11.glColor4f(1.0f, 1.0f, 1.0f, alphaP);
        // Stacks for which hasEffect(0) is true take the same renderer call as a requested
        // overlay.
        if (drawOverlay || itemStack.hasEffect(0)) {
            ITEM_RENDERER.func_82406_b(fontRenderer, textureManager, itemStack, x, y);
        } else {
            ITEM_RENDERER.func_77015_a(fontRenderer, textureManager, itemStack, x, y);
        }
    }

    /**
     * Icons come from an atlas of 18px cells, eight per row, drawn at 0.8 scale (14.4px). Example:
     * icon 11 reads the cell at u = 54, v = 18.
     */
    public static void drawIcon(float x, float y, int icon, float alphaP) {
        GL11.glPushMatrix();
        GL11.glPushAttrib(0xFFFFFF);
        GL11.glTranslatef(x, y, 0.0f);
        GL11.glScaled(0.8D, 0.8D, 0.8D);
        GL11.glColor4f(1.0f, 1.0f, 1.0f, alphaP);
        Minecraft minecraft = Minecraft.func_71410_x();
        minecraft.func_110434_K().func_110577_a(ChatClientKt.getIcons());
        ChatClientKt.getChatScreen().func_73729_b(0, 0, icon % 8 * 18, (icon / 8) * 18, 18, 18);
        GL11.glScaled(1.0D, 1.0D, 1.0D);
        GL11.glPopAttrib();
        GL11.glPopMatrix();
    }

    /**
     * The big-icon atlas is one row of 17px cells, drawn at half scale (8.5px). Example: icon 3
     * reads u = 51, v = 0.
     */
    public static void drawBigIcon(float x, float y, int icon, float alphaP) {
        GL11.glPushMatrix();
        GL11.glPushAttrib(0xFFFFFF);
        GL11.glTranslatef(x, y, 0.0f);
        GL11.glScaled(0.5D, 0.5D, 0.5D);
        GL11.glColor4f(1.0f, 1.0f, 1.0f, alphaP);
        Minecraft minecraft = Minecraft.func_71410_x();
        minecraft.func_110434_K().func_110577_a(ChatClientKt.getIconsBig());
        ChatClientKt.getChatScreen().func_73729_b(0, 0, icon * 17, 0, 17, 17);
        GL11.glScaled(1.0D, 1.0D, 1.0D);
        GL11.glPopAttrib();
        GL11.glPopMatrix();
    }

    /**
     * Two 4.5px-wide line segments form an X over the 6 x 6 square at (x, y). Texturing is off so
     * that the translucent red is drawn flat.
     */
    public static void drawCross(int x, int y) {
        GL11.glPushAttrib(0xFFFFFF);
        GL11.glPushMatrix();
        GL11.glDisable(GL11.GL_DEPTH_TEST);
        GL11.glDisable(GL11.GL_TEXTURE_2D);
        GL11.glColor4f(1.0f, 0.0f, 0.0f, 0.2f);
        GL11.glLineWidth(4.5f);
        GL11.glBegin(GL11.GL_LINES);
        GL11.glVertex2f(x, y);
        GL11.glVertex2f(x + 6, y + 6);
        GL11.glVertex2f(x + 6, y);
        GL11.glVertex2f(x, y + 6);
        GL11.glEnd();
        GL11.glEnable(GL11.GL_DEPTH_TEST);
        GL11.glEnable(GL11.GL_TEXTURE_2D);
        GL11.glPopMatrix();
        GL11.glPopAttrib();
    }

    /**
     * Unlike drawTextureRegion, the caller supplies the texture size, and the quad has the
     * region's own pixel size. GL state is not touched.
     */
    public static void drawTexture(int x, int y, int u, int v, int width, int height,
                                   float txWidth, float txHeight) {
        float scaleU = 1.0F / txWidth;
        float scaleV = 1.0F / txHeight;
        Tessellator tessellator = Tessellator.field_78398_a;
        tessellator.func_78382_b();
        tessellator.func_78374_a(x, y + height, 0.0D, u * scaleU, (v + height) * scaleV);
        tessellator.func_78374_a(x + width, y + height, 0.0D, (u + width) * scaleU, (v + height) * scaleV);
        tessellator.func_78374_a(x + width, y, 0.0D, (u + width) * scaleU, v * scaleV);
        tessellator.func_78374_a(x, y, 0.0D, u * scaleU, v * scaleV);
        tessellator.func_78381_a();
    }

    public static void drawItemStackTooltip(Gui gui, ItemStack stack, int mouseX,
                                            int mouseY) {
        // The gui argument is not passed on.
        drawItemStackTooltip(stack, mouseX, mouseY);
    }

    private static void drawItemStackTooltip(ItemStack stack, int mouseX, int mouseY) {
        ChatScreen activeScreen = ChatClientKt.getChatScreen();
        Minecraft minecraft = activeScreen.getMinecraft();
        // The first line gets a § code made from a hex value read from the stack; every later line
        // is prefixed with gray.
        List<String> list = stack.func_82840_a(
                minecraft.field_71439_g,
                minecraft.field_71474_y.field_82882_x
        );

        for (int k = 0; k < list.size(); ++k) {
            if (k == 0) {
                list.set(k, "§" + Integer.toHexString(stack.func_77953_t().field_77937_e) + list.get(k));
            } else {
                list.set(k, EnumChatFormatting.GRAY + list.get(k));
            }
        }

        // Uses the item's own font when it has one, otherwise the game's default font.
        FontRenderer font = stack.func_77973_b().getFontRenderer(stack);
        drawHoveringText(activeScreen, list, mouseX, mouseY, font == null ? minecraft.field_71466_p : font);
    }

    private static void drawHoveringText(
            ChatScreen chatScreen,
            List<String> lines,
            int mouseX,
            int mouseY,
            FontRenderer font
    ) {
        // An empty list draws nothing and leaves GL state as it was.
        if (!lines.isEmpty()) {
            GL11.glDisable(GL12.GL_RESCALE_NORMAL);
            RenderHelper.func_74518_a();
            GL11.glDisable(GL11.GL_LIGHTING);
            GL11.glDisable(GL11.GL_DEPTH_TEST);
            int maxWidth = 0;
            Iterator<String> iterator = lines.iterator();

            while (iterator.hasNext()) {
                String s = iterator.next();
                // After this loop maxWidth is the pixel width of the widest line.
                int lineWidth = font.func_78256_a(s);
                if (lineWidth > maxWidth) {
                    maxWidth = lineWidth;
                }
            }

            // The box starts 12px right of the cursor and 12px above it.
            int x = mouseX + 12;
            int y = mouseY - 12;
            // One line is 8px high. Each further line adds 10px, plus 2px once for the gap under
            // the title, so 3 lines give 8 + 2 + 20 = 30. The text loop below uses the same steps.
            int boxHeight = 8;
            if (lines.size() > 1) {
                boxHeight += 2 + (lines.size() - 1) * 10;
            }

            Minecraft minecraft = chatScreen.getMinecraft();
            GuiScreen currentScreen = minecraft.field_71462_r;
            // Bounds come from the open GUI screen, and from the display size when no screen is
            // open.
            int width = currentScreen == null ? minecraft.field_71443_c : currentScreen.field_73880_f;
            int height = currentScreen == null ? minecraft.field_71440_d : currentScreen.field_73881_g;
            // Only the right and bottom edges are kept on screen. Moving left by 28 + maxWidth puts
            // the box's right edge 12px left of the cursor.
            if (x + maxWidth > width) {
                x -= 28 + maxWidth;
            }

            if (y + boxHeight + 6 > height) {
                y = height - boxHeight - 6;
            }

            // These five fills make the background: one body rectangle plus 1px strips on all four
            // sides, which leaves the corners cut off.
            drawGradientRect(x - 3, y - 4, x + maxWidth + 3, y - 3, -267386864, -267386864);
            drawGradientRect(x - 3, y + boxHeight + 3, x + maxWidth + 3, y + boxHeight + 4, -267386864, -267386864);
            drawGradientRect(x - 3, y - 3, x + maxWidth + 3, y + boxHeight + 3, -267386864, -267386864);
            drawGradientRect(x - 4, y - 3, x - 3, y + boxHeight + 3, -267386864, -267386864);
            drawGradientRect(x + maxWidth + 3, y - 3, x + maxWidth + 4, y + boxHeight + 3, -267386864, -267386864);
            int color1 = 1347420415;
            // Border end color: start color at half brightness, same alpha
            int color2 = (color1 & 16711422) >> 1 | color1 & -16777216;
            // The side borders fade vertically from color1 to color2. The top line is solid color1
            // and the bottom line solid color2, so the frame joins up.
            drawGradientRect(x - 3, y - 3 + 1, x - 3 + 1, y + boxHeight + 3 - 1, color1, color2);
            drawGradientRect(x + maxWidth + 2, y - 3 + 1, x + maxWidth + 3, y + boxHeight + 3 - 1, color1, color2);
            drawGradientRect(x - 3, y - 3, x + maxWidth + 3, y - 3 + 1, color1, color1);
            drawGradientRect(x - 3, y + boxHeight + 2, x + maxWidth + 3, y + boxHeight + 3, color2, color2);

            for(int i = 0; i < lines.size(); ++i) {
                String text = lines.get(i);
                // Each line is drawn with a shadow in white, full alpha, unless the line's own §
                // codes change the color.
                font.func_78261_a(text, x, y, -1);
                if (i == 0) {
                    y += 2;
                }

                y += 10;
            }

            // Lighting, depth test and rescale-normal are switched on here whatever their state
            // was before this method ran.
            GL11.glEnable(GL11.GL_LIGHTING);
            GL11.glEnable(GL11.GL_DEPTH_TEST);
            RenderHelper.func_74519_b();
            GL11.glEnable(GL12.GL_RESCALE_NORMAL);
        }
    }

    /**
     * Colors are packed ARGB. color1 is used for the y1 edge and color2 for the y2 edge, and
     * smooth shading blends between them top to bottom. Blending ends up disabled and texturing
     * enabled.
     */
    public static void drawGradientRect(int x1, int y1, int x2, int y2, int color1, int color2) {
        float alpha1 = (float)(color1 >> 24 & 255) / 255.0F;
        float red1 = (float)(color1 >> 16 & 255) / 255.0F;
        float green1 = (float)(color1 >> 8 & 255) / 255.0F;
        float blue1 = (float)(color1 & 255) / 255.0F;
        float alpha2 = (float)(color2 >> 24 & 255) / 255.0F;
        float red2 = (float)(color2 >> 16 & 255) / 255.0F;
        float green2 = (float)(color2 >> 8 & 255) / 255.0F;
        float blue2 = (float)(color2 & 255) / 255.0F;
        GL11.glDisable(GL11.GL_TEXTURE_2D);
        GL11.glEnable(GL11.GL_BLEND);
        GL11.glDisable(GL11.GL_ALPHA_TEST);
        GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
        GL11.glShadeModel(GL11.GL_SMOOTH);
        Tessellator tessellator = Tessellator.field_78398_a;
        tessellator.func_78382_b();
        tessellator.func_78369_a(red1, green1, blue1, alpha1);
        tessellator.func_78377_a(x2, y1, 0.0D);
        tessellator.func_78377_a(x1, y1, 0.0D);
        tessellator.func_78369_a(red2, green2, blue2, alpha2);
        tessellator.func_78377_a(x1, y2, 0.0D);
        tessellator.func_78377_a(x2, y2, 0.0D);
        tessellator.func_78381_a();
        GL11.glShadeModel(GL11.GL_FLAT);
        GL11.glDisable(GL11.GL_BLEND);
        GL11.glEnable(GL11.GL_ALPHA_TEST);
        GL11.glEnable(GL11.GL_TEXTURE_2D);
    }
}
