/*
 * Holds one player name with a mutable map from string keys to long values, kept in insertion
 * order; callers change the map through getChannelCoolDown.
 */
package ru.bririvik.chat;

import java.util.LinkedHashMap;
import java.util.Map;

public final class PlayerCoolDown {

    private final Map<String, Long> channelCoolDown;
    private final String player;

    public Map<String, Long> getChannelCoolDown() {
        return channelCoolDown;
    }

    public String getPlayer() {
        return player;
    }

    public PlayerCoolDown(String player) {
        this.player = player;
        this.channelCoolDown = new LinkedHashMap<>();
    }
}
