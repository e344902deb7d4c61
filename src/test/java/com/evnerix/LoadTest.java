package com.evnerix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.evnerix.client.EvneRixClient;

import java.nio.file.Files;
import java.util.List;
import java.util.stream.Stream;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.main.Main;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.client.gui.ConfigurationScreen;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;
import net.neoforged.neoforge.registries.NeoForgeRegistries;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

class LoadTest {

    @Test
    void loadRegistersEverythingAndWritesTheConfig() throws Exception {
        Game.start();
        for (Registry<?> registry : List.of(BuiltInRegistries.BLOCK, BuiltInRegistries.ITEM)) {
            assertNotNull(registry.get(EvneRix.id("portal_frame")), registry.key().toString());
        }
        assertTrue(BuiltInRegistries.BLOCK.get(EvneRix.id("mining_portal")) instanceof com.evnerix.block.MiningPortalBlock);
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

    private static List<String> tab(net.minecraft.resources.ResourceKey<net.minecraft.world.item.CreativeModeTab> key) {
        BuildCreativeModeTabContentsEvent event = Main.modBus().post(new BuildCreativeModeTabContentsEvent(key));
        return event.getParentEntries().stream().map(ItemStack::getItem).map(BuiltInRegistries.ITEM::getKey).map(ResourceLocation::toString).toList();
    }

    @Test
    void clientLoadRegistersTheKeyAndTheModListConfigScreen() throws Exception {
        Game.start();
        KeyMapping key = Stream.of(Game.minecraft.options.keyMappings).filter(k -> k == EvneRixClient.OPEN_CONFIG).findFirst().orElseThrow();
        assertEquals("key.evnerix.config", key.getName());
        assertEquals("key.categories.evnerix", key.getCategory());
        assertEquals(GLFW.GLFW_KEY_K, key.getKey().getValue());

        Main.openModConfigScreen(EvneRix.MODID);
        assertInstanceOf(ConfigurationScreen.class, Game.minecraft.screen);
        Game.minecraft.renderFrame();
        List<String> lines = Main.screenLines(Game.minecraft);
        assertEquals("Configuration d'EvneRix", lines.getFirst());
        assertTrue(lines.contains("portal.frameBlock = evnerix:portal_frame"), lines.toString());
    }
}
