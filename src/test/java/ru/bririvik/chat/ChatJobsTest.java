/*
 * Plays the chat's user-facing jobs on the booted client. Each test starts from a joined world
 * with an empty chat and default settings, then drives keys, typing, clicks, mouse moves and ticks
 * through StandIn.run, or delivers server packets through serverSends and raw payloads through
 * recv. Results are read back from the drawn frame, the open screen, the input field, the system
 * clipboard, ChatClientKt's shared lists, or the last wmchat payload the client sent, decoded with
 * PacketManager. All tests share one booted client, so the reset before each one is what keeps
 * them independent.
 */
package ru.bririvik.chat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static ru.bririvik.StandIn.config;
import static ru.bririvik.StandIn.frame;
import static ru.bririvik.StandIn.inputText;
import static ru.bririvik.StandIn.mc;
import static ru.bririvik.StandIn.run;
import static ru.bririvik.StandIn.screen;
import static ru.bririvik.StandIn.sentOn;
import static ru.bririvik.StandIn.serverSends;
import static ru.bririvik.StandIn.shows;
import static ru.bririvik.StandIn.yOf;

import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.network.packet.Packet250CustomPayload;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import ru.bririvik.StandIn;
import ru.bririvik.chat.client.ChatScreen;
import ru.bririvik.chat.config.ClientConfig;
import ru.bririvik.chat.config.ResizeType;
import ru.bririvik.chat.general.channels.ChannelText;
import ru.bririvik.chat.general.message.BoxMessage;
import ru.bririvik.chat.general.message.CustomBoxMessage;
import ru.bririvik.chat.general.message.Message;
import ru.bririvik.chat.general.message.StandardMessage;
import ru.bririvik.chat.general.message.component.CommandComponent;
import ru.bririvik.chat.general.message.component.Component;
import ru.bririvik.chat.general.message.component.CoolDownComponent;
import ru.bririvik.chat.general.message.component.InfoComponent;
import ru.bririvik.chat.general.message.component.ItemStackComponent;
import ru.bririvik.chat.general.message.component.TextComponent;
import ru.bririvik.chat.network.PacketManager;
import ru.bririvik.chat.network.packet.client.AnnounceReceivePacket;
import ru.bririvik.chat.network.packet.client.ChannelSendPacket;
import ru.bririvik.chat.network.packet.client.MessageReceivePacket;
import ru.bririvik.chat.network.packet.server.MessageSendPacket;
import ru.bririvik.chat.utils.ChatClientKt;

/** The chat's jobs (shared/jobs.md C1-C13), played on the booted stand-in. */
class ChatJobsTest {

    /**
     * Needed before every test because messages, history, channels, config, binds and the open
     * screen would otherwise carry over inside the shared client.
     */
    @BeforeEach
    void reset() {
        StandIn.reset();
    }

    /** What the server reads from the last wmchat payload the client sent. */
    private static MessageSendPacket<?> lastSent() {
        // sentOn also empties the client's sent list, so only packets since the previous call are
        // seen; if nothing went out, get(-1) throws IndexOutOfBoundsException.
        List<byte[]> sent = sentOn("wmchat");
        // Decodes with the same PacketManager the server uses, so the assertions check what the
        // server would read.
        return (MessageSendPacket<?>) PacketManager.Companion.readPacket(sent.get(sent.size() - 1));
    }

    /**
     * Builds a message as from the sender Server; plain strings become TextComponents, and any
     * other argument must already be a Component or the cast throws ClassCastException.
     */
    private static MessageReceivePacket<Message> message(String channel, Object... components) {
        MessageReceivePacket<Message> packet = new MessageReceivePacket<>();
        packet.setSender("Server");
        packet.setChannel(channel);
        for (Object component : components) {
            packet.getComponents().add(component instanceof String ? new TextComponent((String) component)
                    : (Component) component);
        }
        return packet;
    }

    @Test
    void c1_hudDrawsNewestLowestWithTimeThenFadesAfterHideTime() {
        // The chat object the in-game GUI hands back must be the mod's ChatScreen.
        assertInstanceOf(ChatScreen.class, mc().field_71456_v.func_73827_b());
        run("chat {\"text\":\"First\"}", "chat {\"text\":\"Second\"}");
        List<String> frame = frame();
        // A larger y is lower on screen, so the newer message is drawn beneath the older one.
        assertTrue(yOf(frame, "Second") > yOf(frame, "First"));
        // At least one drawn string is only a timestamp such as 12:34:56 followed by a space,
        // after its x and y.
        assertTrue(frame.stream().anyMatch(line -> line.matches("\\d+ \\d+ \\d\\d:\\d\\d:\\d\\d ")));

        // Each round dates every message one millisecond past the hide time and zeroes its last
        // fade time, then draws a frame; after 32 rounds the HUD no longer draws First.
        for (int i = 0; i < 32; i++) {
            for (Message message : ChatClientKt.getChatMessages()) {
                message.setCreateMessage(System.currentTimeMillis() - config().getMessageHideTime() - 1);
                message.setLastAlphaHideTime(0);
            }
            frame();
        }
        assertFalse(shows("First"));
        // Opening the chat with T shows the faded messages again.
        run("key T");
        assertTrue(shows("First"));
    }

    @Test
    void c2_gameChatLineBecomesOneMessagePerLineAndRepeatsCount() {
        // The JSON newline splits one game line into two messages.
        run("chat {\"text\":\"one\\ntwo\"}");
        assertEquals(2, ChatClientKt.getChatMessages().size());
        frame();
        // A repeat of the last line is merged into it rather than added, so the count stays 2 and
        // the message draws a [1x] repeat mark.
        run("chat {\"text\":\"two\"}");
        assertTrue(shows(" [1x]"));
        assertEquals(2, ChatClientKt.getChatMessages().size());
    }

    @Test
    void c3_tAndSlashOpenTheChatEscClosesIt() {
        // T opens an empty input, Escape closes the screen, and Slash opens the input with /
        // already typed.
        run("key T");
        assertEquals("ChatGui", screen());
        assertEquals("", inputText());
        run("key ESCAPE");
        assertEquals("none", screen());
        run("key SLASH");
        assertEquals("/", inputText());
    }

    @Test
    void c4_enterSendsTheTrimmedLineAndKeepsItInHistory() {
        // The typed text keeps two leading and trailing spaces: the packet carries the trimmed
        // text while history keeps the line exactly as typed.
        run("key T", "type   hello world  ", "key RETURN");
        MessageSendPacket<?> packet = lastSent();
        assertEquals(3, packet.getPacketID());
        assertEquals("Player", packet.getPlayer());
        assertEquals("hello world", packet.getMessage());
        // With no tab chosen the message goes to the channel all.
        assertEquals("all", packet.getChannel());
        assertEquals(List.of("  hello world  "), ChatClientKt.getHistory());
        assertEquals("none", screen());

        // A line of only spaces trims to empty, so nothing is sent on wmchat, yet Return still
        // closes the chat.
        run("key T", "type    ", "key RETURN");
        assertTrue(sentOn("wmchat").isEmpty());
        assertEquals("none", screen());
    }

    @Test
    void c5_lineEditingKeysClipboardAndHistory() throws Exception {
        ChatClientKt.getHistory().add("older line");
        // Ctrl+Back removes world, Ctrl+Left jumps to the start of new, and a plain Back then
        // deletes the space before it, giving hello bravenew with a trailing space.
        run("key T", "type hello brave new world", "down LCONTROL", "key BACK", "key LEFT", "up LCONTROL", "key BACK");
        assertEquals("hello bravenew ", inputText());
        // The cursor stands before new; Shift+Left twice selects ve and Back deletes that
        // selection.
        run("down LSHIFT", "key LEFT", "key LEFT", "up LSHIFT", "key BACK");
        assertEquals("hello branew ", inputText());
        // Ctrl+A selects the whole line and Ctrl+C copies it; Ctrl+V then replaces the selection
        // with the same text, so the line is unchanged.
        run("down LCONTROL", "key A", "key C", "up LCONTROL");
        assertEquals("hello branew ", Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor));
        run("down LCONTROL", "key V", "up LCONTROL");
        assertEquals("hello branew ", inputText());
        // Up recalls the one history entry added at the start of the test.
        run("key UP");
        assertEquals("older line", inputText());

        // A forward selection from mid-line copies, a paste over it leaves the cursor after the pasted
        // text, and a shorter history entry pulls the cursor back to its end.
        run("key ESCAPE", "key T", "type hello world", "key LEFT", "key LEFT", "key LEFT", "key LEFT", "key LEFT",
                "key LEFT", "down LSHIFT", "key RIGHT", "key RIGHT", "up LSHIFT", "down LCONTROL", "key C");
        assertEquals(" w", Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor));
        run("key V", "up LCONTROL", "type X");
        assertEquals("hello wXorld", inputText());
        // The cursor stands at 11 in the 12-character line; the 10-character entry pulls it to 10,
        // so Back removes the final e.
        run("key RIGHT", "key RIGHT", "key RIGHT", "key UP", "key BACK");
        assertEquals("older lin", inputText());
    }

    @Test
    void c6_inventoryGridAttachesUpToThreeStacksSentAsSlotAndId() {
        // Item 3 goes into slot 7 only for this test; the last line empties the slot again because
        // reset does not touch the inventory.
        mc().field_71439_g.field_71071_by.field_70462_a[7] = new ItemStack(Item.field_77698_e[3]);
        run("key T", "type look", "click 295 228");
        // Row 0 of the grid, one 14 px cell per stack: slots 0, 1, 4, 7.
        run("click 294 208", "click 308 208", "click 322 208", "click 336 208", "click 294 208");
        // The first attached icon sits inside the input's right end; a click there detaches it.
        run("click 246 228", "key RETURN");
        // Slots 0, 1 and 4 fill the three places, so slot 7 is refused and the repeat click on
        // slot 0 adds nothing; detaching the first icon drops slot 0, leaving slots 1 and 4, each
        // sent as slot:item id.
        assertEquals(List.of("1:264", "4:1"), lastSent().getItemStacks());
        mc().field_71439_g.field_71071_by.field_70462_a[7] = null;
    }

    @Test
    void c8_serverMessagesAnnouncementsAndChannels() {
        ItemStack diamond = new ItemStack(Item.field_77698_e[264], 5, 0);
        // CoolDownComponent takes milliseconds; 90500 ms is drawn as 1:30.
        serverSends(message("all", "Look: ", new ItemStackComponent(diamond), new CoolDownComponent(90_500)));
        BoxMessage box = new BoxMessage("&6News", "all");
        box.getStandardMessage().getComponents().add(new TextComponent("restart soon"));
        serverSends(new AnnounceReceivePacket<>(box, 2));
        ChannelSendPacket channels = new ChannelSendPacket();
        channels.getChannels().add(new ChannelText("Trade", "trade", false, "$", "$", 0L, new ArrayList<>()));
        serverSends(channels);

        List<String> frame = frame();
        assertTrue(frame.stream().anyMatch(line -> line.endsWith(" Item 264")));
        assertTrue(frame.stream().anyMatch(line -> line.endsWith(" 1:30")));
        assertTrue(frame.stream().anyMatch(line -> line.endsWith(" News")));
        // The announcement follows the server message, at index 1.
        assertInstanceOf(BoxMessage.class, ChatClientKt.getChatMessages().get(1));
        // The received channel is appended after the channel that reset keeps.
        assertEquals("trade", ChatClientKt.getChannelTexts().get(1).getName());

        run("key T");
        String[] item = frame().stream().filter(line -> line.endsWith(" Item 264")).findFirst().orElseThrow().split(" ");
        // Hovering five pixels below the drawn item text shows its tooltip, which draws Item 264 a
        // second time.
        run("move " + item[0] + " " + (Integer.parseInt(item[1]) + 5));
        assertEquals(2, frame().stream().filter(line -> line.endsWith(" Item 264")).count());

        // Items this client does not know are left out, and the chat still draws.
        BoxMessage unknown = new BoxMessage("Odd", "all");
        unknown.getIcon().setItemID(40000);
        serverSends(new AnnounceReceivePacket<>(unknown, 2));
        serverSends(message("all", "Air", new ItemStackComponent(new ItemStack(Item.field_77698_e[0]))));
        assertTrue(shows("Odd"));
        assertTrue(shows("Air"));
    }

    @Test
    void c8_customAnnouncementCarriesGradientAndFrame() throws Exception {
        // Writes the announcement payload field by field in the order the client reads it; the
        // fields after the body come back as backgroundEnd 0x800000FF, gradient true and frame 17.
        byte[] data = StandIn.bytes(out -> {
            out.writeShort(2);
            out.writeUTF("Sale");
            out.writeUTF("all");
            out.writeBoolean(true);
            out.writeLong(0x80FF0000L);
            out.writeInt(0);
            out.writeInt(264);
            // The body goes to its own buffer first so its byte count can be written ahead of it.
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            message("all", "50% off").write(new DataOutputStream(body));
            out.writeInt(body.size());
            out.write(body.toByteArray());
            out.writeBoolean(true);
            out.writeLong(0x800000FFL);
            out.writeBoolean(true);
            out.writeInt(17);
        });
        StandIn.recv("wmchat", data);
        // After reset this is the only message, so index 0 holds the decoded CustomBoxMessage.
        CustomBoxMessage box = (CustomBoxMessage) ChatClientKt.getChatMessages().get(0);
        assertEquals(0x800000FFL, box.getBackgroundEnd());
        assertTrue(box.getGradient());
        assertEquals(17, box.getFrame());
        assertTrue(shows("Sale"));
    }

    @Test
    void c9_channelTabsSelectAndFilter() {
        // Adds the trade channel to the client's list directly instead of through a
        // ChannelSendPacket.
        ChatClientKt.getChannelTexts().add(new ChannelText("Trade", "trade", false, "$", "$", 0L, new ArrayList<>()));
        serverSends(message("all", "for everyone"));
        serverSends(message("trade", "selling"));
        // The tabs sit along the top: x 80 hits trade, the second tab, and x 20 the first one,
        // which shows every channel again.
        run("key T", "click 80 20");
        assertEquals("trade", ChatClientKt.getSelectedChannel());
        assertTrue(shows("selling"));
        assertFalse(shows("for everyone"));
        // The selected tab also sets the channel of messages sent from the input.
        run("type wts", "key RETURN");
        assertEquals("trade", lastSent().getChannel());
        run("key T", "click 20 20");
        assertTrue(shows("for everyone"));
        assertTrue(shows("selling"));
    }

    @Test
    void c10_settingsColumnIsSavedAndReadBack() {
        // Adds an old message, opens the chat and clicks the settings toggle, which turns
        // settingsBox on.
        run("chat {\"text\":\"old\"}", "key T", "click 275 20");
        assertTrue(config().getSettingsBox());
        // This button clears the chat; exactly one message remains, a notice whose text contains
        // очищен.
        run("click 295 35");
        assertEquals(1, ChatClientKt.getChatMessages().size());
        assertTrue(shows("очищен"));
        // The first click turns the message time off, saved as false; two clicks on the hide-time
        // box step it from 2 to 4 to 6 seconds, drawn as 6 and saved as 6000 ms.
        run("click 295 53", "click 295 71", "click 295 71");
        assertTrue(shows("6"));
        // Switches resizing to manual, then drags with the left button held, ticking between
        // moves, which leaves a saved height of 40.
        run("click 295 107", "move 100 27", "down BUTTON0", "move 100 33", "tick", "move 100 40", "tick", "up BUTTON0", "key ESCAPE");

        // A fresh ClientConfig read through init shows the clicks reached the file, not only the
        // config in memory.
        ClientConfig saved = (ClientConfig) new ClientConfig().init().get();
        assertTrue(saved.getSettingsBox());
        assertFalse(saved.getVisibleTimeMessage());
        assertEquals(6000, saved.getMessageHideTime());
        assertEquals(ResizeType.MANUAL, saved.getResizeType());
        assertEquals(40, saved.getChatHeight());
    }

    @Test
    void c11_messageClicksCopyHoverAndRunCommands() throws Exception {
        // §a only colours Green; the components lie left to right on one line at y 192.
        serverSends(message("all", "§aGreen", new CommandComponent("[Go]", "/go"), " ",
                new InfoComponent("[?]", List.of("first info", "second info"))));
        // Clicking plain text copies it without its colour code and shows a notice containing
        // Скопировано.
        run("key T", "click 70 192");
        assertEquals("Green", Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor));
        assertTrue(shows("Скопировано"));
        // Clicking the command component sends its command as a chat message.
        run("click 100 192");
        assertEquals("/go", lastSent().getMessage());
        // Hovering the info component draws its lines; the second one is checked.
        run("move 125 192");
        assertTrue(shows("second info"));

        // Each line of a wrapped message is hit where it is drawn.
        run("chat {\"text\":\"" + "word ".repeat(60) + "last\"}");
        String[] last = frame().stream().filter(line -> line.endsWith(" last")).findFirst().orElseThrow().split(" ");
        run("click " + last[0] + " " + last[1]);
        assertEquals("last", Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor));
    }

    @Test
    void c12_wheelScrollsTheHistory() {
        // Thirty messages, enough that the history can scroll.
        for (int i = 0; i < 30; i++) {
            serverSends(message("all", "line " + i));
        }
        run("key T");
        int bottom = yOf(frame(), "line 29");
        run("wheel 3");
        assertEquals(bottom, yOf(frame(), "line 26"));
        run("wheel -1");
        assertEquals(bottom, yOf(frame(), "line 27"));
    }

    @Test
    void c13_sendPacketPlayerAndReadPacketGiveBackTheSamePacket() {
        // Item 276 with damage 3, so the round trip must keep both the id and the damage.
        ItemStack named = new ItemStack(Item.field_77698_e[276], 1, 3);
        EntityPlayerMP player = new EntityPlayerMP("Steve");
        PacketManager.Companion.sendPacketPlayer(message("clan", "hi", new ItemStackComponent(named)), player);
        Packet250CustomPayload payload = (Packet250CustomPayload) player.field_71135_a.sent.get(0);
        assertEquals("wmchat", payload.field_73630_a);
        assertTrue(payload.field_73287_r);

        MessageReceivePacket<?> read = (MessageReceivePacket<?>) PacketManager.Companion.readPacket(payload.field_73629_c);
        assertEquals("clan", read.getChannel());
        assertEquals("hi", read.getComponents().get(0).toString());
        ItemStack back = ((ItemStackComponent) read.getComponents().get(2)).getItemStack();
        assertEquals("276:3", back.field_77993_c + ":" + back.func_77960_j());

        // GSON must write an ItemStack and read it back to a non-null stack.
        String json = Chat.Companion.getGSON().toJson(named);
        assertNotNull(Chat.Companion.getGSON().fromJson(json, ItemStack.class));
        // toModel turns the decoded packet into a StandardMessage.
        assertInstanceOf(StandardMessage.class, read.toModel());
    }

    @Test
    void c14_infoBoxAboveTheResizeBoxShowsItsNotes() {
        // With the settings column open, hovering at y 89, just above the resize button at y 107,
        // shows the info box and its version line.
        run("key T", "click 275 20", "move 295 89");
        assertTrue(shows("Версия чата: 1.0.0"));
    }
}
