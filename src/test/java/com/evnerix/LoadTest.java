package com.evnerix;

import static org.junit.jupiter.api.Assertions.*;

import com.evnerix.block.MiningPortalBlock;
import com.evnerix.client.EvneRixClient;

import java.nio.file.Files;
import java.util.List;

import net.minecraft.client.main.Main;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.neoforge.client.gui.ConfigurationScreen;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;
import net.neoforged.neoforge.registries.NeoForgeRegistries;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

class LoadTest {

    @Test
    void loadRegistersEverythingAndWritesTheConfig() throws Exception {
        Game.start();
        assertNotEquals(Blocks.AIR, BuiltInRegistries.BLOCK.get(EvneRix.id("portal_frame")));
        assertInstanceOf(MiningPortalBlock.class, BuiltInRegistries.BLOCK.get(EvneRix.id("mining_portal")));
        assertNotNull(BuiltInRegistries.ITEM.get(EvneRix.id("portal_frame")));
        assertEquals(64, BuiltInRegistries.ITEM.get(EvneRix.id("portal_igniter")).getMaxDamage());
        assertNotNull(BuiltInRegistries.FEATURE.get(EvneRix.id("config_ores")));
        assertNotNull(BuiltInRegistries.POINT_OF_INTEREST_TYPE.get(EvneRix.id("mining_portal")));
        assertNotNull(NeoForgeRegistries.ATTACHMENT_TYPES.get(EvneRix.id("return_pos")));
        assertNotNull(NeoForgeRegistries.BIOME_MODIFIER_SERIALIZERS.get(EvneRix.id("mining_settings")));
        assertNotNull(NeoForgeRegistries.STRUCTURE_MODIFIER_SERIALIZERS.get(EvneRix.id("villages")));
        String file = Files.readString(Game.minecraft.gameDirectory.toPath().resolve("config/evnerix-common.toml"));
        assertTrue(file.contains("portalDelayTicks = 80") && file.contains("#Bloc utilisé pour le cadre du portail"), file);
        assertEquals(80, ECConfig.PORTAL_DELAY_TICKS.get());
        assertEquals(List.of("evnerix:portal_frame"), tab(CreativeModeTabs.FUNCTIONAL_BLOCKS));
        assertEquals(List.of("evnerix:portal_igniter"), tab(CreativeModeTabs.TOOLS_AND_UTILITIES));
    }

    private static List<String> tab(ResourceKey<CreativeModeTab> key) {
        return Main.modBus().post(new BuildCreativeModeTabContentsEvent(key)).getParentEntries().stream()
                .map(ItemStack::getItem).map(item -> BuiltInRegistries.ITEM.getKey(item).toString()).toList();
    }

    @Test
    void clientLoadRegistersTheKeyAndTheModListConfigScreen() throws Exception {
        Game.start();
        assertSame(EvneRixClient.OPEN_CONFIG, Game.minecraft.options.keyMappings[0]);
        assertEquals("key.evnerix.config", EvneRixClient.OPEN_CONFIG.getName());
        assertEquals("key.categories.evnerix", EvneRixClient.OPEN_CONFIG.getCategory());
        assertEquals(GLFW.GLFW_KEY_K, EvneRixClient.OPEN_CONFIG.getKey().getValue());
        Main.openModConfigScreen(EvneRix.MODID);
        assertInstanceOf(ConfigurationScreen.class, Game.minecraft.screen);
        Game.minecraft.renderFrame();
        List<String> lines = Main.screenLines(Game.minecraft);
        assertEquals("Configuration d'EvneRix", lines.getFirst());
        assertTrue(lines.contains("portal.frameBlock = evnerix:portal_frame"), lines.toString());
    }
}
