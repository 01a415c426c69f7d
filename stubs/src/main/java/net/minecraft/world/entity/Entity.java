// Stand-in for Minecraft's Entity (with NeoForge's data attachments): a positioned, ticking thing in a level.
package net.minecraft.world.entity;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.function.Supplier;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.attachment.AttachmentType;

public abstract class Entity {
    private final EntityType<?> type;
    private Level level;
    private Vec3 position = Vec3.ZERO;
    private float yRot;
    private float xRot;
    private boolean shiftKeyDown;
    private boolean removed;
    protected UUID uuid = UUID.randomUUID();
    public int tickCount;
    private final Map<AttachmentType<?>, Object> attachments = new HashMap<>();
    /** Set by the host: sends a synced attachment of a server-side entity to the client, as NeoForge does on change. */
    public static java.util.function.BiConsumer<Entity, AttachmentType<?>> attachmentSync = (entity, type) -> {};

    protected Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
    }

    public EntityType<?> getType() { return type; }
    public Level level() { return level; }
    public void setLevel(Level level) { this.level = level; }
    public UUID getUUID() { return uuid; }
    public void setUUID(UUID uuid) { this.uuid = uuid; }
    /** Plays a sound at the entity for those nearby (the local player overrides it: for its client only). */
    public void playSound(net.minecraft.sounds.SoundEvent sound, float volume, float pitch) { level.playSound(null, getX(), getY(), getZ(), sound, net.minecraft.sounds.SoundSource.NEUTRAL, volume, pitch); }
    public Vec3 position() { return position; }
    public double getX() { return position.x; }
    public double getY() { return position.y; }
    public double getZ() { return position.z; }
    public void setPos(double x, double y, double z) { position = new Vec3(x, y, z); }
    public void setPos(Vec3 pos) { position = pos; }
    public BlockPos blockPosition() { return BlockPos.containing(position.x, position.y, position.z); }
    public BlockPos getOnPos() { return BlockPos.containing(position.x, position.y - 0.2, position.z); }
    public float getEyeHeight() { return 0; }
    public Vec3 getEyePosition() { return position.add(0, getEyeHeight(), 0); }
    /** Entities here move only between ticks by jumps, so the position within a frame is the current one. */
    public Vec3 getEyePosition(float partialTick) { return getEyePosition(); }
    public Vec3 getPosition(float partialTick) { return position; }
    public float lerpTargetYRot() { return yRot; }
    public float getYRot() { return yRot; }
    public float getXRot() { return xRot; }
    public void setYRot(float yRot) { this.yRot = yRot; }
    public void setXRot(float xRot) { this.xRot = xRot; }
    public Vec3 getLookAngle() { return Vec3.directionFromRotation(xRot, yRot); }
    public Direction getDirection() { return Direction.fromYRot(yRot); }
    public double distanceToSqr(Vec3 pos) { return position.distanceToSqr(pos); }
    public boolean isShiftKeyDown() { return shiftKeyDown; }
    public void setShiftKeyDown(boolean down) { shiftKeyDown = down; }
    public boolean isRemoved() { return removed; }
    public void discard() { removed = true; }
    public void tick() { tickCount++; }
    /** Called by a player (on the server) whose box, grown by 1, 0.5, 1, reaches this entity. */
    public void playerTouch(net.minecraft.world.entity.player.Player player) {}

    public boolean hasData(AttachmentType<?> type) { return attachments.containsKey(type); }
    public <T> boolean hasData(Supplier<AttachmentType<T>> type) { return hasData(type.get()); }
    @SuppressWarnings("unchecked")
    public <T> T getData(AttachmentType<T> type) { return (T) attachments.computeIfAbsent(type, t -> type.createDefault()); }
    public <T> T getData(Supplier<AttachmentType<T>> type) { return getData(type.get()); }
    @SuppressWarnings("unchecked")
    public <T> T setData(AttachmentType<T> type, T data) {
        T old = (T) attachments.put(type, data);
        if (type.streamCodec() != null && !level.isClientSide()) attachmentSync.accept(this, type);
        return old;
    }
    public <T> T setData(Supplier<AttachmentType<T>> type, T data) { return setData(type.get(), data); }
    /** The attachments as a map, so the host can copy or sync them. */
    public Map<AttachmentType<?>, Object> attachments() { return attachments; }
}
