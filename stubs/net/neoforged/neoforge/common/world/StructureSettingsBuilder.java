// Stand-in for NeoForge.
package net.neoforged.neoforge.common.world;

import net.minecraft.core.HolderSet;
import net.minecraft.world.level.biome.Biome;

public class StructureSettingsBuilder {
    /**
     * Only the biome set is kept; NeoForge's builder also holds the step, spawn overrides and
     * terrain adaptation.
     */
    private HolderSet<Biome> biomes;

    public StructureSettingsBuilder(HolderSet<Biome> biomes) { this.biomes = biomes; }

    public HolderSet<Biome> getBiomes() { return biomes; }
    public void setBiomes(HolderSet<Biome> biomes) { this.biomes = biomes; }
}
