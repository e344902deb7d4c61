// Stand-in for NeoForge FML.
package net.neoforged.fml.config;

import java.util.Locale;
import net.neoforged.fml.ModContainer;

public class ModConfig {
    private final IConfigSpec spec;
    private final String fileName;

    /**
     * Type and container are dropped.
     */
    public ModConfig(Type type, IConfigSpec spec, ModContainer container, String fileName) { this.spec = spec; this.fileName = fileName; }

    public IConfigSpec getSpec() { return spec; }
    public String getFileName() { return fileName; }

    public enum Type {
        COMMON, CLIENT, SERVER, STARTUP;

        public String extension() { return name().toLowerCase(Locale.ROOT); }
    }
}
