// Stand-in for Minecraft.
package net.minecraft.client.multiplayer;

import net.minecraft.server.level.ServerPlayer;

/**
 * Unlike Minecraft's client packet handler, this only wraps a server player.
 */
public record ClientPacketListener(ServerPlayer serverPlayer) {}
