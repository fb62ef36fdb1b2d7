/*
 * Server-side model of one chat message, holding the sender, text, channel and item strings;
 * MessageSendPacket.toModel fills it.
 */
package ru.bririvik.chat.server;

import java.util.ArrayList;
import java.util.List;

public final class PlayerMessage {
    /**
     * All strings start empty and the list starts new, so the getters return non-null values until
     * a setter stores null.
     */
    public PlayerMessage() {
        this.player = "";
        this.message = "";
        this.channel = "";
        this.itemStacks = new ArrayList<>();
    }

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

    private String channel;

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    private List<String> itemStacks;

    public List<String> getItemStacks() {
        return itemStacks;
    }

    /**
     * Stores the given list itself; no copy is made.
     */
    public void setItemStacks(List<String> itemStacks) {
        this.itemStacks = itemStacks;
    }
}
