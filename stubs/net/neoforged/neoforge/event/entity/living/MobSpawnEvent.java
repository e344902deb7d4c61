// Stand-in for NeoForge.
package net.neoforged.neoforge.event.entity.living;

import net.minecraft.world.entity.*;
import net.minecraft.world.level.WorldGenLevel;
import net.neoforged.bus.api.Event;

public abstract class MobSpawnEvent extends Event {
    private final Mob mob;
    private final WorldGenLevel level;

    /**
     * Spawn coordinates are not kept, unlike NeoForge's event, which also reports x, y and z.
     */
    protected MobSpawnEvent(Mob mob, WorldGenLevel level) { this.mob = mob; this.level = level; }

    public Mob getEntity() { return mob; }
    public WorldGenLevel getLevel() { return level; }

    public static class PositionCheck extends MobSpawnEvent {
        private final MobSpawnType spawnType;
        private Result result = Result.DEFAULT;

        public PositionCheck(Mob mob, WorldGenLevel level, MobSpawnType spawnType) {
            super(mob, level);
            this.spawnType = spawnType;
        }

        public MobSpawnType getSpawnType() { return spawnType; }
        public Result getResult() { return result; }
        public void setResult(Result result) { this.result = result; }

        public enum Result { SUCCEED, DEFAULT, FAIL }
    }
}
