/*
 * Carries one chat message as a sender, a channel and a list of typed components. Each component
 * is written as its class name followed by that type's fields. read rebuilds the component list
 * from those tags, toModel wraps it in a StandardMessage, and handle prints the plain text to
 * standard output before adding the message to the client chat. AnnounceReceivePacket also uses
 * this class to encode the message inside an announcement.
 */
package ru.bririvik.chat.network.packet.client;

import cpw.mods.fml.common.network.Player;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.item.ItemStack;

import ru.bririvik.chat.Chat;
import ru.bririvik.chat.general.message.Message;
import ru.bririvik.chat.general.message.StandardMessage;
import ru.bririvik.chat.general.message.component.CommandComponent;
import ru.bririvik.chat.general.message.component.Component;
import ru.bririvik.chat.general.message.component.CoolDownComponent;
import ru.bririvik.chat.general.message.component.InfoComponent;
import ru.bririvik.chat.general.message.component.ItemStackComponent;
import ru.bririvik.chat.general.message.component.TextComponent;
import ru.bririvik.chat.network.packet.PacketType;
import ru.bririvik.chat.utils.ChatClientKt;

public final class MessageReceivePacket<T> implements PacketClient<T> {
    private String sender;
    private List<Component> components;
    private String channel;
    private final int packetID;

    public String getSender() {
        return sender;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public List<Component> getComponents() {
        return components;
    }

    public void setComponents(List<Component> components) {
        this.components = components;
    }

    public String getChannel(){return channel;}

    public void setChannel(String channel){this.channel = channel;}

    @Override
    public void read(DataInputStream data) throws IOException {
        sender = data.readUTF();
        channel = data.readUTF();
        // A zero or negative count yields a message with no components.
        int sizeComponents = data.readInt();
        for(int i = 0; i < sizeComponents; i++) {
            String component = data.readUTF();
            // A tag not matched here reads nothing beyond the tag itself. The writer must put no
            // fields after such a tag, or the stream falls out of step.
            switch (component) {
                case "TextComponent":
                    String text = data.readUTF();
                    this.components.add(new TextComponent(text));
                    break;

                case "ItemStackComponent":
                    // An item is preceded by a space separator
                    Component[] components = {new TextComponent(" "), null};
                    // Item stacks travel as JSON text from the shared GSON instance, the same one
                    // write uses.
                    ItemStack item = Chat.Companion.getGSON().fromJson(data.readUTF(), ItemStack.class);
                    // A stack whose item this client does not know is left out.
                    if (item == null) break;
                    // The space and the item are added only when the stack parsed, so a skipped
                    // item leaves no stray space. A valid stack adds two components for one tag.
                    components[1] = new ItemStackComponent(item);
                    Collections.addAll(this.components, components);
                    break;

                case "CoolDownComponent":
                    this.components.add(new CoolDownComponent(data.readLong()));
                    break;

                case "CommandComponent":
                    // Java evaluates arguments left to right, so the name is read before the
                    // command, matching write's order.
                    this.components.add(new CommandComponent(data.readUTF(), data.readUTF()));
                    break;

                case "InfoComponent":
                    String name = data.readUTF();
                    List<String> info = new ArrayList<>();
                    // The line count comes first. For example, 3 reads three strings, and 0 or
                    // less gives an empty list.
                    for (int lines = data.readInt(); lines > 0; lines--) {
                        info.add(data.readUTF());
                    }
                    this.components.add(new InfoComponent(name, info));
                    break;
            }
        }
    }

    @Override
    public void write(DataOutputStream data) throws IOException {
        data.writeUTF(sender);
        data.writeUTF(channel);
        // read turns each item tag into a space plus the item, so reading back [text, item]
        // written here yields three components.
        data.writeInt(components.size());

        // Each component writes its tag, then its fields in the order read consumes them.
        for(Component component : components) {
            if(component instanceof TextComponent) {
                data.writeUTF("TextComponent");
                data.writeUTF(((TextComponent) component).getText());
            }
            if(component instanceof ItemStackComponent) {
                data.writeUTF("ItemStackComponent");
                data.writeUTF(Chat.Companion.getGSON().toJson(((ItemStackComponent) component).getItemStack()));
            }

            if(component instanceof CoolDownComponent) {
                data.writeUTF("CoolDownComponent");
                data.writeLong(((CoolDownComponent) component).getCoolDown());
            }

            if(component instanceof CommandComponent) {
                data.writeUTF("CommandComponent");
                data.writeUTF(((CommandComponent) component).getName());
                data.writeUTF(((CommandComponent) component).getCommand());
            }

            if(component instanceof InfoComponent) {
                data.writeUTF("InfoComponent");
                data.writeUTF(((InfoComponent) component).getName());
                data.writeInt(((InfoComponent) component).getInfo().size());
                for (String line : ((InfoComponent) component).getInfo()) data.writeUTF(line);
            }
        }
    }

    @Override
    public T toModel() {
        // Each call builds a fresh message, so handle's several calls produce separate objects
        // holding the same component references.
        StandardMessage message = new StandardMessage(new ArrayList<>(), channel, false, 4);
        message.setSenderName(sender);
        if(!components.isEmpty()) {
            message.getComponents().addAll(components);
        }
        message.setChannel(channel);
        return (T) message;
    }

    @Override
    public void handle(Player player) {
        // This is always true, since toModel builds a StandardMessage. The loops join only
        // TextComponent texts, so items, commands and info parts are left out of the printed line.
        if(toModel() instanceof StandardMessage) {
            StandardMessage standardMessage = (StandardMessage) toModel();
            StringBuilder text = new StringBuilder();
            List<Component> comps = standardMessage.getComponents();
            List<Component> onlyTexts = new ArrayList<>();
            for(Component component : comps) {
                if (component instanceof TextComponent) {
                    onlyTexts.add(component);
                }
            }
            for (Component component : onlyTexts) {
                TextComponent textComponent = (TextComponent) component;
                text.append(textComponent.getText());
            }
            System.out.println(text.toString());
        }
       T messages = toModel();
       // addMessage receives another new model, a separate object from the one printed above.
       ChatClientKt.addMessage((Message) messages);
    }

    @Override
    public int getPacketID() {
        return packetID;
    }

    /**
     * This is the form readPacket instantiates; it gives the ClientMessageReceive id, 1.
     */
    public MessageReceivePacket() {
        this(PacketType.ClientMessageReceive.getPacketID());
    }

    // Bit 1 of defaults selects the default packet id
    public MessageReceivePacket(int packetID, int defaults) {
        this((defaults & 1) != 0 ? PacketType.ClientMessageReceive.getPacketID() : packetID);
    }

    /**
     * All constructors end here with an empty sender, channel and component list, so write works
     * before any setter and read can add to the list.
     */
    public MessageReceivePacket(int packetID) {
        this.packetID = packetID;
        sender = "";
        components = new ArrayList<>();
        channel = "";
    }

}
