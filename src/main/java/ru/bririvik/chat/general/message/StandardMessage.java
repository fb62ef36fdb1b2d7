/*
 * Lays out a list of components into wrapped rows and draws or hit-tests them upward from a bottom
 * edge. Rows are cached in textLines and rebuilt inside draw, at draw's width, only after
 * construction, setComponents or setAmount mark them stale; getDepth and mouseCursor read that
 * cache, so draw must run first.
 */
package ru.bririvik.chat.general.message;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import lombok.Getter;
import lombok.Setter;

import net.minecraft.client.gui.FontRenderer;

import ru.bririvik.chat.client.ChatScreen;
import ru.bririvik.chat.general.message.component.AmountComponent;
import ru.bririvik.chat.general.message.component.Component;
import ru.bririvik.chat.general.message.component.TimeComponent;
import ru.bririvik.chat.general.message.models.CopyText;
import ru.bririvik.chat.network.proxy.ClientProxy;
import ru.bririvik.chat.utils.ChatClientKt;

public final class StandardMessage extends Message {

    @Getter
    private List<Component> components;
    @Setter
    @Getter
    private String senderName;
    @Getter
    private int amount;
    @Setter
    private String channel;
    @Setter
    private boolean standard;

    private List<List<Component>> textLines = new ArrayList<>();

    public List<List<Component>> getTextLines(final FontRenderer fontRenderer, int width) {
        // Works on a copy, so the time and amount components never enter the stored list.
        var componentsAdd = new ArrayList<>(components);

        if (ClientProxy.Companion.getConfigClient().getVisibleTimeMessage() && standard)
            componentsAdd.add(0, new TimeComponent(getCreateMessage()));

        if (amount != 0) {
            var amountComponent = new AmountComponent(0, 1);
            amountComponent.setAmount(amount);
            componentsAdd.add(amountComponent);
        }

        return ChatClientKt.toComponentLinesWidth(componentsAdd, fontRenderer, width);
    }

    private CopyText buttonVisibleCopy;
    private boolean updated;

    public boolean getStandard() {
        return standard;
    }

    public int getDepth(FontRenderer fontRenderer,ChatScreen chatScreen,int width) {
        // Counts cached rows and ignores width, so it is 0 before the first draw and reports the
        // old row count after a change until draw rebuilds; BoxMessage reads it before drawing its
        // body in the same frame.
        return textLines.size() * (fontRenderer.field_78288_b + 2);
    }

    public void draw(ChatScreen chatScreen, FontRenderer fontRenderer, int startX, int y, int width) {
        if (updated) {
            this.textLines = getTextLines(fontRenderer, width);
            updated = false;
        }
        // The rebuild above runs even for a hidden message, keeping rows current for hit-testing.
        if (isExpired() && !chatScreen.getOpen())
            return;

        int startY = y - getDepth(fontRenderer, chatScreen,width);
        alpha();
        int i = 0;
        for (var list : this.textLines) {
            int widthText = 0;
            for (Component o : list) {
                // Row i sits i * (field_78288_b + 2) below the top, and each component starts
                // where the previous one's width ends.
                o.render(this,fontRenderer, startX + widthText, startY + ((i) * (fontRenderer.field_78288_b + 2)));
                widthText = widthText + (o.getWidthComponent(fontRenderer));
            }

            i++;
        }
        if (this.buttonVisibleCopy != null) {

            if (chatScreen.getOpen())
                this.buttonVisibleCopy.draw(chatScreen);

            // buttonVisibleCopy is drawn only while chat is open, but the reference is dropped
            // once its alpha is 20 or less either way.
            if (this.buttonVisibleCopy.getAlpha() <= 20) {
                this.buttonVisibleCopy=null;
            }
        }
    }

    public void mouseCursor(int mouseX, int mouseY, ChatScreen chatScreen, FontRenderer fontRenderer, int startX, int y,int width,boolean click) {
        int startY = y - getDepth(fontRenderer, chatScreen, width);
        int i = 0;
        for (var list : this.textLines) {
            int widthText = 0;
            for (Component o : list) {
                int startMessX = startX + widthText;
                int startMessY = startY + ((i) * (fontRenderer.field_78288_b + 2));
                // Bounds are inclusive and only field_78288_b high, so the 2-pixel gap between
                // rows hits nothing, while a shared edge hits both neighbours: a component at x =
                // 30 with width 40 covers 70, where the next one starts.
                if (mouseX >= startMessX &&
                        mouseX <= startMessX + o.getWidthComponent(fontRenderer) &&
                        mouseY >= startMessY &&
                        mouseY <= startMessY + fontRenderer.field_78288_b) {
                    o.onMouse(startMessX, startMessY, mouseX, mouseY, click);
                }
                widthText = widthText + (o.getWidthComponent(fontRenderer));
            }
            i++;
        }
    }

    public String toString() {
        return this.components.stream().map(Object::toString).collect(Collectors.joining(";"));
    }

    public boolean equals(Object object) {
        // Only the joined component texts are compared, so amount, channel, sender and the
        // standard flag are ignored; null gives false.
        if (!(object instanceof StandardMessage)) return false;
        String mes1 = ((StandardMessage)object).getComponents().stream().map(Object::toString).collect(Collectors.joining(";"));
        String mes2 = getComponents().stream().map(Object::toString).collect(Collectors.joining(";"));
        return Objects.equals(mes1,mes2);
    }

    public void setAmount(int amount) {
        // The count is part of the wrapped lines, so they are rebuilt on the next draw.
        this.amount = amount;
        this.updated = true;
    }

    public void setComponents(List<Component> components) {
        // The list is stored as given, not copied.
        this.components = components;
        this.updated = true;
    }

    public String getChannel() {
        return channel;
    }

    public StandardMessage(List<Component> components, String channel,boolean standard) {
        this.components = components;
        this.channel = channel;
        this.standard = standard;
        this.senderName = "";
        // Starting stale makes the first draw build the rows.
        this.updated = true;
    }

    // Bit 4 of the mask turns the standard flag on
    public StandardMessage(List<Component> components, String channel, boolean standard, int defaults) {
        this(components, channel, (defaults & 4) != 0 || standard);
    }
}
