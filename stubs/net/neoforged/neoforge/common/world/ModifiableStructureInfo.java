// Stand-in for NeoForge.
package net.neoforged.neoforge.common.world;

public class ModifiableStructureInfo {
    public record StructureInfo() {
        public static class Builder {
            private final StructureSettingsBuilder structureSettings;

            public Builder(StructureSettingsBuilder structureSettings) { this.structureSettings = structureSettings; }

            public StructureSettingsBuilder getStructureSettings() { return structureSettings; }
        }
    }
}
