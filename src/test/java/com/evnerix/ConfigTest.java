/*
 * Runs the mod's settings flow on a booted game: opening the settings screen by command and by the
 * K key, sending edited values to the server, the list editor sub-screen, rebuilding caches after
 * file and tag reloads, and the per-kind checks of ECConfig.applyFromString. Each test starts from
 * Game.start, which puts every setting back to its default and starts a new server, so values
 * changed by one test do not reach the next. The client plays as the owner until guest() connects
 * a second player. Widget and button indexes below follow the order in which the screens hold
 * their children.
 */
package com.evnerix;

import static org.junit.jupiter.api.Assertions.*;
import com.evnerix.client.*;
import com.evnerix.registry.ModRegistries;
import com.evnerix.worldgen.OreList;
import com.mojang.blaze3d.platform.InputConstants;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.nio.file.*;
import java.util.List;
import net.minecraft.ChatFormatting;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.gui.components.*;
import net.minecraft.client.main.Main;
import net.minecraft.network.chat.*;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.TagsUpdatedEvent;
import org.junit.jupiter.api.*;
import org.lwjgl.glfw.GLFW;

class ConfigTest {

    /**
     * Runs before every test, so each test sees default settings and a new world.
     */
    @BeforeEach
    void start() throws Exception { Game.start(); }

    /** A second player, not an operator, as whom the client plays. */
    private static ServerPlayer guest() {
        // The guest logs in on the overworld as Bob, and the client is then connected as that
        // player, so later commands and key presses come from the guest instead of the owner.
        ServerPlayer guest = Main.login(new ServerPlayer(Game.server, Game.server.overworld(), Main.profile("Bob")));
        Game.minecraft.connect(guest);
        return guest;
    }

    /** The settings screen's widgets, in the order of ECConfig.SETTINGS. */
    private static List<AbstractWidget> widgets() {
        // The screen's first child is the scrolling list; each row's own children are flattened,
        // so index n is the nth widget counted across all rows, and the cast fails on any child
        // that is not a widget.
        ContainerObjectSelectionList<?> list = (ContainerObjectSelectionList<?>) Game.minecraft.screen.children().get(0);
        return list.children().stream().flatMap(row -> row.children().stream()).map(AbstractWidget.class::cast).toList();
    }

    /**
     * Counts the screen's direct children, where 0 is the list, so 1 and 2 are the buttons after
     * it: the tests treat 1 as saving and 2 as leaving without sending anything.
     */
    private static void press(int index) { ((Button) Game.minecraft.screen.children().get(index)).onPress(); }

    private static void pressK() {
        // Clicks the key mapping bound to K as a real press would, then ticks once so the client
        // reacts to the click.
        KeyMapping.click(InputConstants.Type.KEYSYM.getOrCreate(GLFW.GLFW_KEY_K));
        Game.ticks(1);
    }

    /**
     * Reads the colour of the line's own style only, not of any sibling components.
     */
    private static TextColor color(Component line) { return line.getStyle().getColor(); }

    @Test
    void configCommandOpensTheScreenForOperatorsOnly() {
        // Run here with a leading slash and later without one; both forms are expected to open the
        // screen for the owner.
        Main.runCommand("/evnerix config");
        assertInstanceOf(ECConfigScreen.class, Game.minecraft.screen);
        // The server console source has no player, so dispatching the same command throws the
        // syntax error checked below instead of opening a screen.
        CommandSyntaxException console = assertThrows(CommandSyntaxException.class,
                () -> Game.server.getCommands().getDispatcher().execute("evnerix config", Game.server.createCommandSourceStack()));
        assertEquals("A player is required to run this command here", console.getMessage());
        Game.minecraft.setScreen(null);
        // For a player who is not an operator the command is unknown, so nothing opens and the
        // guest's chat gets the unknown-command error.
        ServerPlayer guest = guest();
        Main.runCommand("evnerix config");
        assertNull(Game.minecraft.screen);
        assertEquals("Unknown or incomplete command, see below for error", guest.chat.getLast().getString());
    }

    @Test
    void keyOpensTheScreenForTheOwnerAndTellsOthersInRed() {
        pressK();
        assertInstanceOf(ECConfigScreen.class, Game.minecraft.screen);
        Game.minecraft.setScreen(null);
        ServerPlayer guest = guest();
        // The same key pressed by the guest opens nothing; the server answers in the guest's chat
        // with the no-permission message, in red.
        pressK();
        assertNull(Game.minecraft.screen);
        assertEquals(Component.translatable("message.evnerix.config_no_permission").getString(), guest.chat.getLast().getString());
        assertEquals(TextColor.fromLegacyFormat(ChatFormatting.RED), color(guest.chat.getLast()));
    }

    @Test
    void settingsScreenSendsOnlyChangesAndTheServerAppliesTheValidOnes() throws Exception {
        Main.runCommand("evnerix config");
        // One tick lets the screen draw; its lines must be translated, with "Portail" shown and no
        // raw "evnerix." key left.
        Game.ticks(1);
        List<String> lines = Main.screenLines(Game.minecraft);
        assertTrue(lines.contains("Portail") && lines.stream().noneMatch(line -> line.contains("evnerix.")), lines.toString());
        // The results asserted below show what these edits are: delay set to 40, entry-point
        // return, world type and trees cycled, and the radius typed as 5, outside its 8 to 256
        // range.
        List<AbstractWidget> widgets = widgets();
        ((CycleButton<?>) widgets.get(3)).onPress();
        ((CycleButton<?>) widgets.get(5)).onPress();
        ((CycleButton<?>) widgets.get(6)).onPress();
        ((EditBox) widgets.get(1)).setValue("40");
        ((EditBox) widgets.get(2)).setValue("5");
        Game.ticks(1);
        // The last drawn frame holds the text "5" in the asserted colour, so the screen flags the
        // invalid radius while it is still being edited.
        assertTrue(Game.minecraft.getMainRenderTarget().lastFrame.drawn().stream().anyMatch(d -> "5".equals(d.text()) && d.color() == 0xFF5555));
        // Button 1 sends the changes and closes the screen.
        press(1);
        assertNull(Game.minecraft.screen);
        // Only valid changes are applied: the radius keeps 64 because 5 was refused.
        assertEquals(List.of(40, false, ECConfig.WorldType.FLAT, false, 64), List.of(ECConfig.PORTAL_DELAY_TICKS.get(),
                ECConfig.RETURN_TO_ENTRY_POINT.get(), ECConfig.WORLD_TYPE.get(), ECConfig.TREES.get(), ECConfig.PORTAL_SEARCH_RADIUS.get()));
        // Applied values are also written to the common TOML file in the game directory.
        String file = Files.readString(Game.minecraft.gameDirectory.toPath().resolve("config/evnerix-common.toml"));
        assertTrue(file.contains("portalDelayTicks = 40") && file.contains("worldType = \"FLAT\""), file);
        // The owner's chat gets the saved message, the restart notice, then a red line naming the
        // rejected key and its allowed range.
        List<Component> chat = Game.owner().chat;
        assertEquals(List.of(Component.translatable("message.evnerix.config_saved").getString(), Component.translatable("message.evnerix.config_restart").getString(),
                "✖ portal.searchRadius : doit être entre 8 et 256"), Game.chat());
        assertEquals(TextColor.fromLegacyFormat(ChatFormatting.RED), color(chat.getLast()));

        // Second round: chat is cleared, the widget at index 9 is cycled and button 2 is pressed;
        // no message arrives and night vision stays off, so that button sends nothing.
        chat.clear();
        Main.runCommand("evnerix config");
        ((CycleButton<?>) widgets().get(9)).onPress();
        press(2);
        assertEquals(List.of(), chat);
        assertFalse(ECConfig.NIGHT_VISION.get());
    }

    @Test
    void listEditorHandsTheLinesBackOnDoneOnly() {
        Main.runCommand("evnerix config");
        // The list editor behind widget 14 is opened three times and left through button 1, button
        // 2 and Escape in turn.
        for (int key : new int[] {1, 2, GLFW.GLFW_KEY_ESCAPE}) {
            ((Button) widgets().get(14)).onPress();
            ListEditScreen editor = (ListEditScreen) Game.minecraft.screen;
            ((MultiLineEditBox) editor.children().get(0)).setValue(key == 1 ? "a\n\nb\n" : "c");
            if (key == GLFW.GLFW_KEY_ESCAPE) editor.keyPressed(key, 0, 0);
            else ((Button) editor.children().get(key)).onPress();
            // After the first pass the summary counts two entries, so blank lines are dropped; it
            // still reads two after button 2 and Escape, so only button 1 hands the lines back.
            assertEquals("2 entrée(s)", widgets().get(14).getMessage().getString());
        }
    }

    @Test
    void fileAndTagReloadsRebuildTheCaches() throws Exception {
        Path file = Game.minecraft.gameDirectory.toPath().resolve("config/evnerix-common.toml");
        assertSame(ModRegistries.PORTAL_FRAME.get(), ECConfig.frameBlock());
        // Rewriting the frame block in the file text and reloading configs changes frameBlock(),
        // so the cached block is rebuilt from the file.
        Files.writeString(file, Files.readString(file).replace("evnerix:portal_frame", "minecraft:mossy_cobblestone"));
        Main.reloadConfigs();
        assertSame(Blocks.MOSSY_COBBLESTONE, ECConfig.frameBlock());
        // The ore list stays empty after EXTRA_ORES is set; only the posted TagsUpdatedEvent
        // rebuilds it, giving the one configured entry.
        assertTrue(OreList.get().isEmpty());
        ECConfig.EXTRA_ORES.set(List.of("minecraft:emerald_ore;4;6;0;15;stone"));
        assertTrue(OreList.get().isEmpty());
        NeoForge.EVENT_BUS.post(new TagsUpdatedEvent());
        assertEquals(1, OreList.get().size());
    }

    @Test
    void applyFromStringChecksEachKind() {
        // The integer delay accepts its bounds 1 and 1200, refuses 0 and 1201 with the range
        // message, and refuses the decimal 1.5 as an invalid value.
        assertEquals(List.of("ok", "ok", "doit être entre 1 et 1200", "doit être entre 1 et 1200", "valeur invalide : 1.5"),
                List.of("1", "1200", "0", "1201", "1.5").stream().map(text -> apply("portal.portalDelayTicks", text)).toList());
        // A comma is accepted as the decimal separator: "2,5" is stored as 2.5.
        assertEquals("ok", apply("ores.defaultOreMultiplier", "2,5"));
        assertEquals(2.5, ECConfig.DEFAULT_ORE_MULTIPLIER.get());
        // An unknown enum name is refused, while lower-case "flat" is stored as FLAT.
        assertEquals("valeur invalide : round", apply("world.worldType", "round"));
        assertEquals("ok", apply("world.worldType", "flat"));
        assertEquals(ECConfig.WorldType.FLAT, ECConfig.WORLD_TYPE.get());
        // In a multi-line value the line "iron" is named while "minecraft:coal_ore=2,5" is not;
        // lines with two "=" signs or a multiplier of 51 are refused too.
        assertEquals("ligne invalide : iron", apply("ores.oreMultipliers", "minecraft:coal_ore=2,5\niron"));
        assertEquals(List.of("ligne invalide : a=b=c", "ligne invalide : minecraft:coal_ore=51"),
                List.of(apply("ores.oreMultipliers", "a=b=c"), apply("ores.oreMultipliers", "minecraft:coal_ore=51")));
        // Block ids and booleans have their own messages, shown for an id containing a space and
        // for "yes".
        assertEquals("identifiant invalide", apply("portal.frameBlock", "Bad Id"));
        assertEquals("valeur vrai/faux attendue", apply("world.trees", "yes"));
    }

    private static String apply(String key, String text) {
        // orElseThrow makes a misspelled key fail the test instead of checking nothing.
        String error = ECConfig.applyFromString(ECConfig.SETTINGS.stream().filter(s -> s.key().equals(key)).findFirst().orElseThrow(), text);
        // A null error means the text was accepted; mapping it to "ok" lets results be compared as
        // plain strings.
        return error == null ? "ok" : error;
    }
}
