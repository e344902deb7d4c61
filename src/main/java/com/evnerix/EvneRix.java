/*
 * Entry point of the mod, constructed by the loader with the mod event bus. It registers the mod's
 * registries, registers ECConfig.SPEC as the common config, and adds listeners for config load and
 * reload and for creative tab contents. It also offers a helper that builds ids in the mod's
 * namespace.
 */
package com.evnerix;

import com.evnerix.registry.ModRegistries;
import com.mojang.logging.LogUtils;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.CreativeModeTabs;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;

import org.slf4j.Logger;

@Mod(EvneRix.MODID)
public class EvneRix {

    public static final String MODID = "evnerix";
    public static final Logger LOGGER = LogUtils.getLogger();

    public EvneRix(IEventBus modBus, ModContainer container) {
        ModRegistries.register(modBus);

        container.registerConfig(ModConfig.Type.COMMON, ECConfig.SPEC);
        // Both config listeners are needed: ECConfig clears its caches on the first load and on
        // every reload.
        modBus.addListener(ECConfig::onConfigChanged);
        modBus.addListener(ECConfig::onConfigLoaded);
        modBus.addListener(EvneRix::addCreativeTabItems);
    }

    /**
     * This builds an id in the mod's namespace, e.g. id("x") gives "evnerix:x".
     */
    public static ResourceLocation id(String path) {
        return ResourceLocation.fromNamespaceAndPath(MODID, path);
    }

    /**
     * Puts the portal frame item in the functional blocks tab and the igniter in the tools and
     * utilities tab; other tabs are left unchanged.
     */
    private static void addCreativeTabItems(BuildCreativeModeTabContentsEvent event) {
        if (event.getTabKey() == CreativeModeTabs.FUNCTIONAL_BLOCKS) {
            event.accept(ModRegistries.PORTAL_FRAME_ITEM.get());
        }
        if (event.getTabKey() == CreativeModeTabs.TOOLS_AND_UTILITIES) {
            event.accept(ModRegistries.PORTAL_IGNITER.get());
        }
    }
}
