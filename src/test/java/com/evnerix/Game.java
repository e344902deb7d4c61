/*
 * Shared harness for the game tests: keeps the booted client and the current integrated server in
 * static fields and offers helpers to reset config, tick, read the owner's chat, build portal
 * frames and use the igniter. start() must run before each test, because it restores every setting
 * to its default and replaces the server, while the client boots only on the first call. set()
 * changes one value and saves at once so the mod's refreshed data sees it.
 */
package com.evnerix;

import com.evnerix.registry.ModRegistries;
import java.nio.file.Files;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;
import net.minecraft.core.*;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.*;
import net.minecraft.world.*;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.phys.*;
import net.neoforged.neoforge.common.ModConfigSpec;

/** The game, started through the launcher once per test class (each has its own JVM), with a new world per test. */
final class Game {
    static Minecraft minecraft;
    static MinecraftServer server;

    private Game() {}

    @SuppressWarnings({"unchecked", "rawtypes"})
    static void start() throws Exception {
        if (minecraft == null) minecraft = Main.boot(Files.createTempDirectory("evnerix"));
        // Every setting goes back to its default before the world starts; the raw cast is needed
        // because each setting's value type is a wildcard.
        for (ECConfig.Setting setting : ECConfig.SETTINGS) ((ModConfigSpec.ConfigValue) setting.value()).set(setting.value().getDefault());
        ECConfig.saveAndRefresh();
        // Closes any screen left open by the previous test.
        minecraft.setScreen(null);
        // A new server on each call, so tests read Game.server after start rather than keeping an
        // older one.
        server = Main.startServer(minecraft);
    }

    static <T> void set(ModConfigSpec.ConfigValue<T> value, T to) {
        value.set(to);
        // Saving and refreshing right after the change lets anything derived from the config see
        // the new value.
        ECConfig.saveAndRefresh();
    }

    /**
     * The owner is the server-side player behind the client's own connection.
     */
    static ServerPlayer owner() { return minecraft.getConnection().serverPlayer(); }

    static void ticks(int count) {
        for (int i = 0; i < count; i++) Main.tick();
    }

    static List<String> chat() { return owner().chat.stream().map(Component::getString).toList(); }

    /** A frame whose opening starts at x, 1, z. */
    static void frame(ServerLevel level, int x, int z, int width, int height, Direction right, Block block) {
        // i and j run over width + 2 columns and height + 2 rows and only border cells are placed,
        // leaving a width by height opening from x, 1, z along right. For width 2, height 3, EAST
        // at x 0: frame at x -1 to 2 and y 0 to 4, opening x 0 to 1 and y 1 to 3.
        for (int i = 0; i <= width + 1; i++)
            for (int j = 0; j <= height + 1; j++)
                if (i == 0 || j == 0 || i == width + 1 || j == height + 1)
                    level.setBlockAndUpdate(new BlockPos(x, 0, z).relative(right, i - 1).above(j), block.defaultBlockState());
    }

    /** The owner uses a new igniter on the top of the block at x, 0, z. */
    static ItemStack ignite(int x, int z, InteractionResult expected) {
        // A fresh igniter each call, so its damage starts at 0 and the returned stack shows what
        // this one use cost.
        ItemStack igniter = new ItemStack(ModRegistries.PORTAL_IGNITER.get());
        owner().setItemInHand(InteractionHand.MAIN_HAND, igniter);
        // Clicking the top face of x, 0, z makes the igniter look at the block above, x, 1, z, the
        // first opening cell of frame().
        BlockHitResult hit = new BlockHitResult(Vec3.ZERO, Direction.UP, new BlockPos(x, 0, z), false);
        org.junit.jupiter.api.Assertions.assertEquals(expected, igniter.useOn(new UseOnContext(owner(), InteractionHand.MAIN_HAND, hit)));
        return igniter;
    }
}
