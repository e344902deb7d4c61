/*
 * Server-side game event handlers for the mining dimensions, found through EventBusSubscriber.
 * Before the server starts they can delete the mining dimensions' saved folders. They also move
 * players who log in stuck inside blocks there, filter natural mob spawns by category, and apply
 * or remove the configured night vision. The class registers the /evnerix config command and
 * clears OreList when tags reload. The handlers share no state; they only read ECConfig and
 * ModRegistries.
 */
package com.evnerix;

import com.evnerix.network.ConfigNetwork;
import com.evnerix.portal.MiningTeleporter;
import com.evnerix.registry.ModRegistries;
import com.evnerix.worldgen.OreList;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;

import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraft.world.level.storage.LevelResource;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.TagsUpdatedEvent;
import net.neoforged.neoforge.event.entity.living.MobSpawnEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.server.ServerAboutToStartEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

@EventBusSubscriber(modid = EvneRix.MODID)
public final class ModEvents {

    private ModEvents() {}

    @SubscribeEvent
    public static void onServerAboutToStart(ServerAboutToStartEvent event) {
        if (!ECConfig.RESET_ON_SERVER_START.get()) {
            return;
        }
        MinecraftServer server = event.getServer();
        for (ResourceKey<Level> dimension : ModRegistries.MINING_LEVELS) {
            Path folder = DimensionType.getStorageFolder(dimension, server.getWorldPath(LevelResource.ROOT));
            if (!Files.exists(folder)) {
                continue;
            }
            try (var files = Files.walk(folder)) {
                // Reverse order puts each file before the folder that holds it, so every folder is
                // already empty when it is deleted. The IOException is wrapped only to get it out
                // of the lambda. A failure stops that folder's deletion partway, is logged, and
                // the loop goes on to the next dimension.
                files.sorted(Comparator.reverseOrder()).forEach(path -> {
                    try {
                        Files.delete(path);
                    } catch (IOException e) {
                        throw new RuntimeException(e);
                    }
                });
                EvneRix.LOGGER.info("Dimension minière réinitialisée ({})", folder);
            } catch (IOException | RuntimeException e) {
                EvneRix.LOGGER.error("Impossible de réinitialiser la dimension minière " + folder, e);
            }
        }
    }

    @SubscribeEvent
    public static void onPlayerLogin(PlayerEvent.PlayerLoggedInEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }
        ServerLevel level = player.serverLevel();
        // A player logging in stuck inside blocks of the mining dimension is
        // moved next to a portal instead.
        if (ModRegistries.isMiningLevel(level.dimension()) && !level.noCollision(player)) {
            BlockPos dest = MiningTeleporter.findOrCreatePortal(level, player.blockPosition());
            // The player lands centered on x and one and a half blocks along z from the portal
            // position, keeping their current facing.
            player.teleportTo(level, dest.getX() + 0.5, dest.getY(), dest.getZ() + 1.5, player.getYRot(), player.getXRot());
        }
    }

    @SubscribeEvent
    public static void onSpawnCheck(MobSpawnEvent.PositionCheck event) {
        MobSpawnType type = event.getSpawnType();
        // Only natural and chunk-generation spawns are filtered; spawns from other sources, such
        // as eggs or spawners, are left alone.
        if (type != MobSpawnType.NATURAL && type != MobSpawnType.CHUNK_GENERATION) {
            return;
        }
        if (!ModRegistries.isMiningLevel(event.getLevel().getLevel().dimension())) {
            return;
        }
        MobCategory category = event.getEntity().getType().getCategory();
        // Monsters follow hostileMobs, MISC is always allowed, and every other category, such as
        // creatures, ambient or water mobs, follows passiveMobs.
        boolean allowed = category == MobCategory.MONSTER ? ECConfig.HOSTILE_MOBS.getAsBoolean()
                : category == MobCategory.MISC || ECConfig.PASSIVE_MOBS.getAsBoolean();
        if (!allowed) {
            event.setResult(MobSpawnEvent.PositionCheck.Result.FAIL);
        }
    }

    @SubscribeEvent
    public static void onPlayerTick(PlayerTickEvent.Post event) {
        Player player = event.getEntity();
        // Runs on the server only, once every 20 ticks (about one second) per player, so night
        // vision follows config changes within a second.
        if (!player.level().isClientSide && player.tickCount % 20 == 0) {
            updateNightVision(player);
        }
    }

    @SubscribeEvent
    public static void onChangeDimension(PlayerEvent.PlayerChangedDimensionEvent event) {
        // Checked at once when the dimension changes, instead of waiting up to a second for the
        // next tick check.
        updateNightVision(event.getEntity());
    }

    /** Keeps the configured night vision applied only while inside the mining dimension. */
    private static void updateNightVision(Player player) {
        boolean wanted = ECConfig.NIGHT_VISION.getAsBoolean() && ModRegistries.isMiningLevel(player.level().dimension());
        MobEffectInstance current = player.getEffect(MobEffects.NIGHT_VISION);
        // Only remove night vision we applied ourselves (infinite + ambient),
        // never one coming from a potion or another source.
        boolean ours = current != null && current.isInfiniteDuration() && current.isAmbient();
        if (wanted && current == null) {
            // Duration -1 is infinite, with amplifier 0, ambient on, and no particles or icon; the
            // infinite and ambient flags are what ours checks for. The effect is only added when
            // the player has no night vision at all, so an active potion is left as it is and
            // replaced at the next check after it ends.
            player.addEffect(new MobEffectInstance(MobEffects.NIGHT_VISION, -1, 0, true, false, false));
        } else if (!wanted && ours) {
            player.removeEffect(MobEffects.NIGHT_VISION);
        }
    }

    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        event.getDispatcher().register(Commands.literal("evnerix")
                .then(Commands.literal("config")
                        .requires(source -> source.hasPermission(2))
                        .executes(context -> {
                            ConfigNetwork.sendSnapshot(context.getSource().getPlayerOrException());
                            return 1;
                        })));
    }

    @SubscribeEvent
    public static void onTagsUpdated(TagsUpdatedEvent event) {
        // Clears OreList when tags reload, the same step ECConfig.refreshCaches takes when the
        // config loads.
        OreList.invalidate();
    }
}
