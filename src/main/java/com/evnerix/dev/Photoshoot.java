package com.evnerix.dev;

import com.evnerix.EvneRix;
import com.evnerix.client.ECConfigScreen;
import com.evnerix.network.ConfigNetwork;

import net.minecraft.client.Minecraft;
import net.minecraft.client.Screenshot;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.network.PacketDistributor;

/**
 * Séance photo pour la page du mod (option -Devnerix.photoshoot=true) : une fois dans un monde,
 * ouvre l'écran des réglages comme la touche K, en enregistre une capture dans screenshots/, puis
 * le ferme et s'arrête.
 */
public final class Photoshoot {

    private boolean requested;

    private Photoshoot() {}

    public static void start() {
        NeoForge.EVENT_BUS.register(new Photoshoot());
    }

    @SubscribeEvent
    public void onClientTick(ClientTickEvent.Post event) {
        Minecraft minecraft = Minecraft.getInstance();
        if (!requested) {
            if (minecraft.player != null && minecraft.getConnection() != null && minecraft.screen == null) {
                PacketDistributor.sendToServer(ConfigNetwork.RequestConfig.INSTANCE);
                requested = true;
            }
        } else if (minecraft.screen instanceof ECConfigScreen) {
            // L'écran s'est ouvert au tick précédent et a été dessiné depuis.
            Screenshot.grab(minecraft.gameDirectory, minecraft.getMainRenderTarget(),
                    message -> EvneRix.LOGGER.info(message.getString()));
            minecraft.setScreen(null);
            NeoForge.EVENT_BUS.unregister(this);
        }
    }
}
