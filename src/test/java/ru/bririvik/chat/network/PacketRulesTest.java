/*
 * Checks the chat packet codec by writing packets through the server send path and reading them
 * back with PacketManager.readPacket. The tests then compare the fields or turn the packets into
 * models. sentByServer captures the data of the first payload queued on a fresh player's
 * connection, so each test reads the exact bytes the server path produced. announcement builds an
 * announcement payload by hand, so the length and frame checks on reading can be fed values the
 * writer would not make. Every test runs after StandIn.reset() and works on the shared client
 * channel list through ChatClientKt.
 */
package ru.bririvik.chat.network;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static ru.bririvik.StandIn.bytes;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.network.packet.Packet250CustomPayload;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import ru.bririvik.StandIn;
import ru.bririvik.chat.general.channels.ChannelText;
import ru.bririvik.chat.general.message.BoxMessage;
import ru.bririvik.chat.general.message.CustomBoxMessage;
import ru.bririvik.chat.general.message.component.CommandComponent;
import ru.bririvik.chat.general.message.component.Component;
import ru.bririvik.chat.general.message.component.CoolDownComponent;
import ru.bririvik.chat.general.message.component.InfoComponent;
import ru.bririvik.chat.general.message.component.ItemStackComponent;
import ru.bririvik.chat.general.message.component.TextComponent;
import ru.bririvik.chat.network.packet.Packet;
import ru.bririvik.chat.network.packet.client.AnnounceReceivePacket;
import ru.bririvik.chat.network.packet.client.ChannelSendPacket;
import ru.bririvik.chat.network.packet.client.MessageReceivePacket;
import ru.bririvik.chat.utils.ChatClientKt;

/** The wmchat packets: round trips through PacketManager, and the checks on what the server sends. */
class PacketRulesTest {

    @BeforeEach
    void reset() {
        // Called before each test because the channel-list test changes static client state that
        // would otherwise be read by the next test.
        StandIn.reset();
    }

    private static byte[] sentByServer(Packet<?> packet) {
        EntityPlayerMP player = new EntityPlayerMP("Steve");
        PacketManager.Companion.sendPacketPlayer(packet, player);
        // Takes the first packet the player's connection recorded; the cast assumes that packet is
        // a Packet250CustomPayload, and its data array is what readPacket is given.
        return ((Packet250CustomPayload) player.field_71135_a.sent.get(0)).field_73629_c;
    }

    /** An announcement payload, its message length as given, then the optional custom part. */
    private static byte[] announcement(int declaredLength, Integer frame) throws IOException {
        // An empty MessageReceivePacket is serialized on its own first, so its real byte count is
        // known before the length field is written.
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        new MessageReceivePacket<>().write(new DataOutputStream(body));
        return bytes(out -> {
            // The leading short is the packet id that readPacket dispatches on, as the unknown-id
            // test shows with 99.
            out.writeShort(2);
            out.writeUTF("Title");
            out.writeUTF("all");
            out.writeBoolean(false);
            out.writeLong(0x800A3F66L);
            out.writeInt(1);
            out.writeInt(264);
            // A negative declaredLength writes the true body size; any other value is written as
            // given, so 10_000 claims far more bytes than the short body holds.
            out.writeInt(declaredLength < 0 ? body.size() : declaredLength);
            out.write(body.toByteArray());
            // With a frame, the custom part follows the body as a true flag, a long, a false flag
            // and the frame int; with null the payload ends right after the body.
            if (frame != null) {
                out.writeBoolean(true);
                out.writeLong(0L);
                out.writeBoolean(false);
                out.writeInt(frame);
            }
        });
    }

    @Test
    void everyComponentKindSurvivesARoundTrip() {
        MessageReceivePacket<?> packet = new MessageReceivePacket<>();
        // One component of each kind; the item stack uses entry 5 of Item.field_77698_e, which is
        // checked as id 5 after reading.
        packet.getComponents().addAll(List.of(new TextComponent("a"), new ItemStackComponent(new ItemStack(Item.field_77698_e[5])),
                new CoolDownComponent(5000), new CommandComponent("[x]", "/x"), new InfoComponent("[i]", List.of("l1", "l2"))));

        List<Component> read = ((MessageReceivePacket<?>) PacketManager.Companion.readPacket(sentByServer(packet))).getComponents();
        // Six names are expected for five components: the read list starts with an extra
        // TextComponent, so every later index is shifted by one, and the item stack sits at index
        // 2.
        assertEquals(List.of("TextComponent", "TextComponent", "ItemStackComponent", "CoolDownComponent", "CommandComponent", "InfoComponent"),
                read.stream().map(c -> c.getClass().getSimpleName()).toList());
        assertEquals(5, ((ItemStackComponent) read.get(2)).getItemStack().field_77993_c);
        assertEquals(5000, ((CoolDownComponent) read.get(3)).getCoolDown());
        assertEquals("/x", ((CommandComponent) read.get(4)).getCommand());
        assertEquals(List.of("l1", "l2"), ((InfoComponent) read.get(5)).getInfo());
    }

    @Test
    void announcementsCheckTheirMessageLengthAndFrame() throws IOException {
        // A packet with no fields set still turns into a BoxMessage.
        assertInstanceOf(BoxMessage.class, new AnnounceReceivePacket<>().toModel());
        assertEquals("Title", ((BoxMessage) ((Packet<?>) PacketManager.Companion.readPacket(announcement(-1, null))).toModel()).getTitle());
        // With the custom part present the model is a CustomBoxMessage, and a frame of -1 passes
        // the check.
        assertEquals(-1, ((CustomBoxMessage) ((Packet<?>) PacketManager.Companion.readPacket(announcement(-1, -1))).toModel()).getFrame());
        // A declared length of 10_000 against the short body makes readPacket return null instead
        // of a packet.
        assertNull(PacketManager.Companion.readPacket(announcement(10_000, null)));
        // A frame of 80 is rejected the same way, while -1 above is accepted.
        assertNull(PacketManager.Companion.readPacket(announcement(-1, 80)));
    }

    @Test
    void aChannelListReplacesAllButTheDefaultChannel() {
        // A channel that is not the default one, which the received list should remove.
        ChatClientKt.getChannelTexts().add(new ChannelText("Old", "old", false, "", "", 0L, new ArrayList<>()));
        ChannelSendPacket packet = new ChannelSendPacket();
        packet.getChannels().add(new ChannelText("Clan", "clan", false, "@", "@", 1000L, new ArrayList<>()));
        ((Packet<?>) PacketManager.Companion.readPacket(sentByServer(packet))).handle(null);
        // After the read packet is handled with a null player, the list keeps "all" first, drops
        // "Old" and appends "clan", and the cooldown of 1000 travels with it.
        assertEquals(List.of("all", "clan"), ChatClientKt.getChannelTexts().stream().map(ChannelText::getName).toList());
        assertEquals(1000L, ChatClientKt.getChannelTexts().get(1).getCoolDown());
    }

    @Test
    void anUnknownPacketIdReadsAsNothing() {
        // Id 99 matches no packet, so readPacket returns null rather than throwing.
        assertNull(PacketManager.Companion.readPacket(bytes(out -> out.writeShort(99))));
    }
}
