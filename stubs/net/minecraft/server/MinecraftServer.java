// Stand-in for Minecraft.
package net.minecraft.server;

import java.nio.file.Path;
import java.util.*;
import java.util.function.BooleanSupplier;
import javax.annotation.Nullable;
import com.mojang.authlib.GameProfile;
import net.minecraft.commands.*;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.LevelResource;

public class MinecraftServer {
    private final Path worldFolder;
    private final String singleplayerOwner;
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final Commands commands = new Commands();

    public MinecraftServer(Path worldFolder, String singleplayerOwner) {
        this.worldFolder = worldFolder;
        this.singleplayerOwner = singleplayerOwner;
    }

    public Path getWorldPath(LevelResource resource) { return worldFolder.resolve(resource.getId()).normalize(); }

    public ServerLevel createLevel(ResourceKey<Level> dimension) {
        return levels.computeIfAbsent(dimension, key -> new ServerLevel(this, key));
    }

    @Nullable public ServerLevel getLevel(ResourceKey<Level> dimension) { return levels.get(dimension); }
    public ServerLevel overworld() { return levels.get(Level.OVERWORLD); }
    public Commands getCommands() { return commands; }

    public boolean isSingleplayerOwner(GameProfile profile) { return profile.getName().equals(singleplayerOwner); }

    /**
     * Only the named owner gets level 4 here, while Minecraft also grants levels from its operator
     * list.
     */
    public int getProfilePermissions(GameProfile profile) { return isSingleplayerOwner(profile) ? 4 : 0; }

    public CommandSourceStack createCommandSourceStack() { return new CommandSourceStack(this, null, 4); }

    public void tickServer(BooleanSupplier hasTimeLeft) { levels.values().forEach(ServerLevel::tick); }
}
