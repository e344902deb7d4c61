package com.evnerix.worldgen;

import com.evnerix.ECConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.random.SimpleWeightedRandomList;
import net.minecraft.util.valueproviders.ConstantInt;
import net.minecraft.util.valueproviders.IntProvider;
import net.minecraft.util.valueproviders.WeightedListInt;
import net.minecraft.world.level.levelgen.feature.configurations.OreConfiguration;
import net.minecraft.world.level.levelgen.placement.CountPlacement;
import net.minecraft.world.level.levelgen.placement.PlacedFeature;
import net.minecraft.world.level.levelgen.placement.PlacementModifier;
import net.neoforged.neoforge.common.Tags;

/**
 * Multiplicateurs quantitatifs des minerais par blocs précis (voir l'option
 * {@code oreMultipliers}), appliqués aux filons des biomes miniers.
 *
 * <p>Un multiplicateur devient un compteur de répétitions placé en tête du placement
 * du filon. Les décimales deviennent une probabilité (2.5 = 2 ou 3 répétitions une
 * fois sur deux).
 */
public final class OreMultipliers {

    private OreMultipliers() {}

    /** Une ligne valide de la liste {@code oreMultipliers} : {@code namespace:bloc=multiplicateur}. */
    public record Line(ResourceLocation block, double multiplier) {}

    /** Analyse une ligne de config, {@code null} si elle est invalide ou hors de [0, 50]. */
    @Nullable
    public static Line parseLine(String entry) {
        // Requires exactly one "=", so "a=b=c" and a line with no "=" are both rejected.
        String[] parts = entry.trim().split("=");
        if (parts.length != 2) {
            return null;
        }
        // tryParse returns null instead of throwing, and that null is turned into a rejected line
        // below.
        ResourceLocation id = ResourceLocation.tryParse(parts[0].trim());
        try {
            // A comma is accepted as the decimal separator, so "2,5" reads as 2.5. The range 0..50
            // is inclusive, and 0 suppresses the vein entirely.
            double multiplier = Double.parseDouble(parts[1].trim().replace(',', '.'));
            return id == null || multiplier < 0 || multiplier > 50 ? null : new Line(id, multiplier);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** Multiplicateurs de la config, dernier gagnant en cas de doublon. */
    private static Map<ResourceLocation, Double> configured() {
        // A duplicate block later in the list overwrites the earlier value.
        Map<ResourceLocation, Double> result = new HashMap<>();
        for (String entry : ECConfig.ORE_MULTIPLIERS.get()) {
            Line line = parseLine(entry);
            if (line != null) result.put(line.block(), line.multiplier());
        }
        return result;
    }

    /**
     * Multiplie les filons : un filon dont un bloc a un multiplicateur configuré reçoit
     * celui-ci, un autre filon de minerai (tag des minerais) reçoit le multiplicateur par
     * défaut. Un multiplicateur de 1 laisse le filon intact.
     *
     * @return le nombre de filons multipliés
     */
    public static int apply(List<Holder<PlacedFeature>> ores) {
        Map<ResourceLocation, Double> configured = configured();
        double fallback = ECConfig.DEFAULT_ORE_MULTIPLIER.get();
        int multiplied = 0;
        // Indexed loop, because entries are replaced in place with set(). The list must be
        // mutable.
        for (int i = 0; i < ores.size(); i++) {
            Holder<PlacedFeature> holder = ores.get(i);
            PlacedFeature placed = holder.value();
            // Features whose config is not an OreConfiguration are never touched.
            if (!(placed.feature().value().config() instanceof OreConfiguration ore)) continue;

            Double multiplier = null;
            boolean taggedOre = false;
            for (OreConfiguration.TargetBlockState target : ore.targetStates) {
                ResourceLocation id = BuiltInRegistries.BLOCK.getKey(target.state.getBlock());
                // The first target with a configured value wins, in target order. Any target in
                // the ores tag marks the vein for the default multiplier.
                if (multiplier == null) multiplier = configured.get(id);
                if (target.state.is(Tags.Blocks.ORES)) taggedOre = true;
            }
            if (multiplier == null) {
                // A configured value applies even without the ores tag. The default applies only
                // to tagged ores.
                if (!taggedOre) continue;
                multiplier = fallback;
            }
            // Values within 1e-4 of 1 keep the original placement and are not counted.
            if (Math.abs(multiplier - 1) < 1e-4) continue;

            // Putting the count first makes each repetition run the whole original placement
            // chain. For example, an original count of 20 with a multiplier of 2 gives 40
            // attempts.
            List<PlacementModifier> modifiers = new ArrayList<>();
            modifiers.add(CountPlacement.of(countFor(multiplier)));
            modifiers.addAll(placed.placement());
            ores.set(i, Holder.direct(new PlacedFeature(placed.feature(), modifiers)));
            multiplied++;
        }
        return multiplied;
    }

    /** Compteur d'une valeur décimale : entier, ou probabilité des deux entiers encadrants. */
    private static IntProvider countFor(double multiplier) {
        // Precision is hundredths. 2.5 gives a 50/50 split between 2 and 3, while 2.996 rounds to
        // 100 and becomes a constant 3.
        int whole = (int) Math.floor(multiplier);
        int decimals = (int) Math.round((multiplier - whole) * 100);
        if (decimals == 0) return ConstantInt.of(whole);
        if (decimals == 100) return ConstantInt.of(whole + 1);
        return new WeightedListInt(SimpleWeightedRandomList.<IntProvider>builder()
                .add(ConstantInt.of(whole), 100 - decimals)
                .add(ConstantInt.of(whole + 1), decimals)
                .build());
    }
}
