/*
 * Carries an announcement box: title, channel, icon choice, background colour and an embedded chat
 * message, optionally followed by custom gradient and frame data. The embedded message is encoded
 * by a nested MessageReceivePacket into its own length-prefixed block, so reading can bound it
 * before parsing. On receipt, toModel builds either a CustomBoxMessage or a BoxMessage, and handle
 * appends it to the client message list.
 */
package ru.bririvik.chat.network.packet.client;

import cpw.mods.fml.common.network.Player;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import ru.bririvik.chat.general.message.BoxMessage;
import ru.bririvik.chat.general.message.CustomBoxMessage;
import ru.bririvik.chat.general.message.Message;
import ru.bririvik.chat.general.message.StandardMessage;
import ru.bririvik.chat.network.packet.PacketType;
import ru.bririvik.chat.utils.ChatClientKt;

public final class AnnounceReceivePacket<T> implements PacketClient<T> {

    private final int packetID;
    private String title;
    private boolean item;
    private long background;
    private int iconNumber;
    private int itemID;
    private String channel;
    private StandardMessage standardMessage;
    private boolean custom;
    private long backgroundEnd;
    private boolean gradient;
    private int frame;

    @Override
    public void read(DataInputStream data) throws IOException {
        title = data.readUTF();
        channel = data.readUTF();
        item = data.readBoolean();
        background = data.readLong();
        iconNumber = data.readInt();
        itemID = data.readInt();

        // The declared length must fit in what the stream reports as available, so a bad length
        // fails before any array is allocated. For example, 500 with only 120 bytes left throws.
        int messageLength = data.readInt();
        if (messageLength < 0 || messageLength > data.available())
            throw new IOException("Invalid wmchat message length");
        byte[] bMessage = new byte[messageLength];
        data.readFully(bMessage);
        // Parsing from a separate stream keeps a malformed inner message from reading into the
        // fields that follow its block.
        DataInputStream dataMessage = new DataInputStream(new ByteArrayInputStream(bMessage));
        MessageReceivePacket<Message> packet = new MessageReceivePacket<>();
        packet.read(dataMessage);
        // The cast holds because MessageReceivePacket.toModel builds a StandardMessage on every
        // path.
        standardMessage = (StandardMessage) packet.toModel();
        // Custom box data is optional and only present in newer payloads
        custom = data.available() > 0
                && data.readBoolean();
        // When nothing follows the message block, custom is false and the custom fields keep their
        // defaults.
        if (custom){
            backgroundEnd = data.readLong();
            gradient = data.readBoolean();
            frame = data.readInt();
            // The frame must lie in −1 to 79. A value such as 80 or −2 rejects the whole packet.
            if (frame < -1 || frame > 79)
                throw new IOException("Invalid wmchat custom box frame");
        }

    }

    @Override
    public void write(DataOutputStream data) throws IOException {
        data.writeUTF(title);
        data.writeUTF(channel);
        data.writeBoolean(item);
        data.writeLong(background);
        data.writeInt(iconNumber);
        data.writeInt(itemID);
        // The message is re-encoded through a fresh MessageReceivePacket so its bytes can be
        // measured and written as length then block, mirroring read.
        ByteArrayOutputStream bOStream = new ByteArrayOutputStream();
        MessageReceivePacket<Message> packet = new MessageReceivePacket<>();
        packet.setSender(standardMessage.getSenderName());
        packet.getComponents().addAll(standardMessage.getComponents());
        packet.setChannel(standardMessage.getChannel());
        DataOutputStream dos = new DataOutputStream(bOStream);
        packet.write(dos);
        byte[] bMessage = bOStream.toByteArray();
        data.writeInt(bMessage.length);
        data.write(bMessage);
        // Packets built from a BoxMessage leave custom false, so they write only this flag and no
        // custom block.
        data.writeBoolean(custom);
        if (custom){
            data.writeLong(backgroundEnd);
            data.writeBoolean(gradient);
            data.writeInt(frame);
        }


    }

    @Override
    public T toModel() {
       // A custom box takes start and end backgrounds, gradient and frame. Otherwise background is
       // the plain box colour.
       if(custom) {
           CustomBoxMessage customMessage = new CustomBoxMessage(title, channel);
           customMessage.getIcon().setIconNumber(iconNumber);
           customMessage.getIcon().setItem(item);
           customMessage.getIcon().setItemID(itemID);
           customMessage.setBackgroundStart(background);
           customMessage.setBackgroundEnd(backgroundEnd);
           customMessage.setGradient(gradient);
           customMessage.setFrame(frame);
           customMessage.setStandardMessage(standardMessage);

           return (T) customMessage;
       }
        BoxMessage message = new BoxMessage( title, channel);
        message.getIcon().setIconNumber(iconNumber);
        message.getIcon().setItem(item);
        message.getIcon().setItemID(itemID);
        message.setColorBackGround(background);
        message.setStandardMessage(standardMessage);
        return (T) message;
    }

    @Override
    public void handle(Player player) {
        T messages = toModel();
        // The box goes straight onto getChatMessages, not through addMessage as in
        // MessageReceivePacket.
        ChatClientKt.getChatMessages().add((Message) messages);
    }

    @Override
    public int getPacketID() {
        return packetID;
    }

    public AnnounceReceivePacket(BoxMessage message, int packetID) {
        this.packetID = packetID;
        title = message.getTitle();
        item = message.getIcon().getItem();
        background = message.getColorBackGround();
        iconNumber = message.getIcon().getIconNumber();
        itemID = message.getIcon().getItemID();
        channel = message.getChannel();
        standardMessage = message.getStandardMessage();
    }

    // Bits of defaults: 1 replaces the message with an empty box, 2 uses the default packet id
    public AnnounceReceivePacket(BoxMessage message, int packetID, int defaults) {
        this((defaults & 1) != 0 ? new BoxMessage("", "") : message,
                (defaults & 2) != 0 ? PacketType.ClientAnnounceReceive.getPacketID() : packetID);
    }

    /**
     * This is the form readPacket instantiates; its empty box is overwritten by read.
     */
    public AnnounceReceivePacket() {
        this(new BoxMessage("", ""), PacketType.ClientAnnounceReceive.getPacketID());
    }
}
