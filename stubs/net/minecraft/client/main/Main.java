// Stand-in for Minecraft: the game's client start, which loads the mods on the class path as FML does.
package net.minecraft.client.main;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlFormat;
import com.mojang.authlib.GameProfile;
import java.io.*;
import java.lang.reflect.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.stream.Stream;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.*;
import net.minecraft.locale.Language;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.*;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.*;
import net.minecraft.world.level.Level;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.*;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.*;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.fml.event.config.ModConfigEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;
import net.neoforged.neoforge.common.*;
import net.neoforged.neoforge.event.*;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.server.ServerAboutToStartEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.*;

/**
 * Plays in the game folder run/: each line on standard input is a chat command of
 * the singleplayer owner "Dev", followed by one tick.
 */
public final class Main {
    private static final String MOD = "Lnet/neoforged/fml/common/Mod;", SUBSCRIBER = "Lnet/neoforged/fml/common/EventBusSubscriber;";

    private static Path gameDirectory;
    private static IEventBus modBus;
    private static final Map<String, ModContainer> MODS = new LinkedHashMap<>();
    private static final List<Path> MOD_ROOTS = new ArrayList<>();
    private static MinecraftServer server;

    private Main() {}

    /**
     * Reads commands from standard input; Minecraft's Main instead parses launch options and opens
     * the game window.
     */
    public static void main(String[] args) throws Exception {
        Minecraft minecraft = boot(Path.of("run"));
        startServer(minecraft);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        printChat(minecraft);
        for (String line; (line = in.readLine()) != null; ) {
            if (line.isBlank()) continue;
            runCommand(line);
            tick();
            printChat(minecraft);
            if (minecraft.screen != null) {
                System.out.println("[screen] " + minecraft.screen.getTitle().getString());
                screenLines(minecraft).forEach(text -> System.out.println("  " + text));
            }
        }
    }

    public static Minecraft boot(Path gameDir) throws Exception {
        if (modBus != null) return Minecraft.getInstance();
        gameDirectory = gameDir.toAbsolutePath();
        Files.createDirectories(gameDirectory);
        Minecraft minecraft = new Minecraft(gameDirectory.toFile());
        modBus = BusBuilder.builder().markerType(IModBusEvent.class).build();
        ClassLoader loader = Main.class.getClassLoader();
        List<Class<?>> found = new ArrayList<>();
        for (URL toml : Collections.list(loader.getResources("META-INF/neoforge.mods.toml"))) {
            Path root = Path.of(toml.toURI()).getParent().getParent();
            MOD_ROOTS.add(root);
            try (var reader = new InputStreamReader(toml.openStream(), StandardCharsets.UTF_8)) {
                for (Config mod : TomlFormat.instance().createParser().parse(reader).<List<Config>>get("mods")) {
                    String modId = mod.get("modId");
                    MODS.put(modId, new ModContainer(modId, modBus));
                    Language.getInstance().loadModLanguage(loader, modId);
                }
            }
            try (Stream<Path> files = Files.walk(root)) {
                for (Path file : files.filter(f -> f.toString().endsWith(".class")).sorted().toList()) {
                    // Finds annotated classes by searching raw class bytes for the annotation
                    // descriptor; FML reads annotations with a bytecode scanner.
                    String bytes = new String(Files.readAllBytes(file), StandardCharsets.ISO_8859_1);
                    if (bytes.contains(MOD) || bytes.contains(SUBSCRIBER)) {
                        String name = root.relativize(file).toString().replace('/', '.').replace('\\', '.');
                        found.add(Class.forName(name.substring(0, name.length() - ".class".length()), false, loader));
                    }
                }
            }
        }
        for (Class<?> type : found) {
            Mod mod = type.getAnnotation(Mod.class);
            if (mod != null && MODS.containsKey(mod.value()) && List.of(mod.dist()).contains(Dist.CLIENT)) construct(type, MODS.get(mod.value()));
        }
        for (Class<?> type : found) {
            EventBusSubscriber subscriber = type.getAnnotation(EventBusSubscriber.class);
            if (subscriber != null && MODS.containsKey(subscriber.modid()) && List.of(subscriber.value()).contains(Dist.CLIENT)) subscribe(type);
        }

        NeoForgeRegistries.ATTACHMENT_TYPES.key();
        for (Registry<?> registry : List.copyOf(BuiltInRegistries.REGISTRY)) {
            modBus.post(new RegisterEvent(registry));
            List<String> ids = new ArrayList<>();
            for (Object value : registry) ids.add(String.valueOf(((Registry<Object>) registry).getKey(value)));
            ids.removeIf(id -> id.startsWith("minecraft:"));
            if (!ids.isEmpty()) System.out.println("Registered " + registry.key().location() + ": " + String.join(", ", ids));
        }
        for (ModContainer container : MODS.values()) {
            for (ModConfig config : container.getConfigs()) {
                ((ModConfigSpec) config.getSpec()).load(configFile(config));
                modBus.post(new ModConfigEvent.Loading(config));
            }
        }
        modBus.post(new RegisterPayloadHandlersEvent());
        modBus.post(new RegisterKeyMappingsEvent(minecraft.options));
        for (ResourceKey<CreativeModeTab> tab : CreativeModeTabs.TABS) {
            BuildCreativeModeTabContentsEvent event = modBus.post(new BuildCreativeModeTabContentsEvent(tab));
            System.out.println("Creative tab " + tab.location() + ": " + event.getParentEntries());
        }
        return minecraft;
    }

    private static Path configFile(ModConfig config) { return gameDirectory.resolve("config").resolve(config.getFileName()); }

    private static void construct(Class<?> type, ModContainer container) throws Exception {
        Constructor<?> constructor = type.getConstructors()[0];
        Object[] args = Stream.of(constructor.getParameterTypes())
                .map(p -> p == IEventBus.class ? modBus : p == ModContainer.class ? container : p == Dist.class ? Dist.CLIENT : null).toArray();
        try {
            constructor.newInstance(args);
        } catch (InvocationTargetException e) {
            throw new IllegalStateException("Failed to construct mod class " + type.getName(), e.getCause());
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void subscribe(Class<?> type) {
        for (Method method : type.getDeclaredMethods()) {
            SubscribeEvent annotation = method.getAnnotation(SubscribeEvent.class);
            if (annotation == null || !Modifier.isStatic(method.getModifiers())) continue;
            Class eventType = method.getParameterTypes()[0];
            IEventBus bus = IModBusEvent.class.isAssignableFrom(eventType) ? modBus : NeoForge.EVENT_BUS;
            bus.addListener(annotation.priority(), annotation.receiveCanceled(), eventType, event -> {
                try {
                    method.invoke(null, event);
                } catch (InvocationTargetException e) {
                    throw e.getCause() instanceof RuntimeException r ? r : new IllegalStateException(e.getCause());
                } catch (IllegalAccessException e) { throw new IllegalStateException(e); }
            });
        }
    }

    public static MinecraftServer startServer(Minecraft minecraft) throws Exception {
        server = new MinecraftServer(gameDirectory.resolve("saves").resolve("world"), "Dev");
        NeoForge.EVENT_BUS.post(new ServerAboutToStartEvent(server));
        server.createLevel(Level.OVERWORLD);
        for (Path root : MOD_ROOTS) {
            Path data = root.resolve("data");
            if (!Files.isDirectory(data)) continue;
            try (Stream<Path> files = Files.walk(data)) {
                // Only files directly under data/<namespace>/dimension become levels here;
                // Minecraft loads dimensions through the data pack registry, subfolders included.
                for (Path file : files.filter(f -> f.getNameCount() - data.getNameCount() == 3 && f.getParent().getFileName().toString().equals("dimension")).sorted().toList()) {
                    String name = file.getFileName().toString().replace(".json", "");
                    server.createLevel(ResourceKey.create(Registries.DIMENSION, ResourceLocation.fromNamespaceAndPath(data.relativize(file).getName(0).toString(), name)));
                }
            }
        }
        NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(server.getCommands().getDispatcher()));
        NeoForge.EVENT_BUS.post(new TagsUpdatedEvent());
        ServerPlayer owner = new ServerPlayer(server, server.overworld(), profile("Dev"));
        owner.setPos(0.5, 64, 0.5);
        minecraft.connect(owner);
        login(owner);
        return server;
    }

    public static GameProfile profile(String name) {
        return new GameProfile(UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)), name);
    }

    public static ServerPlayer login(ServerPlayer player) {
        player.serverLevel().addFreshEntity(player);
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
        return player;
    }

    public static void runCommand(String command) {
        ServerPlayer player = Minecraft.getInstance().getConnection().serverPlayer();
        server.getCommands().performPrefixedCommand(player.createCommandSourceStack(), command);
    }

    /**
     * Runs a client tick, a server tick and one frame in turn on one thread; in Minecraft the
     * integrated server ticks on its own thread.
     */
    public static void tick() {
        Minecraft minecraft = Minecraft.getInstance();
        minecraft.tick();
        server.tickServer(() -> true);
        minecraft.renderFrame();
    }

    public static void openModConfigScreen(String modId) {
        Minecraft minecraft = Minecraft.getInstance();
        ModContainer container = MODS.get(modId);
        container.getCustomExtension(IConfigScreenFactory.class).ifPresent(factory -> minecraft.setScreen(factory.createScreen(container, minecraft.screen)));
    }

    public static void reloadConfigs() throws Exception {
        for (ModContainer container : MODS.values()) {
            for (ModConfig config : container.getConfigs()) {
                ((ModConfigSpec) config.getSpec()).load(configFile(config));
                modBus.post(new ModConfigEvent.Reloading(config));
            }
        }
    }

    public static IEventBus modBus() { return modBus; }

    public static List<String> screenLines(Minecraft minecraft) {
        List<String> lines = new ArrayList<>();
        int lastY = Integer.MIN_VALUE;
        for (GuiGraphics.Drawn drawn : minecraft.getMainRenderTarget().lastFrame.drawn()) {
            if (drawn.text() == null || drawn.text().isBlank()) continue;
            if (drawn.y() == lastY) lines.set(lines.size() - 1, lines.getLast() + "   " + drawn.text());
            else lines.add(drawn.text());
            lastY = drawn.y();
        }
        return lines;
    }

    private static void printChat(Minecraft minecraft) {
        List<Component> chat = minecraft.getConnection().serverPlayer().chat;
        chat.forEach(line -> System.out.println("[chat] " + line.getString()));
        chat.clear();
    }
}
