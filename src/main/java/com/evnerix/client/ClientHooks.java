/*
 * Replaces whatever screen is open with the settings page, built from the given config entries.
 */
package com.evnerix.client;

import com.evnerix.network.ConfigNetwork;

import java.util.List;

import net.minecraft.client.Minecraft;

public final class ClientHooks {
    private ClientHooks() {
    }

    public static void openConfigScreen(List<ConfigNetwork.Entry> entries) {
        Minecraft.getInstance().setScreen(new ECConfigScreen(entries));
    }
}
