/*
 * Mod entry point: pre-initialization registers a NetworkHandler on the wmchat channel.
 * Initialization runs the side-specific proxy's init and then subscribes both this object and the
 * proxy to the Forge event bus. A static Companion singleton holds the shared default channel and
 * a Gson instance.
 */
package ru.bririvik.chat;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import cpw.mods.fml.common.Mod;
import cpw.mods.fml.common.SidedProxy;
import cpw.mods.fml.common.event.FMLInitializationEvent;
import cpw.mods.fml.common.event.FMLPreInitializationEvent;
import cpw.mods.fml.common.network.NetworkRegistry;

import net.minecraft.item.ItemStack;
import net.minecraftforge.common.MinecraftForge;

import ru.bririvik.chat.general.channels.ChannelText;
import ru.bririvik.chat.general.message.Message;
import ru.bririvik.chat.network.NetworkHandler;
import ru.bririvik.chat.network.proxy.CommonProxy;
import ru.bririvik.chat.utils.json.ItemStackAdapter;
import ru.bririvik.chat.utils.json.Serializer;

@Mod(
        modid = "bririvik_chat",
        name = "Bririvik Chat",
        version = "1.0",
        dependencies = "after:kubik228"
)
public final class Chat {

    /**
     * Filled before the lifecycle events with an instance of the client or server class named
     * here, matching the side the game runs on; load relies on it being set.
     */
    @SidedProxy(
            clientSide = "ru.bririvik.chat.network.proxy.ClientProxy",
            serverSide = "ru.bririvik.chat.network.proxy.ServerProxy"
    )
    public static CommonProxy proxy;

    @Mod.EventHandler
    public void onPreInit(FMLPreInitializationEvent event) {
        NetworkRegistry.instance().registerChannel(new NetworkHandler(), "wmchat");
    }

    @Mod.EventHandler
    public void load(FMLInitializationEvent event) {
        proxy.init();
        MinecraftForge.EVENT_BUS.register(this);
        MinecraftForge.EVENT_BUS.register(proxy);
    }
    public static final class Companion {

        private final ChannelText defaultChannel = new ChannelText(null, null, true, null, null, 0L, null, 123);

        /**
         * Pretty-printing Gson with custom adapters, so Message and ItemStack are written and read
         * through Serializer and ItemStackAdapter rather than by reflection.
         */
        private final Gson GSON = new GsonBuilder()
                .setPrettyPrinting()

                .registerTypeAdapter(Message.class, new Serializer())
                .registerTypeAdapter(ItemStack.class, new ItemStackAdapter())

                .create();

        public ChannelText getDefaultChannel() {
            return defaultChannel;
        }

        public Gson getGSON() {
            return GSON;
        }


        /**
         * Private, so the static Companion field is the only instance.
         */
        private Companion() {
        }
    }

    public static final Companion Companion = new Companion();
}
