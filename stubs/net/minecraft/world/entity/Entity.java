// Stand-in for Minecraft.
package net.minecraft.world.entity;

import java.util.*;
import java.util.function.Supplier;
import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Portal;
import net.minecraft.world.level.portal.DimensionTransition;
import net.neoforged.neoforge.attachment.AttachmentType;

public abstract class Entity {
    private final EntityType<?> type;
    private Level level;
    private double x, y, z;
    private float yRot, xRot;
    public int tickCount;
    private final Map<AttachmentType<?>, Object> attachments = new HashMap<>();
    @Nullable private Portal portal;
    private BlockPos portalEntrancePos;
    private int portalTime, portalCooldown;
    private boolean insidePortalThisTick;

    protected Entity(EntityType<?> type, Level level) { this.type = type; this.level = level; }

    public EntityType<?> getType() { return type; }
    public Level level() { return level; }
    public double getX() { return x; }
    public double getY() { return y; }
    public double getZ() { return z; }
    public BlockPos blockPosition() { return BlockPos.containing(x, y, z); }
    public float getYRot() { return yRot; }
    public float getXRot() { return xRot; }
    public boolean hasPermissions(int level) { return false; }

    public void setPos(double x, double y, double z) { this.x = x; this.y = y; this.z = z; }

    protected void moveTo(ServerLevel to, double x, double y, double z, float yRot, float xRot) {
        if (level instanceof ServerLevel from && from != to) from.removeEntity(this);
        level = to;
        setPos(x, y, z);
        this.yRot = yRot;
        this.xRot = xRot;
        to.addFreshEntity(this);
    }

    @SuppressWarnings("unchecked")
    public <T> T getData(Supplier<AttachmentType<T>> type) {
        return (T) attachments.computeIfAbsent(type.get(), t -> t.createDefault());
    }

    public boolean hasData(Supplier<? extends AttachmentType<?>> type) { return attachments.containsKey(type.get()); }

    @SuppressWarnings("unchecked")
    @Nullable
    public <T> T setData(Supplier<AttachmentType<T>> type, T data) { return (T) attachments.put(type.get(), data); }

    /**
     * Always true here, while Minecraft refuses dead entities and, unless allowed, passengers.
     */
    public boolean canUsePortal(boolean allowPassengers) { return true; }
    public void setPortalCooldown() { portalCooldown = 300; }
    public void setPortalCooldown(int ticks) { portalCooldown = ticks; }
    public boolean isOnPortalCooldown() { return portalCooldown > 0; }

    public void setAsInsidePortal(Portal portal, BlockPos pos) {
        if (isOnPortalCooldown()) { setPortalCooldown(); return; }
        if (this.portal != portal) { this.portal = portal; portalTime = 0; }
        portalEntrancePos = pos.immutable();
        insidePortalThisTick = true;
    }

    public void tick() {
        tickCount++;
        BlockPos feet = blockPosition();
        level.getBlockState(feet).entityInside(level, feet, this);
        handlePortal();
    }

    private void handlePortal() {
        if (!(level instanceof ServerLevel from)) return;
        if (portalCooldown > 0) portalCooldown--;
        if (portal == null) return;
        if (!insidePortalThisTick) { portal = null; return; }
        insidePortalThisTick = false;
        if (!canUsePortal(false) || ++portalTime < portal.getPortalTransitionTime(from, this)) return;
        Portal used = portal;
        portal = null;
        setPortalCooldown();
        DimensionTransition transition = used.getPortalDestination(from, this, portalEntrancePos);
        if (transition != null) changeDimension(transition);
    }

    @Nullable
    public Entity changeDimension(DimensionTransition transition) {
        moveTo(transition.newLevel(), transition.pos().x(), transition.pos().y(), transition.pos().z(), transition.yRot(), transition.xRot());
        transition.postDimensionTransition().onTransition(this);
        return this;
    }
}
