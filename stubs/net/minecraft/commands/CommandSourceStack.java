// Stand-in for Minecraft.
package net.minecraft.commands;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import javax.annotation.Nullable;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

public class CommandSourceStack {
    private final MinecraftServer server;
    @Nullable private final Entity entity;
    private final int permissionLevel;

    public CommandSourceStack(MinecraftServer server, @Nullable Entity entity, int permissionLevel) {
        this.server = server;
        this.entity = entity;
        this.permissionLevel = permissionLevel;
    }

    public boolean hasPermission(int level) { return permissionLevel >= level; }

    public ServerPlayer getPlayerOrException() throws CommandSyntaxException {
        if (entity instanceof ServerPlayer player) return player;
        throw new CommandSyntaxException(Component.translatable("permissions.requires.player").getString());
    }

    /**
     * A source that is not a player prints the red message to standard output here, where
     * Minecraft passes it to the source's own command output.
     */
    public void sendFailure(Component message) {
        Component red = message.copy().withStyle(ChatFormatting.RED);
        if (entity instanceof ServerPlayer player) player.sendSystemMessage(red);
        else System.out.println(red.getString());
    }
}
