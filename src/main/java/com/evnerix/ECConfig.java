/*
 * Declares the mod's common config, keeps a GUI-facing list of every setting, and serves a cached
 * portal frame block. A static initializer builds one ModConfigSpec section by section; each value
 * goes through add, which also records a Setting whose key is prefixed by the section that push
 * last set. The GUI reads values with valueAsString, validates and stores edits with
 * applyFromString, then persists them with saveAndRefresh. refreshCaches clears the frame cache
 * and OreList after a save and on every load or reload of this spec, so later frameBlock calls
 * resolve the block again.
 */
package com.evnerix;

import com.evnerix.registry.ModRegistries;
import com.evnerix.worldgen.OreList;
import com.evnerix.worldgen.OreMultipliers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.fml.event.config.ModConfigEvent;
import net.neoforged.neoforge.common.ModConfigSpec;

/**
 * Mod configuration. GUI metadata (kinds, restart flags, ranges) lives here
 * too, right next to each setting.
 */
public final class ECConfig {

    /**
     * Only WORLD_TYPE uses this enum, which is why applyFromString's ENUM branch can parse
     * straight into WorldType.
     */
    public enum WorldType { NORMAL, FLAT }

    /** GUI editor kind, one per config value type. */
    public enum Kind { BOOL, INT, DOUBLE, STRING, ENUM, LIST }

    /** A single editable setting: config value + GUI metadata. */
    public record Setting(String key, ModConfigSpec.ConfigValue<?> value, Kind kind, boolean restart, String meta) {}

    /**
     * These three fields are declared above the static block, so Java initializes them before it
     * runs; moving them below it would leave push and add working on null.
     */
    private static final ModConfigSpec.Builder BUILDER = new ModConfigSpec.Builder();
    private static final List<Setting> SETTINGS_BUILDING = new ArrayList<>();
    /**
     * Set by push and read by add, so every add call belongs to the push that comes before it.
     */
    private static String section = "";

    // -- portal --
    public static final ModConfigSpec.ConfigValue<String> FRAME_BLOCK;
    public static final ModConfigSpec.IntValue PORTAL_DELAY_TICKS;
    public static final ModConfigSpec.IntValue PORTAL_SEARCH_RADIUS;
    public static final ModConfigSpec.BooleanValue RETURN_TO_ENTRY_POINT;
    public static final ModConfigSpec.BooleanValue ALLOW_NON_PLAYER_ENTITIES;

    // -- world --
    public static final ModConfigSpec.EnumValue<WorldType> WORLD_TYPE;
    public static final ModConfigSpec.BooleanValue TREES;
    public static final ModConfigSpec.BooleanValue VILLAGES;
    public static final ModConfigSpec.BooleanValue RESET_ON_SERVER_START;

    // -- gameplay --
    public static final ModConfigSpec.BooleanValue NIGHT_VISION;
    public static final ModConfigSpec.BooleanValue HOSTILE_MOBS;
    public static final ModConfigSpec.BooleanValue PASSIVE_MOBS;

    // -- ores --
    public static final ModConfigSpec.DoubleValue DEFAULT_ORE_MULTIPLIER;
    public static final ModConfigSpec.ConfigValue<List<? extends String>> ORE_MULTIPLIERS;
    public static final ModConfigSpec.ConfigValue<List<? extends String>> EXTRA_ORES;

    /**
     * Built last in the static block, after every define call and pop.
     */
    public static final ModConfigSpec SPEC;

    /** All settings in display order, for the config GUI. */
    public static final List<Setting> SETTINGS;

    /** Cached portal frame block; cleared whenever the config is (re)loaded. */
    private static volatile Block cachedFrame;

    static {
        // Each section is opened with push and closed with BUILDER.pop before the next one starts;
        // leaving out a pop would nest the following section inside this one.
        push("portal", "R\u00e9glages du portail");
        // The validator only accepts text that parses as a resource location; it does not check
        // that a block exists, so frameBlock still has to handle unknown ids.
        FRAME_BLOCK = add("frameBlock", Kind.STRING, false, "",
                BUILDER.comment("Bloc utilis\u00e9 pour le cadre du portail (ex : \"minecraft:mossy_cobblestone\").")
                        .define("frameBlock", "evnerix:portal_frame",
                                o -> o instanceof String s && ResourceLocation.tryParse(s) != null));
        // The meta string repeats the defineInRange bounds, so the GUI check and the spec check
        // agree; change both together.
        PORTAL_DELAY_TICKS = add("portalDelayTicks", Kind.INT, false, "1;1200",
                BUILDER.comment("Temps (en ticks, 20 = 1 seconde) \u00e0 rester dans le portail avant d'\u00eatre t\u00e9l\u00e9port\u00e9 (survie).")
                        .defineInRange("portalDelayTicks", 80, 1, 1200));
        PORTAL_SEARCH_RADIUS = add("searchRadius", Kind.INT, false, "8;256",
                BUILDER.comment("Rayon (en blocs) de recherche d'un portail existant avant d'en cr\u00e9er un nouveau.")
                        .defineInRange("searchRadius", 64, 8, 256));
        RETURN_TO_ENTRY_POINT = add("returnToEntryPoint", Kind.BOOL, false, "",
                BUILDER.comment("Si vrai, le portail de retour ram\u00e8ne le joueur au portail par lequel il est entr\u00e9.")
                        .define("returnToEntryPoint", true));
        ALLOW_NON_PLAYER_ENTITIES = add("allowNonPlayerEntities", Kind.BOOL, false, "",
                BUILDER.comment("Si vrai, les mobs et objets peuvent aussi traverser le portail.")
                        .define("allowNonPlayerEntities", true));
        BUILDER.pop();

        push("world", "G\u00e9n\u00e9ration de la dimension mini\u00e8re");
        WORLD_TYPE = add("worldType", Kind.ENUM, false, "NORMAL,FLAT",
                BUILDER.comment("NORMAL : relief avec grottes et montagnes. FLAT : monde plat (pierre et deepslate sous l'herbe).",
                        "Les deux mondes existent ; ce r\u00e9glage choisit celui vers lequel m\u00e8ne le portail.")
                        .defineEnum("worldType", WorldType.NORMAL));
        // restart true on the worldRestart values marks them for the GUI as needing a world
        // restart to apply.
        TREES = add("trees", Kind.BOOL, true, "",
                BUILDER.comment("G\u00e9n\u00e8re des arbres dans la dimension mini\u00e8re.")
                        .worldRestart().define("trees", true));
        VILLAGES = add("villages", Kind.BOOL, true, "",
                BUILDER.comment("G\u00e9n\u00e8re des villages dans la dimension mini\u00e8re.")
                        .worldRestart().define("villages", false));
        RESET_ON_SERVER_START = add("resetOnServerStart", Kind.BOOL, true, "",
                BUILDER.comment("Si vrai, la dimension mini\u00e8re est effac\u00e9e et r\u00e9g\u00e9n\u00e9r\u00e9e \u00e0 chaque d\u00e9marrage du serveur/monde.",
                        "ATTENTION : tout ce qui a \u00e9t\u00e9 construit dans la dimension sera perdu !")
                        .define("resetOnServerStart", false));
        BUILDER.pop();

        push("gameplay", "R\u00e8gles dans la dimension mini\u00e8re");
        NIGHT_VISION = add("nightVision", Kind.BOOL, false, "",
                BUILDER.comment("Donne la vision nocturne aux joueurs tant qu'ils sont dans la dimension mini\u00e8re.")
                        .define("nightVision", false));
        HOSTILE_MOBS = add("hostileMobs", Kind.BOOL, false, "",
                BUILDER.comment("Si faux, les monstres (zombies, squelettes, creepers...) n'apparaissent pas naturellement.")
                        .define("hostileMobs", true));
        PASSIVE_MOBS = add("passiveMobs", Kind.BOOL, false, "",
                BUILDER.comment("Si faux, les animaux (vaches, moutons, chauves-souris, poissons...) n'apparaissent pas naturellement.")
                        .define("passiveMobs", true));
        BUILDER.pop();

        push("ores", "Minerais (s'appliquent aux nouveaux chunks)");
        // Valid values run from 0.0 to 20.0, matching the "0;20" meta used by the DOUBLE branch of
        // applyFromString.
        DEFAULT_ORE_MULTIPLIER = add("defaultOreMultiplier", Kind.DOUBLE, true, "0;20",
                BUILDER.comment("Multiplicateur appliqué à tous les minerais qui ne sont pas listés dans oreMultipliers",
                        "(y compris les minerais des autres mods). 1.0 = quantit\u00e9 normale, 0 = aucun.")
                        .worldRestart()
                        .defineInRange("defaultOreMultiplier", 1.5, 0.0, 20.0));
        // Each entry must pass OreMultipliers.parseLine, the same check applyFromString runs on
        // this list; the supplier gives the value for a newly added entry.
        ORE_MULTIPLIERS = add("oreMultipliers", Kind.LIST, true, "",
                BUILDER.comment("Multiplicateur par minerai. Format : \"bloc=multiplicateur\".",
                                "La variante deepslate est incluse (ex : diamond_ore compte aussi pour deepslate_diamond_ore).",
                                "Exemple pour un mod : \"create:zinc_ore=3\"")
                        .worldRestart()
                        .defineListAllowEmpty("oreMultipliers",
                                List.of("minecraft:coal_ore=2", "minecraft:iron_ore=2.5", "minecraft:copper_ore=2",
                                        "minecraft:gold_ore=2.5", "minecraft:redstone_ore=2", "minecraft:lapis_ore=2",
                                        "minecraft:diamond_ore=3", "minecraft:emerald_ore=3"),
                                () -> "minecraft:iron_ore=2",
                                o -> o instanceof String s && OreMultipliers.parseLine(s) != null));
        // Entries are only checked to be strings here; their "block;size;count;yMin;yMax;replace"
        // fields are not validated in this class.
        EXTRA_ORES = add("extraOres", Kind.LIST, false, "",
                BUILDER.comment("Filons suppl\u00e9mentaires, m\u00eame pour des minerais qui ne g\u00e9n\u00e8rent pas normalement ici.",
                                "Format : \"bloc;tailleFilon;filonsParChunk;yMin;yMax;remplace\"",
                                "  remplace : stone, deepslate, any, un bloc (\"minecraft:granite\") ou un tag (\"#minecraft:base_stone_overworld\")",
                                "Exemple : \"minecraft:emerald_ore;4;6;-16;128;any\"")
                        .defineListAllowEmpty("extraOres", List.of(), () -> "minecraft:emerald_ore;4;6;-16;128;any",
                                o -> o instanceof String));
        BUILDER.pop();

        // SETTINGS wraps the builder list in display order, so the GUI sees settings in the order
        // they were added above.
        SPEC = BUILDER.build();
        SETTINGS = Collections.unmodifiableList(SETTINGS_BUILDING);
    }

    private ECConfig() {}

    /**
     * Records the section name for add's keys, then opens the matching config section with its
     * comment.
     */
    private static void push(String name, String comment) {
        section = name;
        BUILDER.comment(comment).push(name);
    }

    /**
     * Returns the value it was given, so each field assignment in the static block both defines
     * the value and registers it for the GUI.
     */
    private static <T extends ModConfigSpec.ConfigValue<?>> T add(String name, Kind kind, boolean restart, String meta, T value) {
        SETTINGS_BUILDING.add(new Setting(section + "." + name, value, kind, restart, meta));
        return value;
    }

    // ---------------------------------------------------------------- game accessors

    /** Whether the given block counts as the portal frame. */
    public static boolean isFrame(BlockState state) {
        // Goes through frameBlock, so it uses the cached block and does not look up the registry
        // on every call.
        return state.is(frameBlock());
    }

    /**
     * Resolves the frame block once and caches it until refreshCaches. The mod's own PORTAL_FRAME
     * is the starting value and stays if the spec is not loaded yet, if the id does not parse, or
     * if it resolves to air. The fallback is cached too, so a config that is not yet loaded keeps
     * the default until the load event clears the cache. The method is synchronized with
     * refreshCaches, so a reset cannot land between the lookup and the write and then be
     * overwritten by a stale block.
     */
    public static synchronized Block frameBlock() {
        Block frame = cachedFrame;
        if (frame == null) {
            frame = ModRegistries.PORTAL_FRAME.get();
            if (SPEC.isLoaded()) {
                ResourceLocation id = ResourceLocation.tryParse(FRAME_BLOCK.get());
                // An unknown id comes back from the block registry as air, so air here means the
                // configured id is not a known block.
                Block configured = id == null ? Blocks.AIR : BuiltInRegistries.BLOCK.get(id);
                if (configured != Blocks.AIR) {
                    frame = configured;
                } else {
                    // Warned once per cache reset, since the fallback gets cached below.
                    EvneRix.LOGGER.warn("Bloc de cadre inconnu '{}', utilisation du cadre par d\u00e9faut", FRAME_BLOCK.get());
                }
            }
            cachedFrame = frame;
        }
        return frame;
    }

    // ---------------------------------------------------------------- GUI editing

    /** Reads a setting's current value as editable text; lists give one entry per line. */
    public static String valueAsString(Setting setting) {
        // Lists are joined with newlines so that applyFromString's LIST branch, which splits on
        // newlines, reads the same text back.
        Object value = setting.value().get();
        if (value instanceof List<?> list) {
            return String.join("\n", list.stream().map(String::valueOf).toList());
        }
        if (value instanceof Enum<?> e) {
            return e.name();
        }
        return String.valueOf(value);
    }

    /**
     * Parses {@code raw} for the setting's kind and, if valid, stores it in the
     * config value.
     *
     * @return {@code null} on success, or an error message on invalid input
     */
    public static String applyFromString(Setting setting, String raw) {
        // Every branch except LIST works on the trimmed text; LIST splits raw itself and trims
        // each line.
        String text = raw.trim();
        Object parsed;
        // NumberFormatException from parseInt or parseDouble and the exception from
        // WorldType.valueOf are both IllegalArgumentException, so bad numbers and unknown enum
        // names all end in the catch below.
        try {
            switch (setting.kind()) {
                case BOOL -> {
                    // Only exact lowercase "true" or "false" are accepted; Boolean.parseBoolean
                    // alone would turn any other text into false.
                    if (!(text.equals("true") || text.equals("false"))) {
                        return "valeur vrai/faux attendue";
                    }
                    parsed = Boolean.parseBoolean(text);
                }
                case INT -> {
                    int v = Integer.parseInt(text);
                    // With meta "1;1200", entering "1500" splits into ["1","1200"] and returns
                    // "doit être entre 1 et 1200".
                    String[] range = setting.meta().split(";");
                    if (v < Integer.parseInt(range[0]) || v > Integer.parseInt(range[1])) {
                        return "doit \u00eatre entre " + range[0] + " et " + range[1];
                    }
                    parsed = v;
                }
                case DOUBLE -> {
                    // A comma decimal separator is accepted: "2,5" becomes 2.5. The negated check
                    // also rejects NaN, since every comparison with NaN is false.
                    double v = Double.parseDouble(text.replace(',', '.'));
                    String[] range = setting.meta().split(";");
                    if (!(v >= Double.parseDouble(range[0]) && v <= Double.parseDouble(range[1]))) {
                        return "doit \u00eatre entre " + range[0] + " et " + range[1];
                    }
                    parsed = v;
                }
                case STRING -> {
                    if (ResourceLocation.tryParse(text) == null) {
                        return "identifiant invalide";
                    }
                    parsed = text;
                }
                // Input is upper-cased first, so "flat" parses to FLAT.
                case ENUM -> parsed = WorldType.valueOf(text.toUpperCase(Locale.ROOT));
                case LIST -> {
                    // Blank lines are dropped, so an empty text box stores an empty list. Only
                    // oreMultipliers lines are checked; extraOres lines are stored as typed.
                    List<String> lines = Arrays.stream(raw.split("\n")).map(String::trim).filter(s -> !s.isEmpty()).toList();
                    if (setting.value() == ORE_MULTIPLIERS) {
                        for (String line : lines) {
                            if (OreMultipliers.parseLine(line) == null) {
                                return "ligne invalide : " + line;
                            }
                        }
                    }
                    parsed = lines;
                }
                default -> throw new IllegalStateException();
            }
        } catch (IllegalArgumentException e) {
            return "valeur invalide : " + text;
        }
        // The value is written only when it actually changes; the raw cast is needed because the
        // setting holds a ConfigValue<?>. Nothing is saved to disk here; saveAndRefresh does that.
        if (!parsed.equals(setting.value().get())) {
            ((ModConfigSpec.ConfigValue) setting.value()).set(parsed);
        }
        return null;
    }

    /** Saves the config file and refreshes the caches immediately. */
    public static void saveAndRefresh() {
        // Saves first, then clears the caches, so the next frameBlock call reads the value just
        // written.
        SPEC.save();
        refreshCaches();
    }

    static void onConfigLoaded(ModConfigEvent.Loading event) {
        // Load and reload events can come from any config the mod registers, so only this spec
        // triggers a refresh.
        if (event.getConfig().getSpec() == SPEC) {
            refreshCaches();
        }
    }

    static void onConfigChanged(ModConfigEvent.Reloading event) {
        if (event.getConfig().getSpec() == SPEC) {
            refreshCaches();
        }
    }

    private static synchronized void refreshCaches() {
        // Clearing the frame here makes the next frameBlock call resolve it again from the current
        // config.
        cachedFrame = null;
        OreList.invalidate();
    }
}
