/*
 * Base for chat entries, holding the creation time and the fade state that draw methods advance by
 * calling alpha(); getAlpha and isExpired read that state, and subclasses supply the channel,
 * height, drawing and hit-testing.
 */
package ru.bririvik.chat.general.message;

import java.text.SimpleDateFormat;
import java.util.Date;

import lombok.Getter;
import lombok.Setter;

import net.minecraft.client.gui.FontRenderer;

import ru.bririvik.chat.client.ChatScreen;
import ru.bririvik.chat.network.proxy.ClientProxy;
import ru.bririvik.chat.utils.ChatClientKt;

public abstract class Message {
    @Getter
    @Setter
    private long createMessage = System.currentTimeMillis();
    /**
     * "HH" is a 0–23 hour clock, as in the time prefix.
     */
    private final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");

    public abstract String getChannel();
    public final boolean isExpired() {
        return !ChatClientKt.getChatScreen().getOpen() && getAlpha() <= 10;
    }
    public abstract int getDepth(FontRenderer fontRenderer,ChatScreen chatScreen,int width);
    public abstract void draw(ChatScreen chatScreen, FontRenderer fontRenderer, int startX, int y,int width);
    public abstract void mouseCursor(int mouseX, int mouseY, ChatScreen chatScreen, FontRenderer fontRenderer, int startX, int y,int width,boolean click);

    @Getter
    @Setter
    private long lastAlphaHideTime = System.currentTimeMillis();
    private int alpha = 255;

    public final int getAlpha() {
        // While chat is open every message shows fully opaque, but the stored alpha is kept, and
        // alpha() keeps lowering it meanwhile.
        return ChatClientKt.getChatScreen().getOpen() ? 255 : alpha;
    }

    public final void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    public final void alpha(){
        long time = System.currentTimeMillis()-lastAlphaHideTime;
        // Once the message is older than the configured hide time, alpha drops by 8 at most once
        // per 200 ms and stops at or below 10; from 255 that takes 31 steps and ends at 7.
        if(time > 200 && alpha > 10 && System.currentTimeMillis()-createMessage > ClientProxy.Companion.getConfigClient().getMessageHideTime()){
            lastAlphaHideTime = System.currentTimeMillis();
            alpha = alpha - 8;
        }
    }
    public String toString() {
        return super.toString();
    }
    public final String getTimeString() {
        var date = new Date(createMessage);
        return simpleDateFormat.format(date);
    }
}
