// Stand-in for NeoForge.
package net.neoforged.neoforge.common.world;

public class ModifiableBiomeInfo {
    public record BiomeInfo() {
        public static class Builder {
            /**
             * Only generation settings are held here; NeoForge's builder also carries climate,
             * special effects and mob spawn settings.
             */
            private final BiomeGenerationSettingsBuilder generationSettings;

            public Builder(BiomeGenerationSettingsBuilder generationSettings) { this.generationSettings = generationSettings; }

            public BiomeGenerationSettingsBuilder getGenerationSettings() { return generationSettings; }
        }
    }
}
