// Stand-in for the host (FML 1.6.4): the init lifecycle event.
package cpw.mods.fml.common.event;

public class FMLInitializationEvent {
}
