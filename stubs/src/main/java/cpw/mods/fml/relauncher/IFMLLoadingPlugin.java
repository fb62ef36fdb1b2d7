// Stand-in for the host (FML 1.6.4): the coremod plugin a jar names in its FMLCorePlugin manifest entry.
package cpw.mods.fml.relauncher;

import java.util.Map;

public interface IFMLLoadingPlugin {
    @Deprecated
    String[] getLibraryRequestClass();

    /** Names of the IClassTransformer classes the launcher applies to every class it loads. */
    String[] getASMTransformerClass();

    String getModContainerClass();

    String getSetupClass();

    void injectData(Map<String, Object> data);
}
