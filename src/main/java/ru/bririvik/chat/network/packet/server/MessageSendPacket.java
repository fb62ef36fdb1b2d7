/*
 * Carries a player's chat message to the server: the sender name, the text, the channel and a list
 * of item strings. write sends the three strings, then the list size, then each entry, and read
 * takes them back in the same order, so the two methods must change together. toModel copies the
 * fields into a PlayerMessage and casts it to T.
 */
package ru.bririvik.chat.network.packet.server;

import cpw.mods.fml.common.network.Player;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import ru.bririvik.chat.network.packet.PacketType;
import ru.bririvik.chat.server.PlayerMessage;

/**
 * Пакет отправки сообщения на сервер
 */
public final class MessageSendPacket<T> implements PacketServer<T> {
    private String player;

    public String getPlayer() {
        return player;
    }

    public void setPlayer(String player) {
        this.player = player;
    }

    private String message;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * The main constructor starts this as an empty list, and read appends to it rather than
     * replacing it.
     */
    private List<String> itemStacks;

    public List<String> getItemStacks() {
        return itemStacks;
    }

    public void setItemStacks(List<String> itemStacks) {
        this.itemStacks = itemStacks;
    }

    private String channel;

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    @Override
    public void read(DataInputStream data) throws IOException {
        player = data.readUTF();
        message = data.readUTF();
        channel = data.readUTF();
        // The count is the int that write puts before the entries; a count of zero leaves the list
        // as it is.
        int count = data.readInt();
        for (int i = 0; i < count; i++) {
            String val = data.readUTF();
            itemStacks.add(val);
        }
    }

    @Override
    public void write(DataOutputStream data) throws IOException {
        data.writeUTF(player);
        data.writeUTF(message);
        data.writeUTF(channel);
        data.writeInt(itemStacks.size());
        for (String val : itemStacks) data.writeUTF(val);
    }

    @Override
    public T toModel() {
        PlayerMessage playerMessage = new PlayerMessage();
        playerMessage.setPlayer(player);
        playerMessage.setMessage(message);
        // The model receives this same list, not a copy, so later changes to either show in both.
        playerMessage.setItemStacks(itemStacks);
        playerMessage.setChannel(channel);
        // noinspection unchecked
        return (T)playerMessage;
    }

    /**
     * На клиенте этот пакет обрабатываться не будет
     */
    @Override
    public void handle(Player player) { }

    private final int packetID;

    @Override
    public int getPacketID() {
        return packetID;
    }

    /**
     * Every constructor ends here, so all strings start empty and the list starts new; write sees
     * no null unless a setter stores one.
     */
    public MessageSendPacket(int packetID) {
        this.packetID = packetID;
        this.player = "";
        this.message = "";
        this.itemStacks = new ArrayList<>();
        this.channel = "";
    }

    public MessageSendPacket(){
        this(PacketType.ServerMessageSend.getPacketID());
    }

    // Bit 1 of defaults selects the default packet id
    public MessageSendPacket(int packetID, int defaults) {
        // For example, defaults 1 or 3 use the ServerMessageSend id, while 0 or 2 keep the
        // packetID passed in.
        this((defaults & 1) != 0 ? PacketType.ServerMessageSend.getPacketID() : packetID);
    }
}
