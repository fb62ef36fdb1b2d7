package ru.bririvik.wmchathelper;

import cpw.mods.fml.common.ITickHandler;
import cpw.mods.fml.common.TickType;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.ScaledResolution;

import org.lwjgl.input.Mouse;

import ru.bririvik.chat.client.ChatGui;
import ru.bririvik.chat.network.proxy.ClientProxy;
import ru.bririvik.wmchathelper.binder.config.BinderConfig;
import ru.bririvik.wmchathelper.binder.data.BindEntry;
import ru.bririvik.wmchathelper.binder.gui.GuiBinderEdit;
import ru.bririvik.wmchathelper.binder.packet.ClientPacketHelper;

/**
 * Обрабатывает клики по лотку {@link BinderBox}, опрашивая мышь каждый render-тик.
 * При закрытом лотке проверяет только левый клик по самому боксу для открытия лотка.
 */
public final class BinderTrayClickHandler implements ITickHandler {

    private final BinderBox binderBox;
    private boolean wasLeftDown;
    private boolean wasRightDown;

    public BinderTrayClickHandler(BinderBox binderBox) {
        this.binderBox = binderBox;
    }

    @Override
    public void tickStart(EnumSet<TickType> type, Object... data) {
    }

    @Override
    public void tickEnd(EnumSet<TickType> type, Object... data) {
        // A click is a transition from up to down between two render ticks, and it fires once per
        // press.
        final boolean leftDown = Mouse.isButtonDown(0);
        final boolean leftClicked = leftDown && !this.wasLeftDown;
        // Updated before the early return so the left-button state stays current while the tray is
        // closed.
        this.wasLeftDown = leftDown;

        // The box and its tray are drawn only on the chat screen with the settings column shown,
        // so clicks elsewhere leave them alone.
        if (!(Minecraft.func_71410_x().field_71462_r instanceof ChatGui) || !ClientProxy.Companion.getConfigClient().getSettingsBox()) {
            this.wasRightDown = Mouse.isButtonDown(1);
            return;
        }

        if (!this.binderBox.isTrayOpen()) {
            //still track right-down so a right button held while closed does not count as a click once the tray opens
            this.wasRightDown = Mouse.isButtonDown(1);
            if (leftClicked) {
                final int[] mouse = this.mousePos();
                if (this.binderBox.isInsideBox(mouse[0], mouse[1]))
                    this.binderBox.setTrayOpen(true);
            }
            return;
        }

        // Any wheel movement scrolls one row per tick regardless of its size. Scrolling up moves
        // toward the top of the list.
        final int wheel = Mouse.getDWheel();
        if (wheel > 0)
            this.binderBox.scroll(-1);
        else if (wheel < 0)
            this.binderBox.scroll(1);

        final boolean rightDown = Mouse.isButtonDown(1);
        final boolean rightClicked = rightDown && !this.wasRightDown;
        this.wasRightDown = rightDown;

        if (!leftClicked && !rightClicked)
            return;

        final int[] mouse = this.mousePos();
        final int mouseX = mouse[0];
        final int mouseY = mouse[1];

        final BinderBox.Row row = this.binderBox.hitTestRow(mouseX, mouseY);
        // Right click deletes only bind rows. On the header row it does nothing.
        if (row != null && rightClicked && row.bindEntry != null) {
            this.deleteBind(row.bindEntry);
            return;
        }

        if (row != null && leftClicked) {
            //the header row "Добавить бинд" has no entry, so it opens the editor for a new bind
            this.openEdit(Minecraft.func_71410_x(), row.bindEntry);
            this.binderBox.setTrayOpen(false);
        }
        else if (leftClicked && !this.binderBox.isInsideTray(mouseX, mouseY) && !this.binderBox.isInsideBox(mouseX, mouseY)) {
            this.binderBox.setTrayOpen(false);
        }
    }

    private int[] mousePos() {
        final Minecraft mc = Minecraft.func_71410_x();
        final ScaledResolution resolution = new ScaledResolution(mc.field_71474_y, mc.field_71443_c, mc.field_71440_d);
        // Scales raw pixels to GUI units. Example: a 1920-pixel-wide window with a scaled width of
        // 960 maps X=1000 to 500.
        final int mouseX = Mouse.getX() * resolution.func_78326_a() / mc.field_71443_c;
        //GUI Y coordinates count from the top, LWJGL counts from the bottom so we flip
        final int mouseY = resolution.func_78328_b() - Mouse.getY() * resolution.func_78328_b() / mc.field_71440_d - 1;
        return new int[]{mouseX, mouseY};
    }

    private void deleteBind(BindEntry entry) {
        // Works on a copy and removes only this entry, even when other binds share its key. It
        // iterates backwards so removals do not skip elements.
        final List<BindEntry> binds = new ArrayList<>(BinderConfig.getBinds());
        for (int i = binds.size() - 1; i >= 0; i--)
            if (binds.get(i) == entry) binds.remove(i);

        BinderConfig.setBinds(binds);
        // Sends the updated list only after it has been saved to the config.
        ClientPacketHelper.syncBinds();
    }

    private void openEdit(Minecraft mc, BindEntry existing) {
        String existingText = "";
        // Text already typed into the chat input is carried into the editor.
        if (mc.field_71462_r instanceof ChatGui)
            existingText = ((ChatGui) mc.field_71462_r).getInputField().getText();

        mc.func_71373_a(new GuiBinderEdit(existing, existingText));
    }

    @Override
    public EnumSet<TickType> ticks() {
        // RENDER ticks make the polling run every frame, so short clicks are not missed.
        return EnumSet.of(TickType.RENDER);
    }

    @Override
    public String getLabel() {
        return "wmchat_helper_binder_tray_click";
    }

}
