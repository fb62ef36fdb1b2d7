// Stand-in for the host (FML 1.6.4): the pre-init lifecycle event.
package cpw.mods.fml.common.event;

public class FMLPreInitializationEvent {
}
