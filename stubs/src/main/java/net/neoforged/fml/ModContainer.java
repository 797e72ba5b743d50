// Stand-in for FML's net.neoforged.fml.ModContainer: the loaded mod, as the loader hands it to the mod's constructor.
package net.neoforged.fml;

public class ModContainer {
    /**
     * The mod id is dropped here, unlike FML, whose container keeps it for getModId.
     */
    public ModContainer(String modId) {
    }
}
