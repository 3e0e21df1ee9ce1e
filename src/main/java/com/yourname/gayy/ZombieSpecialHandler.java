/*
 * Drives extra behaviour for zombies on the server. Every 10 ticks it gathers zombies near
 * players, and for each zombie in the current batch it runs scout alerting, healer healing,
 * detection of player noise and occasional fake sounds near a targeted player. Roles come from
 * boolean flags in each zombie's persistent data (IsScout, IsHealer, IsExplosive), and per-zombie
 * cooldowns and last-known player positions are written back there. Two static maps, shared by
 * every world and call, hold scouted player positions and per-player fake-sound cooldowns. The
 * world tick prunes them every 100 ticks and the death handler drops a dead player's entries.
 */
package com.yourname.gayy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

import net.minecraft.entity.monster.ZombieEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.particles.ParticleTypes;
import net.minecraft.potion.EffectInstance;
import net.minecraft.potion.Effects;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.SoundEvents;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.Explosion;
import net.minecraft.world.server.ServerWorld;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class ZombieSpecialHandler {

    /**
     * Keyed by player UUID; each entry records where a scout last saw that player, which scout saw
     * it and when. Entries count as expired once they are more than 200 ticks old.
     */
    private static final Map<UUID, PlayerLocationInfo> PLAYER_LOCATIONS = new HashMap<>();
    /**
     * Keyed by player UUID, holding the game tick of the last fake sound played near that player,
     * so that each player gets at most one fake sound per 160 ticks.
     */
    private static final Map<UUID, Long> LAST_FAKE_SOUND_TICK = new HashMap<>();
    private static final Random RANDOM = new Random();

    private static int tickCounter = 0;
    private static final int MAX_ZOMBIES_PER_TICK = 40;

    /**
     * Holds one scout sighting. Age is measured in game ticks from the tick passed to the
     * constructor.
     */
    private static class PlayerLocationInfo {
        BlockPos position;
        long tick;
        UUID scoutId;
        PlayerLocationInfo(BlockPos pos, UUID scout, long t) {
            this.position = pos;
            this.tick = t;
            this.scoutId = scout;
        }
        boolean isExpired(long currentTick) {
            return currentTick - tick > 200;
        }
    }

    @SubscribeEvent
    public void onWorldTick(TickEvent.WorldTickEvent event) {
        // Runs once per tick, at the END phase, and only on server worlds, so client worlds never
        // touch the shared maps.
        if (event.phase != TickEvent.Phase.END) return;
        if (!(event.world instanceof ServerWorld)) return;

        ServerWorld world = (ServerWorld) event.world;
        long gameTime = world.func_82737_E();
        tickCounter++;

        // Pruning every 100 ticks is enough because of the slack in the thresholds. A sighting
        // older than 200 ticks may survive up to 99 more ticks before removal, and a cooldown
        // entry may survive past its 400-tick limit the same way.
        if (gameTime % 100 == 0) {
            PLAYER_LOCATIONS.entrySet().removeIf(entry -> entry.getValue().isExpired(gameTime));
            LAST_FAKE_SOUND_TICK.entrySet().removeIf(e -> gameTime - e.getValue() > 400);
        }

        // All zombie work below runs only on every 10th game tick.
        if (gameTime % 10 != 0) return;

        if (world.func_217369_A().isEmpty()) return;

        // A set, so a zombie within 80 blocks of two players is processed once. The cap is checked
        // only after a whole player's zombies are added, so the set can end up above 80.
        Set<ZombieEntity> zombies = new HashSet<>();
        for (ServerPlayerEntity player : world.func_217369_A()) {
            List<ZombieEntity> near = world.func_175647_a(ZombieEntity.class,
                    player.func_174813_aQ().func_186662_g(80.0),
                    z -> !z.func_233643_dh_()
            );
            zombies.addAll(near);
            if (zombies.size() > 80) break;
        }

        // Fallback for when no zombie is near any player: on every 100th tick, up to 20 loaded
        // zombies flagged as scout or healer are processed instead.
        if (zombies.isEmpty() && gameTime % 100 == 0) {
            List<ZombieEntity> fallback = ZombieAIHandler.loadedZombies(world,
                    z -> z.getPersistentData().func_74767_n("IsScout") || z.getPersistentData().func_74767_n("IsHealer")
            );
            int limit = Math.min(fallback.size(), 20);
            for (int i = 0; i < limit; i++) zombies.add(fallback.get(i));
        }

        // Process the zombies in rotating batches so each pass handles at most MAX_ZOMBIES_PER_TICK
        List<ZombieEntity> list = new ArrayList<>(zombies);
        // Splits the list into batches of 40 and picks one per 10-tick pass in rotation. Example
        // with 100 zombies: 100/40+1 = 3 batches, so passes start at 0, 40 and 80, and the last
        // one covers indices 80 to 99.
        int start = (int) ((gameTime / 10) % Math.max(1, (list.size() / MAX_ZOMBIES_PER_TICK) + 1)) * MAX_ZOMBIES_PER_TICK;
        int end = Math.min(start + MAX_ZOMBIES_PER_TICK, list.size());
        // With 40 or fewer zombies the whole list is processed every pass.
        if (list.size() > MAX_ZOMBIES_PER_TICK) {
            list = list.subList(start, end);
        }

        for (ZombieEntity zombie : list) {
            // Zombies can die between the query and this loop, so each one is checked again before
            // any behaviour runs.
            if (zombie.func_233643_dh_()) continue;
            if (!zombie.func_70089_S()) continue;

            if (zombie.getPersistentData().func_74767_n("IsScout")) {
                handleScout(zombie, world, gameTime);
            }
            if (zombie.getPersistentData().func_74767_n("IsHealer")) {
                handleHealer(zombie, gameTime);
            }

            // Every processed zombie gets noise detection and the fake-sound roll, whatever its
            // role flags.
            detectPlayerSounds(zombie, gameTime);

            createFakeSoundsNearPlayers(zombie, gameTime);
        }
    }

    private void detectPlayerSounds(ZombieEntity zombie, long gameTime) {
        // Only zombies without an attack target listen. A further 40% of calls are skipped at
        // random, so on average a listening zombie checks once every 25 ticks.
        if (zombie.func_70638_az() != null) return;

        if (RANDOM.nextDouble() < 0.4) return;

        List<PlayerEntity> nearbyPlayers = zombie.field_70170_p.func_175647_a(PlayerEntity.class,
                zombie.func_174813_aQ().func_186662_g(ModConfig.SOUND_DETECTION_RANGE),
                p -> !p.func_184812_l_() && !p.func_175149_v() && p.func_70089_S()
        );

        // Players are tried in query order, and the first one heard wins because of the break
        // below. Creative, spectator and dead players are filtered out beforehand.
        for (PlayerEntity player : nearbyPlayers) {
            boolean heardSound = false;
            BlockPos soundSource = player.func_233580_cy_();

            if (player.func_70051_ag()) {
                heardSound = true;
            }

            if (player.func_184587_cr() || player.field_82175_bq) {
                heardSound = true;
            }

            if (!player.func_233570_aj_() && player.func_213322_ci().field_72448_b > 0.1) {
                heardSound = true;
            }

            // Horizontal speed from the X and Z motion. Example: motion 0.03 and 0.04 gives 0.05,
            // which is not above 0.05, so that player is not heard this way.
            double speed = Math.sqrt(player.func_213322_ci().field_72450_a * player.func_213322_ci().field_72450_a +
                    player.func_213322_ci().field_72449_c * player.func_213322_ci().field_72449_c);
            if (speed > 0.05) {
                heardSound = true;
            }

            // Quiet players can still be noticed by chance. Within 24 blocks there is an 8% roll,
            // and if it fails the else-if still applies (distance is also under 40), giving a
            // second 2% roll; from 24 to 40 blocks only the 2% roll applies.
            if (!heardSound) {
                double distance = zombie.func_70032_d(player);
                if (distance < 24 && RANDOM.nextDouble() < 0.08) {
                    heardSound = true;
                } else if (distance < 40 && RANDOM.nextDouble() < 0.02) {
                    heardSound = true;
                }
            }

            if (heardSound) {
                zombie.func_70624_b(player);
                // Stores the heard position and the tick in the zombie's persistent data, with the
                // same keys the scout uses for alerted zombies.
                zombie.getPersistentData().func_74768_a("LastKnownX", soundSource.func_177958_n());
                zombie.getPersistentData().func_74768_a("LastKnownY", soundSource.func_177956_o());
                zombie.getPersistentData().func_74768_a("LastKnownZ", soundSource.func_177952_p());
                zombie.getPersistentData().func_74772_a("LastKnownTime", gameTime);

                // Besides targeting the player, the zombie walks to where the noise came from, at
                // speed 1.2.
                zombie.func_70661_as().func_75492_a(soundSource.func_177958_n(), soundSource.func_177956_o(), soundSource.func_177952_p(), 1.2);
                break;
            }
        }
    }

    private void createFakeSoundsNearPlayers(ZombieEntity zombie, long gameTime) {
        // Only zombies already targeting a player can trigger a fake sound. The cooldown is per
        // player, so many zombies chasing one player still share one 160-tick window.
        if (zombie.func_70638_az() == null) return;
        if (!(zombie.func_70638_az() instanceof PlayerEntity)) return;

        PlayerEntity player = (PlayerEntity) zombie.func_70638_az();
        UUID playerId = player.func_110124_au();

        Long last = LAST_FAKE_SOUND_TICK.get(playerId);
        if (last != null && gameTime - last < 160) return;

        if (RANDOM.nextDouble() < 0.012) {
            // Turns the player's yaw into a horizontal facing direction. Yaw 0 gives (0, 1),
            // pointing along +Z, and yaw 90 gives (-1, 0).
            double lookX = -Math.sin(Math.toRadians(player.field_70177_z));
            double lookZ = Math.cos(Math.toRadians(player.field_70177_z));
            // The sound is placed 5 to 10 blocks ahead of the player, jittered by up to 1.5 blocks
            // on each horizontal axis. It goes one block below, level with or one block above the
            // player. The int casts truncate toward zero.
            double distance = 5 + RANDOM.nextDouble() * 5;
            double offsetX = lookX * distance + (RANDOM.nextDouble() - 0.5) * 3;
            double offsetZ = lookZ * distance + (RANDOM.nextDouble() - 0.5) * 3;

            BlockPos soundPos = player.func_233580_cy_().func_177982_a((int)offsetX, RANDOM.nextInt(3) - 1, (int)offsetZ);

            // With a null player argument the sound is not tied to any player's own playback;
            // volume and pitch each vary between 0.8 and 1.2.
            zombie.field_70170_p.func_184133_a(null, soundPos, SoundEvents.field_187899_gZ,
                    SoundCategory.HOSTILE, 0.8F + RANDOM.nextFloat() * 0.4F,
                    0.8F + RANDOM.nextFloat() * 0.4F);

            LAST_FAKE_SOUND_TICK.put(playerId, gameTime);
        }
    }

    private void handleScout(ZombieEntity scout, ServerWorld world, long gameTime) {
        // A scout with no NextAlertAt yet reads 0, so it alerts on its first pass. The 80-tick
        // cooldown is in practice rounded up to the next processed pass, since this method only
        // runs every 10 ticks and only when the scout's batch comes up.
        long nextAlert = scout.getPersistentData().func_74763_f("NextAlertAt");
        if (gameTime < nextAlert) return;

        List<PlayerEntity> players = scout.field_70170_p.func_175647_a(PlayerEntity.class,
                scout.func_174813_aQ().func_186662_g(50.0), p -> !p.func_184812_l_() && !p.func_175149_v() && p.func_70089_S());

        if (players.isEmpty()) return;
        // The first player the world query returns is the one reported; other players in range are
        // ignored this round.
        PlayerEntity target = players.get(0);
        BlockPos playerPos = target.func_233580_cy_();

        PLAYER_LOCATIONS.put(target.func_110124_au(), new PlayerLocationInfo(playerPos, scout.func_110124_au(), gameTime));

        // Recruits up to 12 idle non-scout zombies within 80 blocks. Each one gets the player as
        // target plus the same LastKnown data that noise detection writes.
        List<ZombieEntity> nearbyZombies = scout.field_70170_p.func_175647_a(ZombieEntity.class,
                scout.func_174813_aQ().func_186662_g(80.0),
                z -> z != scout && !z.getPersistentData().func_74767_n("IsScout") && z.func_70638_az() == null);

        int alerted = 0;
        for (ZombieEntity zombie : nearbyZombies) {
            if (alerted >= 12) break;
            zombie.func_70624_b(target);
            zombie.getPersistentData().func_74768_a("LastKnownX", playerPos.func_177958_n());
            zombie.getPersistentData().func_74768_a("LastKnownY", playerPos.func_177956_o());
            zombie.getPersistentData().func_74768_a("LastKnownZ", playerPos.func_177952_p());
            zombie.getPersistentData().func_74772_a("LastKnownTime", gameTime);
            alerted++;
        }

        double distance = scout.func_70032_d(target);
        // Keeps the scout at range. Under 15 blocks it flees 5 blocks directly away from the
        // player at speed 1.5; over 25 it closes in at 1.2; between the two it keeps its current
        // path. The len check avoids dividing by a near-zero length when the scout stands on the
        // player.
        if (distance < 15.0) {
            scout.func_70661_as().func_75499_g();
            double dx = scout.func_226277_ct_() - target.func_226277_ct_();
            double dz = scout.func_226281_cx_() - target.func_226281_cx_();
            double len = Math.sqrt(dx * dx + dz * dz);
            if (len > 0.1) {
                scout.func_70661_as().func_75492_a(scout.func_226277_ct_() + dx / len * 5.0, scout.func_226278_cu_(), scout.func_226281_cx_() + dz / len * 5.0, 1.5);
            }
        } else if (distance > 25.0) {
            scout.func_70661_as().func_75497_a(target, 1.2);
        }

        scout.getPersistentData().func_74772_a("NextAlertAt", gameTime + 80L);
    }

    private void handleHealer(ZombieEntity healer, long gameTime) {
        long nextHeal = healer.getPersistentData().func_74763_f("NextHealAt");
        if (gameTime < nextHeal) return;

        // Candidates are living zombies other than the healer, within 12 blocks, below their
        // maximum health; only the first one returned is healed.
        List<ZombieEntity> nearbyZombies = healer.field_70170_p.func_175647_a(ZombieEntity.class,
                healer.func_174813_aQ().func_186662_g(12.0),
                z -> z != healer && z.func_110143_aJ() < z.func_110138_aP() && z.func_70089_S());

        if (!nearbyZombies.isEmpty()) {
            ZombieEntity target = nearbyZombies.get(0);
            // Heals 4 points capped at maximum health, so a zombie 1 point short ends up exactly
            // full.
            target.func_70606_j(Math.min(target.func_110143_aJ() + 4.0F, target.func_110138_aP()));
            // Adds a 60-tick effect at amplifier 1; the two false flags make it non-ambient and
            // hide its particles, leaving the particles below as the visible cue.
            target.func_195064_c(new EffectInstance(Effects.field_76428_l, 60, 1, false, false));

            if (healer.field_70170_p instanceof ServerWorld) {
                ServerWorld serverWorld = (ServerWorld) healer.field_70170_p;
                serverWorld.func_195598_a(ParticleTypes.field_197633_z,
                        target.func_226277_ct_(), target.func_226278_cu_() + target.func_213302_cg() + 0.3,
                        target.func_226281_cx_(), 4, 0.5, 0.5, 0.5, 0.0);
                serverWorld.func_184148_a(null, target.func_226277_ct_(), target.func_226278_cu_(), target.func_226281_cx_(),
                        SoundEvents.field_187802_ec, SoundCategory.HOSTILE, 0.35F, 1.6F);
            }

            // A heal starts a 60-tick cooldown, while finding nobody to heal retries after only 20
            // ticks.
            healer.getPersistentData().func_74772_a("NextHealAt", gameTime + 60L);
        } else {
            healer.getPersistentData().func_74772_a("NextHealAt", gameTime + 20L);
        }
    }

    @SubscribeEvent
    public void onZombieDeath(LivingDeathEvent event) {
        if (event.getEntityLiving() instanceof ZombieEntity) {
            ZombieEntity zombie = (ZombieEntity) event.getEntityLiving();

            // A zombie flagged IsExplosive explodes at its death position with power 2.0 in BREAK
            // mode, so the blast can destroy blocks.
            if (zombie.getPersistentData().func_74767_n("IsExplosive")) {
                zombie.field_70170_p.func_217385_a(zombie, zombie.func_226277_ct_(), zombie.func_226278_cu_(), zombie.func_226281_cx_(), 2.0F, Explosion.Mode.BREAK);
                SmartZombiesMod.LOGGER.info("Explosive zombie detonated!");
            }

            LAST_FAKE_SOUND_TICK.remove(zombie.func_110124_au());
        }

        // A dead player's fake-sound cooldown and scout sighting are dropped at once rather than
        // waiting for the periodic pruning.
        if (event.getEntityLiving() instanceof PlayerEntity) {
            LAST_FAKE_SOUND_TICK.remove(event.getEntityLiving().func_110124_au());
            PLAYER_LOCATIONS.remove(event.getEntityLiving().func_110124_au());
        }
    }
}
