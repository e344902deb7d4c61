// Stand-in for Minecraft.
package net.minecraft.client;

import com.mojang.blaze3d.pipeline.RenderTarget;
import java.io.File;
import javax.annotation.Nullable;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.world.entity.player.Player;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.common.NeoForge;

public class Minecraft {
    private static Minecraft instance;

    public final File gameDirectory;
    public final Font font = new Font();
    public final Options options = new Options();
    @Nullable public Screen screen;
    @Nullable public Player player;
    @Nullable private ClientPacketListener connection;
    private final RenderTarget mainRenderTarget = new RenderTarget();

    public Minecraft(File gameDirectory) { this.gameDirectory = gameDirectory; instance = this; }

    public static Minecraft getInstance() { return instance; }

    /**
     * Screens always get a fixed size of 427 by 240 here, while Minecraft uses the window's scaled
     * size.
     */
    public void setScreen(@Nullable Screen screen) { this.screen = screen; if (screen != null) screen.init(this, 427, 240); }

    @Nullable public ClientPacketListener getConnection() { return connection; }
    public RenderTarget getMainRenderTarget() { return mainRenderTarget; }

    public void connect(ServerPlayer serverPlayer) {
        connection = new ClientPacketListener(serverPlayer);
        player = serverPlayer;
    }

    /**
     * Only Post is posted here; NeoForge also posts ClientTickEvent.Pre.
     */
    public void tick() { NeoForge.EVENT_BUS.post(new ClientTickEvent.Post()); }

    public void renderFrame() {
        GuiGraphics graphics = new GuiGraphics();
        if (screen != null) screen.render(graphics, 0, 0, 0);
        mainRenderTarget.lastFrame = graphics;
    }
}
