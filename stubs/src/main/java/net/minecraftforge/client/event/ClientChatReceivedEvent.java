// Stand-in for the host (Forge 1.6.4): posted with the JSON of a chat line from the server.
package net.minecraftforge.client.event;

import net.minecraftforge.event.Event;

public class ClientChatReceivedEvent extends Event {
    public String message;

    public ClientChatReceivedEvent(String message) {
        this.message = message;
    }
}
