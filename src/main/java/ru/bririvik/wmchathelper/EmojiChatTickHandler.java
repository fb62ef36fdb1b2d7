/*
 * Runs on each client tick, scanning the chat message list and rewriting every StandardMessage
 * whose text components contain an emoji token character. The text is split around each token, and
 * an EmojiComponent replaces the token. containsToken is a cheap pre-check, so messages without
 * tokens keep their component list untouched. splitComponents builds a fresh list in which
 * non-text components keep their original order.
 */
package ru.bririvik.wmchathelper;

import cpw.mods.fml.common.ITickHandler;
import cpw.mods.fml.common.TickType;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

import ru.bririvik.chat.general.message.Message;
import ru.bririvik.chat.general.message.StandardMessage;
import ru.bririvik.chat.general.message.component.Component;
import ru.bririvik.chat.general.message.component.TextComponent;
import ru.bririvik.chat.utils.ChatClientKt;

/**
 * Splits chat {@link StandardMessage} component lists whenever a {@link TextComponent}
 * contains one or more emoji tokens, replacing each token with an
 * {@link EmojiComponent} rendered as a real glyph.
 *
 * <p>Re-splitting on every tick is safe: already-split messages contain no tokens
 * and are skipped.
 */
public final class EmojiChatTickHandler implements ITickHandler {

    @Override
    public void tickStart(EnumSet<TickType> type, Object... tickData) {}

    @Override
    public void tickEnd(EnumSet<TickType> type, Object... tickData) {
        for (Message msg : ChatClientKt.getChatMessages()) {
            if (!(msg instanceof StandardMessage)) continue;
            StandardMessage standard = (StandardMessage) msg;
            List<Component> components = standard.getComponents();
            if (!containsToken(components)) continue;
            standard.setComponents(splitComponents(components));
        }
    }

    private static boolean containsToken(List<Component> components) {
        for (Component component : components) {
            if (component instanceof TextComponent) {
                String text = ((TextComponent) component).getText();
                if (hasAnyToken(text)) return true;
            }
        }
        return false;
    }

    private static boolean hasAnyToken(String text) {
        // Tokens are single characters, so each character is tested on its own.
        for (int i = 0, len = text.length(); i < len; i++) {
            if (EmojiSet.isToken(text.charAt(i))) return true;
        }
        return false;
    }

    /**
     * Example: text "aXb", where X is a token, becomes text "a", an emoji component, then text
     * "b".
     */
    private static List<Component> splitComponents(List<Component> in) {
        List<Component> out = new ArrayList<>();
        for (Component component : in) {
            if (!(component instanceof TextComponent)) {
                out.add(component);
                continue;
            }
            String text = ((TextComponent) component).getText();
            // runStart marks where the pending plain-text run begins.
            int runStart = 0;
            for (int i = 0, len = text.length(); i < len; i++) {
                char c = text.charAt(i);
                if (!EmojiSet.isToken(c)) continue;
                // This skips empty runs: a token at index 0 or two adjacent tokens add no empty
                // TextComponent, so "XX" yields just two emoji components.
                if (i > runStart) {
                    out.add(new TextComponent(text.substring(runStart, i)));
                }
                // byToken is reached only after isToken accepted the character.
                out.add(new EmojiComponent(EmojiSet.byToken(c)));
                runStart = i + 1;
            }
            // Adds any text left after the last token as a final component.
            if (runStart < text.length()) {
                out.add(new TextComponent(text.substring(runStart)));
            }
        }
        return out;
    }

    @Override
    public EnumSet<TickType> ticks() {
        // Runs once per client tick rather than per rendered frame.
        return EnumSet.of(TickType.CLIENT);
    }

    @Override
    public String getLabel() {
        return "wmchat_helper_emoji";
    }
}
