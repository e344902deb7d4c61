// Stand-in for Minecraft's renderer.
package com.mojang.blaze3d.pipeline;

import net.minecraft.client.gui.GuiGraphics;

public class RenderTarget {
    public GuiGraphics lastFrame = new GuiGraphics();
}
