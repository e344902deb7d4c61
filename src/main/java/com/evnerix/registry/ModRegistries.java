/*
 * Declares the mod's deferred registers and the entries created on them: the portal frame and
 * active portal blocks, their items, the config ore feature, a point-of-interest type covering
 * every state of the active portal block, a player return-position attachment, and the codecs for
 * the biome and structure modifiers. The static fields build holders when the class loads, but
 * nothing exists in the game registries until register(modBus) attaches each register to the mod
 * bus. The point-of-interest supplier reads the portal block's states, so it relies on that block
 * already being created when it runs. The dimension keys and helpers let other code pick the
 * target mining dimension or recognise either one.
 */
package com.evnerix.registry;

import com.evnerix.ECConfig;
import com.evnerix.EvneRix;
import com.evnerix.block.MiningPortalBlock;
import com.evnerix.item.PortalIgniterItem;
import com.evnerix.worldgen.ConfigOresFeature;
import com.evnerix.worldgen.MiningBiomeModifier;
import com.evnerix.worldgen.VillageStructureModifier;
import com.google.common.collect.ImmutableSet;
import com.mojang.serialization.MapCodec;

import java.util.List;
import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.core.GlobalPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.ai.village.poi.PoiType;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.properties.NoteBlockInstrument;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.level.material.PushReaction;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.attachment.AttachmentType;
import net.neoforged.neoforge.common.world.BiomeModifier;
import net.neoforged.neoforge.common.world.StructureModifier;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

/**
 * Regroupe tous les registres du mod (DeferredRegister).
 * Les blocs/items/features... sont enregistrés ici et référencés ailleurs via
 * leurs holders.
 */
public final class ModRegistries {

    /** Dimension minière générée. */
    public static final ResourceKey<Level> MINING_LEVEL = ResourceKey.create(Registries.DIMENSION, EvneRix.id("mining"));
    /** Dimension minière plate. */
    public static final ResourceKey<Level> MINING_FLAT_LEVEL = ResourceKey.create(Registries.DIMENSION, EvneRix.id("mining_flat"));
    /**
     * Holds both mining dimensions, and isMiningLevel checks only this list, so a further mining
     * dimension must be added here to be recognised.
     */
    public static final List<ResourceKey<Level>> MINING_LEVELS = List.of(MINING_LEVEL, MINING_FLAT_LEVEL);

    /**
     * The check is key equality, so a level in either mining dimension gives true. The argument
     * must not be null, because lists from List.of throw on null lookups.
     */
    public static boolean isMiningLevel(ResourceKey<Level> dimension) {
        return MINING_LEVELS.contains(dimension);
    }

    /** Dimension minière choisie selon le type de monde configuré. */
    public static ResourceKey<Level> targetMiningLevel() {
        // The config is read on every call, so the answer follows the current WORLD_TYPE: FLAT
        // gives the flat dimension, and any other value gives the generated one.
        return ECConfig.WORLD_TYPE.get() == ECConfig.WorldType.FLAT ? MINING_FLAT_LEVEL : MINING_LEVEL;
    }

    /**
     * Every register is keyed by the mod id, so each entry's full id is modid:name, and its holder
     * only resolves after register(modBus) has run.
     */
    private static final DeferredRegister.Blocks BLOCKS = DeferredRegister.createBlocks(EvneRix.MODID);
    private static final DeferredRegister.Items ITEMS = DeferredRegister.createItems(EvneRix.MODID);
    private static final DeferredRegister<Feature<?>> FEATURES = DeferredRegister.create(Registries.FEATURE, EvneRix.MODID);
    private static final DeferredRegister<PoiType> POI_TYPES = DeferredRegister.create(Registries.POINT_OF_INTEREST_TYPE, EvneRix.MODID);
    private static final DeferredRegister<AttachmentType<?>> ATTACHMENTS = DeferredRegister.create(NeoForgeRegistries.ATTACHMENT_TYPES, EvneRix.MODID);
    /**
     * These registries hold the modifier codecs, and a data-driven modifier file names one of them
     * through its type id to be decoded.
     */
    private static final DeferredRegister<MapCodec<? extends BiomeModifier>> BIOME_MODIFIERS = DeferredRegister.create(NeoForgeRegistries.Keys.BIOME_MODIFIER_SERIALIZERS, EvneRix.MODID);
    private static final DeferredRegister<MapCodec<? extends StructureModifier>> STRUCTURE_MODIFIERS = DeferredRegister.create(NeoForgeRegistries.Keys.STRUCTURE_MODIFIER_SERIALIZERS, EvneRix.MODID);

    /**
     * A modifier file chooses MiningBiomeModifier through the type id mining_settings, and the
     * record's codec() returns this same holder so encoding round-trips.
     */
    public static final DeferredHolder<MapCodec<? extends BiomeModifier>, MapCodec<MiningBiomeModifier>> MINING_BIOME_MODIFIER =
            BIOME_MODIFIERS.register("mining_settings", () -> MiningBiomeModifier.CODEC);

    /**
     * A modifier file chooses VillageStructureModifier through the type id villages, and its
     * codec() hands back this holder.
     */
    public static final DeferredHolder<MapCodec<? extends StructureModifier>, MapCodec<VillageStructureModifier>> VILLAGE_STRUCTURE_MODIFIER =
            STRUCTURE_MODIFIERS.register("villages", () -> VillageStructureModifier.CODEC);

    // --- Blocs ---

    /** Bloc de construction du cadre de portail minier. */
    public static final DeferredBlock<Block> PORTAL_FRAME = BLOCKS.register("portal_frame",
            () -> new Block(BlockBehaviour.Properties.of()
                    .mapColor(MapColor.COLOR_PURPLE)
                    .instrument(NoteBlockInstrument.BASEDRUM)
                    .requiresCorrectToolForDrops()
                    .strength(5.0F, 1200.0F)
                    .sound(SoundType.DEEPSLATE_BRICKS)));

    /** Bloc de l'intérieur actif du portail. */
    public static final DeferredBlock<MiningPortalBlock> MINING_PORTAL = BLOCKS.register("mining_portal",
            () -> new MiningPortalBlock(BlockBehaviour.Properties.of()
                    .noCollission()
                    .strength(-1.0F)
                    .sound(SoundType.GLASS)
                    .lightLevel(state -> 11)
                    .pushReaction(PushReaction.BLOCK)
                    .noLootTable()));

    /**
     * The block item takes the id of PORTAL_FRAME, portal_frame, so the item and the block share
     * one name.
     */
    public static final DeferredItem<BlockItem> PORTAL_FRAME_ITEM =
            ITEMS.registerSimpleBlockItem(PORTAL_FRAME);

    /**
     * The item stack breaks after 64 points of damage, counted by whatever damage
     * PortalIgniterItem applies per use.
     */
    public static final DeferredItem<PortalIgniterItem> PORTAL_IGNITER =
            ITEMS.register("portal_igniter", () -> new PortalIgniterItem(new Item.Properties().durability(64)));

    // --- Feature de génération ---

    /** Feature qui place les filons configurables (voir OreList). */
    public static final DeferredHolder<Feature<?>, ConfigOresFeature> CONFIG_ORES =
            FEATURES.register("config_ores", () -> new ConfigOresFeature(NoneFeatureConfiguration.CODEC));

    // --- POI (points d'intérêt) ---

    /** POI couvrant tous les états du bloc de portail actif. */
    public static final DeferredHolder<PoiType, PoiType> MINING_PORTAL_POI =
            POI_TYPES.register("mining_portal",
                    () -> new PoiType(
                            ImmutableSet.copyOf(MINING_PORTAL.get().getStateDefinition().getPossibleStates()),
                            0, 1));

    // --- Data attachments ---

    /** Position de retour du joueur (dimension + bloc), conservée à la mort. */
    public static final Supplier<AttachmentType<GlobalPos>> RETURN_POS = ATTACHMENTS.register(
            "return_pos",
            () -> AttachmentType.builder(() -> GlobalPos.of(Level.OVERWORLD, BlockPos.ZERO))
                    .serialize(GlobalPos.CODEC)
                    .copyOnDeath()
                    .build());

    /**
     * The class only holds static registrations and is never instantiated.
     */
    private ModRegistries() {}

    /**
     * Call this once, with the mod event bus, while the mod is being built. Each register then
     * creates its entries when its own registry event fires, whatever the order of these calls,
     * and a holder read before that point is not yet bound.
     */
    public static void register(IEventBus modBus) {
        BLOCKS.register(modBus);
        ITEMS.register(modBus);
        FEATURES.register(modBus);
        POI_TYPES.register(modBus);
        ATTACHMENTS.register(modBus);
        BIOME_MODIFIERS.register(modBus);
        STRUCTURE_MODIFIERS.register(modBus);
    }
}
