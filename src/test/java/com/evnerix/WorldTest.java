/*
 * Checks the mining levels' world rules: their dimension files, deleting mine folders at server
 * start, natural spawn filtering, night vision in mines, the extra ore feature, the biome modifier
 * that scales ore veins and removes trees, and the village structure modifier. Several tests build
 * registries, features, biomes and structures by hand instead of generating chunks, setting one
 * value through Game.set before running the code under test.
 */
package com.evnerix;

import static org.junit.jupiter.api.Assertions.*;
import com.evnerix.registry.ModRegistries;
import com.evnerix.worldgen.*;
import java.nio.file.*;
import java.util.*;
import java.util.stream.IntStream;
import net.minecraft.client.main.Main;
import net.minecraft.core.*;
import net.minecraft.core.registries.Registries;
import net.minecraft.server.level.*;
import net.minecraft.util.RandomSource;
import net.minecraft.world.effect.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.levelgen.GenerationStep.Decoration;
import net.minecraft.world.level.levelgen.feature.*;
import net.minecraft.world.level.levelgen.feature.configurations.*;
import net.minecraft.world.level.levelgen.placement.*;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.templatesystem.BlockMatchTest;
import net.minecraft.world.level.portal.DimensionTransition;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.common.world.*;
import net.neoforged.neoforge.event.entity.living.MobSpawnEvent;
import org.junit.jupiter.api.*;

class WorldTest {
    ServerLevel mine;

    @BeforeEach
    void start() throws Exception {
        Game.start();
        mine = Game.server.getLevel(ModRegistries.MINING_LEVEL);
    }

    @Test
    void bothMinesExistWithTheMiningBiome() throws Exception {
        assertNotNull(Game.server.getLevel(ModRegistries.MINING_FLAT_LEVEL));
        String normal = new String(getClass().getResourceAsStream("/data/evnerix/dimension/mining.json").readAllBytes());
        String flat = new String(getClass().getResourceAsStream("/data/evnerix/dimension/mining_flat.json").readAllBytes());
        // The normal mine uses the noise generator and the flat one the flat generator with
        // deepslate and grass block layers; both name the evnerix:mining biome.
        assertTrue(normal.contains("minecraft:noise") && normal.contains("\"evnerix:mining\"") && flat.contains("minecraft:flat")
                && flat.contains("\"evnerix:mining\"") && flat.contains("minecraft:deepslate") && flat.contains("minecraft:grass_block"));
    }

    @Test
    void resetOnServerStartDeletesTheMineFoldersOnlyWhenOn() throws Exception {
        // A region folder placed under the mine's dimension folder survives a server start while
        // reset is off.
        Path region = Game.minecraft.gameDirectory.toPath().resolve("saves/world/dimensions/evnerix/mining/region");
        Files.createDirectories(region);
        Main.startServer(Game.minecraft);
        assertTrue(Files.exists(region));
        Game.set(ECConfig.RESET_ON_SERVER_START, true);
        Main.startServer(Game.minecraft);
        // With reset on, the whole mining folder, the region folder's parent, is gone after the
        // next start.
        assertFalse(Files.exists(region.getParent()));
    }

    private static MobSpawnEvent.PositionCheck.Result spawn(EntityType<Mob> type, ServerLevel level, MobSpawnType how) {
        // Posts a position check for a newly created mob and returns the result left by the
        // listeners.
        return NeoForge.EVENT_BUS.post(new MobSpawnEvent.PositionCheck(type.create(level), level, how)).getResult();
    }

    @Test
    void naturalSpawnsInAMineFollowTheMobSwitches() {
        Game.set(ECConfig.HOSTILE_MOBS, false);
        Game.set(ECConfig.PASSIVE_MOBS, false);
        // With both switches off, natural and chunk generation spawns of zombies and cows fail in
        // the mine; a villager, a spawner spawn and an overworld spawn keep the default result.
        assertEquals(List.of("FAIL", "FAIL", "DEFAULT", "DEFAULT", "DEFAULT"), List.of(spawn(EntityType.ZOMBIE, mine, MobSpawnType.NATURAL),
                spawn(EntityType.COW, mine, MobSpawnType.CHUNK_GENERATION), spawn(EntityType.VILLAGER, mine, MobSpawnType.NATURAL),
                spawn(EntityType.ZOMBIE, mine, MobSpawnType.SPAWNER), spawn(EntityType.ZOMBIE, Game.server.overworld(), MobSpawnType.NATURAL)).stream().map(Enum::name).toList());
    }

    @Test
    void nightVisionIsGivenInAMineOnlyAndAPotionIsKept() {
        Game.set(ECConfig.NIGHT_VISION, true);
        ServerPlayer player = Game.owner();
        player.changeDimension(new DimensionTransition(mine, Vec3.ZERO, Vec3.ZERO, 0, 0, DimensionTransition.DO_NOTHING));
        // Entering the mine gives night vision with infinite duration, and leaving for the
        // overworld takes it away.
        assertTrue(player.getEffect(MobEffects.NIGHT_VISION).isInfiniteDuration());
        player.changeDimension(new DimensionTransition(Game.server.overworld(), Vec3.ZERO, Vec3.ZERO, 0, 0, DimensionTransition.DO_NOTHING));
        assertNull(player.getEffect(MobEffects.NIGHT_VISION));
        // A potion effect already running is kept as the same instance during 20 ticks in the
        // mine.
        MobEffectInstance potion = new MobEffectInstance(MobEffects.NIGHT_VISION, 600, 0, false, true, true);
        player.addEffect(potion);
        player.teleportTo(mine, 0, 0, 0, 0, 0);
        Game.ticks(20);
        assertSame(potion, player.getEffect(MobEffects.NIGHT_VISION));
        // Once it is removed, within 20 ticks the mine gives night vision again as an ambient
        // effect.
        player.removeEffect(MobEffects.NIGHT_VISION);
        Game.ticks(20);
        assertTrue(player.getEffect(MobEffects.NIGHT_VISION).isAmbient());
    }

    @Test
    void extraOresPlaceTheirVeinsInTheChunkAndSkipBadLines() {
        // A 16 by 16 by 16 block of stone, whose chunk contains (20, 0, 20), gives the veins
        // something to replace.
        BlockPos.betweenClosed(new BlockPos(16, 0, 16), new BlockPos(31, 15, 31)).forEach(pos -> mine.setBlock(pos, Blocks.STONE.defaultBlockState(), 16));
        // Of these five lines only the emerald and diamond ones are kept: "oops", the unknown
        // block and the unknown target are skipped.
        Game.set(ECConfig.EXTRA_ORES, List.of("minecraft:emerald_ore;100;6;0;15;stone", "oops", "minecraft:nope;4;6;0;15;any",
                "minecraft:coal_ore;4;6;0;15;minecraft:nope", "minecraft:diamond_ore;3;2;40;-20;#minecraft:base_stone_overworld"));
        List<OreList.OreEntry> entries = OreList.get();
        // The emerald size of 100 is stored as 64, and the diamond's min 40 and max -20 are stored
        // swapped as -20 to 40.
        assertEquals(List.of(64, 3, -20, 40), List.of(entries.get(0).config().size, entries.get(1).config().size, entries.get(1).minY(), entries.get(1).maxY()));
        // Places the feature with a seeded random at (20, 0, 20); more than 6 emerald blocks must
        // end up in the stone.
        ModRegistries.CONFIG_ORES.get().place(new FeaturePlaceContext<>(mine, null, RandomSource.create(1), new BlockPos(20, 0, 20), NoneFeatureConfiguration.INSTANCE));
        long emeralds = 0;
        for (BlockPos pos : BlockPos.betweenClosed(new BlockPos(16, 0, 16), new BlockPos(31, 15, 31))) emeralds += mine.getBlockState(pos).is(Blocks.EMERALD_ORE) ? 1 : 0;
        assertTrue(emeralds > 6);
    }

    private static Holder<PlacedFeature> vein(Block... ores) {
        // Each given ore replaces stone; with no ores the vein has no targets and serves as a
        // plain placed feature.
        List<OreConfiguration.TargetBlockState> targets = Arrays.stream(ores).map(ore -> OreConfiguration.target(new BlockMatchTest(Blocks.STONE), ore.defaultBlockState())).toList();
        return Holder.direct(new PlacedFeature(Holder.direct(new ConfiguredFeature<>(Feature.ORE, new OreConfiguration(targets, 8))), List.of()));
    }

    private static Set<Long> counts(Holder<PlacedFeature> vein) {
        // Takes the first placement modifier, which the biome modifier adds, and samples its
        // position count 100 times with a fixed seed, keeping each distinct count.
        PlacementModifier count = vein.value().placement().getFirst();
        RandomSource random = RandomSource.create(2);
        return new TreeSet<>(IntStream.range(0, 100).mapToObj(i -> count.getPositions(null, random, BlockPos.ZERO).count()).toList());
    }

    @Test
    void biomeModifierMultipliesOreVeinsAndRemovesTrees() {
        MappedRegistry<PlacedFeature> registry = new MappedRegistry<>(Registries.PLACED_FEATURE);
        // The selector feature is registered and bound below to the TREES tag, so the modifier can
        // find it through the tag.
        Holder<PlacedFeature> selector = Registry.registerForHolder(registry, EvneRix.id("trees"), vein().value());
        Holder<PlacedFeature> tree = Holder.direct(new PlacedFeature(Holder.direct(new ConfiguredFeature<>(Feature.TREE, NoneFeatureConfiguration.INSTANCE)), List.of()));
        Holder<PlacedFeature> flower = vein(), granite = vein(Blocks.GRANITE), iron = vein(Blocks.IRON_ORE);
        registry.bindTags(Map.of(MiningBiomeModifier.TREES, List.of(selector)));
        BiomeGenerationSettingsBuilder settings = new BiomeGenerationSettingsBuilder();
        // Vegetation holds the tagged selector, a tree feature and a plain vein kept as flower.
        settings.getFeatures(Decoration.VEGETAL_DECORATION).addAll(List.of(selector, tree, flower));
        settings.getFeatures(Decoration.UNDERGROUND_ORES).addAll(List.of(vein(Blocks.DIAMOND_ORE, Blocks.DEEPSLATE_DIAMOND_ORE),
                vein(Blocks.DEEPSLATE_DIAMOND_ORE), vein(Blocks.COAL_ORE), vein(Blocks.GOLD_ORE), granite, iron));
        Game.set(ECConfig.TREES, false);
        // Trees are off, and multipliers are set for diamond, iron, coal and gold ores.
        Game.set(ECConfig.ORE_MULTIPLIERS, List.of("minecraft:diamond_ore=2.5", "minecraft:iron_ore=1", "minecraft:coal_ore=2", "minecraft:gold_ore=2.996"));
        Holder<Biome> biome = Holder.direct(new Biome());
        new MiningBiomeModifier(HolderSet.direct(List.of(biome))).modify(biome, BiomeModifier.Phase.AFTER_EVERYTHING, new ModifiableBiomeInfo.BiomeInfo.Builder(settings));
        // Only the plain vein remains: the tagged feature and the tree feature are removed.
        assertEquals(List.of(flower), settings.getFeatures(Decoration.VEGETAL_DECORATION));
        List<Holder<PlacedFeature>> ores = settings.getFeatures(Decoration.UNDERGROUND_ORES);
        // The diamond vein gives 2 or 3 per chunk for 2.5, the lone deepslate diamond vein 1 or 2,
        // coal exactly 2, gold exactly 3 for 2.996, while granite and iron stay the same holders
        // as before.
        assertEquals(List.of(Set.of(2L, 3L), Set.of(1L, 2L), Set.of(2L), Set.of(3L), granite, iron),
                List.of(counts(ores.get(0)), counts(ores.get(1)), counts(ores.get(2)), counts(ores.get(3)), ores.get(4), ores.get(5)));
    }

    @Test
    void villagesAddTheMiningBiomeToTheListedVillagesWhenOn() {
        Holder<Structure> village = Holder.direct(new Structure() {});
        Holder<Biome> plains = Holder.direct(new Biome()), mining = Holder.direct(new Biome());
        VillageStructureModifier modifier = new VillageStructureModifier(HolderSet.direct(List.of(village)), HolderSet.direct(List.of(mining)));
        StructureSettingsBuilder settings = new StructureSettingsBuilder(HolderSet.direct(List.of(plains)));
        modifier.modify(village, StructureModifier.Phase.ADD, new ModifiableStructureInfo.StructureInfo.Builder(settings));
        // With the village switch off, the mining biome is not added to the village's biomes.
        assertFalse(settings.getBiomes().contains(mining));
        Game.set(ECConfig.VILLAGES, true);
        modifier.modify(village, StructureModifier.Phase.ADD, new ModifiableStructureInfo.StructureInfo.Builder(settings));
        // With it on, the mining biome is added and plains is kept.
        assertTrue(settings.getBiomes().contains(mining) && settings.getBiomes().contains(plains));
    }
}
