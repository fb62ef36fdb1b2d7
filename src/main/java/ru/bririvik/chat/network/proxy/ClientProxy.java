/*
 * Client-side proxy that loads the client config, passes each packet to its own handle method and
 * listens for chat and GUI events. Incoming chat is cancelled and fed line by line into the mod's
 * message list. When the main menu opens, reflection swaps the in-game overlay's chat field for
 * the shared ChatScreen, and vanilla chat screens are replaced by ChatGui. The loaded config is
 * kept in a static field, which Companion also exposes.
 */
package ru.bririvik.chat.network.proxy;

import cpw.mods.fml.common.network.Player;
import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import java.lang.reflect.Field;
import java.util.Objects;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiChat;
import net.minecraft.client.gui.GuiIngame;
import net.minecraft.client.gui.GuiMainMenu;
import net.minecraft.client.gui.GuiNewChat;
import net.minecraft.util.ChatMessageComponent;
import net.minecraftforge.client.event.ClientChatReceivedEvent;
import net.minecraftforge.client.event.GuiOpenEvent;
import net.minecraftforge.event.ForgeSubscribe;

import ru.bririvik.chat.Chat;
import ru.bririvik.chat.client.ChatGui;
import ru.bririvik.chat.client.ChatScreen;
import ru.bririvik.chat.config.ClientConfig;
import ru.bririvik.chat.config.Config;
import ru.bririvik.chat.general.message.StandardMessage;
import ru.bririvik.chat.network.packet.Packet;
import ru.bririvik.chat.utils.ChatClientKt;
import ru.bririvik.chat.utils.StringExKt;

public final class ClientProxy extends CommonProxy {
    @Override
    public void init() {
        Config config = new ClientConfig().init().get();
        // Kept in a static field so the GUI event can save it when the chat screen closes.
        configClient = (ClientConfig) config;
    }

    @Override
    public void handlePacket(Player player, Packet<?> packet) {
        packet.handle(player);
    }

    /**
     * If the write still fails, the access error is rethrown wrapped in a RuntimeException.
     */
    private void setFinalField(Field field, Object target, Object newValue) {
        // Once accessible, Field.set writes a final instance field.
        field.setAccessible(true);

        try {
            field.set(target, newValue);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    @SideOnly(Side.CLIENT)
    @ForgeSubscribe
    public void eventReceived(ClientChatReceivedEvent event) {

        ChatMessageComponent message = ChatMessageComponent.func_111078_c(event.message);
        String msg = message.toString();

        // Cancelling keeps the vanilla chat from also showing the message.
        event.setCanceled(true);


        // Each part between newlines becomes its own StandardMessage in the default channel, and
        // addMessage may fold it into an equal previous message.
        for (String line : msg.split("\n")) {
            StandardMessage standardMessage = new StandardMessage(StringExKt.toComponents(line), Chat.Companion.getDefaultChannel().getName(), false, 4);
            ChatClientKt.addMessage(standardMessage);
        }

    }

    @SideOnly(Side.CLIENT)
    @ForgeSubscribe
    public void event(GuiOpenEvent event) {

        if (event.gui instanceof GuiMainMenu) {
            GuiIngame ingame = Minecraft.func_71410_x().field_71456_v;
            // The swap is skipped when the chat is already a ChatScreen, so later returns to the
            // main menu leave it in place.
            if (!(ingame.func_73827_b() instanceof ChatScreen)) {
                setFinalField(getField(), Minecraft.func_71410_x().field_71456_v, ChatClientKt.getChatScreen());
            }
        }

        if (event.gui instanceof GuiChat) {
            // ChatGui is given the text that the vanilla screen would have prefilled.
            event.gui = new ChatGui(getDefaultInputFieldText((GuiChat) event.gui));
        }
        else {
            // Any other event.gui value, including the main menu and null, closes an open chat
            // screen and saves the config once.
            if (ChatClientKt.getChatScreen().getOpen()) {
                ChatClientKt.getChatScreen().setOpen(false);
                configClient.save();
            }
        }
    }

    private String getDefaultInputFieldText(GuiChat gui) {
        try {
            Field field;
            try {
                // The runtime field name is tried first and the readable name second, so the
                // lookup works in either naming environment.
                field = GuiChat.class.getDeclaredField("field_73900_q");
            } catch (NoSuchFieldException e) {
                field = GuiChat.class.getDeclaredField("defaultInputFieldText");
            }
            field.setAccessible(true);
            return (String)field.get(gui);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }

    }

    /**
     * Returns the first declared GuiIngame field whose type is GuiNewChat, or null if there is
     * none.
     */
    private Field getField() {
        for (Field field : GuiIngame.class.getDeclaredFields())
            if (Objects.equals(field.getType(), GuiNewChat.class))
                return field;
        return null;
    }

    public static ClientConfig configClient;

    public static final Companion Companion = new Companion();

    public static final class Companion {
        public ClientConfig getConfigClient() {
            return configClient;
        }

        public void setConfigClient(ClientConfig clientConfig) {
            configClient = clientConfig;
        }

        private Companion() { }
    }
}
