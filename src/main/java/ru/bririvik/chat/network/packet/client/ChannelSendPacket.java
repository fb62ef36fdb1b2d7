/*
 * Carries the server's channel list: a count, then name, title, prefix, prefix char and cooldown
 * for each channel. read appends to the list created by the constructor. handle drops every
 * non-default channel from the client list before adding the received ones, so the defaults
 * survive and channels from an earlier packet are replaced.
 */
package ru.bririvik.chat.network.packet.client;

import cpw.mods.fml.common.network.Player;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import ru.bririvik.chat.general.channels.ChannelText;
import ru.bririvik.chat.network.packet.PacketType;
import ru.bririvik.chat.utils.ChatClientKt;

public final class ChannelSendPacket implements PacketClient<List<ChannelText>> {
    private List<ChannelText> channels;
    private final int packetID;

    public List<ChannelText> getChannels() {
        return channels;
    }

    public void setChannels(List<ChannelText> channels) {
        this.channels = channels;
    }

    @Override
    public void read(DataInputStream data) throws IOException {
        // A zero or negative count reads nothing and leaves the list empty.
        int size = data.readInt();
        for (int i = 0; i < size; i++) {
            ChannelText channelText = new ChannelText();
            channelText.setName(data.readUTF());
            channelText.setTitle(data.readUTF());
            channelText.setPrefix(data.readUTF());
            channelText.setPrefixChar(data.readUTF());
            channelText.setCoolDown(data.readLong());
            // This appends rather than replaces, so a reused instance would accumulate channels
            // across reads.
            channels.add(channelText);
        }
    }

    @Override
    public void write(DataOutputStream data) throws IOException {
        data.writeInt(channels.size());
        for(ChannelText channelText : channels) {
            data.writeUTF(channelText.getName());
            data.writeUTF(channelText.getTitle());
            data.writeUTF(channelText.getPrefix());
            data.writeUTF(channelText.getPrefixChar());
            data.writeLong(channelText.getCoolDown());

        }
    }

    @Override
    public List<ChannelText> toModel() {
        return channels;
    }

    @Override
    public void handle(Player player) {
        ChatClientKt.getChannelTexts().removeIf(channelText -> !channelText.getDefault());
        ChatClientKt.getChannelTexts().addAll(toModel());
    }

    @Override
    public int getPacketID() {
        return packetID;
    }

    /**
     * Used by readPacket's newInstance; gives the ClientSendChannel id, 4.
     */
    public ChannelSendPacket(){
        this(PacketType.ClientSendChannel.getPacketID());
    }

    // Bit 1 of defaults selects the default packet id
    public ChannelSendPacket(int packetID, int defaults) {
        this((defaults & 1) != 0 ? PacketType.ClientSendChannel.getPacketID() : packetID);
    }

    /**
     * Every other constructor routes here; it creates the empty list that read fills.
     */
    public ChannelSendPacket(int packetID) {
        this.packetID = packetID;
        channels = new ArrayList<>();
    }
}
