/*
 * Checks the rules beneath the chat's jobs directly on the shared client: string helpers in
 * StringExKt, wrapping in ChatClientKt, the countdown and hide-time boxes, chat size from
 * RenderChatKt, the message cap and merging, the input length limit, and config recovery. drawn
 * clears the font's record of drawn strings, runs one draw and returns only the text part of each
 * record, so render output can be compared as plain strings.
 */
package ru.bririvik.chat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static ru.bririvik.StandIn.config;
import static ru.bririvik.StandIn.inputText;
import static ru.bririvik.StandIn.mc;
import static ru.bririvik.StandIn.run;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.ScaledResolution;
import net.minecraft.client.settings.GameSettings;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import ru.bririvik.StandIn;
import ru.bririvik.chat.client.model.settings.TimeVisibleMessage;
import ru.bririvik.chat.client.utils.RenderChatKt;
import ru.bririvik.chat.config.ClientConfig;
import ru.bririvik.chat.config.ResizeType;
import ru.bririvik.chat.general.message.BoxMessage;
import ru.bririvik.chat.general.message.StandardMessage;
import ru.bririvik.chat.general.message.component.Component;
import ru.bririvik.chat.general.message.component.CoolDownComponent;
import ru.bririvik.chat.general.message.component.TextComponent;
import ru.bririvik.chat.utils.ChatClientKt;
import ru.bririvik.chat.utils.StringExKt;

/** Rules the chat's jobs rest on: text splitting and colours, countdown and hide-time formats, layout, caps, config. */
class ChatRulesTest {

    @BeforeEach
    void reset() {
        StandIn.reset();
    }

    private static List<String> drawn(Runnable draw) {
        mc().field_71466_p.drawn.clear();
        draw.run();
        return mc().field_71466_p.drawn.stream().map(line -> line.split(" ", 3)[2]).toList();
    }

    @Test
    void splittingCarriesTheLastColourCodeAndStrippingRemovesAllCodes() {
        // Each word and each space becomes its own piece, and every piece after the first starts
        // with the last colour code before it: §c in the first case, §1 in the second because it
        // follows §a.
        assertEquals(List.of("§cred", "§c ", "§ctext"), StringExKt.toListStrings("§cred text"));
        assertEquals(List.of("§ab§1c", "§1 ", "§1d"), StringExKt.toListStrings("§ab§1c d"));
        // stripColor drops codes of either case, here §L and §c.
        assertEquals("bold red", StringExKt.stripColor("§Lbold §cred"));
        // replaceIncorrectChar trims the ends, squeezes double spaces, turns & into § and
        // collapses !! to one !.
        assertEquals("§eHi! there", StringExKt.replaceIncorrectChar("  &eHi!!  there "));
        // An index at the string's length, 3 for abc, leaves it unchanged rather than throwing.
        assertEquals("abc", StringExKt.removeCharAtIndex("abc", 3));
        assertEquals("ac", StringExKt.removeCharAtIndex("abc", 1));
    }

    @Test
    void longTextWrapsIntoLinesKeepingItsColourAndPlace() {
        // Forty red x's plus end make 43 visible characters, wrapped at 120 px into three lines.
        List<Component> components = new ArrayList<>(List.of(new TextComponent("§c" + "x".repeat(40)), new TextComponent("end")));
        List<List<Component>> lines = ChatClientKt.toComponentLinesWidth(components, mc().field_71466_p, 120);
        assertEquals(3, lines.size());
        // The second line still starts with §c, so the colour crosses the break.
        assertTrue(lines.get(1).get(0).toString().startsWith("§c"));
        assertTrue(lines.stream().allMatch(line -> line.stream().mapToInt(c -> c.getWidthComponent(mc().field_71466_p)).sum() <= 120));
        assertEquals("end", lines.get(2).get(lines.get(2).size() - 1).toString());
        // Counting characters without codes shows that wrapping loses none of the 43.
        assertEquals(43, lines.stream().flatMap(List::stream).mapToInt(c -> StringExKt.stripColor(c.toString()).length()).sum());
    }

    @Test
    void cooldownCountsDownInMinutesAndSeconds() {
        StandardMessage message = new StandardMessage(new ArrayList<>(), "all", false);
        // Milliseconds round down to whole seconds: 90500 gives 1:30, 120900 gives 2:00 and 65500
        // gives 1:05; under a minute only seconds show, so 45500 gives 45 and 500 gives 0.
        assertEquals(List.of(" §f1:30", " §f2:00", " §f1:05", " §f45", " §f0"), drawn(() -> {
            for (long ms : new long[]{90_500, 120_900, 65_500, 45_500, 500}) {
                new CoolDownComponent(ms).render(message, mc().field_71466_p, 0, 0);
            }
        }));
    }

    @Test
    void hideTimeStepsByTwoSecondsUpToTenThenWraps() {
        config().setSettingsBox(true);
        TimeVisibleMessage box = new TimeVisibleMessage(ChatClientKt.getChatScreen());
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            box.mouseClick(0, 0);
            shown.addAll(drawn(() -> box.draw(0, 0)));
        }
        // From the default of 2 seconds each click adds 2 until 10, and the next click wraps back
        // to 2.
        assertEquals(List.of("4", "6", "8", "10", "2"), shown);
    }

    @Test
    void chatSizeFollowsTheScreenOrTheClampedManualSize() {
        ScaledResolution resolution = new ScaledResolution(mc().field_71474_y, 854, 480);
        // Automatic size follows the scaled screen: 854 by 480 gives 285 by 180, and GUI scale 2
        // on 1600 by 960 gives a width of 325.
        assertEquals(285, RenderChatKt.getWidthChat(resolution));
        assertEquals(180, RenderChatKt.getHeightChat(resolution));
        GameSettings scaleTwo = new GameSettings();
        scaleTwo.field_74335_Z = 2;
        assertEquals(325, RenderChatKt.getWidthChat(new ScaledResolution(scaleTwo, 1600, 960)));
        config().setResizeType(ResizeType.MANUAL);
        config().setChatWidth(500);
        config().setChatHeight(5);
        // The manual width of 500 is held to 402 on this screen and the height of 5 is raised to
        // 20.
        assertEquals(402, RenderChatKt.getWidthChat(resolution));
        assertEquals(20, RenderChatKt.getHeightChat(resolution));
    }

    @Test
    void historyKeepsTheNewestHundredAndRepeatsMergeOnlyPlainMessages() {
        for (int i = 0; i < 105; i++) {
            ChatClientKt.addMessage(new StandardMessage(StringExKt.toComponents("m" + i), "all", false));
        }
        // Of 105 messages only 101 stay; the oldest four are dropped, so index 100 holds m104.
        assertEquals(101, ChatClientKt.getChatMessages().size());
        assertEquals("m104", ChatClientKt.getChatMessages().get(100).toString());
        BoxMessage box = new BoxMessage("t", "all");
        ChatClientKt.addMessage(box);
        // Adding the same BoxMessage twice gives two entries, at 99 and 100, because only plain
        // messages merge as repeats.
        ChatClientKt.addMessage(box);
        assertSame(box, ChatClientKt.getChatMessages().get(100));
        assertSame(box, ChatClientKt.getChatMessages().get(99));
    }

    @Test
    void typingReplacesTheSelectionAndStopsAtAHundredCharacters() {
        // Ctrl+A and then typing b replaces all 20 a's; the 120 a's typed next stop once the line
        // reaches 100 characters.
        run("key T", "type " + "a".repeat(20), "down LCONTROL", "key A", "up LCONTROL", "type b");
        assertEquals("b", inputText());
        run("type " + "a".repeat(120));
        assertEquals(100, inputText().length());
    }

    @Test
    void anEmptyOrBrokenConfigFileIsRewrittenWithTheDefaults() throws IOException {
        File file = new File("config/chatClientConfig.json");
        // An empty file and a cut-off JSON object both fail to load, so init returns the defaults
        // of 2000 ms and AUTO and rewrites the file with them, ignoring the 4000 in the cut-off
        // text.
        for (String broken : new String[]{"", "{\"messageHideTime\": 4000,"}) {
            Files.writeString(file.toPath(), broken);
            ClientConfig config = (ClientConfig) new ClientConfig().init().get();
            assertEquals(2000, config.getMessageHideTime());
            assertEquals(ResizeType.AUTO, config.getResizeType());
            assertTrue(Files.readString(file.toPath()).contains("\"messageHideTime\": 2000"));
        }
    }
}
