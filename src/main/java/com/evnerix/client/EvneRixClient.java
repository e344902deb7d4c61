/*
 * Client-only mod entry that registers NeoForge's generic configuration screen for the mod list, a
 * key mapping defaulting to K, and a client tick listener. Each tick drains presses of that key
 * and, while in a world with no screen open, sends a config request packet to the server. A system
 * property can also start a dev photoshoot.
 */
package com.evnerix.client;

import com.evnerix.EvneRix;
import com.evnerix.dev.Photoshoot;
import com.evnerix.network.ConfigNetwork;
import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.gui.ConfigurationScreen;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.network.PacketDistributor;
import org.lwjgl.glfw.GLFW;

@Mod(value = EvneRix.MODID, dist = Dist.CLIENT)
public class EvneRixClient {

    public static final KeyMapping OPEN_CONFIG = new KeyMapping(
            "key.evnerix.config",
            InputConstants.Type.KEYSYM,
            GLFW.GLFW_KEY_K,
            "key.categories.evnerix");

    public EvneRixClient(ModContainer container, IEventBus modBus) {
        // This is the mod list's config button, which uses NeoForge's generic screen and is
        // separate from the in-game settings page.
        container.registerExtensionPoint(IConfigScreenFactory.class, ConfigurationScreen::new);
        // Key mappings register on the mod bus, while tick events come from the game bus.
        modBus.addListener(EvneRixClient::registerKeys);
        NeoForge.EVENT_BUS.addListener(EvneRixClient::onClientTick);

        // Only when started with -Devnerix.photoshoot=true.
        if (Boolean.getBoolean("evnerix.photoshoot")) {
            // Boolean.getBoolean is true only when the system property equals "true", ignoring
            // case.
            Photoshoot.start();
        }
    }

    private static void registerKeys(RegisterKeyMappingsEvent event) {
        event.register(OPEN_CONFIG);
    }

    private static void onClientTick(ClientTickEvent.Post event) {
        Minecraft minecraft = Minecraft.getInstance();
        // Each consumeClick takes one queued press, so presses made while a screen is open or
        // outside a world are dropped instead of firing later. Every qualifying press in a tick
        // sends its own request.
        while (OPEN_CONFIG.consumeClick()) {
            if (minecraft.player != null && minecraft.getConnection() != null && minecraft.screen == null) {
                PacketDistributor.sendToServer(ConfigNetwork.RequestConfig.INSTANCE);
            }
        }
    }
}
