/*
 * Runs on render ticks to drive tab completion in the chat screen. It detects a fresh Tab press,
 * then either cycles through completions already received or asks the server for new ones. It
 * swaps in a ChatGui holding a completion as soon as TabCompleteState has one waiting.
 */
package ru.bririvik.wmchathelper.network;

import cpw.mods.fml.common.ITickHandler;
import cpw.mods.fml.common.TickType;

import java.util.EnumSet;

import net.minecraft.client.Minecraft;

import org.lwjgl.input.Keyboard;

import ru.bririvik.chat.client.ChatGui;

public final class ChatTabCompleteHandler implements ITickHandler
{
    private boolean wasTabDown;

    @Override
    public void tickStart(EnumSet<TickType> type, Object... tickData)
    {
    }

    @Override
    public void tickEnd(EnumSet<TickType> type, Object... tickData)
    {
        final boolean tabDown = Keyboard.isKeyDown(Keyboard.KEY_TAB);
        final boolean pressed = tabDown && !this.wasTabDown;
        // The key state is saved before the chat check, so Tab held while chat opens is not seen
        // as a press.
        this.wasTabDown = tabDown;

        final Minecraft mc = Minecraft.func_71410_x();
        if (!(mc.field_71462_r instanceof ChatGui))
        {
            return;
        }
        final ChatGui chatGui = (ChatGui)mc.field_71462_r;

        // A newly received completion wins over any Tab handling this tick.
        final String applied = TabCompleteState.consumeCompletion();
        if (applied != null)
        {
            mc.func_71373_a(new ChatGui(applied));
            return;
        }

        if (pressed && !TabCompleteState.isPending())
        {
            final String text = chatGui.getInputField().getText();
            if (text.isEmpty())
            {
                return;
            }
            if (TabCompleteState.isCycling(text))
            {
                final String next = TabCompleteState.cycleNext();
                mc.func_71373_a(new ChatGui(next));
            }
            else
            {
                final int lastSpace = text.lastIndexOf(' ');
                // Keeps text up to and including the last space so a match replaces only the final
                // word; for "ban Pl" the prefix is "ban ".
                final String prefixBefore = lastSpace >= 0 ? text.substring(0, lastSpace + 1) : "";
                TabCompleteState.requestSent(prefixBefore);
                TabCompletePacketSender.send(text);
            }
        }
    }

    @Override
    public EnumSet<TickType> ticks()
    {
        return EnumSet.of(TickType.RENDER);
    }

    @Override
    public String getLabel()
    {
        return "wmchat_helper_tab_complete";
    }
}
