/*
 * Checks what loading the mod sets up: registered blocks, items and entries in several other
 * registries, the default config file, creative tab contents, the settings key mapping, the
 * mod-list config screen and the photoshoot run. The static block turns the photoshoot on before
 * the first test boots the game, so every test here runs with it active.
 */
package com.evnerix;

import static org.junit.jupiter.api.Assertions.*;
import com.evnerix.block.MiningPortalBlock;
import com.evnerix.client.EvneRixClient;
import java.nio.file.Files;
import java.util.List;
import java.util.stream.Stream;
import net.minecraft.client.main.Main;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.*;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.neoforge.client.gui.ConfigurationScreen;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;
import net.neoforged.neoforge.registries.NeoForgeRegistries;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

class LoadTest {
    static {
        // Set in a static initializer so the property exists before Game.start boots the game in
        // the first test.
        System.setProperty("evnerix.photoshoot", "true");
    }

    @Test
    void loadRegistersEverythingAndWritesTheConfig() throws Exception {
        Game.start();
        // Looking up an unregistered id gives air, so a block other than air proves the frame
        // block is registered.
        assertNotEquals(Blocks.AIR, BuiltInRegistries.BLOCK.get(EvneRix.id("portal_frame")));
        assertInstanceOf(MiningPortalBlock.class, BuiltInRegistries.BLOCK.get(EvneRix.id("mining_portal")));
        // The igniter's maximum damage, 64, bounds how many ignitions one item can make.
        assertEquals(64, BuiltInRegistries.ITEM.get(EvneRix.id("portal_igniter")).getMaxDamage());
        assertNotNull(BuiltInRegistries.ITEM.get(EvneRix.id("portal_frame")));
        for (Registry<?> registry : List.of(BuiltInRegistries.FEATURE, BuiltInRegistries.POINT_OF_INTEREST_TYPE, NeoForgeRegistries.ATTACHMENT_TYPES,
                NeoForgeRegistries.BIOME_MODIFIER_SERIALIZERS, NeoForgeRegistries.STRUCTURE_MODIFIER_SERIALIZERS)) {
            // For each of the five registries exactly one of the five ids is found, so each
            // registry holds its own entry and none holds two.
            assertEquals(1, Stream.of("config_ores", "mining_portal", "return_pos", "mining_settings", "villages").filter(id -> registry.get(EvneRix.id(id)) != null).count());
        }
        String file = Files.readString(Game.minecraft.gameDirectory.toPath().resolve("config/evnerix-common.toml"));
        // The default file is written on load with a delay of 80 and the commented frame block
        // entry.
        assertTrue(file.contains("portalDelayTicks = 80") && file.contains("#Bloc utilisé pour le cadre du portail"), file);
        // The loaded value matches the file's default delay.
        assertEquals(80, ECConfig.PORTAL_DELAY_TICKS.get());
        assertEquals(List.of("evnerix:portal_frame"), tab(CreativeModeTabs.FUNCTIONAL_BLOCKS));
        assertEquals(List.of("evnerix:portal_igniter"), tab(CreativeModeTabs.TOOLS_AND_UTILITIES));
    }

    private static List<String> tab(ResourceKey<CreativeModeTab> key) {
        // Posts the tab event on the mod bus and maps the entries listed in it to item ids,
        // showing what the mod adds to that tab.
        return Main.modBus().post(new BuildCreativeModeTabContentsEvent(key)).getParentEntries().stream()
                .map(ItemStack::getItem).map(item -> BuiltInRegistries.ITEM.getKey(item).toString()).toList();
    }

    @Test
    void clientLoadRegistersTheKeyAndTheModListConfigScreen() throws Exception {
        Game.start();
        // The mod's key mapping is expected as the first entry of the client's key list, under its
        // own name, category and default K key.
        assertSame(EvneRixClient.OPEN_CONFIG, Game.minecraft.options.keyMappings[0]);
        assertEquals("key.evnerix.config", EvneRixClient.OPEN_CONFIG.getName());
        assertEquals("key.categories.evnerix", EvneRixClient.OPEN_CONFIG.getCategory());
        assertEquals(GLFW.GLFW_KEY_K, EvneRixClient.OPEN_CONFIG.getKey().getValue());
        // The mod-list config screen opens for the mod id; after one frame its first line is the
        // title and the frame block setting is listed with its default.
        Main.openModConfigScreen(EvneRix.MODID);
        assertInstanceOf(ConfigurationScreen.class, Game.minecraft.screen);
        Game.minecraft.renderFrame();
        List<String> lines = Main.screenLines(Game.minecraft);
        assertEquals("Configuration d'EvneRix", lines.getFirst());
        assertTrue(lines.contains("portal.frameBlock = evnerix:portal_frame"), lines.toString());
    }

    @Test
    void photoshootSavesAScreenshotOfTheSettingsScreen() throws Exception {
        Game.start();
        // Within three ticks the photoshoot requests the config, sees the settings screen, saves
        // one screenshot and closes it, so no screen remains and screenshots/ holds exactly one
        // file.
        Game.ticks(3);
        assertNull(Game.minecraft.screen);
        assertEquals(1, Files.list(Game.minecraft.gameDirectory.toPath().resolve("screenshots")).count());
    }
}
