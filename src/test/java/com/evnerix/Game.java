package com.evnerix;

import java.nio.file.Files;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.common.ModConfigSpec;

/** Starts the mod through the launcher, once per test class (each has its own JVM), and a new world per test. */
final class Game {
    static Minecraft minecraft;
    static MinecraftServer server;

    private Game() {}

    @SuppressWarnings({"unchecked", "rawtypes"})
    static void start() throws Exception {
        if (minecraft == null) minecraft = Main.boot(Files.createTempDirectory("evnerix"));
        for (ECConfig.Setting setting : ECConfig.SETTINGS) ((ModConfigSpec.ConfigValue) setting.value()).set(setting.value().getDefault());
        ECConfig.saveAndRefresh();
        minecraft.setScreen(null);
        minecraft.gui.getChat().messages().clear();
        server = Main.startServer(minecraft);
    }

    static ServerPlayer owner() { return minecraft.getConnection().serverPlayer(); }

    static ServerLevel level(net.minecraft.resources.ResourceKey<net.minecraft.world.level.Level> key) { return server.getLevel(key); }

    static void ticks(int count) {
        for (int i = 0; i < count; i++) Main.tick();
    }

    static List<String> chat() { return minecraft.gui.getChat().messages().stream().map(Component::getString).toList(); }
}
