// Stand-in for Minecraft.
package net.minecraft.world.level.dimension;

import java.nio.file.Path;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;

public final class DimensionType {
    private DimensionType() {}

    public static Path getStorageFolder(ResourceKey<Level> dimension, Path worldFolder) {
        // Unlike the game, nether and end also go under dimensions, not DIM-1 and DIM1.
        return dimension == Level.OVERWORLD ? worldFolder
                : worldFolder.resolve("dimensions").resolve(dimension.location().getNamespace()).resolve(dimension.location().getPath());
    }
}
