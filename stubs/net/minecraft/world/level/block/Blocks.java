// Stand-in for Minecraft.
package net.minecraft.world.level.block;

import java.util.*;
import java.util.stream.Stream;
import net.minecraft.core.*;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;
import net.neoforged.neoforge.common.Tags;

public final class Blocks {
    public static final Block AIR = register("air", Properties.of().air());
    public static final Block STONE = register("stone", Properties.of());
    public static final Block GRANITE = register("granite", Properties.of());
    public static final Block DEEPSLATE = register("deepslate", Properties.of());
    public static final Block COBBLESTONE = register("cobblestone", Properties.of());
    public static final Block MOSSY_COBBLESTONE = register("mossy_cobblestone", Properties.of());
    public static final Block FIRE = register("fire", Properties.of().noCollission());
    public static final Block COAL_ORE = register("coal_ore", Properties.of());
    public static final Block IRON_ORE = register("iron_ore", Properties.of());
    public static final Block COPPER_ORE = register("copper_ore", Properties.of());
    public static final Block GOLD_ORE = register("gold_ore", Properties.of());
    public static final Block REDSTONE_ORE = register("redstone_ore", Properties.of());
    public static final Block LAPIS_ORE = register("lapis_ore", Properties.of());
    public static final Block DIAMOND_ORE = register("diamond_ore", Properties.of());
    public static final Block EMERALD_ORE = register("emerald_ore", Properties.of());
    public static final Block DEEPSLATE_DIAMOND_ORE = register("deepslate_diamond_ore", Properties.of());

    static {
        // Tag membership is fixed here in code to just the listed blocks; in the game tags come
        // from data packs and hold more, such as diorite and andesite among the stone ore
        // replaceables.
        BuiltInRegistries.BLOCK.bindTags(Map.of(
                BlockTags.FIRE, holders(FIRE),
                BlockTags.STONE_ORE_REPLACEABLES, holders(STONE, GRANITE),
                BlockTags.DEEPSLATE_ORE_REPLACEABLES, holders(DEEPSLATE),
                BlockTags.BASE_STONE_OVERWORLD, holders(STONE, GRANITE, DEEPSLATE),
                Tags.Blocks.ORES, holders(COAL_ORE, IRON_ORE, COPPER_ORE, GOLD_ORE, REDSTONE_ORE, LAPIS_ORE, DIAMOND_ORE, EMERALD_ORE, DEEPSLATE_DIAMOND_ORE)));
    }

    private Blocks() {}

    public static void bootstrap() {}

    private static Block register(String name, Properties properties) {
        return Registry.register(BuiltInRegistries.BLOCK, ResourceLocation.withDefaultNamespace(name), new Block(properties));
    }

    private static List<Holder<Block>> holders(Block... blocks) {
        return Stream.of(blocks).<Holder<Block>>map(BuiltInRegistries.BLOCK::getHolder).toList();
    }
}
