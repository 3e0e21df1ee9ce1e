/*
 * The /smartzombies command tree is driven through ModHost.command, and the output it prints is
 * asserted on. Setters must write only their own ModConfig field, with the exact boxed type.
 * Out-of-range, malformed or missing arguments must throw CommandSyntaxException and leave every
 * config field and the next blood moon day as they were. Info subcommands must print the current
 * values. Each test starts from default config and a fresh world; the shared static blood moon
 * handler is ended after each one.
 */
package com.yourname.gayy;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.world.server.ServerWorld;

class ModCommandTest {
    /**
     * Level 2 is enough for every subcommand used here. The last test shows that level 1 sees none
     * of them.
     */
    private static final int OP = 2;
    private ServerWorld world;

    @BeforeEach
    void setUp() {
        ModConfig.loadDefaults();
        world = new ServerWorld();
    }

    @AfterEach
    void noBloodMoonLeft() {
        SmartZombiesMod.bloodMoonHandler.forceEndBloodMoon(world);
    }

    private String run(String args) throws CommandSyntaxException {
        return ModHost.command(world, OP, "smartzombies " + args);
    }

    private static Map<String, Object> config() throws IllegalAccessException {
        Map<String, Object> values = new HashMap<>();
        // Every public ModConfig field is read statically. Two snapshots are equal only if each
        // field holds an equal value.
        for (Field f : ModConfig.class.getFields()) values.put(f.getName(), f.get(null));
        return values;
    }

    private static void assertHas(String answer, String... parts) {
        // The failure message names the missing part and shows the whole reply, so a changed
        // format is easy to spot.
        for (String part : parts) assertTrue(answer.contains(part), "missing '" + part + "' in: " + answer);
    }

    @Test
    void configListsCurrentValues() throws Exception {
        // These values differ from the defaults, which proves the listing reads the live fields. A
        // "§f" colour code precedes each value, and booleans print as "False".
        ModConfig.ZOMBIE_SPAWN_CHANCE = 0.42;
        ModConfig.DETECTION_RANGE = 64.5;
        ModConfig.ENABLE_TUNNELING = false;
        assertHas(run("config"), "Smart Zombies Mod Config", "Spawn Chance: §f0.42",
            "Detection Range: §f64.5", "Tunneling: §fFalse");
    }

    @Test
    void resetRestoresDefaults() throws Exception {
        // Two fields are changed through commands first, so reset has something to restore: 0.1
        // back to 0.7, and false back to true.
        run("spawnchance 0.1");
        run("enablebuilding false");
        assertHas(run("reset"), "config has been reset to defaults");
        assertEquals(0.7, ModConfig.ZOMBIE_SPAWN_CHANCE);
        assertTrue(ModConfig.ENABLE_BLOCK_BUILDING);
    }

    @Test
    void nightinfoReportsTheWorldsDay() throws Exception {
        // This sets the world to the start of day 23. The expected text ties that day to +4.0
        // minutes, with the next step at day 30, seven days on.
        world.func_241114_a_(23 * 24000L);
        assertHas(run("nightinfo"), "Day 23: Night is +4.0 minutes longer (next increase in 7 days)");
    }

    @Test
    void everySetterSetsItsOwnField() throws Exception {
        // Each row holds the command arguments, the field name, the expected value and a reply
        // fragment. The value's boxed type matters: 3.5f is a Float because assertEquals on
        // Objects would not match a Double against a float field. The elite bonus 0.4 is expected
        // back as "40%".
        Object[][] table = {
            {"spawnchance 0.42", "ZOMBIE_SPAWN_CHANCE", 0.42, "Zombie spawn chance set to 0.42"},
            {"equipmentchance 0.33", "EQUIPMENT_CHANCE", 0.33, "Equipment chance set to 0.33"},
            {"elitechance 0.61", "ELITE_ZOMBIE_CHANCE", 0.61, "Elite zombie chance set to 0.61"},
            {"tankmult 3.5", "TANK_HEALTH_MULTIPLIER", 3.5f, "Tank health multiplier set to 3.5"},
            {"alphamult 4.5", "ALPHA_HEALTH_MULTIPLIER", 4.5f, "Alpha health multiplier set to 4.5"},
            {"playermult 5.5", "PLAYER_ZOMBIE_HEALTH_MULTIPLIER", 5.5f, "Player zombie health multiplier set to 5.5"},
            {"shownames false", "SHOW_ELITE_NAMES", false, "Show elite names disabled"},
            {"eliteglow false", "ELITE_ZOMBIES_GLOW", false, "Elite glow disabled"},
            {"placedelay 7", "PLACE_DELAY", 7, "Place delay set to 7"},
            {"breaktime 41", "BREAK_TIME", 41, "Break time set to 41"},
            {"maxblocks 42", "MAX_STORED_BLOCKS", 42, "Max stored blocks set to 42"},
            {"cleanupblocks 43", "CLEANUP_BLOCKS_PER_TICK", 43, "Cleanup blocks per tick set to 43"},
            {"crowdradius 44", "CROWD_BUILD_RADIUS", 44, "Crowd build radius set to 44"},
            {"tunnelheightdiff 45", "TUNNEL_HEIGHT_DIFFERENCE", 45, "Tunnel height difference set to 45"},
            {"tunnelmaxdist 46.5", "TUNNEL_MAX_DISTANCE", 46.5, "Tunnel max distance set to 46.5"},
            {"tunnelbreaktime 47", "TUNNEL_BREAK_TIME", 47, "Tunnel break time set to 47"},
            {"tunnelavoidlava false", "TUNNEL_AVOID_LAVA", false, "Tunnel avoid lava disabled"},
            {"tunneltorches true", "TUNNEL_PLACE_TORCHES", true, "Tunnel place torches enabled"},
            {"memoryduration 48", "MEMORY_DURATION", 48, "Memory duration set to 48"},
            {"memorysearchrad 49.5", "MEMORY_SEARCH_RADIUS", 49.5, "Memory search radius set to 49.5"},
            {"stuckcheckdelay 51", "STUCK_CHECK_DELAY", 51, "Stuck check delay set to 51"},
            {"stuckdistthresh 2.5", "STUCK_DISTANCE_THRESHOLD", 2.5, "Stuck distance threshold set to 2.5"},
            {"pathretrydelay 52", "PATHFINDING_RETRY_DELAY", 52, "Pathfinding retry delay set to 52"},
            {"detectionrange 53.5", "DETECTION_RANGE", 53.5, "Detection range set to 53.5"},
            {"sounddetectionrange 54.5", "SOUND_DETECTION_RANGE", 54.5, "Sound detection range set to 54.5"},
            {"retargetdelay 55", "RETARGET_DELAY", 55, "Retarget delay set to 55"},
            {"alwaysseep true", "ALWAYS_SEE_PLAYER", true, "Always see player enabled"},
            {"enablebuilding false", "ENABLE_BLOCK_BUILDING", false, "Block building disabled"},
            {"enablebreaking false", "ENABLE_BREAKING", false, "Block breaking disabled"},
            {"enablememory false", "ENABLE_MEMORY_SYSTEM", false, "Memory system disabled"},
            {"chestbreaking false", "ENABLE_CHEST_BREAKING", false, "Chest breaking disabled"},
            {"climbing false", "ENABLE_CLIMBING", false, "Climbing disabled"},
            {"smartnav false", "ENABLE_SMART_NAVIGATION", false, "Smart navigation disabled"},
            {"tunneling false", "ENABLE_TUNNELING", false, "Tunneling disabled"},
            {"upwardbreaking false", "ENABLE_UPWARD_BREAKING", false, "Upward breaking disabled"},
            {"bridgebuilding false", "ENABLE_BRIDGE_BUILDING", false, "Bridge building disabled"},
            {"elitezombies false", "ENABLE_ELITE_ZOMBIES", false, "Elite zombies disabled"},
            {"animalattacks false", "ENABLE_ANIMAL_ATTACKS", false, "Animal attacks disabled"},
            {"playerconversion false", "ENABLE_PLAYER_ZOMBIE_CONVERSION", false, "Player conversion disabled"},
            {"progressivenights false", "ENABLE_PROGRESSIVE_NIGHTS", false, "Progressive nights disabled"},
            {"crowdspawns false", "ENABLE_CROWD_SPAWNS", false, "Crowd spawns disabled"},
            {"bloodmoon enable false", "ENABLE_BLOOD_MOON", false, "Blood Moon disabled"},
            {"bloodmoon mindays 3", "BLOOD_MOON_MIN_DAYS", 3, "Blood Moon min days set to 3"},
            {"bloodmoon maxdays 30", "BLOOD_MOON_MAX_DAYS", 30, "Blood Moon max days set to 30"},
            {"bloodmoon multiplier 6.5", "BLOOD_MOON_SPAWN_MULTIPLIER", 6.5, "Blood Moon spawn multiplier set to 6.5"},
            {"bloodmoon elitebonus 0.4", "BLOOD_MOON_ELITE_CHANCE_BONUS", 0.4, "Blood Moon elite bonus set to 40%"},
            {"trapper enable false", "ENABLE_TRAPPER_ZOMBIES", false, "Trapper zombies disabled"},
            {"trapper cooldown 450", "TRAP_PLACE_COOLDOWN", 450, "Trap cooldown set to 450"},
            {"trapper range 22.5", "TRAP_PLACE_RANGE", 22.5, "Trap range set to 22.5"},
            {"resurrector enable false", "ENABLE_RESURRECTOR_ZOMBIES", false, "Resurrector zombies disabled"},
            {"resurrector chance 0.27", "RESURRECTOR_SPAWN_CHANCE", 0.27, "Resurrector spawn chance set to 0.27"},
            {"resurrector radius 12.5", "RESURRECTOR_SEARCH_RADIUS", 12.5, "Resurrector search radius set to 12.5"},
            {"resurrector cooldown 400", "RESURRECTOR_RESURRECTION_COOLDOWN", 400, "Resurrector cooldown set to 400"},
        };
        for (Object[] row : table) {
            Object before = ModConfig.class.getField((String) row[1]).get(null);
            // If a row's value matched the default, the row would pass even when the command
            // changed nothing.
            assertFalse(row[2].equals(before), row[0] + ": pick a value other than the default");
            assertHas(run((String) row[0]), (String) row[3]);
            // Boxed equality also compares types. An Integer 7 does not equal a Double 7.0, so a
            // row with the wrong type fails even when the number is right.
            assertEquals(row[2], ModConfig.class.getField((String) row[1]).get(null), (String) row[0]);
        }
    }

    @Test
    void outOfRangeOrMalformedValuesAreRefusedAndChangeNothing() throws Exception {
        Map<String, Object> before = config();
        // The next blood moon day is not a config field, so it is snapshotted separately for the
        // "setnext -1" case.
        long nextDay = SmartZombiesMod.bloodMoonHandler.getNextBloodMoonDay();
        // The list mixes values just outside a range, text that does not parse as the argument
        // type, and commands with their argument missing. Running all of them before comparing
        // catches any that partly applied.
        String[] bad = {"spawnchance 1.5", "placedelay 0", "tankmult 0.5", "stuckdistthresh 0.05",
            "bloodmoon mindays 101", "bloodmoon multiplier 0.5", "trapper cooldown 99", "trapper range 51",
            "resurrector radius 0.5", "bloodmoon setnext -1",
            "spawnchance abc", "placedelay 2.5", "shownames yes", "spawnchance", "bloodmoon"};
        for (String args : bad) {
            assertThrows(CommandSyntaxException.class, () -> run(args), args);
        }
        assertEquals(before, config());
        assertEquals(nextDay, SmartZombiesMod.bloodMoonHandler.getNextBloodMoonDay());
    }

    @Test
    void bloodmoonSetnextInfoStartEnd() throws Exception {
        BloodMoonHandler handler = SmartZombiesMod.bloodMoonHandler;
        // At day 0, setting day 30 makes the info command report 30 days to go. The other info
        // lines are the default interval, multiplier and bonus.
        assertHas(run("bloodmoon setnext 30"), "Next Blood Moon set to day 30");
        assertEquals(30, handler.getNextBloodMoonDay());
        assertHas(run("bloodmoon info"), "BLOOD MOON INFO", "Next Blood Moon in §630 days §e(Day 30)",
            "Interval: §67-15 days", "Spawn Multiplier: §6x4.0", "Elite Bonus: §6+25%");

        assertHas(run("bloodmoon start"), "Blood Moon started!");
        assertTrue(handler.isActive());
        // Starting a blood moon also sets thunder, which the fresh world does not have.
        assertTrue(world.func_72911_I(), "a Blood Moon brings thunder");
        assertHas(run("bloodmoon info"), "BLOOD MOON ACTIVE! §c10 minutes remaining");

        assertHas(run("bloodmoon end"), "Blood Moon ended!");
        assertFalse(handler.isActive());
        // The world is still at day 0, so the next day equals the new interval, 7 to 15.
        assertTrue(handler.getNextBloodMoonDay() >= 7 && handler.getNextBloodMoonDay() <= 15,
            "ending schedules the next one 7-15 days on: " + handler.getNextBloodMoonDay());
    }

    @Test
    void trapperCleartrapsAndInfo() throws Exception {
        // The fields are set directly, without commands, to show that info reads the live config.
        ModConfig.TRAP_PLACE_COOLDOWN = 450;
        ModConfig.TRAP_PLACE_RANGE = 22.5;
        assertHas(run("trapper cleartraps"), "All traps cleared!");
        assertEquals(0, ZombieTrapHandler.getTrapCount());
        assertHas(run("trapper info"), "TRAPPER INFO", "Enabled: §6true", "Cooldown: §6450 ticks",
            "Range: §622.5 blocks", "Active traps: §60", "TNT: §625%");
    }

    @Test
    void resurrectorInfo() throws Exception {
        ModConfig.RESURRECTOR_SEARCH_RADIUS = 12.5;
        ModConfig.RESURRECTOR_RESURRECTION_COOLDOWN = 400;
        // A cooldown of 400 ticks is shown as 20.0 seconds, at 20 ticks per second. The 5.0% spawn
        // chance comes from the default.
        assertHas(run("resurrector info"), "RESURRECTOR INFO", "Spawn Chance: §65.0%",
            "Search Radius: §612.5 blocks", "Resurrection Cooldown: §6400 ticks (20.0 seconds)");
    }

    @Test
    void plainPlayerGetsNoCommand() throws Exception {
        // At level 1, each of these commands is reported as unknown, not just refused.
        for (String args : new String[] {"config", "reset", "spawnchance 0.1", "bloodmoon start"}) {
            CommandSyntaxException e = assertThrows(CommandSyntaxException.class,
                () -> ModHost.command(world, 1, "smartzombies " + args));
            assertHas(e.getMessage(), "Unknown command");
        }
        // The refused setter and the refused start must have left no effect.
        assertEquals(0.7, ModConfig.ZOMBIE_SPAWN_CHANCE);
        assertFalse(SmartZombiesMod.bloodMoonHandler.isActive());
    }
}
