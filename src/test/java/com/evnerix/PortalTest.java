/*
 * Drives the mining portal in a running game: building frames, lighting them with the igniter,
 * breaking them and sending the owner and mobs between the overworld and the mining levels.
 * Further tests check the effects of the delay, world type, entry-point return, non-player entity
 * and frame block settings, and where players logging in inside stone in a mine end up. Each test
 * starts a new world through Game.start and keeps the default frame block in frame.
 */
package com.evnerix;

import static com.evnerix.Game.*;
import static net.minecraft.world.InteractionResult.*;
import static org.junit.jupiter.api.Assertions.*;
import com.evnerix.block.MiningPortalBlock;
import com.evnerix.portal.*;
import com.evnerix.registry.ModRegistries;
import java.io.*;
import net.minecraft.client.main.Main;
import net.minecraft.core.*;
import net.minecraft.server.level.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.*;
import org.junit.jupiter.api.*;

class PortalTest {
    ServerLevel world;
    Block frame;

    @BeforeEach
    void start() throws Exception {
        Game.start();
        world = Game.server.overworld();
        frame = ModRegistries.PORTAL_FRAME.get();
    }

    /**
     * True only for the registered mining portal block, not for the frame or air.
     */
    private boolean portalAt(ServerLevel level, BlockPos pos) { return level.getBlockState(pos).is(ModRegistries.MINING_PORTAL.get()); }

    /** A lit 2x3 portal whose opening starts at x, 1, 0. */
    private void lightPortal(ServerLevel level, int x) {
        // A 2 by 3 opening along east covers x to x + 1, y 1 to 3 at z 0; ignite must return
        // CONSUME, so the frame is lit.
        frame(level, x, 0, 2, 3, Direction.EAST, frame);
        ignite(x, 0, CONSUME);
    }

    /** Puts the player, off cooldown, in that portal block and ticks. */
    private static ServerLevel travel(ServerPlayer player, BlockPos portal, int ticks) {
        // The player is put at the centre of the portal block and the cooldown is cleared so a
        // previous trip does not keep them out.
        player.teleportTo(player.serverLevel(), portal.getX() + 0.5, portal.getY(), portal.getZ() + 0.5, 0, 0);
        player.setPortalCooldown(0);
        Game.ticks(ticks);
        // Returns the level the player is in after the ticks, to tell whether the trip happened.
        return player.serverLevel();
    }

    @Test
    void igniterLightsOnlyClosedFramesWithinTheSizes() {
        frame(world, 0, 0, 2, 3, Direction.EAST, frame);
        // Lighting a closed 2 by 3 frame costs one point of durability.
        assertEquals(1, ignite(0, 0, CONSUME).getDamageValue());
        // Along east the portal's axis is X; (1, 3, 0) is the top right opening cell.
        assertEquals(Direction.Axis.X, world.getBlockState(new BlockPos(1, 3, 0)).getValue(MiningPortalBlock.AXIS));
        frame(world, 10, 0, 3, 4, Direction.SOUTH, frame);
        ignite(10, 0, CONSUME);
        // The 3 by 4 frame runs south, so its axis is Z; (10, 4, 2) is its far top cell.
        assertEquals(Direction.Axis.Z, world.getBlockState(new BlockPos(10, 4, 2)).getValue(MiningPortalBlock.AXIS));

        frame(world, 20, 0, 2, 3, Direction.EAST, frame);
        // The opening is x 20 to 21, so (22, 2, 0) is a block of the right column; removing it
        // leaves the frame open and ignition passes without damage.
        world.setBlockAndUpdate(new BlockPos(22, 2, 0), Blocks.AIR.defaultBlockState());
        assertEquals(0, ignite(20, 0, PASS).getDamageValue());
        // Width 22 is refused, while a width of 21 is found in the next test.
        frame(world, 30, 0, 22, 3, Direction.EAST, frame);
        ignite(30, 0, PASS);
        // A lone stone block with no frame around it is refused too.
        world.setBlockAndUpdate(new BlockPos(60, 0, 0), Blocks.STONE.defaultBlockState());
        ignite(60, 0, PASS);
        // The open frame at x 20 stays unlit.
        assertFalse(portalAt(world, new BlockPos(20, 1, 0)));
    }

    @Test
    void shapeTakesTheLargestOpeningButNotATallerOneNorAGapInTheCeiling() {
        frame(world, 0, 0, 21, 21, Direction.EAST, frame);
        // A 21 by 21 opening is found from its top right cell (20, 21, 0).
        assertTrue(MiningPortalShape.find(world, new BlockPos(20, 21, 0)).isPresent());
        frame(world, 0, 30, 2, 22, Direction.EAST, frame);
        // A height of 22 is refused.
        assertTrue(MiningPortalShape.find(world, new BlockPos(0, 1, 30)).isEmpty());
        frame(world, 0, 60, 2, 3, Direction.EAST, frame);
        // (1, 4, 60) is the ceiling above the 2 by 3 opening; with it gone the shape is not found.
        world.setBlockAndUpdate(new BlockPos(1, 4, 60), Blocks.AIR.defaultBlockState());
        assertTrue(MiningPortalShape.find(world, new BlockPos(0, 1, 60)).isEmpty());
    }

    @Test
    void breakingAFrameBlockRemovesThePortal() {
        lightPortal(world, 0);
        // Removing the left column block (-1, 2, 0) triggers updateShape on the portal, so all six
        // opening cells turn back to air.
        world.setBlockAndUpdate(new BlockPos(-1, 2, 0), Blocks.AIR.defaultBlockState());
        BlockPos.betweenClosed(new BlockPos(0, 1, 0), new BlockPos(1, 3, 0)).forEach(pos -> assertFalse(portalAt(world, pos)));
    }

    @Test
    void playerReachesTheConfiguredMineAfterTheDelayInANewPortal() {
        ServerPlayer player = Game.owner();
        Game.set(ECConfig.PORTAL_DELAY_TICKS, 10);
        lightPortal(world, 0);
        // With a 10 tick delay the player is still in the overworld after 9 ticks; the 10th sends
        // them.
        assertSame(world, travel(player, new BlockPos(0, 1, 0), 9));
        Game.ticks(1);
        ServerLevel mine = player.serverLevel();
        assertEquals(ModRegistries.MINING_LEVEL, mine.dimension());
        BlockPos at = player.blockPosition();
        // The player arrives at (0, 64, 0) in the mining level.
        assertEquals(new BlockPos(0, 64, 0), at);
        // A new portal is built around the arrival point: a portal block at offset (1, 2, 0), the
        // frame block under the player and cobblestone at (0, -1, 1).
        assertTrue(portalAt(mine, at.offset(1, 2, 0)) && mine.getBlockState(at.below()).is(frame) && mine.getBlockState(at.offset(0, -1, 1)).is(Blocks.COBBLESTONE));
        // The entry portal cell is stored on the player as the return point.
        assertEquals(GlobalPos.of(Level.OVERWORLD, new BlockPos(0, 1, 0)), player.getData(ModRegistries.RETURN_POS));

        Game.set(ECConfig.WORLD_TYPE, ECConfig.WorldType.FLAT);
        // The player first goes back through the arrival portal, then takes the overworld portal
        // again, now leading to the flat mining level.
        travel(player, at, 10);
        assertEquals(ModRegistries.MINING_FLAT_LEVEL, travel(player, new BlockPos(0, 1, 0), 10).dimension());
    }

    @Test
    void playerGoesBackToItsEntryPortalOrToTheOverworldAtItsOwnPlace() {
        ServerPlayer player = Game.owner();
        Game.set(ECConfig.PORTAL_DELAY_TICKS, 1);
        lightPortal(world, 0);
        ServerLevel mine = travel(player, new BlockPos(0, 1, 0), 1);
        assertSame(world, travel(player, player.blockPosition(), 1));
        // With entry-point return on by default, coming back lands on the entry portal cell (0, 1,
        // 0).
        assertEquals(new BlockPos(0, 1, 0), player.blockPosition());

        // With it off, a portal lit at x 200 in the mine leads to the overworld at (200, 64, 0),
        // keeping the player's own x and z.
        Game.set(ECConfig.RETURN_TO_ENTRY_POINT, false);
        travel(player, new BlockPos(0, 1, 0), 1);
        lightPortal(mine, 200);
        assertSame(world, travel(player, new BlockPos(200, 1, 0), 1));
        assertEquals(new BlockPos(200, 64, 0), player.blockPosition());
    }

    @Test
    void otherEntitiesPassAtOnceOnlyWhenAllowed() {
        lightPortal(world, 0);
        Mob cow = EntityType.COW.create(world);
        cow.setPos(0.5, 1, 0.5);
        world.addFreshEntity(cow);
        Game.ticks(1);
        // Non-player entities have a transition time of 0, so the cow is in the mining level after
        // one tick.
        assertEquals(ModRegistries.MINING_LEVEL, cow.level().dimension());
        // With the setting off, a second cow in the other portal cell stays in the overworld after
        // five ticks.
        Game.set(ECConfig.ALLOW_NON_PLAYER_ENTITIES, false);
        Mob other = EntityType.COW.create(world);
        other.setPos(1.5, 1, 0.5);
        world.addFreshEntity(other);
        Game.ticks(5);
        assertSame(world, other.level());
    }

    @Test
    void frameBlockSettingFramesPortalsAndFallsBackOnceWarnedOnAnUnknownId() {
        Game.set(ECConfig.FRAME_BLOCK, "minecraft:mossy_cobblestone");
        frame(world, 0, 0, 2, 3, Direction.EAST, Blocks.MOSSY_COBBLESTONE);
        // With mossy cobblestone configured, a mossy frame lights while a frame of the default
        // block passes.
        ignite(0, 0, CONSUME);
        frame(world, 10, 0, 2, 3, Direction.EAST, frame);
        ignite(10, 0, PASS);
        ServerLevel mine = Game.server.getLevel(ModRegistries.MINING_LEVEL);
        // A portal created in the mine at (500, 0, 500) stands on the configured block.
        assertTrue(mine.getBlockState(MiningTeleporter.findOrCreatePortal(mine, new BlockPos(500, 0, 500)).below()).is(Blocks.MOSSY_COBBLESTONE));

        PrintStream err = System.err;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Standard error is captured to count the warning and put back in finally even if an
        // assertion fails.
        System.setErr(new PrintStream(out));
        try {
            Game.set(ECConfig.FRAME_BLOCK, "evnerix:unknown");
            ECConfig.frameBlock();
            // frameBlock() is called twice and falls back to the default block for the unknown id.
            assertSame(frame, ECConfig.frameBlock());
        } finally {
            System.setErr(err);
        }
        // Splitting on the message gives 2 parts, so the warning was printed once, not once per
        // call.
        assertEquals(2, out.toString().split("Bloc de cadre inconnu").length, out.toString());
    }

    @Test
    void loginStuckInAMineMovesThePlayerNextToAPortal() {
        ServerLevel mine = Game.server.getLevel(ModRegistries.MINING_LEVEL);
        // Stone fills -2 to 2 on x and z and 69 to 72 on y in the mine, and one stone block sits
        // at (0, 70, 0) in the overworld.
        BlockPos.betweenClosed(new BlockPos(-2, 69, -2), new BlockPos(2, 72, 2)).forEach(pos -> mine.setBlockAndUpdate(pos, Blocks.STONE.defaultBlockState()));
        world.setBlockAndUpdate(new BlockPos(0, 70, 0), Blocks.STONE.defaultBlockState());
        // Bob logs in inside that stone in the mine, Carl in open space in the mine, Dan inside
        // stone in the overworld.
        ServerPlayer stuck = login("Bob", mine, 0.5), free = login("Carl", mine, 50.5), elsewhere = login("Dan", world, 0.5);
        // Bob is moved to a free spot with a portal block to his north.
        assertTrue(mine.noCollision(stuck) && portalAt(mine, stuck.blockPosition().relative(Direction.NORTH)));
        // Carl, who was not stuck, and Dan, who is outside a mine, keep their positions.
        assertEquals(50.5, free.getX());
        assertEquals(70, elsewhere.getY());
    }

    private static ServerPlayer login(String name, ServerLevel level, double xz) {
        ServerPlayer player = new ServerPlayer(Game.server, level, Main.profile(name));
        // The position is set before login so the player joins already at that spot.
        player.setPos(xz, 70, xz);
        return Main.login(player);
    }
}
