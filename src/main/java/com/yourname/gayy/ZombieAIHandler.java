/*
 * Rebuilds a zombie's goal list from nested Goal subclasses, each optional one switched on by a
 * ModConfig flag. Between them the goals pick up and loot gear, climb, remember a lost target, hop
 * when stuck, choose targets from far away, break blocks and chests, tunnel, and build pillars and
 * bridges. Apart from the zombie itself (its target, navigation and equipment), the only state
 * shared across goal classes is the static ZOMBIE_PLACED_BLOCKS map. ZombiePlaceBlockGoal records
 * every block it places there, and the break and tunneling goals skip any position found in it.
 * The two cleanup methods drop entries once their position no longer holds a placeable kind, and
 * the gradual one resumes its scan where the previous call stopped.
 */
package com.yourname.gayy;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import net.minecraft.block.Block;
import net.minecraft.block.Blocks;
import net.minecraft.block.SoundType;
import net.minecraft.entity.ai.goal.LookAtGoal;
import net.minecraft.entity.ai.goal.LookRandomlyGoal;
import net.minecraft.entity.ai.goal.NearestAttackableTargetGoal;
import net.minecraft.entity.ai.goal.SwimGoal;
import net.minecraft.entity.ai.goal.WaterAvoidingRandomWalkingGoal;
import net.minecraft.entity.ai.goal.ZombieAttackGoal;
import net.minecraft.entity.item.ItemEntity;
import net.minecraft.entity.monster.ZombieEntity;
import net.minecraft.entity.passive.AnimalEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.inventory.EquipmentSlotType;
import net.minecraft.item.ArmorItem;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.item.SwordItem;
import net.minecraft.util.SoundEvents;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.RayTraceContext;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraft.world.World;

public class ZombieAIHandler {

    /**
     * Shared by all zombies' place, break and tunnel goals. A ConcurrentHashMap's iterators are
     * weakly consistent and never throw ConcurrentModificationException, so the cleanup cursor can
     * stay open across calls while goals add entries. Each value is the placing zombie's
     * func_110124_au result.
     */
    private static final Map<BlockPos, UUID> ZOMBIE_PLACED_BLOCKS = new java.util.concurrent.ConcurrentHashMap<>();
    /**
     * The cursor cleanupOldBlocksGradual keeps between calls, so each call continues from the
     * entry after the last one it checked; null means the next call starts again at the first
     * entry.
     */
    private static Iterator<Map.Entry<BlockPos, UUID>> cleanupIterator = null;

    /**
     * Empties field_70714_bg, then adds the custom goals under fixed numbers 0 to 13. A disabled
     * goal leaves its number unused rather than shifting the later ones. field_70715_bh is only
     * added to, never emptied here.
     */
    public static void enhanceZombieAI(ZombieEntity zombie) {
        // Walks a copy of field_220892_d, so removing goals does not change the collection the
        // loop is iterating; func_85156_a is given each entry's func_220772_j goal.
        new ArrayList<>(zombie.field_70714_bg.field_220892_d).forEach(goal -> zombie.field_70714_bg.func_85156_a(goal.func_220772_j()));

        zombie.field_70714_bg.func_75776_a(0, new SwimGoal(zombie));
        zombie.field_70714_bg.func_75776_a(1, new ZombiePickupItemGoal(zombie));
        if (ModConfig.ENABLE_CLIMBING) {
            zombie.field_70714_bg.func_75776_a(2, new ZombieClimbGoal(zombie));
        }
        if (ModConfig.ENABLE_CHEST_BREAKING) {
            zombie.field_70714_bg.func_75776_a(3, new ZombieBreakChestGoal(zombie));
        }
        if (ModConfig.ENABLE_TUNNELING) {
            zombie.field_70714_bg.func_75776_a(4, new ZombieTunnelingGoal(zombie));
        }
        // These two are added whatever the config says; ENABLE_BREAKING is checked inside
        // findBlockToBreak and ENABLE_BLOCK_BUILDING inside ZombiePlaceBlockGoal.func_75250_a, so
        // the goals exist but stay idle when those are off.
        zombie.field_70714_bg.func_75776_a(5, new ZombieBreakBlockGoal(zombie));
        zombie.field_70714_bg.func_75776_a(6, new ZombiePlaceBlockGoal(zombie));
        zombie.field_70714_bg.func_75776_a(7, new ZombieAttackGoal(zombie, 1.0D, false));
        if (ModConfig.ENABLE_MEMORY_SYSTEM) {
            zombie.field_70714_bg.func_75776_a(8, new ZombieMemoryGoal(zombie));
        }
        if (ModConfig.ENABLE_SMART_NAVIGATION) {
            zombie.field_70714_bg.func_75776_a(9, new ZombieSmartNavigationGoal(zombie));
        }
        // DETECTION_RANGE becomes the search box radius for the sight and sound checks in
        // LongRangeTargetGoal, and 1.5 times it is how far a current player target may be before
        // it stops counting.
        zombie.field_70714_bg.func_75776_a(10, new LongRangeTargetGoal(zombie, ModConfig.DETECTION_RANGE));
        zombie.field_70714_bg.func_75776_a(11, new WaterAvoidingRandomWalkingGoal(zombie, 1.0D));
        zombie.field_70714_bg.func_75776_a(12, new LookAtGoal(zombie, PlayerEntity.class, 8.0F));
        zombie.field_70714_bg.func_75776_a(13, new LookRandomlyGoal(zombie));

        // Players are always added as targets; animals only when ENABLE_ANIMAL_ATTACKS is set.
        zombie.field_70715_bh.func_75776_a(1, new NearestAttackableTargetGoal<>(zombie, PlayerEntity.class, true));
        if (ModConfig.ENABLE_ANIMAL_ATTACKS) {
            zombie.field_70715_bh.func_75776_a(2, new NearestAttackableTargetGoal<>(zombie, AnimalEntity.class, true));
        }
    }

    // Every zombie the world holds that passes the filter, without visiting each chunk inside the world border
    public static List<ZombieEntity> loadedZombies(net.minecraft.world.server.ServerWorld world, java.util.function.Predicate<ZombieEntity> filter) {
        // A fresh list each call, empty when nothing matches; the filter is only ever handed
        // entities that are already ZombieEntity instances.
        List<ZombieEntity> zombies = new ArrayList<>();
        for (net.minecraft.entity.Entity entity : world.func_241136_z_()) {
            if (entity instanceof ZombieEntity && filter.test((ZombieEntity) entity)) zombies.add((ZombieEntity) entity);
        }
        return zombies;
    }

    /**
     * Checks at most maxBlocksPerTick entries per call, after an optional bulk trim. Unloaded
     * entries count against the budget too. So a map of 1000 entries with a budget of 50 takes 20
     * calls before the cursor runs out and a new pass begins.
     */
    public static void cleanupOldBlocksGradual(World world, int maxBlocksPerTick) {
        // Returns early so no iterator is created over an empty map.
        if (ZOMBIE_PLACED_BLOCKS.isEmpty()) return;
        
        // Over the MAX_STORED_BLOCKS limit, a fifth of the map is removed without looking at the
        // world: 1200 entries lose 240. Entries go in the map's iteration order, which is not the
        // order they were added.
        if (ZOMBIE_PLACED_BLOCKS.size() > ModConfig.MAX_STORED_BLOCKS) {
            int toRemove = ZOMBIE_PLACED_BLOCKS.size() / 5;
            Iterator<Map.Entry<BlockPos, UUID>> iterator = ZOMBIE_PLACED_BLOCKS.entrySet().iterator();
            for (int i = 0; i < toRemove && iterator.hasNext(); i++) {
                iterator.next();
                iterator.remove();
            }
            // The bulk trim changed the map, so the cursor is dropped and the scan below starts
            // over at the first entry.
            cleanupIterator = null;
        }
        
        // A missing or exhausted cursor is replaced by a new one at the start, so repeated calls
        // cycle through the map without end.
        if (cleanupIterator == null || !cleanupIterator.hasNext()) {
            cleanupIterator = ZOMBIE_PLACED_BLOCKS.entrySet().iterator();
        }
        
        int checked = 0;
        while (cleanupIterator.hasNext() && checked < maxBlocksPerTick) {
            try {
                Map.Entry<BlockPos, UUID> entry = cleanupIterator.next();
                BlockPos pos = entry.getKey();
                // An entry at a position where func_175667_e is false stays in the map. It uses up
                // one unit of the budget and is looked at again on a later pass.
                if (!world.func_175667_e(pos)) {
                    checked++;
                    continue;
                }
                Block block = world.func_180495_p(pos).func_177230_c();
                // The ten constants here are the ten distinct kinds in
                // ZombiePlaceBlockGoal.PLACEABLE_BLOCKS. An entry survives only while its position
                // still holds one of them, so once a placed block is removed or replaced its
                // position stops being protected from breaking.
                if (block != Blocks.field_150346_d && block != Blocks.field_150347_e &&
                        block != Blocks.field_150348_b && block != Blocks.field_150351_n &&
                        block != Blocks.field_150354_m && block != Blocks.field_196660_k &&
                        block != Blocks.field_196662_n && block != Blocks.field_196664_o &&
                        block != Blocks.field_196626_Q && block != Blocks.field_150424_aL) {
                    // Removing through the cursor itself keeps it usable for the next entry.
                    cleanupIterator.remove();
                }
            } catch (Exception e) {
                cleanupIterator = null;
                return;
            }
            checked++;
        }
    }
    
    /**
     * Applies the same survival test as cleanupOldBlocksGradual to the whole map in one call, with
     * no budget and no bulk trim. Entries at unloaded positions are kept.
     */
    public static void cleanupOldBlocks(World world) {
        ZOMBIE_PLACED_BLOCKS.entrySet().removeIf(entry -> {
            BlockPos pos = entry.getKey();
            if (!world.func_175667_e(pos)) return false;
            Block block = world.func_180495_p(pos).func_177230_c();
            return block != Blocks.field_150346_d && block != Blocks.field_150347_e &&
                    block != Blocks.field_150348_b && block != Blocks.field_150351_n &&
                    block != Blocks.field_150354_m && block != Blocks.field_196660_k &&
                    block != Blocks.field_196662_n && block != Blocks.field_196664_o &&
                    block != Blocks.field_196626_Q && block != Blocks.field_150424_aL;
        });
    }

    // Picks up better weapons and armor lying nearby
    static class ZombiePickupItemGoal extends net.minecraft.entity.ai.goal.Goal {
        private final ZombieEntity zombie;
        private ItemEntity targetItem;
        /**
         * Counts func_75250_a calls; a scan only happens when it reaches SEARCH_INTERVAL.
         */
        private int searchDelay;
        private static final int SEARCH_INTERVAL = 60;

        public ZombiePickupItemGoal(ZombieEntity zombie) {
            this.zombie = zombie;
            this.searchDelay = 0;
        }

        /**
         * Returns false on 59 of every 60 calls. On the 60th it searches the zombie's
         * func_174813_aQ box grown by 8 on every side for item entities whose stack passes
         * isUsefulItem. It keeps the first one in the returned list, which need not be the
         * nearest.
         */
        @Override
        public boolean func_75250_a() {
            searchDelay++;
            if (searchDelay < SEARCH_INTERVAL) return false;
            searchDelay = 0;
            
            List<ItemEntity> items = zombie.field_70170_p.func_175647_a(ItemEntity.class,
                    zombie.func_174813_aQ().func_186662_g(8.0), item -> isUsefulItem(item.func_92059_d()));
            if (!items.isEmpty()) {
                targetItem = items.get(0);
                return true;
            }
            return false;
        }

        /**
         * Each call asks for a path to the item at speed 1.2. Once the zombie is closer than 2.0,
         * it decides between weapon and armor. targetItem is cleared whether or not the zombie
         * took the item, so a rejected item can be chosen again at the next scan. An item entity
         * that fails func_70089_S is dropped as the target.
         */
        @Override
        public void func_75246_d() {
            if (targetItem != null && targetItem.func_70089_S()) {
                zombie.func_70661_as().func_75497_a(targetItem, 1.2D);

                if (zombie.func_70032_d(targetItem) < 2.0F) {
                    ItemStack stack = targetItem.func_92059_d();
                    // The same four tool classes that isUsefulItem accepts; ArmorItem is handled
                    // by the else branch.
                    if (stack.func_77973_b() instanceof SwordItem || stack.func_77973_b() instanceof net.minecraft.item.AxeItem
                            || stack.func_77973_b() instanceof net.minecraft.item.PickaxeItem
                            || stack.func_77973_b() instanceof net.minecraft.item.ShovelItem) {
                        ItemStack currentWeapon = zombie.func_184582_a(EquipmentSlotType.MAINHAND);
                        // The swap happens only when the new stack is strictly better; the stack
                        // given to the slot comes from func_77946_l.
                        if (isBetterWeapon(stack, currentWeapon)) {
                            zombie.func_184201_a(EquipmentSlotType.MAINHAND, stack.func_77946_l());
                            zombie.func_184185_a(SoundEvents.field_187638_cR, 0.8F, 1.0F);
                            // func_70106_y is called on the ground item only after the zombie has
                            // equipped it, so items it turns down stay in the world.
                            targetItem.func_70106_y();
                            SmartZombiesMod.LOGGER.info("Zombie picked up weapon: {}", stack.func_77973_b());
                        }
                    } else if (stack.func_77973_b() instanceof ArmorItem) {
                        ArmorItem armor = (ArmorItem) stack.func_77973_b();
                        // The slot comes from the armor item's own func_185083_B_, so a piece only
                        // competes with whatever already sits in that slot.
                        EquipmentSlotType slot = armor.func_185083_B_();
                        ItemStack currentArmor = zombie.func_184582_a(slot);
                        if (isBetterArmor(stack, currentArmor)) {
                            zombie.func_184201_a(slot, stack.func_77946_l());
                            zombie.func_184185_a(SoundEvents.field_187725_r, 0.8F, 1.0F);
                            targetItem.func_70106_y();
                            SmartZombiesMod.LOGGER.info("Zombie picked up armor: {}", stack.func_77973_b());
                        }
                    }
                    targetItem = null;
                }
            } else {
                targetItem = null;
            }
        }

        private boolean isUsefulItem(ItemStack stack) {
            Item item = stack.func_77973_b();
            return item instanceof SwordItem || item instanceof net.minecraft.item.AxeItem ||
                    item instanceof net.minecraft.item.PickaxeItem || item instanceof net.minecraft.item.ShovelItem ||
                    item instanceof ArmorItem;
        }

        /**
         * An empty current slot always loses. Otherwise it compares the func_200929_c value of
         * each stack's tier, with a stack that is not a TieredItem counting as 0. A new value of
         * 3.0 against 2.0 returns true. Equal values return false, so the zombie never trades for
         * a tool of equal value.
         */
        private boolean isBetterWeapon(ItemStack newWeapon, ItemStack current) {
            if (current.func_190926_b()) return true;
            float newDamage = 0.0F;
            float currentDamage = 0.0F;
            if (newWeapon.func_77973_b() instanceof net.minecraft.item.TieredItem) {
                net.minecraft.item.TieredItem tiered = (net.minecraft.item.TieredItem) newWeapon.func_77973_b();
                newDamage = tiered.func_200891_e().func_200929_c();
            }
            if (current.func_77973_b() instanceof net.minecraft.item.TieredItem) {
                net.minecraft.item.TieredItem tiered = (net.minecraft.item.TieredItem) current.func_77973_b();
                currentDamage = tiered.func_200891_e().func_200929_c();
            }
            return newDamage > currentDamage;
        }

        /**
         * Any armor beats an empty slot. Otherwise the new piece must have a strictly greater
         * func_200881_e; a current stack that is not an ArmorItem makes this return false.
         */
        private boolean isBetterArmor(ItemStack newArmor, ItemStack current) {
            if (current.func_190926_b()) return true;
            if (newArmor.func_77973_b() instanceof ArmorItem && current.func_77973_b() instanceof ArmorItem) {
                ArmorItem newArmorItem = (ArmorItem) newArmor.func_77973_b();
                ArmorItem currentArmorItem = (ArmorItem) current.func_77973_b();
                return newArmorItem.func_200881_e() > currentArmorItem.func_200881_e();
            }
            return false;
        }

        /**
         * The goal keeps running only while an item is chosen and it passes func_70089_S, so
         * clearing targetItem in func_75246_d ends it.
         */
        @Override
        public boolean func_75253_b() {
            return targetItem != null && targetItem.func_70089_S();
        }
    }

    // Climbs ladders and vines when the target is above
    static class ZombieClimbGoal extends net.minecraft.entity.ai.goal.Goal {
        private final ZombieEntity zombie;
        /**
         * Never reset when the goal starts, so a new run can pick up the count partway through.
         */
        private int checkDelay;

        public ZombieClimbGoal(ZombieEntity zombie) {
            this.zombie = zombie;
        }

        /**
         * Starts only when there is a target and field_70123_F is set.
         */
        @Override
        public boolean func_75250_a() {
            return zombie.func_70638_az() != null && zombie.field_70123_F;
        }

        /**
         * Returns before counting when there is no target. Every CLIMB_CHECK_DELAY-th counted call
         * it requires the target's Y to be strictly above the zombie's. If the block ahead or the
         * one above the head is one of the two listed constants, it sets vertical motion to
         * CLIMB_SPEED and keeps the current horizontal motion.
         */
        @Override
        public void func_75246_d() {
            if (zombie.func_70638_az() == null) return;
            
            checkDelay++;
            if (checkDelay < ModConfig.CLIMB_CHECK_DELAY) return;
            checkDelay = 0;
            
            BlockPos zombiePos = zombie.func_233580_cy_();
            BlockPos targetPos = zombie.func_70638_az().func_233580_cy_();

            if (targetPos.func_177956_o() <= zombiePos.func_177956_o()) return;

            // The cell ahead comes from rounding the look vector's X and Z. A look of (0.7, y,
            // -0.7) gives offset (1, 0, -1), a diagonal neighbour, while (0.3, y, 0.3) rounds to
            // (0, 0, 0), the zombie's own cell.
            Block blockInFront = zombie.field_70170_p.func_180495_p(zombiePos.func_177982_a(
                    (int) Math.round(zombie.func_70040_Z().field_72450_a), 0, (int) Math.round(zombie.func_70040_Z().field_72449_c))).func_177230_c();
            Block blockAbove = zombie.field_70170_p.func_180495_p(zombiePos.func_177984_a()).func_177230_c();

            if (blockInFront == Blocks.field_150468_ap || blockInFront == Blocks.field_150395_bd ||
                    blockAbove == Blocks.field_150468_ap || blockAbove == Blocks.field_150395_bd) {
                zombie.func_213293_j(zombie.func_213322_ci().field_72450_a, ModConfig.CLIMB_SPEED, zombie.func_213322_ci().field_72449_c);
            }
        }
    }

    // Remembers the last known player position and searches around it after losing the target
    static class ZombieMemoryGoal extends net.minecraft.entity.ai.goal.Goal {
        private final ZombieEntity zombie;
        /**
         * Comes from the target's func_233580_cy_ and is replaced on every func_75250_a call that
         * finds a target.
         */
        private BlockPos lastKnownPosition;
        /**
         * Counts down from MEMORY_DURATION while the goal runs; at 0 the memory is wiped.
         */
        private int memoryTimer;
        /**
         * Counts calls since the goal started; every 20th one sends a path request.
         */
        private int searchTimer;

        public ZombieMemoryGoal(ZombieEntity zombie) {
            this.zombie = zombie;
        }

        /**
         * Has a side effect: while a target exists, every call overwrites the remembered position
         * and refills the timer. It returns true only after the target is gone and memory is still
         * live.
         */
        @Override
        public boolean func_75250_a() {
            if (zombie.func_70638_az() != null) rememberPosition(zombie.func_70638_az().func_233580_cy_());
            return zombie.func_70638_az() == null && lastKnownPosition != null && memoryTimer > 0;
        }

        @Override
        public void func_75249_e() {
            // Reset on start so the first path request comes on the 20th call of each run.
            searchTimer = 0;
        }

        /**
         * With MEMORY_DURATION at 200, path requests go out on calls 20, 40 and so on up to 180.
         * On call 200 the timer reaches 0 and memory is cleared before any request, so a run makes
         * 9 attempts. Clearing lastKnownPosition then makes func_75253_b false.
         */
        @Override
        public void func_75246_d() {
            memoryTimer--;
            searchTimer++;

            if (memoryTimer <= 0) {
                lastKnownPosition = null;
                return;
            }

            if (searchTimer % 20 == 0) {
                zombie.func_70661_as().func_75492_a(
                    lastKnownPosition.func_177958_n(),
                    lastKnownPosition.func_177956_o(),
                    lastKnownPosition.func_177952_p(),
                    1.0D
                );

                // Measured from func_213303_ch to the block's integer corner, not its centre, so
                // it can differ from the distance to the centre by up to about 0.87.
                double distance = zombie.func_213303_ch().func_72438_d(
                    new Vector3d(lastKnownPosition.func_177958_n(), lastKnownPosition.func_177956_o(), lastKnownPosition.func_177952_p())
                );

                // The player search uses the zombie's own box grown by MEMORY_SEARCH_RADIUS on
                // each axis, so it reaches further along the diagonals than along an axis. The
                // first player in the list is taken, not the nearest.
                if (distance < ModConfig.MEMORY_SEARCH_RADIUS) {
                    List<PlayerEntity> nearbyPlayers = zombie.field_70170_p.func_175647_a(
                        PlayerEntity.class,
                        zombie.func_174813_aQ().func_186662_g(ModConfig.MEMORY_SEARCH_RADIUS),
                        p -> !p.func_184812_l_() && !p.func_175149_v()
                    );

                    if (!nearbyPlayers.isEmpty()) {
                        // Once a target is set through func_70624_b, the next func_75250_a call
                        // refills memory from that new target.
                        zombie.func_70624_b(nearbyPlayers.get(0));
                        lastKnownPosition = null;
                        memoryTimer = 0;
                    }
                }
            }
        }

        /**
         * Every call restarts the full MEMORY_DURATION countdown; func_75250_a calls this itself
         * whenever a target exists.
         */
        public void rememberPosition(BlockPos pos) {
            this.lastKnownPosition = pos;
            this.memoryTimer = ModConfig.MEMORY_DURATION;
        }

        /**
         * Delegating means the continue check also refreshes memory, and a reappearing target ends
         * the run because func_75250_a then returns false.
         */
        @Override
        public boolean func_75253_b() {
            return func_75250_a();
        }
    }

    // Detects a stuck zombie, hops, and retries pathing to points around the target
    static class ZombieSmartNavigationGoal extends net.minecraft.entity.ai.goal.Goal {
        private final ZombieEntity zombie;
        /**
         * Starts as the position at construction, so the first check window compares against where
         * the zombie was when this goal was made.
         */
        private BlockPos lastPosition;
        private int stuckTimer;
        private int retryTimer;

        public ZombieSmartNavigationGoal(ZombieEntity zombie) {
            this.zombie = zombie;
            this.lastPosition = zombie.func_233580_cy_();
        }

        @Override
        public boolean func_75250_a() {
            return zombie.func_70638_az() != null;
        }

        /**
         * Movement is sampled once per STUCK_CHECK_DELAY calls, and retryTimer counts consecutive
         * stuck windows, not calls. With STUCK_CHECK_DELAY 20 and PATHFINDING_RETRY_DELAY 5, the
         * retry paths run after 6 stuck windows, or 120 calls. The hop only comes on the 20th
         * stuck window in a row.
         */
        @Override
        public void func_75246_d() {
            stuckTimer++;

            if (stuckTimer >= ModConfig.STUCK_CHECK_DELAY) {
                BlockPos currentPos = zombie.func_233580_cy_();
                // Both values are block positions, so moving within one block reads as 0. The
                // func_177951_i result goes straight into the comparison with
                // STUCK_DISTANCE_THRESHOLD: a one-block move along X gives 1.0, which still counts
                // as stuck if the threshold is 2.
                double distanceMovedSq = currentPos.func_177951_i(lastPosition);

                if (distanceMovedSq < ModConfig.STUCK_DISTANCE_THRESHOLD) {
                    retryTimer++;

                    // Hops with 0.42 vertical motion and unchanged horizontal motion, only while
                    // func_233570_aj_ is true.
                    if (zombie.func_233570_aj_() && retryTimer % 20 == 0) {
                        zombie.func_213293_j(zombie.func_213322_ci().field_72450_a, 0.42D, zombie.func_213322_ci().field_72449_c);
                    }

                    if (retryTimer > ModConfig.PATHFINDING_RETRY_DELAY) {
                        // Guards against the target having been cleared since func_75250_a last
                        // checked it.
                        if (zombie.func_70638_az() == null) {
                            retryTimer = 0;
                            return;
                        }
                        BlockPos targetPos = zombie.func_70638_az().func_233580_cy_();
                        
                        // Four points two blocks from the target along plus and minus X and Z,
                        // tried in that order. The first one func_75492_a accepts stops the loop.
                        // If none is accepted, no new path is set and the counter is still reset.
                        BlockPos[] offsets = {
                            targetPos.func_177982_a(2, 0, 0),
                            targetPos.func_177982_a(-2, 0, 0),
                            targetPos.func_177982_a(0, 0, 2),
                            targetPos.func_177982_a(0, 0, -2)
                        };
                        
                        for (BlockPos offset : offsets) {
                            if (zombie.func_70661_as().func_75492_a(offset.func_177958_n(), offset.func_177956_o(), offset.func_177952_p(), 1.0D)) {
                                break;
                            }
                        }

                        retryTimer = 0;
                    }
                } else {
                    // Any window with enough movement clears the stuck count, so retries need an
                    // unbroken run of stuck windows.
                    retryTimer = 0;
                }

                lastPosition = currentPos;
                stuckTimer = 0;
            }
        }
    }

    /**
     * Runs on every call. Each time its counter fires, it keeps a still-valid player target or
     * switches to a closer player that it can see or hear. With ALWAYS_SEE_PLAYER set, it simply
     * takes the nearest player in a wide box.
     */
    static class LongRangeTargetGoal extends net.minecraft.entity.ai.goal.Goal {
        private final ZombieEntity zombie;
        private final double range;
        private int retargetDelay;
        private static final int RETARGET_INTERVAL = 80;
        /**
         * One generator shared by every instance of this goal.
         */
        private static final Random RAND = new Random();
        
        public LongRangeTargetGoal(ZombieEntity zombie, double range) {
            this.zombie = zombie;
            this.range = range;
            // A random start in [0, RETARGET_DELAY) staggers zombies created together so their
            // scans fall on different calls. RETARGET_DELAY must be positive, because
            // Random.nextInt rejects a bound of zero or less.
            this.retargetDelay = RAND.nextInt(ModConfig.RETARGET_DELAY);
        }
        /**
         * Always true, so the throttling lives entirely in the counter in func_75246_d.
         */
        @Override public boolean func_75250_a() { return true; }
        @Override public void func_75246_d() {
            retargetDelay++;
            if (retargetDelay < ModConfig.RETARGET_DELAY) return;
            // Resets to a negative jitter: with RETARGET_DELAY 40 and a draw of 7, the next scan
            // comes 47 calls later.
            retargetDelay = -RAND.nextInt(20);

            // No scan when the world is null or field_72995_K is set; the counter has already been
            // reset, so the next attempt waits a full interval.
            if (zombie.field_70170_p == null || zombie.field_70170_p.field_72995_K) return;
            World world = zombie.field_70170_p;
            PlayerEntity current = null;

            if (zombie.func_70638_az() instanceof PlayerEntity) {
                PlayerEntity attacked = (PlayerEntity) zombie.func_70638_az();
                // The current player target is kept as the starting best only if it passes
                // func_70089_S, both flags are false and it is within 1.5 times range. A range of
                // 32 allows 48. Otherwise current stays null and any candidate can win.
                if (attacked.func_70089_S() && !attacked.func_184812_l_() && !attacked.func_175149_v() && zombie.func_70032_d(attacked) <= range * 1.5) {
                    current = attacked;
                }
            }

            // This mode skips the range, sight and sound tests and takes the nearest player in the
            // zombie's box grown by 256, then returns.
            if (ModConfig.ALWAYS_SEE_PLAYER) {
                List<PlayerEntity> allPlayers = world.func_175647_a(PlayerEntity.class,
                        zombie.func_174813_aQ().func_186662_g(256.0D),
                        candidate -> !candidate.func_184812_l_() && !candidate.func_175149_v());
                PlayerEntity closestPlayer = current;
                // Starting from the current target's distance means a new player must be strictly
                // closer to take over; on a tie the current target stays.
                double closestDistance = current != null ? zombie.func_70032_d(current) : Double.MAX_VALUE;
                for (PlayerEntity player : allPlayers) {
                    double distance = zombie.func_70032_d(player);
                    if (distance < closestDistance) {
                        closestDistance = distance;
                        closestPlayer = player;
                    }
                }
                // func_70624_b is only called when the choice changed, so a still-valid target is
                // not set again on every scan.
                if (closestPlayer != null && closestPlayer != current) {
                    zombie.func_70624_b(closestPlayer);
                }
                return;
            }

            // The box reaches range along each axis, so players beyond it are never candidates,
            // even when SOUND_DETECTION_RANGE is larger.
            List<PlayerEntity> players = world.func_175647_a(PlayerEntity.class,
                    zombie.func_174813_aQ().func_186662_g(range),
                    candidate -> !candidate.func_184812_l_() && !candidate.func_175149_v());
            PlayerEntity closestPlayer = current;
            double closestDistance = current != null ? zombie.func_70032_d(current) : Double.MAX_VALUE;
            for (PlayerEntity player : players) {
                double distance = zombie.func_70032_d(player);
                // Corner-of-box players more than range away skip the ray trace.
                if (distance <= range) {
                    if (hasLineOfSight(zombie, player) && distance < closestDistance) {
                        closestDistance = distance;
                        closestPlayer = player;
                    }
                }
                // Any of the three player flags counts as heard; otherwise horizontal speed or a
                // random draw can still count.
                boolean hears = player.func_70051_ag() || player.func_184587_cr() || player.field_82175_bq;
                if (!hears) {
                    // Uses X and Z motion only. (0.03, y, 0.04) gives exactly 0.05, which is not
                    // above the limit, while (0.06, y, 0) counts as heard.
                    double speed = Math.sqrt(player.func_213322_ci().field_72450_a * player.func_213322_ci().field_72450_a + player.func_213322_ci().field_72449_c * player.func_213322_ci().field_72449_c);
                    if (speed > 0.05) {
                        hears = true;
                    } else if (distance < 20.0 && RAND.nextDouble() < 0.08) {
                        hears = true;
                    }
                }

                // Sight and sound update the same best pair, so the final pick is the nearest
                // player that passed either test, or the current target if no one is closer.
                if (hears && distance <= ModConfig.SOUND_DETECTION_RANGE) {
                    if (distance < closestDistance) {
                        closestDistance = distance;
                        closestPlayer = player;
                    }
                }
            }

            if (closestPlayer != null && closestPlayer != current) {
                zombie.func_70624_b(closestPlayer);
            }
        }

        /**
         * Traces from the zombie's func_226277_ct_, func_226280_cw_, func_226281_cx_ point to the
         * same point on the player, against COLLIDER shapes with fluids ignored. A MISS means
         * nothing blocks the ray. An exception counts as visible, which leans toward targeting.
         */
        private boolean hasLineOfSight(ZombieEntity zombie, PlayerEntity player) {
            try {
                Vector3d start = new Vector3d(zombie.func_226277_ct_(), zombie.func_226280_cw_(), zombie.func_226281_cx_());
                Vector3d end = new Vector3d(player.func_226277_ct_(), player.func_226280_cw_(), player.func_226281_cx_());
                RayTraceContext context = new RayTraceContext(start, end,
                        RayTraceContext.BlockMode.COLLIDER,
                        RayTraceContext.FluidMode.NONE,
                        zombie);
                RayTraceResult result = zombie.field_70170_p.func_217299_a(context);
                return result.func_216346_c() == RayTraceResult.Type.MISS;
            } catch (Exception e) {
                return true;
            }
        }
    }

    // Breaks blocks standing between the zombie and its target
    static class ZombieBreakBlockGoal extends net.minecraft.entity.ai.goal.Goal {
        private final ZombieEntity zombie;
        /**
         * Set by func_75250_a and set to null after a break attempt; func_75246_d does nothing
         * while it is null.
         */
        private BlockPos targetPos;
        /**
         * Counts calls made within reach of the block; it is reset only after a break attempt or
         * an unloaded position, not when the goal starts.
         */
        private int breakProgress;

        public ZombieBreakBlockGoal(ZombieEntity zombie) {
            this.zombie = zombie;
        }

        /**
         * Requires a target within a squared block distance of 100, which is 10 blocks. Every call
         * reruns the search and overwrites targetPos, so each check can switch to a different
         * block.
         */
        @Override
        public boolean func_75250_a() {
            if (zombie.func_70638_az() == null) return false;
            BlockPos zombiePos = zombie.func_233580_cy_();
            BlockPos targetPos = zombie.func_70638_az().func_233580_cy_();
            double distanceSq = zombiePos.func_177951_i(targetPos);
            if (distanceSq > 100) return false;
            this.targetPos = findBlockToBreak(zombiePos, targetPos);
            return this.targetPos != null;
        }

        @Override
        public void func_75246_d() {
            if (zombie.func_70638_az() == null) return;
            if (targetPos != null) {
                // Squared distance to the block's integer corner; below 9 means within 3 blocks.
                double distToBlockSq = zombie.func_70092_e(targetPos.func_177958_n(), targetPos.func_177956_o(), targetPos.func_177952_p());
                // In reach the zombie looks at the block's centre; otherwise it looks at the
                // target's func_226277_ct_, func_226280_cw_, func_226281_cx_ point.
                if (distToBlockSq < 9.0) {
                    zombie.func_70671_ap().func_220679_a(targetPos.func_177958_n() + 0.5, targetPos.func_177956_o() + 0.5, targetPos.func_177952_p() + 0.5);
                } else if (zombie.func_70638_az() != null) {
                    zombie.func_70671_ap().func_220679_a(zombie.func_70638_az().func_226277_ct_(), zombie.func_70638_az().func_226280_cw_(), zombie.func_70638_az().func_226281_cx_());
                }

                if (distToBlockSq < 9.0) {
                    breakProgress++;

                    // Every 5th step until BREAK_TIME plays the block's hit sound and shows
                    // particles. Pitch is 1.0 on steps 15, 30 and so on, and 0.7 on the rest, so
                    // every third hit sounds higher.
                    if (breakProgress % 5 == 0 && breakProgress < ModConfig.BREAK_TIME) {
                        Block breakingBlock = zombie.field_70170_p.func_180495_p(targetPos).func_177230_c();
                        try {
                            SoundType sound = breakingBlock.func_220072_p(zombie.field_70170_p.func_180495_p(targetPos));
                            float pitch = 0.7F + (breakProgress % 15 == 0 ? 0.3F : 0.0F);
                            zombie.func_184185_a(sound.func_185846_f(), 0.9F, pitch);
                            // Particles are only sent when the world is a ServerWorld.
                            if (zombie.field_70170_p instanceof net.minecraft.world.server.ServerWorld) {
                                ((net.minecraft.world.server.ServerWorld) zombie.field_70170_p).func_195598_a(
                                        net.minecraft.particles.ParticleTypes.field_197614_g,
                                        targetPos.func_177958_n() + 0.5, targetPos.func_177956_o() + 0.5, targetPos.func_177952_p() + 0.5,
                                        3, 0.2, 0.2, 0.2, 0.02
                                );
                            }
                        } catch (Exception e) {
                            zombie.func_184185_a(SoundEvents.field_187843_fX, 0.9F, 0.9F);
                        }
                    }

                    // The break comes on the first in-reach call whose count exceeds BREAK_TIME;
                    // with BREAK_TIME 60 that is the 61st.
                    if (breakProgress > ModConfig.BREAK_TIME) {
                        World world = zombie.field_70170_p;
                        if (!world.func_175667_e(targetPos)) {
                            targetPos = null;
                            breakProgress = 0;
                            return;
                        }
                        Block block = world.func_180495_p(targetPos).func_177230_c();
                        // Checks the block again because it may have changed or been recorded as
                        // zombie-placed since it was chosen. If it fails, nothing is broken but
                        // progress and target are still reset.
                        if (canBreak(block) && !isZombiePlacedBlock(targetPos)) {
                            world.func_175655_b(targetPos, true);
                            try {
                                SoundType sound = block.func_220072_p(world.func_180495_p(targetPos));
                                zombie.func_184185_a(sound.func_185845_c(), 1.0F, 0.9F + zombie.func_70681_au().nextFloat() * 0.2F);
                            } catch (Exception e) {
                                zombie.func_184185_a(SoundEvents.field_187835_fT, 1.0F, 1.0F);
                            }
                            world.func_217379_c(2001, targetPos, Block.func_196246_j(block.func_176223_P()));
                        }
                        breakProgress = 0;
                        targetPos = null;
                    }
                }
            }
        }

        /**
         * The first match wins, checked in this order: the two cells above the head, then the
         * column in front, then the 3x3 area filtered by the target's height, then a 5x5 area
         * filtered by isBlockingPath. Returns null when ENABLE_BREAKING is off or nothing
         * qualifies. Positions in ZOMBIE_PLACED_BLOCKS are never returned.
         */
        private BlockPos findBlockToBreak(BlockPos start, BlockPos target) {
            World world = zombie.field_70170_p;
            if (!ModConfig.ENABLE_BREAKING) return null;

            // With upward breaking the vertical search runs from -1 to 3; without it, from 0 to 2.
            int maxY = ModConfig.ENABLE_UPWARD_BREAKING ? 3 : 2;
            int minY = ModConfig.ENABLE_UPWARD_BREAKING ? -1 : 0;

            BlockPos aboveHead1 = start.func_177984_a();
            BlockPos aboveHead2 = start.func_177981_b(2);

            if (ModConfig.ENABLE_UPWARD_BREAKING) {
                // Only with upward breaking are the cells above the head tried before anything
                // else.
                for (BlockPos p : new BlockPos[] { aboveHead1, aboveHead2 }) {
                    if (world.func_175667_e(p)) {
                        Block candidateBlock = world.func_180495_p(p).func_177230_c();
                        if (canBreak(candidateBlock) && !isZombiePlacedBlock(p)) return p;
                    }
                }
            }

            Vector3d look = zombie.func_70040_Z();
            // The front cell comes from the rounded look vector, and the two cells above it are
            // tried with it.
            BlockPos front1 = start.func_177982_a((int) Math.round(look.field_72450_a), 0, (int) Math.round(look.field_72449_c));
            BlockPos frontUp1 = front1.func_177984_a();
            BlockPos frontUp2 = front1.func_177981_b(2);
            
            if (ModConfig.ENABLE_UPWARD_BREAKING) {
                for (BlockPos p : new BlockPos[] { front1, frontUp1, frontUp2 }) {
                    if (world.func_175667_e(p)) {
                        Block candidateBlock = world.func_180495_p(p).func_177230_c();
                        if (canBreak(candidateBlock) && !isZombiePlacedBlock(p)) return p;
                    }
                }
            }

            // Compares raw Y values only, with no distance involved.
            boolean targetAbove = target.func_177956_o() > start.func_177956_o();

            for (int x = -1; x <= 1; x++) {
                for (int y = minY; y <= maxY; y++) {
                    for (int z = -1; z <= 1; z++) {
                        // Skips only the zombie's own feet cell; with minY at -1 the cell beneath
                        // is still checked.
                        if (x == 0 && y == 0 && z == 0) continue;
                        BlockPos pos = start.func_177982_a(x, y, z);
                        if (!world.func_175667_e(pos)) continue;
                        Block block = world.func_180495_p(pos).func_177230_c();
                        if (canBreak(block) && !isZombiePlacedBlock(pos)) {
                            // When the target is higher, only cells from head level up are
                            // accepted. Otherwise only feet level, head level and below. With
                            // upward breaking off, that means y of 1 or 2 in the first case and 0
                            // or 1 in the second.
                            if (targetAbove) {
                                if (y >= 1 && y <= maxY) return pos;
                            } else {
                                if (y <= 1) return pos;
                            }
                        }
                    }
                }
            }

            // The vertical range starts at -1 here even when upward breaking is off, and the
            // zombie's own column is included.
            for (int x = -2; x <= 2; x++) {
                for (int y = -1; y <= maxY; y++) {
                    for (int z = -2; z <= 2; z++) {
                        BlockPos pos = start.func_177982_a(x, y, z);
                        if (!world.func_175667_e(pos)) continue;
                        Block block = world.func_180495_p(pos).func_177230_c();
                        if (canBreak(block) && isBlockingPath(pos, start, target) && !isZombiePlacedBlock(pos)) return pos;
                    }
                }
            }

            return null;
        }

        /**
         * The first list applies only when ENABLE_UPWARD_BREAKING is set; the second always
         * applies. A block in neither list is never broken.
         */
        private boolean canBreak(Block block) {
            if (ModConfig.ENABLE_UPWARD_BREAKING) {
                if (block == Blocks.field_150346_d || block == Blocks.field_196658_i ||
                        block == Blocks.field_196660_k || block == Blocks.field_196661_l ||
                        block == Blocks.field_150458_ak || block == Blocks.field_185774_da ||
                        block == Blocks.field_150354_m || block == Blocks.field_196611_F ||
                        block == Blocks.field_150351_n || block == Blocks.field_150435_aG ||
                        block == Blocks.field_150425_aM || block == Blocks.field_235336_cN_ ||
                        block == Blocks.field_150391_bh || block == Blocks.field_196604_cC ||
                        block == Blocks.field_150433_aE) {
                    return true;
                }
            }
            return (block == Blocks.field_180413_ao || block == Blocks.field_180414_ap ||
                    block == Blocks.field_180412_aq || block == Blocks.field_180411_ar ||
                    block == Blocks.field_180410_as || block == Blocks.field_180409_at ||
                    block == Blocks.field_196662_n || block == Blocks.field_196664_o ||
                    block == Blocks.field_196666_p || block == Blocks.field_196668_q ||
                    block == Blocks.field_196670_r || block == Blocks.field_196672_s ||
                    block == Blocks.field_150347_e || block == Blocks.field_150348_b ||
                    block == Blocks.field_150341_Y || block == Blocks.field_196698_dj ||
                    block == Blocks.field_150346_d || block == Blocks.field_196658_i ||
                    block == Blocks.field_150354_m || block == Blocks.field_150351_n ||
                    block == Blocks.field_150359_w || block == Blocks.field_150410_aZ ||
                    block == Blocks.field_196807_gj || block == Blocks.field_196808_gk ||
                    block == Blocks.field_196809_gl || block == Blocks.field_196810_gm ||
                    block == Blocks.field_196811_gn || block == Blocks.field_196812_go ||
                    block == Blocks.field_196813_gp || block == Blocks.field_196815_gq ||
                    block == Blocks.field_196816_gr || block == Blocks.field_196818_gs ||
                    block == Blocks.field_196819_gt || block == Blocks.field_196820_gu ||
                    block == Blocks.field_196821_gv || block == Blocks.field_196822_gw ||
                    block == Blocks.field_196823_gx || block == Blocks.field_196824_gy ||
                    block == Blocks.field_196617_K || block == Blocks.field_196618_L ||
                    block == Blocks.field_196619_M || block == Blocks.field_196620_N ||
                    block == Blocks.field_196621_O || block == Blocks.field_196623_P ||
                    block == Blocks.field_196626_Q || block == Blocks.field_196629_R ||
                    block == Blocks.field_196631_S || block == Blocks.field_196634_T ||
                    block == Blocks.field_196637_U || block == Blocks.field_196639_V);
        }

        /**
         * True when the block is closer to the zombie than to the target, in squared terms. Zombie
         * at (0,64,0), target at (6,64,0), block at (1,64,1): 2 against 26, so true.
         */
        private boolean isBlockingPath(BlockPos pos, BlockPos start, BlockPos target) {
            return pos.func_177951_i(start) < pos.func_177951_i(target);
        }

        /**
         * Looks in the shared map, so a block placed by any zombie is protected, not only one this
         * zombie placed.
         */
        private boolean isZombiePlacedBlock(BlockPos pos) {
            return ZOMBIE_PLACED_BLOCKS.containsKey(pos);
        }
    }

    // Seeks out nearby chests, breaks them and may take gear from them
    static class ZombieBreakChestGoal extends net.minecraft.entity.ai.goal.Goal {

        private final ZombieEntity zombie;
        private BlockPos targetChest;
        private int breakProgress;
        private int searchDelay;
        private static final int SEARCH_INTERVAL = 200;
        private static final Random RANDOM = new Random();

        public ZombieBreakChestGoal(ZombieEntity zombie) {
            this.zombie = zombie;
            // A random start in [0, 200) spreads zombies' first scans apart.
            this.searchDelay = RANDOM.nextInt(SEARCH_INTERVAL);
        }

        /**
         * With a target, 85% of calls return before counting, so the counter moves on about 15% of
         * calls. From 0 that takes about 1333 calls on average instead of 200. After a scan the
         * counter drops to between -39 and 0, so the next scan needs 200 to 239 counting steps.
         */
        @Override
        public boolean func_75250_a() {
            if (zombie.func_70638_az() != null) {
                if (RANDOM.nextDouble() < 0.85) return false;
            }

            searchDelay++;
            if (searchDelay < SEARCH_INTERVAL) return false;
            searchDelay = -RANDOM.nextInt(40);

            targetChest = findNearbyChest();
            if (targetChest != null) {
                zombie.func_184185_a(SoundEvents.field_187899_gZ, 0.5F, 1.5F);
                return true;
            }
            return false;
        }

        @Override
        public void func_75249_e() {
            // Progress starts from 0 on every run.
            breakProgress = 0;
        }

        @Override
        public void func_75246_d() {
            // Every call aims the look and a path request at the chest's centre at floor level.
            // Within a squared distance of 9 of that point, progress builds up, with a sound every
            // 5th step.
            if (targetChest == null) return;

            zombie.func_70671_ap().func_220679_a(
                    targetChest.func_177958_n() + 0.5, targetChest.func_177956_o() + 0.5, targetChest.func_177952_p() + 0.5);
            zombie.func_70661_as().func_75492_a(targetChest.func_177958_n() + 0.5, targetChest.func_177956_o(), targetChest.func_177952_p() + 0.5, 1.0D);

            double distanceSq = zombie.func_70092_e(targetChest.func_177958_n() + 0.5, targetChest.func_177956_o(), targetChest.func_177952_p() + 0.5);
            if (distanceSq < 9.0) {
                breakProgress++;
                if (breakProgress % 5 == 0) {
                    zombie.func_184185_a(SoundEvents.field_187889_gU, 0.8F, 0.9F);
                }

                if (breakProgress > ModConfig.CHEST_BREAK_TIME) {
                    World world = zombie.field_70170_p;
                    Block block = world.func_180495_p(targetChest).func_177230_c();
                    // Checks the block against the three chest constants again. If it changed,
                    // nothing is broken, but progress and target are still reset.
                    if (block == Blocks.field_150486_ae || block == Blocks.field_150447_bR || block == Blocks.field_222422_lK) {
                        if (world.func_175625_s(targetChest) instanceof net.minecraft.tileentity.ChestTileEntity) {
                            net.minecraft.tileentity.ChestTileEntity chest =
                                    (net.minecraft.tileentity.ChestTileEntity) world.func_175625_s(targetChest);
                            // Equipping happens before the block is broken, so the chest is read
                            // while it still stands, and the item taken is removed from its slot
                            // first.
                            if (chest != null && RANDOM.nextDouble() < ModConfig.CHEST_EQUIP_CHANCE) {
                                equipFromChest(chest);
                            }
                        }
                        world.func_175655_b(targetChest, true);
                        zombie.func_184185_a(SoundEvents.field_187881_gQ, 1.0F, 1.0F);
                        SmartZombiesMod.LOGGER.info("Zombie broke chest at {}", targetChest);
                    }
                    breakProgress = 0;
                    targetChest = null;
                }
            }
        }

        /**
         * Two stages. First, 32 random samples in a box reaching range horizontally and 3
         * vertically. Second, a fixed 5x5 sweep at the zombie's own Y. With range 16 the box holds
         * 33 by 7 by 33 cells, about 7600, so one scan samples a small share of it and finding a
         * chest depends on luck over repeated scans.
         */
        private BlockPos findNearbyChest() {
            World world = zombie.field_70170_p;
            BlockPos zombiePos = zombie.func_233580_cy_();
            // The cast drops the fraction (10.9 becomes 10). The result must not be negative,
            // since nextInt needs a positive bound.
            int range = (int) ModConfig.CHEST_SEARCH_RANGE;

            for (int attempt = 0; attempt < 32; attempt++) {
                int x = RANDOM.nextInt(range * 2 + 1) - range;
                int y = RANDOM.nextInt(7) - 3;
                int z = RANDOM.nextInt(range * 2 + 1) - range;

                BlockPos pos = zombiePos.func_177982_a(x, y, z);
                if (!world.func_175667_e(pos)) continue;

                Block block = world.func_180495_p(pos).func_177230_c();
                if (block == Blocks.field_150486_ae || block == Blocks.field_150447_bR || block == Blocks.field_222422_lK) {
                    // A ChestTileEntity is accepted only when it holds something; any other block
                    // entity at one of these blocks is accepted without a check.
                    if (world.func_175625_s(pos) instanceof net.minecraft.tileentity.ChestTileEntity) {
                        net.minecraft.tileentity.ChestTileEntity chest =
                                (net.minecraft.tileentity.ChestTileEntity) world.func_175625_s(pos);
                        if (chest != null && !isChestEmpty(chest)) return pos;
                    } else {
                        return pos;
                    }
                }
            }

            // The fallback sweep checks only the first two constants and never looks at the
            // contents.
            for (int x = -2; x <= 2; x++) {
                for (int z = -2; z <= 2; z++) {
                    BlockPos pos = zombiePos.func_177982_a(x, 0, z);
                    if (!world.func_175667_e(pos)) continue;
                    Block block = world.func_180495_p(pos).func_177230_c();
                    if (block == Blocks.field_150486_ae || block == Blocks.field_150447_bR) return pos;
                }
            }

            return null;
        }

        /**
         * A chest with zero slots also counts as empty.
         */
        private boolean isChestEmpty(net.minecraft.tileentity.ChestTileEntity chest) {
            for (int i = 0; i < chest.func_70302_i_(); i++) {
                if (!chest.func_70301_a(i).func_190926_b()) return false;
            }
            return true;
        }

        /**
         * Takes at most one item per call. The first weapon in slot order goes to the main hand
         * with no quality comparison. Armor is only taken when the chest holds no weapon, and it
         * replaces whatever is in its slot.
         */
        private void equipFromChest(net.minecraft.tileentity.ChestTileEntity chest) {
            for (int i = 0; i < chest.func_70302_i_(); i++) {
                ItemStack stack = chest.func_70301_a(i);
                if (stack.func_190926_b()) continue;
                if (stack.func_77973_b() instanceof SwordItem || stack.func_77973_b() instanceof net.minecraft.item.AxeItem ||
                        stack.func_77973_b() instanceof net.minecraft.item.PickaxeItem ||
                        stack.func_77973_b() instanceof net.minecraft.item.ShovelItem) {
                    zombie.func_184201_a(EquipmentSlotType.MAINHAND, stack.func_77946_l());
                    // Emptying the slot keeps the item from existing both on the zombie and in the
                    // chest.
                    chest.func_70299_a(i, ItemStack.field_190927_a);
                    zombie.func_184185_a(SoundEvents.field_187725_r, 1.0F, 1.0F);
                    SmartZombiesMod.LOGGER.info("Zombie equipped weapon from chest");
                    return;
                }
            }
            for (int i = 0; i < chest.func_70302_i_(); i++) {
                ItemStack stack = chest.func_70301_a(i);
                if (stack.func_190926_b()) continue;
                if (stack.func_77973_b() instanceof ArmorItem) {
                    ArmorItem armor = (ArmorItem) stack.func_77973_b();
                    EquipmentSlotType slot = armor.func_185083_B_();
                    zombie.func_184201_a(slot, stack.func_77946_l());
                    chest.func_70299_a(i, ItemStack.field_190927_a);
                    zombie.func_184185_a(SoundEvents.field_187725_r, 1.0F, 1.0F);
                    SmartZombiesMod.LOGGER.info("Zombie equipped armor from chest");
                    return;
                }
            }
        }

        /**
         * Stops once targetChest is null or its position holds field_150350_a.
         */
        @Override
        public boolean func_75253_b() {
            return targetChest != null && zombie.field_70170_p.func_180495_p(targetChest).func_177230_c() != Blocks.field_150350_a;
        }
    }

    // Digs a tunnel toward the target when height or obstacles block the way
    static class ZombieTunnelingGoal extends net.minecraft.entity.ai.goal.Goal {

        private final ZombieEntity zombie;
        /**
         * The entry of tunnelPath at currentPathIndex, or null once the path is finished or
         * abandoned.
         */
        private BlockPos tunnelTarget;
        private int breakProgress;
        /**
         * Positions in the order they are dug, built by findBestTunnelPath.
         */
        private List<BlockPos> tunnelPath;
        private int currentPathIndex;
        private int checkDelay;
        private static final int CHECK_INTERVAL = 60;

        public ZombieTunnelingGoal(ZombieEntity zombie) {
            this.zombie = zombie;
            this.checkDelay = 0;
        }

        /**
         * Checks on every 60th call and needs a target within TUNNEL_MAX_DISTANCE; with 16 that is
         * a squared limit of 256. Tunneling is wanted when the height gap reaches
         * TUNNEL_HEIGHT_DIFFERENCE, when isPathBlocked holds, or when func_75500_f is true and the
         * target is more than 4 blocks away. It starts only if a non-empty path is found.
         */
        @Override
        public boolean func_75250_a() {
            checkDelay++;
            if (checkDelay < CHECK_INTERVAL) return false;
            checkDelay = 0;

            if (zombie.func_70638_az() == null) return false;

            BlockPos zombiePos = zombie.func_233580_cy_();
            BlockPos targetPos = zombie.func_70638_az().func_233580_cy_();

            double distanceSq = zombiePos.func_177951_i(targetPos);
            if (distanceSq > ModConfig.TUNNEL_MAX_DISTANCE * ModConfig.TUNNEL_MAX_DISTANCE) return false;

            int heightDiff = Math.abs(targetPos.func_177956_o() - zombiePos.func_177956_o());
            boolean shouldTunnel = heightDiff >= ModConfig.TUNNEL_HEIGHT_DIFFERENCE ||
                    isPathBlocked(zombiePos, targetPos);

            if (!shouldTunnel && zombie.func_70661_as().func_75500_f() && distanceSq > 16.0) {
                shouldTunnel = true;
            }

            if (shouldTunnel) {
                tunnelPath = findBestTunnelPath(zombiePos, targetPos);
                if (tunnelPath != null && !tunnelPath.isEmpty()) {
                    currentPathIndex = 0;
                    tunnelTarget = tunnelPath.get(0);
                    return true;
                }
            }

            return false;
        }

        @Override
        public void func_75249_e() {
            breakProgress = 0;
        }

        /**
         * Acts only within a squared distance of 9 of the current entry. It sends no movement
         * request itself; it only turns the zombie toward the block.
         */
        @Override
        public void func_75246_d() {
            if (zombie.func_70638_az() == null) return;
            if (tunnelTarget == null || tunnelPath == null) return;

            World world = zombie.field_70170_p;

            zombie.func_70671_ap().func_220679_a(
                    tunnelTarget.func_177958_n() + 0.5, tunnelTarget.func_177956_o() + 0.5, tunnelTarget.func_177952_p() + 0.5);

            double distToBlockSq = zombie.func_70092_e(tunnelTarget.func_177958_n(), tunnelTarget.func_177956_o(), tunnelTarget.func_177952_p());

            if (distToBlockSq < 9.0) {
                Block block = world.func_180495_p(tunnelTarget).func_177230_c();

                // Lava abandons the whole path, not just this entry, which ends the goal through
                // func_75253_b.
                if (ModConfig.TUNNEL_AVOID_LAVA && block == Blocks.field_150353_l) {
                    tunnelTarget = null;
                    tunnelPath = null;
                    return;
                }

                // A block that cannot be tunnelled, or one that is zombie-placed, is skipped in
                // the else branch without breaking. Both branches advance the index the same way,
                // and passing the end of the list clears both fields.
                if (canTunnelThrough(block) && !isZombiePlacedBlock(tunnelTarget)) {
                    breakProgress++;
                    if (breakProgress % 5 == 0) {
                        try {
                            SoundType sound = block.func_220072_p(world.func_180495_p(tunnelTarget));
                            zombie.func_184185_a(sound.func_185846_f(), 0.8F, 0.7F + zombie.func_70681_au().nextFloat() * 0.3F);
                        } catch (Exception e) {
                            zombie.func_184185_a(SoundEvents.field_187843_fX, 0.8F, 0.9F);
                        }
                    }

                    // Breaks on the first in-reach call whose progress exceeds TUNNEL_BREAK_TIME.
                    if (breakProgress > ModConfig.TUNNEL_BREAK_TIME) {
                        world.func_175655_b(tunnelTarget, true);
                        zombie.func_184185_a(SoundEvents.field_187835_fT, 1.0F, 1.0F);

                        // A 1 in 5 draw from a new Random places field_150478_aa one block toward
                        // +Z whatever the tunnel's direction. It goes there only if that cell's
                        // material is field_151579_a, and it is not recorded in
                        // ZOMBIE_PLACED_BLOCKS.
                        if (ModConfig.TUNNEL_PLACE_TORCHES && new Random().nextInt(5) == 0) {
                            BlockPos torchPos = tunnelTarget.func_177982_a(0, 0, 1);
                            if (world.func_180495_p(torchPos).func_185904_a() == net.minecraft.block.material.Material.field_151579_a) {
                                world.func_180501_a(torchPos, Blocks.field_150478_aa.func_176223_P(), 3);
                            }
                        }

                        breakProgress = 0;
                        currentPathIndex++;

                        if (currentPathIndex < tunnelPath.size()) {
                            tunnelTarget = tunnelPath.get(currentPathIndex);
                        } else {
                            tunnelTarget = null;
                            tunnelPath = null;
                        }
                    }
                } else {
                    breakProgress = 0;
                    currentPathIndex++;
                    if (currentPathIndex < tunnelPath.size()) {
                        tunnelTarget = tunnelPath.get(currentPathIndex);
                    } else {
                        tunnelTarget = null;
                        tunnelPath = null;
                    }
                }
            }
        }

        /**
         * Tries the target and twelve points around it. Each path is scored as the number of solid
         * blocks to dig plus the squared distance from its last entry to the target. A path with 4
         * blocks ending at squared distance 9 scores 13. The lowest score wins and ties keep the
         * earlier candidate, so the direct path wins ties.
         */
        private List<BlockPos> findBestTunnelPath(BlockPos start, BlockPos end) {
            List<BlockPos> bestPath = null;
            int bestBlocks = Integer.MAX_VALUE;

            BlockPos[] waypoints = {
                end,
                end.func_177982_a(3, 0, 0),
                end.func_177982_a(-3, 0, 0),
                end.func_177982_a(0, 0, 3),
                end.func_177982_a(0, 0, -3),
                end.func_177982_a(3, 0, 3),
                end.func_177982_a(-3, 0, -3),
                end.func_177982_a(3, 0, -3),
                end.func_177982_a(-3, 0, 3),
                end.func_177982_a(5, 0, 2),
                end.func_177982_a(-5, 0, 2),
                end.func_177982_a(2, 0, 5),
                end.func_177982_a(2, 0, -5)
            };

            for (BlockPos wp : waypoints) {
                List<BlockPos> path = calculateTunnelPath(start, wp);
                if (path != null && !path.isEmpty()) {
                    int blocksToBreak = 0;
                    World world = zombie.field_70170_p;
                    for (BlockPos p : path) {
                        if (!world.func_175667_e(p)) continue;
                        Block b = world.func_180495_p(p).func_177230_c();
                        // Only loaded, solid, tunnelable positions are counted. Above-head entries
                        // were added without the tunnel test, so they can fall out of the count.
                        if (canTunnelThrough(b) && b.func_176223_P().func_185904_a().func_76220_a()) blocksToBreak++;
                    }
                    // Measures from the last solid block found, not from the end of the straight
                    // line, so a path whose last block lies near the target scores well.
                    int distToEndSq = path.isEmpty() ? 999 : (int) path.get(path.size() - 1).func_177951_i(end);
                    int score = blocksToBreak + distToEndSq;
                    if (score < bestBlocks) {
                        bestBlocks = score;
                        bestPath = path;
                    }
                }
            }

            // Rebuilds the direct path, which was already the first candidate, so it is non-null
            // here only if the world changed in between.
            if (bestPath == null) bestPath = calculateTunnelPath(start, end);
            return bestPath;
        }

        /**
         * Steps along the straight line from start toward end one unit at a time and keeps solid,
         * tunnelable blocks, plus the block above each when that is solid. Returns null when
         * either end is unloaded, when start equals end, or when no block qualifies.
         */
        private List<BlockPos> calculateTunnelPath(BlockPos start, BlockPos end) {
            List<BlockPos> path = new ArrayList<>();
            World world = zombie.field_70170_p;

            if (!world.func_175667_e(start) || !world.func_175667_e(end)) return null;

            int dx = end.func_177958_n() - start.func_177958_n();
            int dy = end.func_177956_o() - start.func_177956_o();
            int dz = end.func_177952_p() - start.func_177952_p();

            double distance = Math.sqrt(dx * dx + dy * dy + dz * dz);
            if (distance == 0) return null;

            double stepX = dx / distance;
            double stepY = dy / distance;
            double stepZ = dz / distance;

            // Runs at most 20 steps and stays strictly below the distance, so the end cell is
            // never included. A distance of 5 gives steps 1 to 4; a distance of 30 gives steps 1
            // to 20.
            for (int i = 1; i <= 20 && i < distance; i++) {
                // The cast truncates toward zero rather than flooring, so an offset of -1.6
                // becomes -1, not -2.
                int x = start.func_177958_n() + (int) (stepX * i);
                int y = start.func_177956_o() + (int) (stepY * i);
                int z = start.func_177952_p() + (int) (stepZ * i);

                BlockPos pos = new BlockPos(x, y, z);
                if (!world.func_175667_e(pos)) continue;

                Block block = world.func_180495_p(pos).func_177230_c();
                if (block.func_176223_P().func_185904_a().func_76220_a() && canTunnelThrough(block)) {
                    path.add(pos);
                    // The block above is added whenever it is solid, without the tunnel test,
                    // giving a two-high opening. func_75246_d later skips it if it cannot be
                    // tunnelled.
                    BlockPos above = pos.func_177984_a();
                    if (world.func_175667_e(above) && world.func_180495_p(above).func_185904_a().func_76220_a()) {
                        path.add(above);
                    }
                }
            }

            return path.isEmpty() ? null : path;
        }

        /**
         * Samples the straight line at whole steps starting with the start cell itself. It stops
         * after 31 loaded samples and reports blocked when more than 30% are solid: with 10
         * samples, 4 solid gives true and 3 gives false. Returns false when an end is unloaded or
         * the distance exceeds 32.
         */
        private boolean isPathBlocked(BlockPos start, BlockPos end) {
            World world = zombie.field_70170_p;

            if (!world.func_175667_e(start) || !world.func_175667_e(end)) return false;

            int solidBlocks = 0;
            int totalChecks = 0;

            double dx = end.func_177958_n() - start.func_177958_n();
            double dy = end.func_177956_o() - start.func_177956_o();
            double dz = end.func_177952_p() - start.func_177952_p();

            double dist = Math.sqrt(dx * dx + dy * dy + dz * dz);
            if (dist > 32) return false;

            for (double i = 0; i < dist; i += 1.0) {
                double ratio = i / dist;
                int x = (int) (start.func_177958_n() + dx * ratio);
                int y = (int) (start.func_177956_o() + dy * ratio);
                int z = (int) (start.func_177952_p() + dz * ratio);

                BlockPos checkPos = new BlockPos(x, y, z);
                if (!world.func_175667_e(checkPos)) continue;

                if (world.func_180495_p(checkPos).func_185904_a().func_76220_a()) solidBlocks++;

                totalChecks++;
                if (totalChecks > 30) break;
            }

            return totalChecks > 0 && solidBlocks > totalChecks * 0.3;
        }

        /**
         * An exclusion list: every block except these seven counts as tunnelable, so the
         * solid-material test elsewhere does the remaining filtering.
         */
        private boolean canTunnelThrough(Block block) {
            return block != Blocks.field_150357_h &&
                    block != Blocks.field_150384_bq &&
                    block != Blocks.field_150378_br &&
                    block != Blocks.field_150483_bI &&
                    block != Blocks.field_180401_cv &&
                    block != Blocks.field_150350_a &&
                    block != Blocks.field_150355_j;
        }

        /**
         * Reads the same shared map the break goal reads, so blocks any zombie placed are never
         * dug.
         */
        private boolean isZombiePlacedBlock(BlockPos pos) {
            return ZOMBIE_PLACED_BLOCKS.containsKey(pos);
        }

        @Override
        public boolean func_75253_b() {
            return tunnelTarget != null && zombie.func_70638_az() != null;
        }
    }

    // Places blocks to pillar up, bridge gaps and build toward the target
    static class ZombiePlaceBlockGoal extends net.minecraft.entity.ai.goal.Goal {
        private final ZombieEntity zombie;
        /**
         * Counts build checks in a row that wanted to build; placement waits until it reaches the
         * required delay.
         */
        private int placeDelay;
        /**
         * Counts calls between checks; the ground phase runs only on every 20th call.
         */
        private int checkDelay;
        /**
         * Counts calls since the jump; placement happens on the 6th.
         */
        private int jumpTicks;
        /**
         * Marks the jump phase; func_75253_b keeps the goal alive while it is set.
         */
        private boolean hasJumped;
        /**
         * Counts pillar placements in a row; pillar mode stops choosing the cell below after 15.
         */
        private int consecutivePlacements;
        private static final Random RANDOM = new Random();
        /**
         * The duplicates weight the random pick: field_150346_d 3 in 13, field_150347_e 2 in 13,
         * each other kind 1 in 13. The ten distinct kinds match the cleanup lists, so an entry is
         * kept only while one of these still stands at its position.
         */
        private static final Block[] PLACEABLE_BLOCKS = {
            Blocks.field_150346_d, Blocks.field_150346_d, Blocks.field_150346_d, 
            Blocks.field_150347_e, Blocks.field_150347_e, Blocks.field_150348_b, 
            Blocks.field_150351_n, Blocks.field_150354_m, Blocks.field_196660_k,
            Blocks.field_196662_n, Blocks.field_196664_o, Blocks.field_196626_Q,
            Blocks.field_150424_aL
        };

        public ZombiePlaceBlockGoal(ZombieEntity zombie) {
            this.zombie = zombie;
            this.consecutivePlacements = 0;
        }

        /**
         * Needs ENABLE_BLOCK_BUILDING and a target. It returns true when aggression applies, or
         * when the target is 2 or more above or a solid block stands in front. For a zombie at Y
         * 64, a target at Y 66 returns true; at Y 65 with a clear front, it depends on the gap and
         * bridge checks.
         */
        @Override
        public boolean func_75250_a() {
            if (!ModConfig.ENABLE_BLOCK_BUILDING) return false;
            
            if (zombie.func_70638_az() == null) return false;

            BlockPos zombiePos = zombie.func_233580_cy_();
            BlockPos targetPos = zombie.func_70638_az().func_233580_cy_();
            int heightDiff = targetPos.func_177956_o() - zombiePos.func_177956_o();

            if (ModConfig.ENABLE_HEIGHT_AGGRESSION && heightDiff >= ModConfig.HEIGHT_BUILD_THRESHOLD) {
                return true;
            }
            
            // A target at most one block higher with a clear front only calls for building over
            // gaps.
            if (targetPos.func_177956_o() <= zombiePos.func_177956_o() + 1 && !hasObstacleInFront()) {
                if (needsHorizontalPlacement()) return true;
                if (ModConfig.ENABLE_BRIDGE_BUILDING && (shouldBuildBridge() || hasGapAhead())) return true;
                return false;
            }

            // Reached when the target is at least 2 higher or the front is blocked; this holds
            // even with height aggression off.
            return true;
        }

        /**
         * Every run starts in the ground phase with all counters at 0.
         */
        @Override
        public void func_75249_e() {
            placeDelay = 0;
            checkDelay = 0;
            jumpTicks = 0;
            hasJumped = false;
            consecutivePlacements = 0;
        }

        /**
         * Works in two phases. The ground phase checks every 20 calls, decides whether to build,
         * and either places ahead directly or jumps. The jump phase waits 6 calls, then places a
         * block in the cell under the zombie's current position or just ahead of it.
         */
        @Override
        public void func_75246_d() {
            if (zombie.func_70638_az() == null) return;

            BlockPos zombiePos = zombie.func_233580_cy_();
            BlockPos targetPos = zombie.func_70638_az().func_233580_cy_();
            World world = zombie.field_70170_p;

            int heightDiff = targetPos.func_177956_o() - zombiePos.func_177956_o();

            if (hasJumped) {
                jumpTicks++;
                if (jumpTicks >= 6) {
                    BlockPos placePos = zombiePos.func_177977_b();
                    
                    // Pillar mode keeps the cell below while aggression applies and fewer than 15
                    // were placed in a row. After that the bridge check may move the spot ahead.
                    // If neither applies, the spot stays below and the count resets, so a new run
                    // of up to 15 can begin.
                    if (ModConfig.ENABLE_HEIGHT_AGGRESSION && heightDiff + 1 >= ModConfig.HEIGHT_BUILD_THRESHOLD && consecutivePlacements < 15) {
                        placePos = zombiePos.func_177977_b();
                        consecutivePlacements++;
                    } else if (shouldBuildBridge()) {
                        Vector3d lookVec = zombie.func_70040_Z();
                        placePos = zombiePos.func_177982_a((int)Math.round(lookVec.field_72450_a), -1, (int)Math.round(lookVec.field_72449_c));
                        consecutivePlacements = 0;
                    } else {
                        consecutivePlacements = 0;
                    }
                    
                    // This first test counts any other zombie in the cell, whatever its state. A
                    // hit moves placement to findNearbyPlacePosition, which may return null.
                    boolean anotherZombieBelow = world.func_175647_a(ZombieEntity.class, 
                        new net.minecraft.util.math.AxisAlignedBB(placePos), z -> z != zombie).size() > 0;

                    if (anotherZombieBelow) {
                        placePos = findNearbyPlacePosition(world, zombiePos);
                    }

                    // Placement also needs the helper's stricter zombie test to pass, the cell's
                    // material to be field_151579_a, and the map to be below MAX_STORED_BLOCKS. If
                    // any of these fails, nothing is placed.
                    if (placePos != null && !anotherZombieBelow(world, placePos, zombie) &&
                            world.func_180495_p(placePos).func_185904_a() == net.minecraft.block.material.Material.field_151579_a &&
                            ZOMBIE_PLACED_BLOCKS.size() < ModConfig.MAX_STORED_BLOCKS) {
                        Block blockToPlace = PLACEABLE_BLOCKS[RANDOM.nextInt(PLACEABLE_BLOCKS.length)];
                        world.func_180501_a(placePos, blockToPlace.func_176223_P(), 3);
                        // Recording the position makes the break and tunnel goals skip it until a
                        // cleanup removes the entry.
                        ZOMBIE_PLACED_BLOCKS.put(placePos, zombie.func_110124_au());

                        if (blockToPlace == Blocks.field_150347_e || blockToPlace == Blocks.field_150348_b) {
                            zombie.func_184185_a(SoundEvents.field_187845_fY, 1.0F, 1.0F);
                        } else if (blockToPlace == Blocks.field_150354_m) {
                            zombie.func_184185_a(SoundEvents.field_187753_eE, 1.0F, 1.0F);
                        } else if (blockToPlace == Blocks.field_150351_n) {
                            zombie.func_184185_a(SoundEvents.field_187587_bZ, 1.0F, 1.0F);
                        } else if (blockToPlace == Blocks.field_196662_n ||
                                blockToPlace == Blocks.field_196664_o || blockToPlace == Blocks.field_196626_Q) {
                            zombie.func_184185_a(SoundEvents.field_187891_gV, 1.0F, 1.0F);
                        } else if (blockToPlace == Blocks.field_150424_aL) {
                            zombie.func_184185_a(SoundEvents.field_232782_jm_, 1.0F, 1.0F);
                        } else {
                            zombie.func_184185_a(SoundEvents.field_187587_bZ, 1.0F, 1.0F);
                        }
                    }

                    // The jump state is reset whether or not a block was placed, sending the goal
                    // back to the ground phase.
                    hasJumped = false;
                    jumpTicks = 0;
                    placeDelay = 0;
                }
            } else {
                checkDelay++;
                if (checkDelay < 20) return;
                checkDelay = 0;

                // A new jump or placement can only begin while func_233570_aj_ is true.
                if (!zombie.func_233570_aj_()) return;

                Vector3d lookVec = zombie.func_70040_Z();
                BlockPos frontPos = zombiePos.func_177982_a((int)Math.round(lookVec.field_72450_a), 0, (int)Math.round(lookVec.field_72449_c));
                BlockPos frontPosAbove = frontPos.func_177984_a();

                // Checks both feet and head level ahead, unlike hasObstacleInFront, which looks at
                // feet level only.
                boolean wallInFront = world.func_180495_p(frontPos).func_185904_a().func_76220_a() ||
                        world.func_180495_p(frontPosAbove).func_185904_a().func_76220_a();

                boolean shouldBuild = false;
                boolean horizontalMode = false;
                
                // Aggression comes first. Then a wall or bridge gap, which builds only if the
                // target is not lower. Then horizontal placement. A lower target in the wall
                // branch also skips the horizontal branch, though the bridge and gap fallback
                // below can still turn building on.
                if (ModConfig.ENABLE_HEIGHT_AGGRESSION && heightDiff >= ModConfig.HEIGHT_BUILD_THRESHOLD) {
                    shouldBuild = true;
                }
                else if (wallInFront || shouldBuildBridge()) {
                    shouldBuild = targetPos.func_177956_o() >= zombiePos.func_177956_o();
                }
                else if (needsHorizontalPlacement()) {
                    shouldBuild = true;
                    horizontalMode = true;
                }

                if (!shouldBuild && ModConfig.ENABLE_BRIDGE_BUILDING && (shouldBuildBridge() || hasGapAhead())) {
                    shouldBuild = true;
                }

                if (shouldBuild) {
                    placeDelay++;
                    // The delay counts 20-call checks. With PLACE_DELAY 3, normal building waits 3
                    // checks (60 calls), horizontal mode 2 (40 calls) and the height boost 1 (20
                    // calls). The boost overrides horizontal mode, and the floor of 1 keeps at
                    // least one check.
                    int requiredDelay = horizontalMode ? Math.max(1, ModConfig.PLACE_DELAY - 1) : ModConfig.PLACE_DELAY;
                    if (ModConfig.ENABLE_HEIGHT_AGGRESSION && heightDiff >= ModConfig.HEIGHT_SPEED_BOOST_THRESHOLD) {
                        requiredDelay = Math.max(1, ModConfig.PLACE_DELAY - 2);
                    }
                    
                    if (placeDelay >= requiredDelay) {
                        if (horizontalMode) {
                            Vector3d horizontalLook = zombie.func_70040_Z();
                            int placeX = (int) Math.round(horizontalLook.field_72450_a);
                            int placeZ = (int) Math.round(horizontalLook.field_72449_c);
                            // Horizontal mode places straight into the cell one below the front
                            // cell with no jump. Unlike the jump phase, it checks that the cell is
                            // loaded.
                            BlockPos hPlacePos = zombiePos.func_177982_a(placeX, -1, placeZ);

                            if (world.func_175667_e(hPlacePos) &&
                                    world.func_180495_p(hPlacePos).func_185904_a() == net.minecraft.block.material.Material.field_151579_a &&
                                    !anotherZombieBelow(world, hPlacePos, zombie) &&
                                    ZOMBIE_PLACED_BLOCKS.size() < ModConfig.MAX_STORED_BLOCKS) {
                                Block blockToPlace = PLACEABLE_BLOCKS[RANDOM.nextInt(PLACEABLE_BLOCKS.length)];
                                world.func_180501_a(hPlacePos, blockToPlace.func_176223_P(), 3);
                                ZOMBIE_PLACED_BLOCKS.put(hPlacePos, zombie.func_110124_au());
                                try {
                                    SoundType sound = blockToPlace.func_220072_p(world.func_180495_p(hPlacePos));
                                    zombie.func_184185_a(sound.func_185841_e(), 1.0F, 0.9F + zombie.func_70681_au().nextFloat() * 0.2F);
                                } catch (Exception e) {
                                    zombie.func_184185_a(SoundEvents.field_187587_bZ, 1.0F, 1.0F);
                                }
                                consecutivePlacements++;
                            }
                        } else {
                            // Every mode except horizontal jumps with 0.42 vertical motion and
                            // leaves the placement to the jump phase.
                            zombie.func_213293_j(zombie.func_213322_ci().field_72450_a, 0.42D, zombie.func_213322_ci().field_72449_c);
                            hasJumped = true;
                        }
                        // Both counters reset after any attempt, so a failed horizontal placement
                        // still waits the full delay before trying again.
                        jumpTicks = 0;
                        placeDelay = 0;
                    }
                } else {
                    // A check that finds nothing to build clears the delay and the pillar count.
                    placeDelay = 0;
                    consecutivePlacements = 0;
                }
            }
        }

        /**
         * Looks at the cell two ahead and one below. A look of (0.6, y, 0.8) doubles to (1.2, 1.6)
         * and rounds to offset (1, -1, 2). It needs both the zombie's cell and that cell to be
         * loaded.
         */
        private boolean shouldBuildBridge() {
            if (zombie.func_70638_az() == null) return false;
            World world = zombie.field_70170_p;
            if (!world.func_175667_e(zombie.func_233580_cy_())) return false;
            Vector3d lookVec = zombie.func_70040_Z();
            BlockPos zombiePos = zombie.func_233580_cy_();
            BlockPos checkPos = zombiePos.func_177982_a((int)Math.round(lookVec.field_72450_a * 2), -1, (int)Math.round(lookVec.field_72449_c * 2));
            if (!world.func_175667_e(checkPos)) return false;
            return world.func_180495_p(checkPos).func_185904_a() == net.minecraft.block.material.Material.field_151579_a;
        }

        /**
         * Checks the cells one below at 1, 2 and 3 steps along the rounded look. Any loaded cell
         * whose material is field_151579_a counts as a gap, as long as the front feet cell is
         * loaded.
         */
        private boolean hasGapAhead() {
            World world = zombie.field_70170_p;
            Vector3d lookVec = zombie.func_70040_Z();
            BlockPos zombiePos = zombie.func_233580_cy_();

            for (int d = 1; d <= 3; d++) {
                BlockPos check = zombiePos.func_177982_a((int)Math.round(lookVec.field_72450_a * d), -1, (int)Math.round(lookVec.field_72449_c * d));
                if (world.func_175667_e(check) && 
                    world.func_180495_p(check).func_185904_a() == net.minecraft.block.material.Material.field_151579_a) {
                    BlockPos frontAtFeet = zombiePos.func_177982_a((int)Math.round(lookVec.field_72450_a), 0, (int)Math.round(lookVec.field_72449_c));
                    if (world.func_175667_e(frontAtFeet)) {
                        return true;
                    }
                }
            }

            BlockPos front = zombiePos.func_177982_a((int)Math.round(lookVec.field_72450_a), 0, (int)Math.round(lookVec.field_72449_c));
            BlockPos belowFront = front.func_177977_b();
            if (world.func_175667_e(belowFront) && 
                world.func_180495_p(belowFront).func_185904_a() == net.minecraft.block.material.Material.field_151579_a) {
                return true;
            }

            return false;
        }

        /**
         * Only the feet-level cell ahead is tested, and no loaded check is made.
         */
        private boolean hasObstacleInFront() {
            World world = zombie.field_70170_p;
            Vector3d lookVec = zombie.func_70040_Z();
            BlockPos zombiePos = zombie.func_233580_cy_();
            BlockPos frontPos = zombiePos.func_177982_a((int)Math.round(lookVec.field_72450_a), 0, (int)Math.round(lookVec.field_72449_c));
            return world.func_180495_p(frontPos).func_185904_a().func_76220_a();
        }

        /**
         * Applies only when the target is within one block of height and the look rounds to a
         * horizontal direction. It returns true when the front cell and the cell below it both
         * have material field_151579_a, or, failing that, when the cell two ahead and the one
         * below it do.
         */
        private boolean needsHorizontalPlacement() {
            if (zombie.func_70638_az() == null) return false;
            World world = zombie.field_70170_p;
            BlockPos zombiePos = zombie.func_233580_cy_();
            BlockPos targetPos = zombie.func_70638_az().func_233580_cy_();

            int heightDiff = targetPos.func_177956_o() - zombiePos.func_177956_o();
            if (heightDiff > 1 || heightDiff < -1) return false;

            Vector3d lookVec = zombie.func_70040_Z();
            int frontX = (int) Math.round(lookVec.field_72450_a);
            int frontZ = (int) Math.round(lookVec.field_72449_c);

            // Both components below 0.5 in size round to 0, for example when looking nearly
            // straight up or down, leaving no front cell.
            if (frontX == 0 && frontZ == 0) return false;

            BlockPos frontFeet = zombiePos.func_177982_a(frontX, 0, frontZ);
            BlockPos frontBelow = frontFeet.func_177977_b();

            if (!world.func_175667_e(frontFeet) || !world.func_175667_e(frontBelow)) return false;

            boolean frontAir = world.func_180495_p(frontFeet).func_185904_a() == net.minecraft.block.material.Material.field_151579_a;
            boolean belowAir = world.func_180495_p(frontBelow).func_185904_a() == net.minecraft.block.material.Material.field_151579_a;

            if (frontAir && belowAir) return true;

            BlockPos front2 = zombiePos.func_177982_a(frontX * 2, 0, frontZ * 2);
            BlockPos front2Below = front2.func_177977_b();

            if (world.func_175667_e(front2) && world.func_175667_e(front2Below)) {
                return world.func_180495_p(front2).func_185904_a() == net.minecraft.block.material.Material.field_151579_a &&
                      world.func_180495_p(front2Below).func_185904_a() == net.minecraft.block.material.Material.field_151579_a;
            }

            return false;
        }

        /**
         * Tries, in order: the cell ahead and one below; the cell ahead at the same level when
         * something stands under it; then rings at radius 1 up to CROWD_BUILD_RADIUS, one level
         * below and then at the same level with support. Ring r has 8r cells, so 8 at radius 1 and
         * 16 at radius 2. Returns null if nothing fits, and then nothing is placed.
         */
        private BlockPos findNearbyPlacePosition(World world, BlockPos center) {
            int radius = ModConfig.CROWD_BUILD_RADIUS;
            
            Vector3d lookVec = zombie.func_70040_Z();
            int frontX = (int) Math.round(lookVec.field_72450_a);
            int frontZ = (int) Math.round(lookVec.field_72449_c);
            
            BlockPos frontBelow = center.func_177982_a(frontX, -1, frontZ);
            if (world.func_180495_p(frontBelow).func_185904_a() == net.minecraft.block.material.Material.field_151579_a &&
                !anotherZombieBelow(world, frontBelow, zombie)) {
                return frontBelow;
            }
            
            BlockPos frontSame = center.func_177982_a(frontX, 0, frontZ);
            if (world.func_180495_p(frontSame).func_185904_a() == net.minecraft.block.material.Material.field_151579_a &&
                world.func_180495_p(frontSame.func_177977_b()).func_185904_a() != net.minecraft.block.material.Material.field_151579_a &&
                !anotherZombieBelow(world, frontSame, zombie)) {
                return frontSame;
            }
            
            for (int r = 1; r <= radius; r++) {
                for (int x = -r; x <= r; x++) {
                    for (int z = -r; z <= r; z++) {
                        if (Math.abs(x) == r || Math.abs(z) == r) {
                            BlockPos testPos = center.func_177982_a(x, -1, z);
                            if (world.func_180495_p(testPos).func_185904_a() == net.minecraft.block.material.Material.field_151579_a &&
                                !anotherZombieBelow(world, testPos, zombie)) {
                                return testPos;
                            }
                        }
                    }
                }
            }
            
            for (int r = 1; r <= radius; r++) {
                for (int x = -r; x <= r; x++) {
                    for (int z = -r; z <= r; z++) {
                        if (Math.abs(x) == r || Math.abs(z) == r) {
                            BlockPos testPos = center.func_177982_a(x, 0, z);
                            if (world.func_180495_p(testPos).func_185904_a() == net.minecraft.block.material.Material.field_151579_a &&
                                world.func_180495_p(testPos.func_177977_b()).func_185904_a() != net.minecraft.block.material.Material.field_151579_a &&
                                !anotherZombieBelow(world, testPos, zombie)) {
                                return testPos;
                            }
                        }
                    }
                }
            }
            
            return null;
        }

        /**
         * Searches a box covering exactly the one block at pos, leaving out the excluded zombie
         * and any that fail func_70089_S.
         */
        private boolean anotherZombieBelow(World world, BlockPos pos, ZombieEntity exclude) {
            List<ZombieEntity> nearby = world.func_175647_a(
                    ZombieEntity.class, new net.minecraft.util.math.AxisAlignedBB(pos), z -> z != exclude && z.func_70089_S());
            for (ZombieEntity z : nearby) {
                // Only a grounded zombie that isn't rising counts as standing in the way
                if (z.func_233570_aj_() && !(z.func_213322_ci().field_72448_b > 0.1)) return true;
            }
            return false;
        }

        /**
         * Keeps running while the start conditions hold or a jump is still waiting for its
         * placement, so a jump always reaches its place-or-skip step.
         */
        @Override
        public boolean func_75253_b() {
            return func_75250_a() || hasJumped;
        }
    }
}
