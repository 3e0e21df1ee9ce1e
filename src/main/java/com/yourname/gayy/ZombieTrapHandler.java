/*
 * Lets zombies flagged "IsTrapper" in their persistent data build traps near the closest eligible
 * player, running on the server at the end of world ticks. onWorldTick gathers trappers once every
 * 20 ticks. handleTrapperBehavior applies a per-zombie cooldown and search timer. tryPlaceTrap
 * then picks a spot with findTrapPosition and a type with selectTrapType, and hands off to one of
 * the place*Trap builders. Two static collections are shared by every instance and world:
 * TRAP_COOLDOWNS maps a zombie UUID to the tick it last trapped, and PLACED_TRAPS holds trap
 * positions for spacing and the global cap.
 */
package com.yourname.gayy;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

import net.minecraft.block.Block;
import net.minecraft.block.Blocks;
import net.minecraft.block.CarpetBlock;
import net.minecraft.block.PressurePlateBlock;
import net.minecraft.entity.monster.ZombieEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.util.SoundEvents;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraft.world.server.ServerWorld;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/**
 * An instance must be registered on the event bus for the non-static onWorldTick to fire, but all
 * state is static, so every instance shares it.
 */
public class ZombieTrapHandler {
    
    /**
     * One shared generator drives positions, trap types and block choices, so placements do not
     * depend on any world seed.
     */
    private static final Random RANDOM = new Random();
    /**
     * An entry only blocks placement for ModConfig.TRAP_PLACE_COOLDOWN ticks, but it stays in the
     * map until the 6000-tick cleanup finds it older than 12000 ticks.
     */
    private static final Map<UUID, Long> TRAP_COOLDOWNS = new HashMap<>();
    /**
     * Positions carry no dimension, so traps in different worlds share one pool for the spacing
     * rule and the cap.
     */
    private static final Set<BlockPos> PLACED_TRAPS = new HashSet<>();
    /**
     * onWorldTick skips trapper processing when the count is above this, and handleTrapperBehavior
     * stops at this count or more. tryPlaceTrap only records a new position while the count is
     * below it.
     */
    private static final int MAX_TRAPS = 80;
    
    @SubscribeEvent
    public void onWorldTick(TickEvent.WorldTickEvent event) {
        // Tick events fire in both START and END phases, and keeping only END runs the logic once
        // per tick.
        if (event.phase != TickEvent.Phase.END) return;

        if (!ModConfig.ENABLE_TRAPPER_ZOMBIES) return;
        
        // Only run on server
        if (!(event.world instanceof ServerWorld)) return;
        ServerWorld world = (ServerWorld) event.world;
        
        // Performance: Check if it's time to process
        long gameTime = world.func_82737_E();
        // Trap work happens only on ticks that are multiples of 20, and all other ticks return
        // from this branch.
        if (gameTime % 20 != 0) { // Every 20 ticks (1 second)
            // Cleanup old traps periodically
            if (gameTime % 6000 == 0) { // Every 5 minutes
                cleanupOldTraps(world);
            }
            return;
        }
        
        // Check if there are players in the world
        if (world.func_217369_A().isEmpty()) return;
        
        // Don't process if too many traps are already placed
        if (PLACED_TRAPS.size() > MAX_TRAPS) {
            // While the pool is over the cap, trappers are not processed, so only this cleanup or
            // clearAllTraps can shrink it.
            if (gameTime % 6000 == 0) {
                cleanupOldTraps(world);
            }
            return;
        }
        
        // Find all loaded trapper zombies near players
        Set<ZombieEntity> trappers = new HashSet<>();
        // The search box is each player's bounding box grown by 64. The set merges zombies found
        // near several players, so each is handled once per pass.
        for (ServerPlayerEntity player : world.func_217369_A()) {
            List<ZombieEntity> nearbyZombies = world.func_175647_a(
                ZombieEntity.class,
                player.func_174813_aQ().func_186662_g(64), 
                zombie -> zombie.getPersistentData().func_74767_n("IsTrapper") && zombie.func_70089_S()
            );
            trappers.addAll(nearbyZombies);
            // The cap is checked only after a player's whole list is added, so the set can pass
            // 20; for example, 18 plus a list of 10 gives 28.
            if (trappers.size() > 20) break;
        }
        
        // Fallback search
        if (trappers.isEmpty() && gameTime % 100 == 0) {
            List<ZombieEntity> worldTrappers = ZombieAIHandler.loadedZombies(
                world,
                zombie -> zombie.getPersistentData().func_74767_n("IsTrapper")
            );
            int limit = Math.min(worldTrappers.size(), 10);
            for (int i = 0; i < limit; i++) trappers.add(worldTrappers.get(i));
        }
        
        // Process each trapper
        for (ZombieEntity trapper : trappers) {
            // HashSet iteration order is unspecified, so when the pool is near the cap, which
            // trapper fills the last slot is arbitrary.
            handleTrapperBehavior(trapper, gameTime);
        }
        
        // Periodic cleanup of old cooldowns and traps
        if (gameTime % 6000 == 0) { // Every 5 minutes
            cleanupOldTraps(world);
            TRAP_COOLDOWNS.entrySet().removeIf(e -> {
                // Remove old cooldowns
                return gameTime - e.getValue() > 12000; // 10 minutes max
            });
        }
    }
    
    /**
     * Runs at most once per processed pass, so TrapSearchTimer counts passes, not ticks; with
     * TRAP_SEARCH_INTERVAL 3 a trapper searches about every 60 ticks. The cooldown, however, is
     * compared in raw ticks.
     */
    private void handleTrapperBehavior(ZombieEntity trapper, long gameTime) {
        UUID trapperId = trapper.func_110124_au();
        
        // Check cooldown
        Long lastTrapTime = TRAP_COOLDOWNS.get(trapperId);
        // The cooldown is checked before the timer, so the search timer does not advance while the
        // zombie is cooling down.
        if (lastTrapTime != null && gameTime - lastTrapTime < ModConfig.TRAP_PLACE_COOLDOWN) {
            return;
        }
        
        // Check if trapper should search for places to trap
        int trapSearchTimer = trapper.getPersistentData().func_74762_e("TrapSearchTimer");
        trapSearchTimer++;
        // The counter lives in the zombie's persistent data rather than in this class, so each
        // entity keeps its own count.
        trapper.getPersistentData().func_74768_a("TrapSearchTimer", trapSearchTimer);
        
        if (trapSearchTimer < ModConfig.TRAP_SEARCH_INTERVAL) {
            return;
        }
        
        // The timer resets before the cap and target checks, so an attempt with no target or a
        // full pool still costs a whole interval.
        trapper.getPersistentData().func_74768_a("TrapSearchTimer", 0);
        
        // Don't place traps if too many already exist
        if (PLACED_TRAPS.size() >= MAX_TRAPS) {
            return;
        }
        
        PlayerEntity target = null;
        // Candidates lie within TRAP_PLACE_RANGE of the zombie's box and must satisfy the
        // predicate: the first check must pass and the other two must fail.
        List<PlayerEntity> candidates = trapper.field_70170_p.func_175647_a(
            PlayerEntity.class, 
            trapper.func_174813_aQ().func_186662_g(ModConfig.TRAP_PLACE_RANGE), 
            p -> p.func_70089_S() && !p.func_184812_l_() && !p.func_175149_v()
        );
        double best = Double.MAX_VALUE;
        // A linear scan keeps the nearest player. Ties keep the earlier one, and an empty list
        // leaves target null.
        for (PlayerEntity p : candidates) {
            double d = trapper.func_70032_d(p);
            if (d < best) { best = d; target = p; }
        }
        
        if (target != null) {
            // Find good spot to place trap
            if (tryPlaceTrap(trapper, target)) {
                // The cooldown stamp and the sound happen only on success, so a trapper that found
                // no spot retries after its next interval.
                TRAP_COOLDOWNS.put(trapperId, gameTime);
                trapper.func_184185_a(SoundEvents.field_187576_at, 0.5f, 1.5f);
            }
        }
    }
    
    /**
     * Returns false with no world change when no spot is found or another recorded trap is too
     * close; otherwise it returns placeTrap's result.
     */
    private boolean tryPlaceTrap(ZombieEntity trapper, PlayerEntity player) {
        World world = trapper.field_70170_p;
        BlockPos playerPos = player.func_233580_cy_();
        
        // Find position in player's path
        BlockPos trapPos = findTrapPosition(world, playerPos, player);
        if (trapPos == null) return false;
        
        // Check minimum distance from other traps
        for (BlockPos existingTrap : PLACED_TRAPS) {
            // The value is compared against 25, the square of the 5-block minimum noted beside it.
            // Taken as squared distance, an offset of (3,0,4) gives 25 and is allowed, while
            // (3,0,3) gives 18 and is rejected.
            if (existingTrap.func_177951_i(trapPos) < 25) { // 5 blocks minimum
                return false;
            }
        }
        
        // Determine trap type based on configured chances
        TrapType trapType = selectTrapType();
        
        // Place the trap
        boolean success = placeTrap(world, trapPos, trapType, trapper);
        
        if (success) {
            // Limit total traps
            if (PLACED_TRAPS.size() < MAX_TRAPS) {
                PLACED_TRAPS.add(trapPos);
            }
            world.func_217379_c(2001, trapPos, Block.func_196246_j(Blocks.field_150451_bX.func_176223_P()));
        }
        
        return success;
    }
    
    /**
     * Tests up to five points along the player's horizontal heading, each with its 3x3
     * neighbourhood, then 12 random points 3 to 7 blocks away, and returns null if all fail. Every
     * candidate keeps the player's Y.
     */
    private BlockPos findTrapPosition(World world, BlockPos playerPos, PlayerEntity player) {
        double motionX = player.func_213322_ci().field_72450_a;
        double motionZ = player.func_213322_ci().field_72449_c;
        
        // A nearly still player falls back to the direction from the player's angle field in
        // degrees: 0 gives (0, 1) and 90 gives (-1, 0).
        if (Math.abs(motionX) < 0.01 && Math.abs(motionZ) < 0.01) {
            motionX = -Math.sin(Math.toRadians(player.field_70177_z));
            motionZ = Math.cos(Math.toRadians(player.field_70177_z));
        }
        
        // Normalising makes each distance step count whole blocks; the fallback vector already has
        // length 1.
        double length = Math.sqrt(motionX * motionX + motionZ * motionZ);
        if (length > 0) {
            motionX /= length;
            motionZ /= length;
        }
        
        for (int distance = 3; distance <= 7; distance++) {
            BlockPos testPos = playerPos.func_177982_a(
                (int)(motionX * distance), 0, (int)(motionZ * distance)
            );
            if (isValidTrapPosition(world, testPos)) return testPos;
            
            // The 3x3 loop includes offset (0,0), so testPos is tested again, making ten checks
            // per distance and up to 50 before the random search.
            for (int offsetX = -1; offsetX <= 1; offsetX++) {
                for (int offsetZ = -1; offsetZ <= 1; offsetZ++) {
                    BlockPos offset = testPos.func_177982_a(offsetX, 0, offsetZ);
                    if (isValidTrapPosition(world, offset)) return offset;
                }
            }
        }
        
        for (int i = 0; i < 12; i++) {
            double ang = RANDOM.nextDouble() * Math.PI * 2;
            // nextInt(5) yields 0 to 4, so dist ranges from 3 to 7. Math.round is used here, while
            // the heading search truncates.
            int dist = 3 + RANDOM.nextInt(5);
            BlockPos testPos = playerPos.func_177982_a(
                (int)Math.round(Math.cos(ang) * dist), 0, (int)Math.round(Math.sin(ang) * dist)
            );
            if (isValidTrapPosition(world, testPos)) return testPos;
        }
        return null;
    }
    
    /**
     * pos, below and above must all pass the loaded check. below's material must pass one test and
     * pos's material a second. above may pass either that second test or a separate world check,
     * and each early return avoids reading unloaded neighbours.
     */
    private boolean isValidTrapPosition(World world, BlockPos pos) {
        if (!world.func_175667_e(pos)) return false;
        BlockPos below = pos.func_177977_b();
        if (!world.func_175667_e(below)) return false;
        if (!world.func_180495_p(below).func_185904_a().func_76220_a()) return false;
        if (!world.func_180495_p(pos).func_185904_a().func_76222_j()) return false;
        BlockPos above = pos.func_177984_a();
        if (!world.func_175667_e(above)) return false;
        if (!world.func_180495_p(above).func_185904_a().func_76222_j() && !world.func_175623_d(above)) return false;
        return true;
    }
    
    private enum TrapType {
        TNT,
        WEB,
        PIT,
        LAVA,
        PRESSURE_PLATE
    }
    
    /**
     * Picks a type by cumulative roll. With chances 0.1, 0.3, 0.2, 0.05 and 0.1, a roll of 0.35
     * fails 0.1 but is under 0.4, giving WEB. A roll of 0.8 exceeds the total of 0.75 and falls
     * through to WEB. When chances sum above 1, later types get less than their share.
     */
    private TrapType selectTrapType() {
        double random = RANDOM.nextDouble();
        double cumulative = 0.0;
        
        cumulative += ModConfig.TRAP_TNT_CHANCE;
        if (random < cumulative) return TrapType.TNT;
        
        cumulative += ModConfig.TRAP_WEB_CHANCE;
        if (random < cumulative) return TrapType.WEB;
        
        cumulative += ModConfig.TRAP_PIT_CHANCE;
        if (random < cumulative) return TrapType.PIT;
        
        cumulative += ModConfig.TRAP_LAVA_CHANCE;
        if (random < cumulative) return TrapType.LAVA;
        
        cumulative += ModConfig.TRAP_PRESSURE_PLATE_CHANCE;
        if (random < cumulative) return TrapType.PRESSURE_PLATE;
        
        // Fallback to web
        return TrapType.WEB;
    }
    
    /**
     * Each builder returns its own success flag. Java requires the trailing return because the
     * switch has no default, even though all five constants are listed.
     */
    private boolean placeTrap(World world, BlockPos pos, TrapType type, ZombieEntity trapper) {
        switch (type) {
            case TNT:
                return placeTNTTrap(world, pos);
                
            case WEB:
                return placeWebTrap(world, pos);
                
            case PIT:
                return placePitTrap(world, pos);
                
            case LAVA:
                return placeLavaTrap(world, pos);
                
            case PRESSURE_PLATE:
                return placePressurePlateTrap(world, pos);
        }
        return false;
    }
    
    /**
     * Fails if the block below is one of three excluded types. Otherwise it removes that block and
     * sets a new one in its place. When TRAP_HIDE_PLATES is on, it also covers pos with one of
     * five listed blocks.
     */
    private boolean placeTNTTrap(World world, BlockPos pos) {
        BlockPos below = pos.func_177977_b();
        
        if (!world.func_175667_e(below)) return false;
        
        Block belowBlock = world.func_180495_p(below).func_177230_c();
        if (belowBlock == Blocks.field_150357_h || belowBlock == Blocks.field_150355_j || belowBlock == Blocks.field_150353_l) {
            return false;
        }
        
        world.func_175655_b(below, false);
        world.func_180501_a(below, Blocks.field_150335_W.func_176223_P(), 3);
        if (ModConfig.TRAP_HIDE_PLATES) {
            Block[] carpets = {Blocks.field_196751_fV, Blocks.field_196749_fU, Blocks.field_196747_fT, Blocks.field_196737_fO, Blocks.field_196753_fW};
            world.func_180501_a(pos, carpets[RANDOM.nextInt(carpets.length)].func_176223_P(), 3);
        }
        
        return true;
    }
    
    private boolean placeWebTrap(World world, BlockPos pos) {
        // 2 + nextInt(2) gives 2 or 3 layers starting at pos. An occupied or unloaded layer is
        // skipped rather than failing, so this method returns true even if nothing was placed.
        int layers = 2 + RANDOM.nextInt(2);
        for (int i = 0; i < layers; i++) {
            BlockPos webPos = pos.func_177981_b(i);
            if (world.func_175667_e(webPos)) {
                if (world.func_175623_d(webPos) || world.func_180495_p(webPos).func_185904_a().func_76222_j()) {
                    world.func_180501_a(webPos, Blocks.field_196553_aF.func_176223_P(), 3);
                }
            }
        }
        
        // Half the time each of the 8 surrounding same-height spots that passes the loaded and
        // empty checks gets a block on a further coin flip. That adds at most 8 blocks, about 2 on
        // average when all spots qualify.
        if (RANDOM.nextBoolean()) {
            for (int x = -1; x <= 1; x++) {
                for (int z = -1; z <= 1; z++) {
                    if (x == 0 && z == 0) continue;
                    
                    BlockPos sidePos = pos.func_177982_a(x, 0, z);
                    if (world.func_175667_e(sidePos) && world.func_175623_d(sidePos)) {
                        if (RANDOM.nextBoolean()) {
                            world.func_180501_a(sidePos, Blocks.field_196553_aF.func_176223_P(), 3);
                        }
                    }
                }
            }
        }
        
        return true;
    }
    
    private boolean placePitTrap(World world, BlockPos pos) {
        int depth = ModConfig.TRAP_PIT_DEPTH;
        
        // Clears steps y = 0 to depth-1 from pos, stopping early at an unloaded spot or either of
        // two excluded blocks; depth 4 visits steps 0 to 3.
        for (int y = 0; y < depth; y++) {
            BlockPos digPos = pos.func_177979_c(y);
            
            if (!world.func_175667_e(digPos)) break;
            
            Block block = world.func_180495_p(digPos).func_177230_c();
            if (block == Blocks.field_150357_h || block == Blocks.field_150378_br) {
                break;
            }
            
            world.func_175655_b(digPos, false);
        }
        
        BlockPos bottom = pos.func_177979_c(depth - 1);
        // The last step gets one block half the time; otherwise a 30% roll places another, so 15%
        // of pits get the second block and 35% get neither.
        if (world.func_175667_e(bottom)) {
            if (RANDOM.nextBoolean()) {
                world.func_180501_a(bottom, Blocks.field_196814_hQ.func_176223_P(), 3);
            } else if (RANDOM.nextFloat() < 0.3f) {
                world.func_180501_a(bottom, Blocks.field_150353_l.func_176223_P(), 3);
            }
        }
        
        if (ModConfig.TRAP_HIDE_PLATES) {
            Block[] carpets = {Blocks.field_196749_fU, Blocks.field_196747_fT, Blocks.field_196737_fO};
            world.func_180501_a(pos, carpets[RANDOM.nextInt(carpets.length)].func_176223_P(), 3);
        }
        
        return true;
    }
    
    private boolean placeLavaTrap(World world, BlockPos pos) {
        BlockPos below = pos.func_177977_b();
        
        if (!world.func_175667_e(below)) return false;
        
        Block belowBlock = world.func_180495_p(below).func_177230_c();
        // Only one excluded block type here, unlike the three checked in placeTNTTrap.
        if (belowBlock == Blocks.field_150357_h) {
            return false;
        }
        
        world.func_175655_b(below, false);
        world.func_180501_a(below, Blocks.field_150353_l.func_176223_P(), 3);
        if (ModConfig.TRAP_HIDE_PLATES) {
            Block[] carpets = {Blocks.field_196749_fU, Blocks.field_196747_fT, Blocks.field_196737_fO};
            world.func_180501_a(pos, carpets[RANDOM.nextInt(carpets.length)].func_176223_P(), 3);
        }
        
        return true;
    }
    
    /**
     * Checks both pos and below for loaded state. It replaces below and sets a block at pos, and
     * it never uses TRAP_HIDE_PLATES.
     */
    private boolean placePressurePlateTrap(World world, BlockPos pos) {
        BlockPos below = pos.func_177977_b();
        
        if (!world.func_175667_e(below) || !world.func_175667_e(pos)) return false;
        
        Block belowBlock = world.func_180495_p(below).func_177230_c();
        if (belowBlock == Blocks.field_150357_h) {
            return false;
        }
        
        world.func_175655_b(below, false);
        world.func_180501_a(below, Blocks.field_150335_W.func_176223_P(), 3);
        world.func_180501_a(pos, Blocks.field_150456_au.func_176223_P(), 3);
        
        return true;
    }
    
    /**
     * Unloaded positions are kept, so traps in unloaded chunks stay counted. A loaded position is
     * dropped once its block is none of the three listed types and is neither a CarpetBlock nor a
     * PressurePlateBlock.
     */
    private void cleanupOldTraps(World world) {
        PLACED_TRAPS.removeIf(pos -> {
            if (!world.func_175667_e(pos)) return false;
            
            Block block = world.func_180495_p(pos).func_177230_c();
            return block != Blocks.field_150335_W && 
                   block != Blocks.field_196553_aF && 
                   block != Blocks.field_150353_l &&
                   !(block instanceof CarpetBlock) &&
                   !(block instanceof PressurePlateBlock);
        });
    }
    
    /**
     * Empties both static collections but leaves every built block in the world, so later spacing
     * checks ignore those traps.
     */
    public static void clearAllTraps() {
        PLACED_TRAPS.clear();
        TRAP_COOLDOWNS.clear();
    }
    
    /**
     * Counts recorded positions across all worlds, including ones whose chunks are unloaded.
     */
    public static int getTrapCount() {
        return PLACED_TRAPS.size();
    }
}
