// Stand-in for Minecraft.
package net.minecraft.server.level;

import com.mojang.authlib.GameProfile;
import java.util.*;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.portal.DimensionTransition;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

public class ServerPlayer extends Player {
    public final MinecraftServer server;

    public ServerPlayer(MinecraftServer server, ServerLevel level, GameProfile gameProfile) {
        super(level, gameProfile);
        this.server = server;
    }

    public ServerLevel serverLevel() { return (ServerLevel) level(); }

    @Override
    public boolean hasPermissions(int level) { return server.getProfilePermissions(getGameProfile()) >= level; }

    /** The lines this player's client shows in its chat. */
    public final List<Component> chat = new ArrayList<>();

    /**
     * Messages only go into the chat list here, while Minecraft sends them to the client.
     */
    public void sendSystemMessage(Component message) { chat.add(message); }

    public CommandSourceStack createCommandSourceStack() {
        return new CommandSourceStack(server, this, server.getProfilePermissions(getGameProfile()));
    }

    public void teleportTo(ServerLevel level, double x, double y, double z, float yRot, float xRot) {
        moveTo(level, x, y, z, yRot, xRot);
    }

    @Override
    public Entity changeDimension(DimensionTransition transition) {
        ResourceKey<Level> from = level().dimension();
        super.changeDimension(transition);
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerChangedDimensionEvent(this, from, level().dimension()));
        return this;
    }
}
