/*
 * On the first client tick end at which two Minecraft fields are both non-null, creates the
 * chat-screen boxes for ChatClientKt's chat screen and registers a click tick handler for each.
 * The done flag limits this to a single run. The emote box is set up only when AnimationApiBridge
 * reports it is available.
 */
package ru.bririvik.wmchathelper;

import cpw.mods.fml.common.ITickHandler;
import cpw.mods.fml.common.TickType;
import cpw.mods.fml.common.registry.TickRegistry;
import cpw.mods.fml.relauncher.Side;

import java.util.EnumSet;

import net.minecraft.client.Minecraft;

import ru.bririvik.chat.client.ChatScreen;
import ru.bririvik.chat.utils.ChatClientKt;

public class HelperInitTickHandler implements ITickHandler {
    /**
     * Set before any box is built, so setup runs at most once even if a later step throws.
     */
    private boolean done = false;

    @Override
    public void tickStart(EnumSet<TickType> type, Object... data) {}

    @Override
    public void tickEnd(EnumSet<TickType> type, Object... data) {
        if (done) return;

        Minecraft mc = Minecraft.func_71410_x();
        // Returns without setting done, so the check repeats on every tick until both fields are
        // set.
        if (mc.field_71441_e == null || mc.field_71439_g == null) return;

        done = true;

        ChatScreen chatScreen = ChatClientKt.getChatScreen();

        BinderBox binderBox = new BinderBox(chatScreen);
        TickRegistry.registerTickHandler(new BinderTrayClickHandler(binderBox), Side.CLIENT);

        if (AnimationApiBridge.isAvailable()) {
            EmoteBox emoteBox = new EmoteBox(chatScreen);
            TickRegistry.registerTickHandler(new EmoteBoxClickHandler(emoteBox), Side.CLIENT);
        }

        // The HelperBox constructor also stores itself in HelperBox.INSTANCE.
        HelperBox helperBox = new HelperBox(chatScreen);
        TickRegistry.registerTickHandler(new HelperTrayClickHandler(helperBox), Side.CLIENT);

        EmojiBox emojiBox = new EmojiBox(chatScreen);
        // Of the boxes built here, only the emoji box is added to the screen's settings box list
        // by this method.
        chatScreen.getSettingsBoxes().add(emojiBox);
        TickRegistry.registerTickHandler(
                new EmojiTrayClickHandler(emojiBox),
                Side.CLIENT);
    }

    @Override
    public EnumSet<TickType> ticks() {
        // Runs on CLIENT ticks, unlike the tray handlers it registers, which use RENDER ticks.
        return EnumSet.of(TickType.CLIENT);
    }

    @Override
    public String getLabel() {
        return "wmchat_helper_init";
    }
}
