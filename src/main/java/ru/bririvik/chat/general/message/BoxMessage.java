/*
 * Renders a boxed chat entry made of a background box, an icon, a coloured title and an inner
 * StandardMessage body, stacked upward from the bottom edge y that the caller gives. getDepth sets
 * the total height, and draw and mouseCursor both derive the title and body positions from it, so
 * all three must stay in step.
 */
package ru.bririvik.chat.general.message;

import java.util.ArrayList;

import lombok.Getter;
import lombok.Setter;

import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.Gui;

import org.lwjgl.opengl.GL11;

import ru.bririvik.chat.client.ChatScreen;
import ru.bririvik.chat.client.utils.RenderChatKt;
import ru.bririvik.chat.general.message.models.Icon;
import ru.bririvik.chat.utils.StringExKt;

public final class BoxMessage extends Message {
    @Getter
    @Setter
    private StandardMessage standardMessage;
    private final int paddingWidthBack = 30;
    @Setter
    private long colorBackGround;
    /**
     * Alpha cap for the box, read once from the top byte of the constructor's colour (0x80, so
     * 128); setColorBackGround does not change it.
     */
    private final int alphaBox;

    @Getter
    private final Icon icon;

    @Getter
    private final String title;


    public int getPaddingWidthBack() {
        return paddingWidthBack;
    }

    public int getDepth(FontRenderer fontRenderer, ChatScreen chatScreen, int width) {
        // Example with field_78288_b = 9 and a two-line body: 20 + 2 * 11 + 9 + 2 + 5 = 58.
        return 20 + standardMessage.getDepth(fontRenderer, chatScreen, width - this.getPaddingWidthBack()) + fontRenderer.field_78288_b + 2 + 5;
    }
    public long getColorBackGround() {
        return colorBackGround;
    }

    public void draw(ChatScreen chatScreen,FontRenderer fontRenderer,int startX,int y,int width) {
        alpha();
        // The startX argument is not used; the box spans from the screen start plus 5 to its end
        // minus 8, and from y-2 up to y-depth, with alpha capped by both alphaBox and the fade.
        Gui.func_73734_a(chatScreen.getStartX()+5, y-2,
                        chatScreen.getEndX()-5-3, y-getDepth(fontRenderer,chatScreen,width),
                RenderChatKt.hexToColor((int)colorBackGround, Math.min(alphaBox,getAlpha())).getRGB());
        GL11.glEnable(GL11.GL_BLEND);

        int start = chatScreen.getStartX()+getPaddingWidthBack();
        icon.draw(start-20,y-(getDepth(fontRenderer,chatScreen,width)/2)+1,this);

        int fontY = y-getDepth(fontRenderer,
                chatScreen,
                width) + 10;
        fontRenderer.func_78261_a(StringExKt.colored(title),start,fontY,RenderChatKt.hexToColor(-1, getAlpha()).getRGB());
        // StandardMessage draws upward from the edge it is given, so the body's top lands at fontY
        // + field_78288_b + 2 + 5; with y = 200 and depth 58 the title is at 152 and the body
        // spans 168 to 190.
        int standardMessageY = fontY+5+standardMessage.getDepth(fontRenderer,chatScreen,width- this.getPaddingWidthBack()) + fontRenderer.field_78288_b + 2;
        standardMessage.draw(chatScreen,fontRenderer,start,standardMessageY, width - getPaddingWidthBack());
        GL11.glDisable(GL11.GL_BLEND);
    }

    @Override
    public void mouseCursor(int mouseX, int mouseY, ChatScreen chatScreen, FontRenderer fontRenderer, int startX, int y, int width,boolean click) {

        int standardMessWidth = width - this.getPaddingWidthBack();
        int start = chatScreen.getStartX()+getPaddingWidthBack();
        // The body is hit-tested at the width and bottom edge that draw gives it.
        int standardMessageY = y-getDepth(fontRenderer,chatScreen,width)+10+5+standardMessage.getDepth(fontRenderer,chatScreen,standardMessWidth) + fontRenderer.field_78288_b + 2;

        standardMessage.mouseCursor(mouseX,mouseY,chatScreen,fontRenderer,start,standardMessageY,standardMessWidth,click);
    }

    @Override
    public String getChannel() {
        return channel;
    }

    private final String channel;

    public BoxMessage(String title,String channel){
        this.title = title;
        this.channel = channel;
        // The body starts empty and non-standard, so it gets no time prefix.
        this.standardMessage = new StandardMessage(new ArrayList<>(),getChannel(),false);
        this.colorBackGround = 0x800A3F66L;
        this.alphaBox = ((int)colorBackGround >> 24)&0xFF;
        this.icon = new Icon();
    }

    // Bit 1 of the mask selects the default title
    public BoxMessage(String title, String channel, int defaults) {
        this((defaults & 1) != 0 ? "&cAnnounce" : title, channel);
    }
}
