// Stand-in for Minecraft.
package net.minecraft.world.entity;

import java.util.function.BiFunction;
import javax.annotation.Nullable;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class EntityType<T extends Entity> {
    /**
     * These build plain Mob instances, not Minecraft's zombie, cow or villager classes.
     */
    public static final EntityType<Mob> ZOMBIE = new EntityType<>(Mob::new, MobCategory.MONSTER);
    public static final EntityType<Mob> COW = new EntityType<>(Mob::new, MobCategory.CREATURE);
    public static final EntityType<Mob> VILLAGER = new EntityType<>(Mob::new, MobCategory.MISC);
    public static final EntityType<Player> PLAYER = new EntityType<>(null, MobCategory.MISC);

    private final BiFunction<EntityType<T>, Level, T> factory;
    private final MobCategory category;

    public EntityType(BiFunction<EntityType<T>, Level, T> factory, MobCategory category) {
        this.factory = factory;
        this.category = category;
    }

    public MobCategory getCategory() { return category; }

    @Nullable
    public T create(Level level) { return factory == null ? null : factory.apply(this, level); }
}
