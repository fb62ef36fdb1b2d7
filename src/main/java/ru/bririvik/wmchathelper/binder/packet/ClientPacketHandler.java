/*
 * Decodes server payloads on the client: the first byte, read as 0 to 255, picks a handler, and
 * unknown values are ignored. Type 2 opens GuiBinderAdmin, 3 passes another player's binds to that
 * screen if it is still open, 7 replaces the local binds through BinderConfig.setBinds, and 8 sets
 * the server limit and cooldown. Any read error, such as a truncated payload, is caught and
 * printed, and the packet is dropped.
 */
package ru.bririvik.wmchathelper.binder.packet;

import cpw.mods.fml.common.network.IPacketHandler;
import cpw.mods.fml.common.network.Player;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.network.INetworkManager;
import net.minecraft.network.packet.Packet250CustomPayload;

import ru.bririvik.wmchathelper.binder.config.BinderConfig;
import ru.bririvik.wmchathelper.binder.data.BindEntry;
import ru.bririvik.wmchathelper.binder.gui.GuiBinderAdmin;

public class ClientPacketHandler implements IPacketHandler {

    @Override
    public void onPacketData(INetworkManager manager, Packet250CustomPayload packet, Player player) {
        if (packet.field_73629_c == null || packet.field_73629_c.length == 0) return;
        try {
            DataInputStream dis = new DataInputStream(new ByteArrayInputStream(packet.field_73629_c));
            int type = dis.readByte() & 0xFF;
            switch (type) {
                case 2: handleOpenAdminGui();                    break;
                case 3: handlePlayerBindsData(dis);             break;
                case 7: handleReplaceAllBinds(dis);             break;
                case 8: handleSetLimit(dis);                    break;
            }
        } catch (Exception e) {
            System.err.println("[Binder] Client packet error: " + e.getMessage());
        }
    }

    private void handleOpenAdminGui() {
        Minecraft.func_71410_x().func_71373_a(new GuiBinderAdmin(""));
    }

    private void handlePlayerBindsData(DataInputStream dis) throws Exception {
        String playerName = dis.readUTF();
        List<BindEntry> binds = readBindList(dis);
        Minecraft mc = Minecraft.func_71410_x();
        // If the admin screen was closed after the request, the received data is discarded.
        if (mc.field_71462_r instanceof GuiBinderAdmin)
            ((GuiBinderAdmin) mc.field_71462_r).receivePlayerBinds(playerName, binds);
    }

    private void handleReplaceAllBinds(DataInputStream dis) throws Exception {
        List<BindEntry> binds = readBindList(dis);
        // readBindList throws before returning when the data is short, so a partial list never
        // reaches BinderConfig.
        BinderConfig.setBinds(binds);
    }

    private void handleSetLimit(DataInputStream dis) throws Exception {
        // Clamped so the limit is at least 1 and the cooldown at least 0; a received -500 becomes
        // 0, which turns off the cooldown check in BindTickHandler.
        BinderConfig.serverLimit      = Math.max(1, dis.readInt());
        BinderConfig.serverCooldownMs = Math.max(0, dis.readInt());
    }

    /**
     * Same layout that ClientPacketHelper.syncBinds writes: an int count, then for each entry an
     * int key, an int command count and that many UTF strings.
     */
    private List<BindEntry> readBindList(DataInputStream dis) throws Exception {
        int count = dis.readInt();
        List<BindEntry> list = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            int key = dis.readInt();
            int n   = dis.readInt();
            List<String> cmds = new ArrayList<>();
            for (int j = 0; j < n; j++) cmds.add(dis.readUTF());
            list.add(new BindEntry(key, cmds));
        }
        return list;
    }
}
