/*
 * Each client tick, polls the keyboard for every configured bind and, on a fresh press, runs its
 * commands: entries starting with "/" go through field_71439_g.func_71165_d, and others are sent
 * as a MessageSendPacket to the selected chat channel. A per-key timestamp map enforces
 * BinderConfig.serverCooldownMs and reports blocked presses through CooldownHud. When
 * field_71439_g changes, the handler resets its key state and counts down 60 ticks before
 * ClientPacketHelper.syncBinds uploads the binds.
 */
package ru.bririvik.wmchathelper.binder.key;

import cpw.mods.fml.common.ITickHandler;
import cpw.mods.fml.common.TickType;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.player.EntityPlayer;

import org.lwjgl.input.Keyboard;

import ru.bririvik.chat.network.PacketManager;
import ru.bririvik.chat.network.packet.server.MessageSendPacket;
import ru.bririvik.chat.utils.ChatClientKt;
import ru.bririvik.wmchathelper.binder.config.BinderConfig;
import ru.bririvik.wmchathelper.binder.data.BindEntry;
import ru.bririvik.wmchathelper.binder.hud.CooldownHud;
import ru.bririvik.wmchathelper.binder.packet.ClientPacketHelper;

public class BindTickHandler implements ITickHandler {

    /**
     * Keys seen held on the previous tick; a bind fires only on the tick its key goes from absent
     * here to down.
     */
    private final Set<Integer>  prevKeys      = new HashSet<>();
    private final Map<Integer, Long> lastPressTime = new HashMap<>();
    private EntityPlayer        lastPlayer    = null;
    private int                 loginDelay    = -1;

    @Override
    public void tickStart(EnumSet<TickType> type, Object... tickData) {
        Minecraft mc = Minecraft.func_71410_x();

        // A new or removed player object resets all state, so held keys and cooldowns never carry
        // over from one session to the next.
        if (mc.field_71439_g != lastPlayer) {
            lastPlayer = mc.field_71439_g;
            loginDelay = (mc.field_71439_g != null) ? 60 : -1;
            prevKeys.clear();
            lastPressTime.clear();
        }
        if (mc.field_71439_g != null && loginDelay > 0) {
            loginDelay--;
            if (loginDelay == 0) ClientPacketHelper.syncBinds();
        }

        // Because this clears the set while a screen is open, a key still held when the screen
        // closes counts as a fresh press.
        if (mc.field_71439_g == null || mc.field_71462_r != null) { prevKeys.clear(); return; }

        long now = System.currentTimeMillis();
        int  cd  = BinderConfig.serverCooldownMs;

        for (BindEntry bind : BinderConfig.getBinds()) {
            if (bind.key <= 0 || bind.commands.isEmpty()) continue;

            boolean down    = Keyboard.isKeyDown(bind.key);
            boolean wasDown = prevKeys.contains(bind.key);

            if (down && !wasDown) {
                if (cd > 0) {
                    Long last = lastPressTime.get(bind.key);
                    if (last != null) {
                        long elapsed   = now - last;
                        long remaining = cd - elapsed;
                        // For example, with cd 3000, a last press at 10000 and now at 11200,
                        // remaining is 1800 and shows as "1.8". A blocked press does not update
                        // lastPressTime, so the window still ends at 13000.
                        if (remaining > 0) {
                            String sec = String.format("%.1f", remaining / 1000.0);
                            String keyName = Keyboard.getKeyName(bind.key);
                            CooldownHud.show("§cБинд [" + keyName + "] перезарядка: " + sec + "с");
                            if (down) prevKeys.add(bind.key);
                            else prevKeys.remove(bind.key);
                            continue;
                        }
                    }
                    // Only accepted presses are stamped; when cd is 0 or less, no timestamps are
                    // kept and every press fires.
                    lastPressTime.put(bind.key, now);
                }
                for (String cmd : bind.commands) {
                    if (cmd.isEmpty()) continue;
                    if (cmd.startsWith("/")) {
                        mc.field_71439_g.func_71165_d(cmd);
                    } else {
                        sendPlainMessage(mc, cmd);
                    }
                }
            }

            if (down) prevKeys.add(bind.key);
            else prevKeys.remove(bind.key);
        }
    }

    /**
     * Builds the chat packet with the field_71092_bJ value of field_71439_g as sender, an empty
     * item list and the channel from ChatClientKt.
     */
    private void sendPlainMessage(Minecraft mc, String message) {
        MessageSendPacket packet = new MessageSendPacket<>();
        packet.setPlayer(mc.field_71439_g.field_71092_bJ);
        packet.setMessage(message);
        packet.setItemStacks(new ArrayList<>());
        packet.setChannel(ChatClientKt.getSelectedChannel());
        PacketManager.Companion.sendPacket(packet);
    }

    @Override public void tickEnd(EnumSet<TickType> type, Object... tickData) {}

    @Override public EnumSet<TickType> ticks() { return EnumSet.of(TickType.CLIENT); }

    @Override public String getLabel() { return "BinderTickHandler"; }
}
