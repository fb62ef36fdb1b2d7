/*
 * Drives the helper's features through scripted client input. run takes key, type, click, tick and
 * chat steps, and recv delivers a server payload on a named channel. sentOn, shows, screen and
 * inputText read back what was sent, drawn, opened and typed. The settings column is switched on
 * before each test, and the click coordinates in the tests assume it is open. The tests cover the
 * side boxes, the emoji tray and glyphs, the role tier the server sends, the punishment picker,
 * server-side tab completion and the emote button.
 */
package ru.bririvik.wmchathelper;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static ru.bririvik.StandIn.bytes;
import static ru.bririvik.StandIn.config;
import static ru.bririvik.StandIn.inputText;
import static ru.bririvik.StandIn.recv;
import static ru.bririvik.StandIn.run;
import static ru.bririvik.StandIn.screen;
import static ru.bririvik.StandIn.sentOn;
import static ru.bririvik.StandIn.shows;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import ru.bririvik.StandIn;
import ru.bririvik.chat.general.message.StandardMessage;
import ru.bririvik.chat.utils.ChatClientKt;

/** The helper's jobs (shared/jobs.md H1-H6), played on the booted stand-in with the settings column open. */
class HelperJobsTest {

    @BeforeEach
    void reset() {
        StandIn.reset();
        config().setSettingsBox(true);
    }

    private static void tier(int tier) {
        // A tier payload on wmchat_helper is the id 5 followed by the tier as a single byte.
        recv("wmchat_helper", bytes(out -> {
            out.writeShort(5);
            out.writeByte(tier);
        }));
    }

    @Test
    void h1_sideBoxesAreBuiltOnceOnTheFirstTickInTheWorld() {
        // After two ticks in the world the chat screen holds six settings boxes, with the emoji
        // box last at index 5.
        run("tick 2", "key T");
        assertEquals(6, ChatClientKt.getChatScreen().getSettingsBoxes().size());
        assertInstanceOf(EmojiBox.class, ChatClientKt.getChatScreen().getSettingsBoxes().get(5));
        assertNotNull(EmoteBox.INSTANCE);
        assertTrue(shows("Бинды"));
        assertTrue(shows("Эмоции"));
        // With no tier received, the punishment box stays hidden.
        assertFalse(shows("Наказание"));
    }

    @Test
    void h2_emojiTrayInsertsTokensAndTokensAreDrawnAsGlyphs() {
        // Entry 1 of the emoji set is used here; entry 0 is picked further down.
        char smile = EmojiSet.all().get(1).token;
        // After the click at 295 123, the row at y 114 picks entries by x: 335 gives entry 1 here,
        // appended after the typed "hi ", and 315 gives entry 0 below.
        run("key T", "type hi ", "click 295 123", "click 335 114");
        assertEquals("hi " + smile, inputText());

        // After closing chat, a click at 315 114 leaves the input holding only entry 0's token, so
        // the earlier "hi " does not carry over.
        run("key ESCAPE", "click 315 114");
        assertEquals(String.valueOf(EmojiSet.all().get(0).token), inputText());

        // A chat JSON line containing the token, then one tick so the message is taken in.
        run("chat {\"text\":\"so " + smile + " good\"}", "tick");
        StandardMessage message = (StandardMessage) ChatClientKt.getChatMessages().get(0);
        assertTrue(message.getComponents().stream().anyMatch(component -> component instanceof EmojiComponent));
        // The message's text no longer contains the token character, so the token was turned into
        // an EmojiComponent rather than left in the text.
        assertFalse(message.toString().contains(String.valueOf(smile)));
    }

    @Test
    void h3_roleFromTheServerShowsOrHidesThePunishmentBox() {
        run("key T");
        // Raising the tier to moderator shows the punishment box; going back to none hides it
        // again while chat stays open.
        tier(HelperState.TIER_MODER);
        assertEquals(HelperState.TIER_MODER, HelperState.getCurrentTier());
        assertTrue(shows("Наказание"));
        tier(HelperState.TIER_NONE);
        assertFalse(shows("Наказание"));
    }

    @Test
    void h4_punishmentPickSendsActionNicknameDurationReason() throws IOException {
        tier(HelperState.TIER_HELPER);
        // The draft text has to survive the whole punishment flow; the two clicks lead to the
        // nickname input screen.
        run("key T", "type draft", "click 400 228", "click 400 38");
        assertEquals("PunishmentInputGui", screen());
        // RETURN with an empty nickname sends nothing and keeps the input screen open.
        run("key RETURN");
        assertTrue(sentOn("wmchat_helper").isEmpty());
        assertEquals("PunishmentInputGui", screen());

        run("type Griefer", "key RETURN");
        // The request is id 6, then the action, nickname, duration and reason as UTF strings; the
        // 30m duration matches the first chat rule's label.
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(sentOn("wmchat_helper").get(0)));
        assertEquals(6, in.readUnsignedShort());
        assertEquals(List.of("tempmute", "Griefer", "30m", "Нарушение п.3.1 (флуд)"),
                List.of(in.readUTF(), in.readUTF(), in.readUTF(), in.readUTF()));
        // After sending, the chat input shows the draft again.
        assertEquals("draft", inputText());

        // Leaving the input screen with ESCAPE also keeps the draft.
        run("click 400 228", "click 400 38", "key ESCAPE");
        assertEquals("draft", inputText());
        // With the chat closed the tray is not drawn, and its rows take no clicks.
        run("click 400 228", "key ESCAPE", "click 400 38");
        // No screen is open, so the click at y 38 after closing reached nothing.
        assertEquals("none", screen());
    }

    @Test
    void h5_helperCompletionReopensChatWithTheMatchesInTurn() throws IOException {
        // TAB on a slash command asks the server: id 7 with the whole line as one UTF string.
        run("key T", "type /ban jo", "key TAB");
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(sentOn("wmchat_helper").get(0)));
        assertEquals(7, in.readUnsignedShort());
        assertEquals("/ban jo", in.readUTF());

        // The reply is id 8, a count of 2 and the names; the following tick applies it.
        recv("wmchat_helper", bytes(out -> {
            out.writeShort(8);
            out.writeShort(2);
            out.writeUTF("john");
            out.writeUTF("joe");
        }));
        run("tick");
        // The first match replaces the partial word, and each TAB moves to the next match,
        // wrapping from joe back to john.
        assertEquals("/ban john", inputText());
        run("key TAB");
        assertEquals("/ban joe", inputText());
        run("key TAB");
        assertEquals("/ban john", inputText());
    }

    @Test
    void h6_emoteButtonOpensTheEmoteScreen() {
        run("key T", "click 350 228");
        assertEquals("GuiEmoteBinds", screen());
        // With chat closed, the same click at 350 228 opens nothing.
        run("key ESCAPE", "click 350 228");
        assertEquals("none", screen());
    }
}
