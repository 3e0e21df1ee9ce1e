/*
 * Drives zombies through ModHost in a fresh ServerWorld for each test, then checks block states,
 * positions, held items and targets after a counted number of ticks. setUp restores the defaults,
 * empties ZombieAIHandler's static record of zombie-placed blocks and switches most features off,
 * so each test turns on only what it exercises. The helpers build terrain with fill and place a
 * zombie with its target through pillar and digger. tick advances time, and goals and record read
 * private state by reflection. Tests change ModConfig's static fields directly or through the
 * smartzombies command and expect the running goals to follow the change.
 */
package com.yourname.gayy;

import static org.junit.jupiter.api.Assertions.*;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import net.minecraft.block.Block;
import net.minecraft.block.Blocks;
import net.minecraft.entity.EntityType;
import net.minecraft.entity.ai.goal.GoalSelector;
import net.minecraft.entity.ai.goal.LookRandomlyGoal;
import net.minecraft.entity.ai.goal.PrioritizedGoal;
import net.minecraft.entity.item.ItemEntity;
import net.minecraft.entity.monster.ZombieEntity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.inventory.EquipmentSlotType;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.item.Items;
import net.minecraft.tileentity.ChestTileEntity;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.server.ServerWorld;

class ZombieAITest {
    static final Block AIR = Blocks.field_150350_a, PLANKS = Blocks.field_196662_n;
    ServerWorld world;

    @BeforeEach
    void setUp() throws Exception {
        ModConfig.loadDefaults();
        world = new ServerWorld();
        // ZOMBIE_PLACED_BLOCKS is static, so entries from an earlier test would otherwise carry
        // into this one and spoil its size checks.
        record().clear();
        // quiet: each test switches on what it exercises
        ModConfig.ENABLE_BLOOD_MOON = ModConfig.ENABLE_TRAPPER_ZOMBIES = ModConfig.ENABLE_RESURRECTOR_ZOMBIES = false;
        ModConfig.ENABLE_TUNNELING = ModConfig.ENABLE_CHEST_BREAKING = ModConfig.ENABLE_CLIMBING = false;
        ModConfig.ENABLE_SMART_NAVIGATION = ModConfig.ENABLE_BREAKING = ModConfig.ENABLE_BLOCK_BUILDING = false;
        // Kept small here; the long-range test raises it to 10 before it expects a moving player
        // to be heard through a wall.
        ModConfig.SOUND_DETECTION_RANGE = 1;
    }

    @Test
    void joiningZombieLosesItsOwnGoalsAndGetsTheOnesSwitchedOn() throws Exception {
        // setUp switched several features off, so the defaults are loaded again and the first
        // zombie should get every goal.
        ModConfig.loadDefaults();
        ZombieEntity all = EntityType.field_200725_aD.func_200721_a(world);
        all.field_70714_bg.func_75776_a(8, new LookRandomlyGoal(all)); // a goal of the game's own zombie, not yet running
        world.func_217376_c(all);
        // Priorities run from 0 to 13 with one goal each; the LookRandomlyGoal added at 8 is gone,
        // and the only one left sits at 13.
        assertEquals("[0 SwimGoal, 1 ZombiePickupItemGoal, 2 ZombieClimbGoal, 3 ZombieBreakChestGoal, 4 ZombieTunnelingGoal, "
                + "5 ZombieBreakBlockGoal, 6 ZombiePlaceBlockGoal, 7 ZombieAttackGoal, 8 ZombieMemoryGoal, "
                + "9 ZombieSmartNavigationGoal, 10 LongRangeTargetGoal, 11 WaterAvoidingRandomWalkingGoal, 12 LookAtGoal, "
                + "13 LookRandomlyGoal]", goals(all.field_70714_bg));
        assertEquals("[1 NearestAttackableTargetGoal, 2 NearestAttackableTargetGoal]", goals(all.field_70715_bh));

        // With these six flags off, the goals at 2, 3, 4, 8 and 9 and the second target goal are
        // expected gone, while the goals left keep their priorities, gaps included.
        ModConfig.ENABLE_MEMORY_SYSTEM = ModConfig.ENABLE_ANIMAL_ATTACKS = false;
        ModConfig.ENABLE_CLIMBING = ModConfig.ENABLE_CHEST_BREAKING = ModConfig.ENABLE_TUNNELING = ModConfig.ENABLE_SMART_NAVIGATION = false;
        ZombieEntity few = ModHost.zombie(world, 5.5, 64, 0.5);
        assertEquals("[0 SwimGoal, 1 ZombiePickupItemGoal, 5 ZombieBreakBlockGoal, 6 ZombiePlaceBlockGoal, 7 ZombieAttackGoal, "
                + "10 LongRangeTargetGoal, 11 WaterAvoidingRandomWalkingGoal, 12 LookAtGoal, 13 LookRandomlyGoal]",
                goals(few.field_70714_bg));
        assertEquals("[1 NearestAttackableTargetGoal]", goals(few.field_70715_bh));
    }

    @Test
    void longRangeTargetingSeesPastNoWallHearsMovementAndAlwaysSees() throws Exception {
        // A retarget delay of 1 lets the long-range goal choose on the first tick, as the first
        // assertion expects.
        ModHost.command(world, 4, "smartzombies retargetdelay 1");
        // A plank wall 5 wide and 3 high at z 4 stands between the zombie and the hidden player 8
        // blocks away on +z; the open player is 16 blocks away on -z, so the nearer player is the
        // one behind the wall.
        fill(-2, 2, 64, 66, 4, 4, PLANKS);
        ZombieEntity zombie = ModHost.zombie(world, 0.5, 64, 0.5);
        // From x -120.5 this zombie is about 121 blocks from either player, beyond the detection
        // range named in the assertion.
        ZombieEntity far = ModHost.zombie(world, -120.5, 64, 0.5);
        ServerPlayerEntity hidden = ModHost.player(world, 0.5, 64, 8.5);
        ServerPlayerEntity open = ModHost.player(world, 0.5, 64, -15.5);
        tick(1);
        assertSame(open, zombie.func_70638_az(), "looks at once with a delay of 1; the wall hides the closer player");

        ModConfig.SOUND_DETECTION_RANGE = 10;
        // The hidden player is set moving while it is 8 blocks away, inside the new hearing range
        // of 10, so it should be heard through the wall.
        hidden.func_213293_j(0.2, 0, 0);
        tick(80);
        assertSame(hidden, zombie.func_70638_az(), "a moving player is heard through the wall");
        assertNull(far.func_70638_az(), "121 blocks: beyond DETECTION_RANGE");

        // With every player seen, the far zombie is expected to take the nearer one: from their
        // starting places the hidden player is about 121.3 blocks off and the open one about
        // 122.1.
        ModConfig.ALWAYS_SEE_PLAYER = true;
        tick(80);
        assertSame(hidden, far.func_70638_az(), "the closest player at any range");
    }

    @Test
    void breaksAPlankWallBeforeANearTarget() throws Exception {
        ModConfig.ENABLE_BREAKING = true;
        ModConfig.BREAK_TIME = 20;
        fill(-2, 2, 64, 66, 1, 1, PLANKS);
        ServerPlayerEntity player = ModHost.player(world, 0.5, 64, 5.5);
        ZombieEntity zombie = ModHost.zombie(world, 0.5, 64, 0.5);
        zombie.func_70624_b(player);
        // The command is expected to win over the flag just set true, so the plank survives 60
        // ticks.
        ModHost.command(world, 4, "smartzombies enablebreaking false");
        tick(60);
        assertEquals(PLANKS, at(0, 64, 1), "breaking off");
        ModHost.command(world, 4, "smartzombies enablebreaking true");
        // At z 11.5 the target is 11 blocks from the zombie, past the 10-block reach that the
        // assertion names.
        player.func_70012_b(0.5, 64, 11.5, 0, 0);
        tick(60);
        assertEquals(PLANKS, at(0, 64, 1), "the target more than 10 blocks away");

        player.func_70012_b(0.5, 64, 5.5, 0, 0);
        // With BREAK_TIME at 20, the plank still stands after 20 ticks and is expected gone after
        // the 21st.
        tick(20);
        assertEquals(PLANKS, at(0, 64, 1), "still hitting it");
        tick(1);
        assertEquals(AIR, at(0, 64, 1), "broken after BREAK_TIME");
    }

    @Test
    void pillarsUpTowardAPlayerAboveBridgesAGapAndNoZombieBreaksWhatZombiesPlaced() throws Exception {
        ModConfig.ENABLE_BLOCK_BUILDING = true;
        // The flag is set and then turned off by command, so the first 200 ticks check that the
        // command overrides the field.
        ModHost.command(world, 4, "smartzombies enablebuilding false");
        // pillar(70) puts the player 6 blocks above the zombie, on a column 3 blocks away.
        ZombieEntity zombie = pillar(70);
        // The pit lies on the second zombie's straight line to its own target, 6 blocks ahead.
        world.func_180501_a(new BlockPos(40, 63, 1), AIR.func_176223_P(), 3); // a one-block pit ahead
        ModHost.zombie(world, 40.5, 64, 0.5).func_70624_b(ModHost.player(world, 40.5, 64, 6.5));
        tick(200);
        assertEquals(64, zombie.func_226278_cu_(), 1e-9, "building off");
        assertEquals(AIR, at(40, 63, 1));

        ModHost.command(world, 4, "smartzombies enablebuilding true");
        tick(500);
        // Blocks at 64 to 67 mean the zombie placed the last one while standing at 67 with the
        // player at 70, 3 above.
        for (int y = 64; y < 68; y++) assertNotEquals(AIR, at(0, y, 0), "a target 3 above still makes it pillar, y " + y);
        assertTrue(zombie.func_226278_cu_() >= 68, "it stands on its pillar");
        assertNotEquals(AIR, at(40, 63, 1), "the pit is bridged");

        // Breaking is now on and building off, yet blocks that zombies placed must stay.
        ModConfig.ENABLE_BLOCK_BUILDING = false;
        ModConfig.ENABLE_BREAKING = true;
        tick(200);
        for (int y = 64; y < 68; y++) assertNotEquals(AIR, at(0, y, 0), "placed block kept at y " + y);
        assertNotEquals(AIR, at(0, 68, 1), "placed block ahead kept");
        assertTrue(zombie.func_226278_cu_() >= 68);
    }

    @Test
    void placedBlockRecordIsCheckedEverySecondAndCutByAFifthWhenFull() throws Exception {
        ModConfig.ENABLE_BLOCK_BUILDING = true;
        ModConfig.MAX_STORED_BLOCKS = 5;
        // pillar(80) keeps the player 16 above, so only the record's limit can stop the building.
        ZombieEntity zombie = pillar(80);
        tick(300);
        assertEquals(5, record().size());
        // Five blocks fill y 64 to 68, so y 69 staying empty shows that the full record stopped
        // building.
        assertEquals(AIR, at(0, 69, 0), "the record is full: no sixth block");

        ModConfig.MAX_STORED_BLOCKS = 4;
        tick(20);
        // A fifth of the 5 entries is 1, which leaves 4 once the limit drops to 4; 20 ticks give
        // the once-a-second check one run.
        assertEquals(4, record().size(), "past the maximum a fifth is dropped");

        // With its blocks gone, the record is expected to drop their entries, which leaves room to
        // build again.
        fill(0, 0, 64, 68, 0, 0, AIR); // the player digs the pillar away
        tick(200);
        assertNotEquals(AIR, at(0, 64, 0), "gone blocks were dropped, so it builds again");
        assertTrue(zombie.func_226278_cu_() > 64);
    }

    @Test
    void tunnelsDownToAPlayerBelow() {
        ModConfig.ENABLE_TUNNELING = true;
        ModConfig.TUNNEL_BREAK_TIME = 10;
        // digger(0) leaves y 60 to 63 solid between the zombie at 64 and the pocket at 58 and 59;
        // tick 59 comes before the first plan at 60.
        ZombieEntity zombie = digger(0);
        tick(59);
        assertEquals(Blocks.field_196658_i, at(0, 63, 0), "plans every 60 ticks");
        tick(250);
        for (int y = 60; y < 64; y++) assertEquals(AIR, at(0, y, 0), "dug at y " + y);
        // With 60 to 63 dug, the zombie drops into the pocket and stands at 58, the player's
        // level.
        assertEquals(58, zombie.func_226278_cu_(), 1e-9);
    }

    @Test
    void bedrockAndLavaStopATunnel() {
        ModConfig.ENABLE_TUNNELING = true;
        ModConfig.TUNNEL_BREAK_TIME = 10;
        // Bedrock two blocks under the first digger's feet.
        world.func_180501_a(new BlockPos(0, 61, 0), Blocks.field_150357_h.func_176223_P(), 3);
        ZombieEntity onBedrock = digger(0);
        digger(20);
        // 65 ticks take the second digger past its first plan at tick 60 before the lava is set.
        tick(65);
        world.func_180501_a(new BlockPos(20, 61, 0), Blocks.field_150353_l.func_176223_P(), 3); // lava flows into the planned line
        tick(300);
        assertEquals(Blocks.field_150357_h, at(0, 61, 0));
        // Standing at 62 means only y 62 and 63 were dug and the tunnel stopped at the bedrock
        // below.
        assertEquals(62, onBedrock.func_226278_cu_(), 1e-9, "stopped on the bedrock");
        assertEquals(Blocks.field_150353_l, at(20, 61, 0), "the lava is not dug");
    }

    @Test
    void breaksANearChestAndTakesTheSwordInIt() {
        ModConfig.ENABLE_CHEST_BREAKING = true;
        ModConfig.CHEST_EQUIP_CHANCE = 1;
        BlockPos chest = new BlockPos(2, 64, 0);
        world.func_180501_a(chest, Blocks.field_150486_ae.func_176223_P(), 3);
        ((ChestTileEntity) world.func_175625_s(chest)).func_70299_a(0, new ItemStack(Items.field_151040_l));
        // The chest is 2 blocks from the zombie; after 400 ticks it must be gone and its slot-0
        // item must be in the zombie's main hand.
        ZombieEntity zombie = ModHost.zombie(world, 0.5, 64, 0.5);
        tick(400);
        assertEquals(AIR, at(2, 64, 0));
        assertSame(Items.field_151040_l, held(zombie));
    }

    @Test
    void picksUpABetterWeaponButNotAWorseOne() {
        ZombieEntity bare = ModHost.zombie(world, 0.5, 64, 0.5);
        // The zombies are 50 apart: the bare one is 4 blocks from the first item and 54 from the
        // second, the armed one 4 from the second and 46 from the first.
        ZombieEntity armed = ModHost.zombie(world, 50.5, 64, 0.5);
        armed.func_184201_a(EquipmentSlotType.MAINHAND, new ItemStack(Items.field_151048_u));
        ItemEntity iron = new ItemEntity(world, 4.5, 64, 0.5, new ItemStack(Items.field_151040_l));
        ItemEntity wood = new ItemEntity(world, 54.5, 64, 0.5, new ItemStack(Items.field_151041_m));
        world.func_217376_c(iron);
        world.func_217376_c(wood);
        tick(150);
        assertSame(Items.field_151040_l, held(bare));
        assertSame(Items.field_151048_u, held(armed), "a wooden sword is worse than a diamond one");
        // The picked-up item entity is expected gone from the world, while the refused one stays.
        assertFalse(iron.func_70089_S());
        assertTrue(wood.func_70089_S(), "a worse sword stays on the ground");
    }

    @Test
    void climbsALadderInAWallTowardATargetAbove() {
        ModConfig.ENABLE_CLIMBING = true;
        ModConfig.CLIMB_CHECK_DELAY = 1;
        fill(-1, 1, 64, 70, 2, 2, PLANKS);
        // Ladders stand at x 0, z 1 on the near face of a 7-high plank wall at z 2, from y 64 to
        // 70; the player stands on top at 71.
        fill(0, 0, 64, 70, 1, 1, Blocks.field_150468_ap);
        ServerPlayerEntity player = ModHost.player(world, 0.5, 71, 2.5);
        ZombieEntity zombie = ModHost.zombie(world, 0.5, 64, 0.5);
        zombie.func_70624_b(player);
        zombie.func_70661_as().func_75497_a(player, 1.0); // the game's attack goal walks it at its target
        tick(80);
        // A y above 68 means more than four blocks climbed in 80 ticks.
        assertTrue(zombie.func_226278_cu_() > 68, "climbed to " + zombie.func_226278_cu_());
    }

    @Test
    void memoryLeadsToTheLastKnownPlaceAndFades() {
        // A plank wall 7 wide at z 20 blocks sight between z 10.5 and z 28.5.
        fill(-3, 3, 64, 66, 20, 20, PLANKS);
        ServerPlayerEntity player = ModHost.player(world, 0.5, 64, 10.5);
        ZombieEntity zombie = ModHost.zombie(world, 0.5, 64, 0.5);
        zombie.func_70624_b(player);
        // Two ticks with the target held while the player is still at z 10.5, which becomes the
        // last known place.
        tick(2);
        player.func_70012_b(0.5, 64, 28.5, 0, 0); // the player slips behind the wall
        zombie.func_70624_b(null); // as the game's target goal drops a lost target
        tick(150);
        assertSame(player, zombie.func_70638_az(), "found near the last known place");
        // A z above 8 means the zombie moved from 0.5 toward z 10.5.
        assertTrue(zombie.func_226281_cx_() > 8, "walked toward it");

        // With a memory of 30 ticks, 200 ticks out of sight are expected to end the search with no
        // target.
        ModConfig.MEMORY_DURATION = 30;
        tick(2);
        player.func_70012_b(0.5, 64, 38.5, 0, 0);
        zombie.func_70624_b(null);
        tick(200);
        assertNull(zombie.func_70638_az(), "forgotten after MEMORY_DURATION");
    }

    @Test
    void aStuckZombieHopsThenTriesAPathBesideItsTarget() {
        ModConfig.ENABLE_SMART_NAVIGATION = true;
        // Stuck checks come every 20 ticks and path retries every 25; the test expects a hop
        // within 420 ticks but no sideways move, then a path within the next 200.
        ModConfig.STUCK_CHECK_DELAY = 20;
        ModConfig.PATHFINDING_RETRY_DELAY = 25;
        ZombieEntity zombie = ModHost.zombie(world, 0.5, 64, 0.5);
        zombie.func_70624_b(ModHost.player(world, 10.5, 64, 0.5));
        double top = 0;
        // The highest y is tracked on every tick because a hop is over long before the loop ends.
        for (int i = 0; i < 420; i++) {
            world.tick();
            top = Math.max(top, zombie.func_226278_cu_());
        }
        assertTrue(top > 65, "hopped");
        assertEquals(0.5, zombie.func_226277_ct_(), 1e-9, "no path tried yet");
        tick(200);
        assertTrue(zombie.func_226277_ct_() > 5, "walks to a point beside the target");
    }

    /** A zombie at the origin after a player at playerY on a cobblestone pillar 3 blocks east. */
    ZombieEntity pillar(int playerY) {
        // The column runs from 64 to playerY minus 1, so the player stands on top: pillar(70)
        // stacks 6 blocks, y 64 to 69.
        fill(3, 3, 64, playerY - 1, 0, 0, Blocks.field_150347_e);
        ZombieEntity zombie = ModHost.zombie(world, 0.5, 64, 0.5);
        zombie.func_70624_b(ModHost.player(world, 3.5, playerY, 0.5));
        return zombie;
    }

    /** A zombie at x on the surface after a player in a two-block pocket 6 blocks below. */
    ZombieEntity digger(int x) {
        // Carves a 2-high pocket at y 58 and 59 in column x, leaving y 60 to 63 between the zombie
        // at 64 and the player at 58.
        fill(x, x, 58, 59, 0, 0, AIR);
        ZombieEntity zombie = ModHost.zombie(world, x + 0.5, 64, 0.5);
        zombie.func_70624_b(ModHost.player(world, x + 0.5, 58, 0.5));
        return zombie;
    }

    /**
     * All bounds are inclusive: fill(-2, 2, 64, 66, 4, 4, ...) sets 5 by 3 by 1, or 15 blocks.
     */
    void fill(int x0, int x1, int y0, int y1, int z0, int z1, Block block) {
        for (int x = x0; x <= x1; x++)
            for (int y = y0; y <= y1; y++)
                for (int z = z0; z <= z1; z++) world.func_180501_a(new BlockPos(x, y, z), block.func_176223_P(), 3);
    }

    Block at(int x, int y, int z) {
        return world.func_180495_p(new BlockPos(x, y, z)).func_177230_c();
    }

    void tick(int n) {
        ModHost.ticks(world, n);
    }

    static Item held(ZombieEntity zombie) {
        return zombie.func_184582_a(EquipmentSlotType.MAINHAND).func_77973_b();
    }

    /** The goals as "priority SimpleName". */
    static String goals(GoalSelector selector) throws Exception {
        // priority is private, so it is read by reflection; the strings follow the iteration order
        // of the selector's collection, and the expected lists rely on that order being by
        // priority.
        Field priority = PrioritizedGoal.class.getDeclaredField("priority");
        priority.setAccessible(true);
        List<String> out = new ArrayList<>();
        for (Object g : selector.field_220892_d)
            out.add(priority.get(g) + " " + ((PrioritizedGoal) g).func_220772_j().getClass().getSimpleName());
        return out.toString();
    }

    /** ZombieAIHandler's private record of zombie-placed blocks (shared by all tests). */
    static Map<?, ?> record() throws Exception {
        // The field is private and static, so it is opened by reflection and read with a null
        // instance.
        Field f = ZombieAIHandler.class.getDeclaredField("ZOMBIE_PLACED_BLOCKS");
        f.setAccessible(true);
        return (Map<?, ?>) f.get(null);
    }
}
