// Stand-in for Minecraft's ServerPlayer: the player as the server sees it, with its respawn point and teleports.
package net.minecraft.server.level;

import java.util.Map;
import java.util.function.Consumer;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.attachment.AttachmentType;

public class ServerPlayer extends Player {
    public final MinecraftServer server;
    private ResourceKey<Level> respawnDimension = Level.OVERWORLD;
    private BlockPos respawnPosition;
    /** Set by the host: the client's side of a teleport of this player (the game's packets to its connection). */
    public Consumer<ServerPlayer> teleportListener = player -> {};

    public ServerPlayer(ServerLevel level) {
        super(level);
        server = level.getServer();
    }

    public ServerLevel serverLevel() { return (ServerLevel) level(); }

    public BlockPos getRespawnPosition() { return respawnPosition; }
    public ResourceKey<Level> getRespawnDimension() { return respawnDimension; }

    public void setRespawnPosition(ResourceKey<Level> dimension, BlockPos pos, float angle, boolean forced, boolean sendMessage) {
        respawnDimension = pos == null ? Level.OVERWORLD : dimension;
        respawnPosition = pos;
    }

    /** As the game: moves the player to the position, taking it out of its level into the given one when that differs. */
    public void teleportTo(ServerLevel level, double x, double y, double z, float yRot, float xRot) {
        if (level != level()) {
            level().entities.remove(this);
            setLevel(level);
            level.addFreshEntity(this);
        }
        setPos(x, y, z);
        setYRot(yRot);
        setXRot(xRot);
        teleportListener.accept(this);
    }

    /** As the game for a respawned player: the old one's identity, respawn point and the attachments kept on death. */
    public void restoreFrom(ServerPlayer that, boolean keepEverything) {
        setUUID(that.getUUID());
        setRespawnPosition(that.respawnDimension, that.respawnPosition, 0, false, false);
        for (Map.Entry<AttachmentType<?>, Object> entry : that.attachments().entrySet()) {
            if (keepEverything || entry.getKey().copyOnDeath()) copyData(entry.getKey(), entry.getValue());
        }
    }

    @SuppressWarnings("unchecked")
    private <T> void copyData(AttachmentType<T> type, Object data) { setData(type, (T) data); }
}
