/*
 * Each elite zombie role is checked through the mod's real event handlers and a ticking world.
 * Elites are drawn by posting SpecialSpawn with the elite chance at 1 and retrying until the shown
 * name matches the wanted role. Only that zombie is placed in the world. The tests then advance
 * the world with ModHost.ticks and assert on health, effects, persistent-data flags, placed blocks
 * and the trap count the info command prints. Every test starts from default config with the blood
 * moon off, both detection ranges at 1, no traps, a fresh world and a player at 0.5 64 0.5.
 * Afterwards any blood moon on the static handler is ended.
 */
package com.yourname.gayy;

import static org.junit.jupiter.api.Assertions.*;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import net.minecraft.block.Block;
import net.minecraft.block.Blocks;
import net.minecraft.block.CarpetBlock;
import net.minecraft.entity.EntityType;
import net.minecraft.entity.monster.ZombieEntity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.potion.Effect;
import net.minecraft.potion.EffectInstance;
import net.minecraft.potion.Effects;
import net.minecraft.util.DamageSource;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.server.ServerWorld;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingSpawnEvent;

class EliteZombieTest {
    /**
     * The order of this array fixes the order in which effects appear in the string built by the
     * first test. Each rule string must therefore list its effects in this order.
     */
    private static final Effect[] EFFECTS = {Effects.field_76424_c, Effects.field_76421_d, Effects.field_76420_g,
            Effects.field_76428_l, Effects.field_76429_m, Effects.field_76441_p};
    /**
     * These persistent-data boolean keys are appended after the effects, in this order.
     */
    private static final String[] FLAGS = {"IsScout", "IsHealer", "IsExplosive", "IsTrapper", "IsResurrector"};
    private ServerWorld world;
    private ServerPlayerEntity player;

    @BeforeEach
    void setUp() {
        ModConfig.loadDefaults();
        // The blood moon state lives on the static SmartZombiesMod.bloodMoonHandler. Keeping it
        // disabled stops one from starting partway through a test.
        ModConfig.ENABLE_BLOOD_MOON = false;
        // zombies stay idle unless the handler under test moves them
        ModConfig.DETECTION_RANGE = 1;
        ModConfig.SOUND_DETECTION_RANGE = 1;
        // Traps are held statically in ZombieTrapHandler, not per world. Without this clear, the
        // "Active traps" counts would carry over from earlier tests.
        ZombieTrapHandler.clearAllTraps();
        world = new ServerWorld();
        // Positions in the tests are measured from this player. The stored LastKnownX of 0 and the
        // trap column at x 0, z 3 both follow from x 0.5, z 0.5.
        player = ModHost.player(world, 0.5, 64, 0.5);
    }

    @AfterEach
    void noBloodMoonLeft() {
        SmartZombiesMod.bloodMoonHandler.forceEndBloodMoon(world);
    }

    /** A fresh zombie set up on SpecialSpawn as an elite (names shown). */
    private ZombieEntity drawElite() {
        // With the chance at 1, every draw is an elite. Which role it gets is still left to the
        // handler, so repeated draws give different roles.
        ModConfig.ELITE_ZOMBIE_CHANCE = 1;
        ZombieEntity zombie = EntityType.field_200725_aD.func_200721_a(world);
        // The drawn zombie is never added to the world. Discarded draws therefore never appear in
        // zombies().
        MinecraftForge.EVENT_BUS.post(new LivingSpawnEvent.SpecialSpawn(zombie, world, 0, 64, 0));
        return zombie;
    }

    private static String name(ZombieEntity zombie) {
        // Each section sign is removed together with the character after it, so the colour codes
        // in the custom name do not affect comparisons.
        return zombie.func_200201_e().getString().replaceAll("§.", "");
    }

    /** An elite of that role standing at x 64 z. */
    private ZombieEntity elite(String role, double x, double z) {
        // Up to 2000 draws are tried. If the role never turns up, the test fails with
        // AssertionError naming it, instead of looping forever.
        for (int i = 0; i < 2000; i++) {
            ZombieEntity zombie = drawElite();
            if (name(zombie).equals(role)) {
                zombie.func_70012_b(x, 64, z, 0, 0);
                world.func_217376_c(zombie);
                return zombie;
            }
        }
        throw new AssertionError("no " + role);
    }

    private List<ZombieEntity> zombies() {
        // The box spans x and z from -200 to 200 and y from 0 to 300, which covers every position
        // used here. The null filter accepts every zombie.
        return world.func_175647_a(ZombieEntity.class, new AxisAlignedBB(-200, 0, -200, 200, 300, 200), null);
    }

    private Block block(int x, int y, int z) {
        return world.func_180495_p(new BlockPos(x, y, z)).func_177230_c();
    }

    private String trapInfo() throws Exception {
        // Level 4 is used so the info command is always allowed, whatever the test's own
        // permission settings.
        return ModHost.command(world, 4, "smartzombies trapper info");
    }

    @Test
    void everyEliteRoleGetsItsEffectsHealthAndFlags() {
        Map<String, String> rule = new HashMap<>();
        rule.put("SCOUT ZOMBIE", "14/20 speed2 invisibility0 IsScout");
        rule.put("Fast Zombie", "20/20 speed1");
        rule.put("Tank Zombie", "40/40 resistance1");
        rule.put("Berserker Zombie", "20/20 strength1");
        rule.put("Regenerating Zombie", "20/20 regeneration0");
        rule.put("ALPHA ZOMBIE", "30/30 speed0 strength0 resistance0");
        rule.put("JUGGERNAUT", "60/60 slowness0 resistance2");
        rule.put("ASSASSIN", "10/20 speed2 strength2");
        rule.put("HEALER", "20/20 regeneration1 IsHealer");
        rule.put("EXPLOSIVE", "20/20 speed0 IsExplosive");
        rule.put("TRAPPER", "24/24 speed0 invisibility0 IsTrapper");
        rule.put("RESURRECTOR", "20/20 IsResurrector");
        Set<String> seen = new HashSet<>();
        // Drawing stops once every role has been seen, or after 3000 draws; the final assert fails
        // if a role is still missing. For example, a Tank draw yields "40/40 resistance1".
        for (int i = 0; i < 3000 && seen.size() < rule.size(); i++) {
            ZombieEntity zombie = drawElite();
            // Current and maximum health are printed rounded to whole numbers. A scout, for
            // instance, gives "14/20".
            StringBuilder got = new StringBuilder(String.format("%.0f/%.0f", zombie.func_110143_aJ(), zombie.func_110138_aP()));
            for (Effect effect : EFFECTS) {
                EffectInstance on = zombie.func_70660_b(effect);
                if (on != null) got.append(' ').append(effect).append(on.func_76458_c());
            }
            for (String flag : FLAGS) if (zombie.getPersistentData().func_74767_n(flag)) got.append(' ').append(flag);
            // A name missing from the map makes rule.get return null, so an unexpected role fails
            // here, with its name as the message.
            assertEquals(rule.get(name(zombie)), got.toString(), name(zombie));
            assertTrue(zombie.func_225510_bt_(), name(zombie) + " glows");
            seen.add(name(zombie));
        }
        assertEquals(rule.keySet(), seen);
    }

    @Test
    void scoutAlertsTwelveIdleZombiesBacksOffAndWaits() {
        // Thirteen plain zombies stand in a row at x -30.5, z 0.5 to 24.5, 41 blocks west of the
        // scout. With detection ranges of 1, they move only if the scout alerts them.
        ZombieEntity scout = elite("SCOUT ZOMBIE", 10.5, 0.5);
        for (int i = 0; i < 13; i++) ModHost.zombie(world, -30.5, 64, i * 2 + 0.5);
        ModHost.ticks(world, 10);
        int alerted = 0;
        // Every zombie in the box is counted, the scout included, when its func_70638_az is the
        // player. Exactly twelve are expected.
        for (ZombieEntity z : zombies()) if (z.func_70638_az() == player) alerted++;
        assertEquals(12, alerted);
        // get(2) takes the third zombie in the order the world returns them.
        ZombieEntity one = zombies().get(2);
        // The last known position is stored as whole numbers. The player at 0.5 64 0.5 is recorded
        // as X 0 and Y 64.
        assertEquals(0, one.getPersistentData().func_74762_e("LastKnownX"));
        assertEquals(64, one.getPersistentData().func_74762_e("LastKnownY"));
        ModHost.ticks(world, 10);
        // After ten more ticks the scout must be more than a block east of where it started, which
        // is further from the player.
        assertTrue(scout.func_226277_ct_() > 11.5, "backs off: " + scout.func_226277_ct_());

        // This zombie arrives twenty ticks after the scout. It must stay untargeted for 60 ticks
        // and be alerted within the next 10.
        ZombieEntity late = ModHost.zombie(world, -40.5, 64, 0.5);
        ModHost.ticks(world, 60);
        assertNull(late.func_70638_az(), "scout waits 80 ticks");
        ModHost.ticks(world, 10);
        assertEquals(player, late.func_70638_az());
    }

    @Test
    void zombieHearsMovingPlayerAndWalksThere() {
        // Only sound range is widened, so the zombie 45 blocks away can hear the player but sight
        // stays limited to 1.
        ModConfig.SOUND_DETECTION_RANGE = 50;
        ZombieEntity zombie = ModHost.zombie(world, 45.5, 64, 0.5);
        ModHost.ticks(world, 200);
        assertNull(zombie.func_70638_az(), "a still player 45 blocks away is not heard");
        // Giving the player motion is what makes it audible. The first 200 ticks, with the player
        // standing still, prove that silence alone draws nothing.
        player.func_213293_j(0.2, 0, 0);
        ModHost.ticks(world, 200);
        assertEquals(player, zombie.func_70638_az());
        // The stored X is 0, from the player's x of 0.5.
        assertEquals(0, zombie.getPersistentData().func_74762_e("LastKnownX"));
        assertTrue(zombie.func_226277_ct_() < 45, "walks toward the sound");
    }

    @Test
    void healerHealsHurtZombieThenWaits() {
        elite("HEALER", 20.5, 0.5);
        ZombieEntity hurt = ModHost.zombie(world, 25.5, 64, 0.5);
        ModHost.ticks(world, 11); // pass at 10: nobody hurt, next look at 30
        hurt.func_70606_j(10);
        // Health is set to 10 at tick 11 and stays 10 through tick 29. It becomes 14 on tick 30,
        // then 18 on tick 90, 60 ticks later. It reaches only 20 at tick 150, not 22.
        ModHost.ticks(world, 18);
        assertEquals(10, hurt.func_110143_aJ());
        ModHost.ticks(world, 1);
        assertEquals(14, hurt.func_110143_aJ());
        assertNotNull(hurt.func_70660_b(Effects.field_76428_l), "regeneration");
        ModHost.ticks(world, 59);
        assertEquals(14, hurt.func_110143_aJ(), "waits 60 ticks");
        ModHost.ticks(world, 1);
        assertEquals(18, hurt.func_110143_aJ());
        ModHost.ticks(world, 60);
        assertEquals(20, hurt.func_110143_aJ(), "not past max health");
    }

    @Test
    void explosiveZombieExplodesWhereItDies() {
        ZombieEntity bomb = elite("EXPLOSIVE", 10.5, 10.5);
        ZombieEntity plain = ModHost.zombie(world, -10.5, 64, -10.5);
        // The death events are posted directly, without damaging either zombie. The blocks checked
        // are those under each one's spawn position.
        MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(bomb, DamageSource.func_76358_a(player)));
        MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(plain, DamageSource.func_76358_a(player)));
        assertEquals(Blocks.field_150350_a, block(10, 62, 10));
        // At 10.5 64 10.5, the block two below the feet is cleared but the one three below
        // survives, which the message ties to an explosion strength of 2.
        assertEquals(Blocks.field_150346_d, block(10, 61, 10), "strength 2");
        // The plain zombie's ground block, just below its feet at -11 63 -11, must be unchanged.
        assertEquals(Blocks.field_196658_i, block(-11, 63, -11), "a plain zombie does not explode");
    }

    @Test
    void trapperSetsTntTrapAheadOfPlayerThenCoolsDownThenHidesLavaTrap() throws Exception {
        // The TNT chance is 1 and the cooldown is 100 ticks. The trapper stands 6 blocks east of
        // the player, so the first trap is expected 3 blocks along z from the player's block.
        ModConfig.TRAP_TNT_CHANCE = 1;
        ModConfig.TRAP_PLACE_COOLDOWN = 100;
        ZombieEntity trapper = elite("TRAPPER", 6.5, 0.5);
        ModHost.ticks(world, 159);
        // One tick before the expected placement, the count must still be 0.
        assertTrue(trapInfo().contains("Active traps: §60"));
        ModHost.ticks(world, 1); // 8th pass
        assertEquals(Blocks.field_150335_W, block(0, 63, 3));
        assertTrue(block(0, 64, 3) instanceof CarpetBlock);
        assertTrue(trapInfo().contains("Active traps: §61"));

        // All chances except lava are 0, so the second trap can only be lava.
        ModConfig.TRAP_TNT_CHANCE = 0;
        ModConfig.TRAP_WEB_CHANCE = 0;
        ModConfig.TRAP_PIT_CHANCE = 0;
        ModConfig.TRAP_LAVA_CHANCE = 1;
        // Player and trapper are both moved 40 blocks east with the same 6-block gap. The second
        // trap should land at 40 63 3, mirroring the first.
        player.func_70012_b(40.5, 64, 0.5, 0, 0);
        trapper.func_70012_b(46.5, 64, 0.5, 0, 0);
        ModHost.ticks(world, 239); // cooldown until 260, then 8 passes
        assertEquals(Blocks.field_196658_i, block(40, 63, 3));
        ModHost.ticks(world, 1);
        assertEquals(Blocks.field_150353_l, block(40, 63, 3));
        assertTrue(block(40, 64, 3) instanceof CarpetBlock, "lava hidden under a carpet");
        assertTrue(trapInfo().contains("Active traps: §62"));
        // After cleartraps, the info count must drop back to 0 even though the placed blocks
        // remain.
        ModHost.command(world, 4, "smartzombies trapper cleartraps");
        assertTrue(trapInfo().contains("Active traps: §60"));
    }

    @Test
    void rollPastEveryTrapChanceSetsCobwebsAndTrapsKeepApart() throws Exception {
        // With every trap chance at 0, each roll misses every listed trap type. The test then
        // expects the blocks it names for cobwebs, two high at 0 64 3 and 0 65 3.
        ModConfig.TRAP_TNT_CHANCE = 0;
        ModConfig.TRAP_WEB_CHANCE = 0;
        ModConfig.TRAP_PIT_CHANCE = 0;
        ModConfig.TRAP_LAVA_CHANCE = 0;
        ModConfig.TRAP_PRESSURE_PLATE_CHANCE = 0;
        elite("TRAPPER", 6.5, 0.5);
        // The two trappers stand 6 blocks either side of the player and both aim near the same
        // spot. Only one trap may be counted because traps must keep at least 5 blocks apart.
        elite("TRAPPER", -6.5, 0.5);
        ModHost.ticks(world, 160);
        assertEquals(Blocks.field_196553_aF, block(0, 64, 3));
        assertEquals(Blocks.field_196553_aF, block(0, 65, 3));
        assertTrue(trapInfo().contains("Active traps: §61"), "second trap within 5 blocks refused");
    }

    @Test
    void resurrectorRaisesZombieThatStaysResurrectingForTheDelay() {
        ModConfig.RESURRECTOR_RESURRECT_CHANCE = 1;
        // The delay of 4 is counted in passes, per the comment at the fourth pass below.
        ModConfig.RESURRECTOR_RESURRECTION_DELAY = 4;
        ZombieEntity resurrector = elite("RESURRECTOR", 20.5, 0.5);
        ModHost.ticks(world, 20);
        List<ZombieEntity> found = zombies();
        assertEquals(2, found.size());
        // get(1) takes the risen zombie as the second in the world's order, the resurrector being
        // first.
        ZombieEntity risen = found.get(1);
        // Distance is measured in the horizontal plane from the resurrector's start. The assert
        // allows 1 to 11 blocks around the expected 2 to 10.
        double d = Math.hypot(risen.func_226277_ct_() - 20.5, risen.func_226281_cx_() - 0.5);
        assertTrue(d > 1 && d < 11, "2-10 blocks away: " + d);
        // The risen zombie is still flagged as resurrecting 35 ticks after placement. Five ticks
        // later, 40 ticks in, the flag must be gone.
        ModHost.ticks(world, 15);
        assertTrue(risen.getPersistentData().func_74767_n("IsResurrecting"));
        ModHost.ticks(world, 5); // 4th pass
        assertFalse(risen.getPersistentData().func_74767_n("IsResurrecting"));
        assertEquals(64, risen.func_226278_cu_(), "stands on the ground");
        // Raising a zombie must not kill the resurrector.
        assertTrue(resurrector.func_70089_S());
    }

    @Test
    void noSecondResurrectionWithinCooldown() {
        ModConfig.RESURRECTOR_RESURRECT_CHANCE = 1;
        ModConfig.RESURRECTOR_RESURRECTION_COOLDOWN = 100;
        elite("RESURRECTOR", 20.5, 0.5);
        // The first raise happens by tick 20, so a 100-tick cooldown blocks a second until tick
        // 120. The count is 2 at tick 119 and 3 on the next tick.
        ModHost.ticks(world, 119);
        assertEquals(2, zombies().size());
        ModHost.ticks(world, 1);
        assertEquals(3, zombies().size());
    }
}
