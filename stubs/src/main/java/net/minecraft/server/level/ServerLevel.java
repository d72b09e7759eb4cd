// Stand-in for Minecraft 1.21.1 (not the game): the server's level. Its tick advances the clock and
// ticks each entity between EntityTickEvent.Pre and Post; sounds and particles sent are recorded so
// they can be read.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.EntityTickEvent;

public class ServerLevel extends Level implements ServerLevelAccessor {
    private final MinecraftServer server;
    private final List<ServerPlayer> players = new ArrayList<>();
    private final List<PlayedSound> sounds = new ArrayList<>();
    private final List<SentParticles> particles = new ArrayList<>();

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension) {
        super(dimension, false);
        this.server = server;
    }

    public MinecraftServer getServer() { return server; }
    public GameRules getGameRules() { return server.getGameRules(); }
    public List<ServerPlayer> players() { return players; }
    public List<PlayedSound> getPlayedSounds() { return sounds; }
    public List<SentParticles> getSentParticles() { return particles; }

    @Override public ServerLevel getLevel() { return this; }

    /**
     * This is always a default difficulty here, while the game derives it from the world
     * difficulty, the time and the chunk's inhabited time.
     */
    public DifficultyInstance getCurrentDifficultyAt(BlockPos pos) {
        return new DifficultyInstance();
    }

    /**
     * The sound is only recorded here, while the game sends it to nearby players.
     */
    public void playSound(Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        sounds.add(new PlayedSound(pos, sound));
    }

    public <T extends ParticleOptions> int sendParticles(T type, double x, double y, double z, int count,
                                                       double xDist, double yDist, double zDist, double speed) {
        particles.add(new SentParticles(type, count));
        // This counts every player, while the game counts only the players in range of the
        // particles.
        return players.size();
    }

    /** The nearest player within the distance (negative: any distance) that the predicate accepts. */
    public Player getNearestPlayer(double x, double y, double z, double distance, Predicate<Entity> predicate) {
        Player nearest = null;
        double best = -1.0;
        for (ServerPlayer player : players) {
            if (predicate != null && !predicate.test(player)) continue;
            double d = player.distanceToSqr(x, y, z);
            if ((distance < 0.0 || d < distance * distance) && (best < 0.0 || d < best)) {
                best = d;
                nearest = player;
            }
        }
        return nearest;
    }

    @Override
    public boolean addFreshEntity(Entity entity) {
        if (entity instanceof ServerPlayer player) {
            if (!players.contains(player)) players.add(player);
            return true;
        }
        return super.addFreshEntity(entity);
    }

    public void removePlayer(ServerPlayer player) { players.remove(player); }

    /** One game tick: the clock, then each entity (players tick with the server's connection). */
    public void tick() {
        if (getGameRules().getBoolean(GameRules.RULE_DAYLIGHT)) {
            advanceTime();
        } else {
            setGameTime(getGameTime() + 1);
        }
        for (Entity entity : getEntities()) {
            if (entity.isRemoved()) continue;
            NeoForge.EVENT_BUS.post(new EntityTickEvent.Pre(entity));
            entity.tick();
            NeoForge.EVENT_BUS.post(new EntityTickEvent.Post(entity));
        }
    }

    public record PlayedSound(BlockPos pos, SoundEvent sound) {
    }

    public record SentParticles(ParticleOptions type, int count) {
    }
}
