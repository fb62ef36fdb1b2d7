// Stand-in for the host (FML 1.6.4): the channels a mod's packet handler is registered for.
package cpw.mods.fml.common.network;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface NetworkMod {
    String[] channels();

    Class<? extends IPacketHandler> packetHandler();

    boolean clientSideRequired();

    boolean serverSideRequired();
}
