/*
 * Runs a zombie revival mechanic on the server, driven by world ticks and death events. On a
 * gameTime schedule, onWorldTick finds zombies whose persistent data flags IsResurrecting and
 * counts down their ResurrectionDelay with particles. It then finds zombies flagged IsResurrector
 * and lets each one try to spawn a new zombie nearby. A spawned zombie starts with IsResurrecting
 * set and the configured delay, so later passes animate it until the delay reaches zero. The
 * shared state is LAST_RESURRECTION_TICK: handleResurrectorBehavior reads and writes it, the tick
 * handler prunes it, and onZombieDeath removes entries from it.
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

import net.minecraft.entity.EntityType;
import net.minecraft.entity.monster.ZombieEntity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.particles.ParticleTypes;
import net.minecraft.potion.EffectInstance;
import net.minecraft.potion.Effects;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.SoundEvents;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.server.ServerWorld;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/**
 * Both handlers are instance methods, but all state is static, so every instance shares one
 * cooldown map and one Random.
 */
public class ZombieResurrectorHandler {
    
    /**
     * Maps a resurrector's UUID to the gameTime of its last successful roll; the entry leaves the
     * map when it is older than 12000 ticks at a prune or when that resurrector dies.
     */
    private static final Map<UUID, Long> LAST_RESURRECTION_TICK = new HashMap<>();
    private static final Random RANDOM = new Random();
    /**
     * The search box around a resurrector includes the resurrector itself, so 30 zombies in total
     * still allows a spawn and 31 does not.
     */
    private static final int MAX_ZOMBIES_NEAR = 30;
    
    /**
     * Every stage is nested under gameTime being a multiple of 5. Resurrectors run every 20 ticks,
     * the fallback scans every 100, the crowd check every 200 and pruning every 6000; tick 200,
     * for example, runs every stage except pruning.
     */
    @SubscribeEvent
    public void onWorldTick(TickEvent.WorldTickEvent event) {
    	// Only run on the server at the end of the tick, and only if Zombie Resurrector is enabled
    	if (event.phase != TickEvent.Phase.END) return;
        
        if (!(event.world instanceof ServerWorld)) return;
        if (!ModConfig.ENABLE_RESURRECTOR_ZOMBIES) return;
            
            ServerWorld world = (ServerWorld) event.world;
            long gameTime = world.func_82737_E();

            
            // Resolve resurrecting animation zombies
            if (gameTime % 5 == 0) {
                // With no players online the loadedZombies scan runs only every 100 ticks, so the
                // countdown then advances 20 times more slowly.
                List<ZombieEntity> resurrectingZombies = new ArrayList<>();
                
                if (!world.func_217369_A().isEmpty()) {
                    Set<ZombieEntity> nearPlayers = new HashSet<>();
                    for (ServerPlayerEntity p : world.func_217369_A()) {
                        nearPlayers.addAll(world.func_175647_a(ZombieEntity.class,
                                p.func_174813_aQ().func_186662_g(48.0),
                                z -> z.getPersistentData().func_74767_n("IsResurrecting")));
                        // The cap is checked only after a player's whole batch is added, so the
                        // set can end above 20; the HashSet stops a zombie near two players from
                        // being counted twice.
                        if (nearPlayers.size() > 20) break;
                    }
                    resurrectingZombies.addAll(nearPlayers);
                } else if (gameTime % 100 == 0) {
                    resurrectingZombies = ZombieAIHandler.loadedZombies(world,
                            z -> z.getPersistentData().func_74767_n("IsResurrecting"));
                    // subList keeps the first 20 in list order, and the rest wait for a later
                    // pass.
                    if (resurrectingZombies.size() > 20) {
                        resurrectingZombies = resurrectingZombies.subList(0, 20);
                    }
                }
                
                // Each pass lowers the delay by one, so ResurrectionDelay counts passes rather
                // than ticks: a delay of 4 lasts about 20 ticks near players but about 400 with
                // none online.
                for (ZombieEntity zombie : resurrectingZombies) {
                    handleResurrectionAnimation(zombie, gameTime);
                }
                
                
                // This return leaves the whole handler, so the resurrector stages run only on
                // multiples of 20.
                if (gameTime % 20 != 0) {
                    return;
                }
                
                // Resurrectors are searched within 64 blocks of each player, wider than the 48
                // blocks used for the animation, and they must also pass func_70089_S.
                Set<ZombieEntity> resurrectors = new HashSet<>();
                for (ServerPlayerEntity p : world.func_217369_A()) {
                    List<ZombieEntity> near = world.func_175647_a(ZombieEntity.class, p.func_174813_aQ().func_186662_g(64.0),
                        z -> z.getPersistentData().func_74767_n("IsResurrector") && z.func_70089_S());
                    resurrectors.addAll(near);
                    if (resurrectors.size() > 12) break;
                }
                // The fallback runs only when no resurrector was found near players and gameTime
                // is a multiple of 100, and it takes at most the first 8.
                if (resurrectors.isEmpty() && gameTime % 100 == 0) {
                    List<ZombieEntity> fallback = ZombieAIHandler.loadedZombies(world,
                        z -> z.getPersistentData().func_74767_n("IsResurrector"));
                    int limit = Math.min(fallback.size(), 8);
                    for (int i=0; i<limit; i++) resurrectors.add(fallback.get(i));
                }
                if (gameTime % 200 == 0) {
                    int totalZombies = ZombieAIHandler.loadedZombies(world, z -> true).size();
                    // Clearing the set means no resurrector acts on this tick, whatever the nearby
                    // caps allow.
                    if (totalZombies > ModConfig.CROWD_WORLD_LIMIT) resurrectors.clear();
                }
                for (ZombieEntity resurrector : resurrectors) {
                    // A skipped zombie keeps its cooldown entry unchanged.
                    if (resurrector.func_233643_dh_()) continue;
                    handleResurrectorBehavior(resurrector, world, gameTime);
                }
                
                // Clear old cooldowns periodically
                if (gameTime % 6000 == 0) { // every 5 minutes
                    // An entry written at tick 0 survives the prunes at 6000 and 12000, because
                    // its age is not above 12000, and is dropped at 18000.
                    LAST_RESURRECTION_TICK.entrySet().removeIf(entry -> 
                        gameTime - entry.getValue() > 12000); // older than 10 minutes
                }
            }
    }
    
    /**
     * Does nothing when the stored delay is 0 or below, so IsResurrecting is cleared only on the
     * pass that takes the delay from 1 to 0.
     */
    private void handleResurrectionAnimation(ZombieEntity zombie, long gameTime) {
        int delay = zombie.getPersistentData().func_74762_e("ResurrectionDelay");
        
        if (delay > 0) {
            delay--;
            zombie.getPersistentData().func_74768_a("ResurrectionDelay", delay);
            
            if (zombie.field_70170_p instanceof ServerWorld) {
                ServerWorld world = (ServerWorld) zombie.field_70170_p;

                world.func_195598_a(ParticleTypes.field_197599_J,
                    zombie.func_226277_ct_(), zombie.func_226278_cu_() + 0.5, zombie.func_226281_cx_(),
                    3, 0.5, 0.5, 0.5, 0.5);

                // The 5-tick effect is reapplied on every pass; near players the passes come every
                // 5 ticks, so it is renewed as it runs out.
                zombie.func_195064_c(new EffectInstance(Effects.field_76441_p, 5, 0, true, false));
            }
            
            // The check runs after the decrement in the same pass, so a stored delay of 1 finishes
            // on its first pass.
            if (delay == 0) {
                zombie.getPersistentData().func_74757_a("IsResurrecting", false);

                if (zombie.field_70170_p instanceof ServerWorld) {
                    ServerWorld world = (ServerWorld) zombie.field_70170_p;

                    world.func_184148_a(null, zombie.func_226277_ct_(), zombie.func_226278_cu_(), zombie.func_226281_cx_(),
                        SoundEvents.field_187855_gD, SoundCategory.HOSTILE, 1.0F, 1.0F);

                    // Offsets fall in [-1,1) horizontally and [0,2) upward, and the three
                    // arguments after the count reuse them scaled by 0.3.
                    for (int i = 0; i < 15; i++) {
                        double offsetX = (RANDOM.nextDouble() - 0.5) * 2;
                        double offsetY = RANDOM.nextDouble() * 2;
                        double offsetZ = (RANDOM.nextDouble() - 0.5) * 2;
                        world.func_195598_a(ParticleTypes.field_197599_J,
                            zombie.func_226277_ct_() + offsetX, zombie.func_226278_cu_() + 0.5 + offsetY, zombie.func_226281_cx_() + offsetZ,
                            1, offsetX * 0.3, offsetY * 0.3, offsetZ * 0.3, 0.3);
                    }
                }
            }
        }
    }
    
    /**
     * The cooldown test comes first, then the crowd cap, then the random roll. The cooldown is
     * written on every successful roll, even when resurrectZombie returns without spawning.
     */
    private void handleResurrectorBehavior(ZombieEntity resurrector, ServerWorld world, long gameTime) {
        // Check cooldown
        UUID resurrectorUUID = resurrector.func_110124_au();
        Long lastResurrection = LAST_RESURRECTION_TICK.get(resurrectorUUID);
        
        // A missing entry means no cooldown. With a cooldown of 100 and a last roll at tick 40,
        // the resurrector may try again from tick 140, because 140 - 40 is not below 100.
        if (lastResurrection != null && gameTime - lastResurrection < ModConfig.RESURRECTOR_RESURRECTION_COOLDOWN) {
            return;
        }
        
        // Check nearby zombie count
        List<ZombieEntity> nearbyZombies = world.func_175647_a(ZombieEntity.class,
            resurrector.func_174813_aQ().func_186662_g(ModConfig.RESURRECTOR_SEARCH_RADIUS),
            zombie -> true
        );
        
        if (nearbyZombies.size() > MAX_ZOMBIES_NEAR) {
            return; // Too many zombies nearby
        }
        
        // Try to resurrect a zombie
        if (RANDOM.nextDouble() < ModConfig.RESURRECTOR_RESURRECT_CHANCE) {
            // The chance is compared with a uniform value in [0,1), so 0.25 succeeds on about one
            // pass in four and 1 or more always succeeds.
            resurrectZombie(resurrector, world);
            // Set cooldown
            LAST_RESURRECTION_TICK.put(resurrectorUUID, gameTime);
        }
    }
    
    private void resurrectZombie(ZombieEntity resurrector, ServerWorld world) {
    	
    	// Find random spawn position around resurrector
        BlockPos resurrectorPos = resurrector.func_233580_cy_();
        double angle = RANDOM.nextDouble() * 2 * Math.PI;
        // With a radius of 10 and a roll of 0.5, the distance is 2 + 0.5 * 8 = 6; a radius below 2
        // gives distances between the radius and 2.
        double distance = 2 + RANDOM.nextDouble() * (ModConfig.RESURRECTOR_SEARCH_RADIUS - 2);
        
        double x = resurrectorPos.func_177958_n() + Math.cos(angle) * distance;
        double z = resurrectorPos.func_177952_p() + Math.sin(angle) * distance;
        double y = resurrectorPos.func_177956_o();
        
        // Move down through replaceable blocks below (x,z), at most 8 steps
        BlockPos spawnPos = new BlockPos(x, y, z);
        int tries = 0;
        // Every step needs both positions to pass func_175667_e and stays above y 0. A drop deeper
        // than 8 blocks stops partway down.
        while (tries < 8 && spawnPos.func_177956_o() > 0 && world.func_175667_e(spawnPos) && world.func_175667_e(spawnPos.func_177977_b()) && world.func_180495_p(spawnPos.func_177977_b()).func_185904_a().func_76222_j()) {
            spawnPos = spawnPos.func_177977_b();
            tries++;
        }
        
        // Both the spot and the block above it must be loaded
        if (!world.func_175667_e(spawnPos) || !world.func_175667_e(spawnPos.func_177984_a())) return;
        
        // If spawnPos itself qualifies, the zombie is placed there; otherwise one block up is
        // tried, and if that block fails func_175623_d the attempt is abandoned.
        if (world.func_180495_p(spawnPos).func_185904_a().func_76222_j() || world.func_175623_d(spawnPos)) {
            // Fine
        } else {
            // Try at spawnPos.above()
            BlockPos up = spawnPos.func_177984_a();
            if (!world.func_175623_d(up)) return;
            spawnPos = up;
        }
        
        // Spawn zombie
        ZombieEntity newZombie = EntityType.field_200725_aD.func_200721_a(world);
        // A null result ends the attempt, though the caller still records the cooldown.
        if (newZombie == null) return;
        
        // The zombie is centred on the block and placed one block above spawnPos.
        newZombie.func_70012_b(
            spawnPos.func_177958_n() + 0.5,
            spawnPos.func_177956_o() + 1,
            spawnPos.func_177952_p() + 0.5,
            0.0F, 0.0F
        );
            
            // Set resurrection delay
            newZombie.getPersistentData().func_74768_a("ResurrectionDelay", ModConfig.RESURRECTOR_RESURRECTION_DELAY);
            // Both tags are set before func_217376_c, so the zombie enters the world already
            // flagged and the next animation scan counts it down.
            newZombie.getPersistentData().func_74757_a("IsResurrecting", true);
            
            // Visual effects
            showResurrectionEffects(world, spawnPos);
            
            // Add to world
            world.func_217376_c(newZombie);
            
            // Play sound
            world.func_184148_a(null, spawnPos.func_177958_n(), spawnPos.func_177956_o(), spawnPos.func_177952_p(),
                SoundEvents.field_187855_gD, SoundCategory.HOSTILE, 0.5F, 0.8F);
    }
    
    /**
     * Plays two bursts centred on pos: 12 particles spread up to 1 block each way and moving at
     * half their offset, then 8 of a second type within 0.75 blocks at 0.3.
     */
    private void showResurrectionEffects(ServerWorld world, BlockPos pos) {
        // Particle explosion
        for (int i = 0; i < 12; i++) {
            double offsetX = (RANDOM.nextDouble() - 0.5) * 2;
            double offsetY = RANDOM.nextDouble() * 2;
            double offsetZ = (RANDOM.nextDouble() - 0.5) * 2;
            
            world.func_195598_a(ParticleTypes.field_197599_J,
                pos.func_177958_n() + 0.5 + offsetX, pos.func_177956_o() + 0.5 + offsetY, pos.func_177952_p() + 0.5 + offsetZ,
                1, offsetX * 0.5, offsetY * 0.5, offsetZ * 0.5, 0.5);
        }
        
        // Second, smaller particle burst
        for (int i = 0; i < 8; i++) {
            double offsetX = (RANDOM.nextDouble() - 0.5) * 1.5;
            double offsetY = RANDOM.nextDouble() * 1.5;
            double offsetZ = (RANDOM.nextDouble() - 0.5) * 1.5;
            
            world.func_195598_a(ParticleTypes.field_197625_r,
                pos.func_177958_n() + 0.5 + offsetX, pos.func_177956_o() + 0.5 + offsetY, pos.func_177952_p() + 0.5 + offsetZ,
                1, offsetX * 0.3, offsetY * 0.3, offsetZ * 0.3, 0.3);
        }

    }

    
    @SubscribeEvent
    public void onZombieDeath(LivingDeathEvent event) {
        if (event.getEntityLiving() instanceof ZombieEntity) {
            ZombieEntity zombie = (ZombieEntity) event.getEntityLiving();
            
            // Remove from cooldown tracking if it was a resurrector
            if (zombie.getPersistentData().func_74767_n("IsResurrector")) {
                // Only zombies still flagged IsResurrector at death lose their entry here; any
                // other entries wait for the periodic prune.
                LAST_RESURRECTION_TICK.remove(zombie.func_110124_au());
            }
        }
    }

}
