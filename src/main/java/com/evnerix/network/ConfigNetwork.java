/*
 * Carries configuration settings between client and server through three custom payloads. A client
 * request makes the server check the player's permission, then answer with one Entry per setting,
 * in ECConfig.SETTINGS order. The client receives this snapshot and opens the configuration
 * screen. A save goes the other way: the server applies each changed value, persists once, and
 * reports success, restart needs and per-setting errors back to the player as chat messages.
 */
package com.evnerix.network;

import com.evnerix.ECConfig;
import com.evnerix.EvneRix;
import com.evnerix.client.ClientHooks;

import io.netty.buffer.ByteBuf;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

/**
 * Transport de la configuration entre client et serveur, à partir de la liste des réglages
 * ({@link ECConfig#SETTINGS}).
 *
 * <p>Routine : le client demande le contenu ({@link RequestConfig}), le serveur répond
 * ({@link ConfigSnapshot}) ; à la sauvegarde ({@link SaveConfig}) le serveur applique les valeurs
 * puis appelle {@link ECConfig#saveAndRefresh()}.
 */
@EventBusSubscriber(modid = EvneRix.MODID)
public final class ConfigNetwork {

    /**
     * Only static members, so instantiation is blocked.
     */
    private ConfigNetwork() {}

    @SubscribeEvent
    public static void register(RegisterPayloadHandlersEvent event) {
        // Payloads are registered under protocol version "1" and marked optional, so a peer
        // without them can still connect.
        PayloadRegistrar registrar = event.registrar("1").optional();
        // The cast holds because playToServer handlers only run with a server-side player.
        registrar.playToServer(RequestConfig.TYPE, RequestConfig.STREAM_CODEC,
                (payload, context) -> sendSnapshot((ServerPlayer) context.player()));
        registrar.playToServer(SaveConfig.TYPE, SaveConfig.STREAM_CODEC, ConfigNetwork::handleSave);
        registrar.playToClient(ConfigSnapshot.TYPE, ConfigSnapshot.STREAM_CODEC,
                (payload, context) -> ClientHooks.openConfigScreen(payload.entries()));
    }

    /** Vrai si le joueur peut modifier la configuration (permission de niveau 2, ou hôte du monde solo). */
    public static boolean canEdit(ServerPlayer player) {
        // Either condition is enough: a level-2 operator on a server, or the owner of a
        // singleplayer world.
        return player.hasPermissions(2) || player.server.isSingleplayerOwner(player.getGameProfile());
    }

    /**
     * Both this request path and the save path reject a player without permission with the same
     * red message before touching any setting.
     */
    public static void sendSnapshot(ServerPlayer player) {
        if (!canEdit(player)) {
            player.sendSystemMessage(Component.translatable("message.evnerix.config_no_permission")
                    .withStyle(ChatFormatting.RED));
            return;
        }
        List<Entry> entries = new ArrayList<>();
        for (ECConfig.Setting setting : ECConfig.SETTINGS) {
            // The kind is sent as the enum constant name and the value as its current string form,
            // so the client gets only strings and a restart flag.
            entries.add(new Entry(setting.key(), setting.kind().name(), ECConfig.valueAsString(setting),
                    setting.meta(), setting.restart()));
        }
        PacketDistributor.sendToPlayer(player, new ConfigSnapshot(entries));
    }

    private static void handleSave(SaveConfig payload, IPayloadContext context) {
        ServerPlayer player = (ServerPlayer) context.player();
        if (!canEdit(player)) {
            player.sendSystemMessage(Component.translatable("message.evnerix.config_no_permission")
                    .withStyle(ChatFormatting.RED));
            return;
        }

        List<String> errors = new ArrayList<>();
        boolean restartNeeded = false;
        // Iterating SETTINGS rather than the payload means keys the server does not know are
        // silently ignored.
        for (ECConfig.Setting setting : ECConfig.SETTINGS) {
            String raw = payload.values().get(setting.key());
            // Absent keys and values equal to the current string are skipped, so resubmitting an
            // untouched screen applies nothing; for example, sending "5" for a setting already at
            // "5" leaves it alone.
            if (raw == null || raw.equals(ECConfig.valueAsString(setting))) {
                continue;
            }
            // A non-null result is an error message, and the setting stays at its previous value.
            String error = ECConfig.applyFromString(setting, raw);
            if (error != null) {
                errors.add(setting.key() + " : " + error);
            } else {
                // Only successfully applied changes can require a restart; a rejected value with
                // the restart flag does not set it.
                restartNeeded |= setting.restart();
            }
        }
        // Runs even when nothing changed or every value failed, and the success message below is
        // sent in those cases too.
        ECConfig.saveAndRefresh();

        EvneRix.LOGGER.info("Configuration modifiée en jeu par {}", player.getGameProfile().getName());
        player.sendSystemMessage(Component.translatable("message.evnerix.config_saved")
                .withStyle(ChatFormatting.GREEN));
        if (restartNeeded) {
            player.sendSystemMessage(Component.translatable("message.evnerix.config_restart")
                    .withStyle(ChatFormatting.GOLD));
        }
        // Errors are sent after the success and restart messages, one red line per rejected
        // setting in SETTINGS order.
        for (String error : errors) {
            player.sendSystemMessage(Component.literal("✖ " + error).withStyle(ChatFormatting.RED));
        }
    }

    /** Une entrée : clé, type de widget, valeur courante, métadonnées, redémarrage. */
    public record Entry(String key, String kind, String value, String meta, boolean restart) {
        /**
         * Fields are written and read in this fixed order, so client and server must agree on it.
         */
        public static final StreamCodec<ByteBuf, Entry> STREAM_CODEC = StreamCodec.composite(
                ByteBufCodecs.STRING_UTF8, Entry::key,
                ByteBufCodecs.STRING_UTF8, Entry::kind,
                ByteBufCodecs.STRING_UTF8, Entry::value,
                ByteBufCodecs.STRING_UTF8, Entry::meta,
                ByteBufCodecs.BOOL, Entry::restart,
                Entry::new);
    }

    /** Demande de la configuration courante (client → serveur). */
    public record RequestConfig() implements CustomPacketPayload {
        public static final RequestConfig INSTANCE = new RequestConfig();
        public static final CustomPacketPayload.Type<RequestConfig> TYPE =
                new CustomPacketPayload.Type<>(EvneRix.id("request_config"));
        /**
         * The unit codec writes no bytes and always decodes to the shared INSTANCE.
         */
        public static final StreamCodec<ByteBuf, RequestConfig> STREAM_CODEC = StreamCodec.unit(INSTANCE);

        @Override public CustomPacketPayload.Type<? extends CustomPacketPayload> type() { return TYPE; }
    }

    /** Contenu de la configuration (serveur → client). */
    public record ConfigSnapshot(List<Entry> entries) implements CustomPacketPayload {
        public static final CustomPacketPayload.Type<ConfigSnapshot> TYPE =
                new CustomPacketPayload.Type<>(EvneRix.id("config_snapshot"));
        /**
         * The list codec writes a length prefix, then each Entry in order.
         */
        public static final StreamCodec<ByteBuf, ConfigSnapshot> STREAM_CODEC =
                Entry.STREAM_CODEC.apply(ByteBufCodecs.list()).map(ConfigSnapshot::new, ConfigSnapshot::entries);

        @Override public CustomPacketPayload.Type<? extends CustomPacketPayload> type() { return TYPE; }
    }

    /** Valeurs soumises (client → serveur). Les réglages absents ou inchangés sont ignorés. */
    public record SaveConfig(Map<String, String> values) implements CustomPacketPayload {
        public static final CustomPacketPayload.Type<SaveConfig> TYPE =
                new CustomPacketPayload.Type<>(EvneRix.id("save_config"));
        /**
         * The map codec works on HashMap, so encoding copies values into a fresh HashMap, whatever
         * Map type the record holds.
         */
        public static final StreamCodec<ByteBuf, SaveConfig> STREAM_CODEC = ByteBufCodecs.map(HashMap::new,
                        ByteBufCodecs.STRING_UTF8, ByteBufCodecs.STRING_UTF8)
                .map(SaveConfig::new, save -> new HashMap<>(save.values()));

        @Override public CustomPacketPayload.Type<? extends CustomPacketPayload> type() { return TYPE; }
    }
}
