/*
 * Tells the FML loader which ASM transformer to install: getASMTransformerClass names
 * ClassTransformer, while the library, mod container and setup hooks return null and injectData
 * ignores its data.
 */
package com.github.garlatra.chat.asm;

import cpw.mods.fml.relauncher.IFMLLoadingPlugin;

import java.util.Map;

import com.github.garlatra.chat.asm.transformers.ClassTransformer;

/**
 * Coremod entry named by the jar's FMLCorePlugin manifest entry; it registers ClassTransformer.
 */
public class ChatLoadingPlugin implements IFMLLoadingPlugin {

    @Override
    public String[] getLibraryRequestClass() {
        return null;
    }

    @Override
    public String[] getASMTransformerClass() {
        // Taking the name from the class object keeps this entry in step if ClassTransformer is
        // renamed or moved.
        return new String[]{ClassTransformer.class.getName()};
    }

    @Override
    public String getModContainerClass() {
        return null;
    }

    @Override
    public String getSetupClass() {
        return null;
    }

    @Override
    public void injectData(Map<String, Object> data) {
    }
}
