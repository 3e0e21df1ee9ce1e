/*
 * Holds the mod's tuning values as public static fields that are not final, so there is one copy
 * of each, read and written directly by any class that names it. The section comments group them
 * into spawning, special features, detection, building and breaking, health multipliers, advanced
 * settings, chests, climbing, tunneling, height aggression, Blood Moon, trappers, resurrectors and
 * feature switches. loadDefaults writes every field back to the literal it is declared with. A
 * change to a default must therefore be made in both places, or a reset will no longer match the
 * startup state.
 */
package com.yourname.gayy;

/**
 * Has only static members and no instance state, so an instance of it carries nothing.
 */
public class ModConfig {
    // Спавн зомби
    public static double ZOMBIE_SPAWN_CHANCE = 0.7;
    public static boolean ENABLE_CROWD_SPAWNS = true;
    /**
     * Defaults to 40 against CROWD_WORLD_LIMIT's 250, so at defaults this is the smaller of the
     * two crowd limits.
     */
    public static int CROWD_NEARBY_LIMIT = 40;
    public static int CROWD_WORLD_LIMIT = 250;
    public static double EQUIPMENT_CHANCE = 0.03;
    public static double ELITE_ZOMBIE_CHANCE = 0.15;

    // Специальные функции
    public static boolean ENABLE_ANIMAL_ATTACKS = true;
    /**
     * PlayerDeathHandler.onPlayerDeath reads this before anything else and returns at once when it
     * is false.
     */
    public static boolean ENABLE_PLAYER_ZOMBIE_CONVERSION = true;
    public static boolean SHOW_ELITE_NAMES = true;
    public static boolean ELITE_ZOMBIES_GLOW = true;

    // Поведение зомби
    public static double DETECTION_RANGE = 100.0;
    public static double SOUND_DETECTION_RANGE = 50.0;
    public static int RETARGET_DELAY = 40;
    /**
     * One of only three booleans here whose default is false, the others being
     * TUNNEL_PLACE_TORCHES and BLOOD_MOON_FORCE_ELITE.
     */
    public static boolean ALWAYS_SEE_PLAYER = false;

    // Строительство и разрушение
    public static int PLACE_DELAY = 3;
    public static int BREAK_TIME = 40;
    public static int MAX_STORED_BLOCKS = 2000;
    public static int CLEANUP_BLOCKS_PER_TICK = 10;

    // Здоровье зомби
    public static float TANK_HEALTH_MULTIPLIER = 2.0f;
    /**
     * Like the other multipliers in this group, this is a float, so assigning a double literal
     * without the f suffix would not compile.
     */
    public static float ALPHA_HEALTH_MULTIPLIER = 1.5f;
    /**
     * PlayerDeathHandler multiplies the new zombie's func_110138_aP value by this: 20 becomes 30
     * at 1.5, and 1.0 leaves it as is.
     */
    public static float PLAYER_ZOMBIE_HEALTH_MULTIPLIER = 1.5f;
    public static float TRAPPER_HEALTH_MULTIPLIER = 1.2f;

    // Продвинутые настройки
    public static int CROWD_BUILD_RADIUS = 2;
    public static int MEMORY_DURATION = 600;
    public static double MEMORY_SEARCH_RADIUS = 20.0;
    public static int STUCK_CHECK_DELAY = 60;
    public static double STUCK_DISTANCE_THRESHOLD = 1.0;
    public static int PATHFINDING_RETRY_DELAY = 100;

    // Настройки ломания сундуков
    public static int CHEST_BREAK_TIME = 60;
    public static double CHEST_SEARCH_RANGE = 8.0;
    public static double CHEST_EQUIP_CHANCE = 0.5;

    // Настройки лазания
    public static double CLIMB_SPEED = 0.15;
    public static int CLIMB_CHECK_DELAY = 10;

    // Настройки туннелирования
    public static int TUNNEL_HEIGHT_DIFFERENCE = 5;
    public static double TUNNEL_MAX_DISTANCE = 30.0;
    public static int TUNNEL_BREAK_TIME = 60;
    public static boolean TUNNEL_AVOID_LAVA = true;
    public static boolean TUNNEL_PLACE_TORCHES = false;

    // Настройки агрессии по высоте
    public static boolean ENABLE_HEIGHT_AGGRESSION = true;
    public static int HEIGHT_BUILD_THRESHOLD = 3;
    public static int HEIGHT_SPEED_BOOST_THRESHOLD = 5;

    // Настройки Кровавой Луны
    public static boolean ENABLE_BLOOD_MOON = true;
    /**
     * The defaults keep MIN below MAX (7 versus 15), and loadDefaults restores that same pair.
     */
    public static int BLOOD_MOON_MIN_DAYS = 7;
    public static int BLOOD_MOON_MAX_DAYS = 15;
    public static int BLOOD_MOON_DURATION = 12000;
    public static double BLOOD_MOON_SPAWN_MULTIPLIER = 4.0;
    public static int BLOOD_MOON_SPEED_AMPLIFIER = 1;
    public static int BLOOD_MOON_DAMAGE_AMPLIFIER = 1;
    public static boolean BLOOD_MOON_FORCE_ELITE = false;
    public static double BLOOD_MOON_ELITE_CHANCE_BONUS = 0.25;

    // Настройки Зомби-ловушек
    public static boolean ENABLE_TRAPPER_ZOMBIES = true;
    public static int TRAP_PLACE_COOLDOWN = 300;
    public static double TRAP_PLACE_RANGE = 15.0;
    public static int TRAP_SEARCH_INTERVAL = 8;
    /**
     * The five TRAP_*_CHANCE defaults sum to exactly 1.0 (0.25 + 0.35 + 0.2 + 0.1 + 0.1); changing
     * one without adjusting another moves that total away from 1.0.
     */
    public static double TRAP_TNT_CHANCE = 0.25;
    public static double TRAP_WEB_CHANCE = 0.35;
    public static double TRAP_PIT_CHANCE = 0.2;
    public static double TRAP_LAVA_CHANCE = 0.1;
    public static double TRAP_PRESSURE_PLATE_CHANCE = 0.1;
    public static int TRAP_TNT_FUSE = 40;
    public static int TRAP_PIT_DEPTH = 5;
    public static boolean TRAP_HIDE_PLATES = true;

    // Настройки Зомби-воскрешателей
    public static boolean ENABLE_RESURRECTOR_ZOMBIES = true;
    public static double RESURRECTOR_SPAWN_CHANCE = 0.05;
    public static double RESURRECTOR_SEARCH_RADIUS = 10.0;
    public static int RESURRECTOR_RESURRECTION_COOLDOWN = 300;
    public static int RESURRECTOR_RESURRECTION_DELAY = 40;
    public static float RESURRECTOR_HEALTH = 20.0f;
    public static double RESURRECTOR_RESURRECT_CHANCE = 0.35;

    // Включение/отключение функций
    public static boolean ENABLE_BLOCK_BUILDING = true;
    public static boolean ENABLE_BREAKING = true;
    public static boolean ENABLE_UPWARD_BREAKING = true;
    public static boolean ENABLE_BRIDGE_BUILDING = true;
    public static boolean ENABLE_MEMORY_SYSTEM = true;
    public static boolean ENABLE_CHEST_BREAKING = true;
    public static boolean ENABLE_CLIMBING = true;
    public static boolean ENABLE_SMART_NAVIGATION = true;
    public static boolean ENABLE_TUNNELING = true;
    public static boolean ENABLE_ELITE_ZOMBIES = true;
    public static boolean ENABLE_PROGRESSIVE_NIGHTS = true;

    /**
     * Assigns each field in the same group order as the declarations and touches no other class. A
     * value a caller copied into its own variable earlier keeps the old number, so only code that
     * reads the fields after this call sees the reset.
     */
    public static void loadDefaults() {
        ZOMBIE_SPAWN_CHANCE = 0.7;
        ENABLE_CROWD_SPAWNS = true;
        CROWD_NEARBY_LIMIT = 40;
        CROWD_WORLD_LIMIT = 250;
        EQUIPMENT_CHANCE = 0.03;
        ELITE_ZOMBIE_CHANCE = 0.15;
        ENABLE_ANIMAL_ATTACKS = true;
        ENABLE_PLAYER_ZOMBIE_CONVERSION = true;
        SHOW_ELITE_NAMES = true;
        ELITE_ZOMBIES_GLOW = true;
        DETECTION_RANGE = 100.0;
        SOUND_DETECTION_RANGE = 50.0;
        RETARGET_DELAY = 40;
        ALWAYS_SEE_PLAYER = false;
        PLACE_DELAY = 3;
        BREAK_TIME = 40;
        MAX_STORED_BLOCKS = 2000;
        CLEANUP_BLOCKS_PER_TICK = 10;
        TANK_HEALTH_MULTIPLIER = 2.0f;
        ALPHA_HEALTH_MULTIPLIER = 1.5f;
        PLAYER_ZOMBIE_HEALTH_MULTIPLIER = 1.5f;
        TRAPPER_HEALTH_MULTIPLIER = 1.2f;
        CROWD_BUILD_RADIUS = 2;
        MEMORY_DURATION = 600;
        MEMORY_SEARCH_RADIUS = 20.0;
        STUCK_CHECK_DELAY = 60;
        STUCK_DISTANCE_THRESHOLD = 1.0;
        PATHFINDING_RETRY_DELAY = 100;
        CHEST_BREAK_TIME = 60;
        CHEST_SEARCH_RANGE = 8.0;
        CHEST_EQUIP_CHANCE = 0.5;
        CLIMB_SPEED = 0.15;
        CLIMB_CHECK_DELAY = 10;
        TUNNEL_HEIGHT_DIFFERENCE = 5;
        TUNNEL_MAX_DISTANCE = 30.0;
        TUNNEL_BREAK_TIME = 60;
        TUNNEL_AVOID_LAVA = true;
        TUNNEL_PLACE_TORCHES = false;
        ENABLE_HEIGHT_AGGRESSION = true;
        HEIGHT_BUILD_THRESHOLD = 3;
        HEIGHT_SPEED_BOOST_THRESHOLD = 5;

        // Кровавая луна
        ENABLE_BLOOD_MOON = true;
        BLOOD_MOON_MIN_DAYS = 7;
        BLOOD_MOON_MAX_DAYS = 15;
        BLOOD_MOON_DURATION = 12000;
        BLOOD_MOON_SPAWN_MULTIPLIER = 4.0;
        BLOOD_MOON_SPEED_AMPLIFIER = 1;
        BLOOD_MOON_DAMAGE_AMPLIFIER = 1;
        BLOOD_MOON_FORCE_ELITE = false;
        BLOOD_MOON_ELITE_CHANCE_BONUS = 0.25;

        // Зомби-ловушки
        ENABLE_TRAPPER_ZOMBIES = true;
        TRAP_PLACE_COOLDOWN = 300;
        TRAP_PLACE_RANGE = 15.0;
        TRAP_SEARCH_INTERVAL = 8;
        TRAP_TNT_CHANCE = 0.25;
        TRAP_WEB_CHANCE = 0.35;
        TRAP_PIT_CHANCE = 0.2;
        TRAP_LAVA_CHANCE = 0.1;
        TRAP_PRESSURE_PLATE_CHANCE = 0.1;
        TRAP_TNT_FUSE = 40;
        TRAP_PIT_DEPTH = 5;
        TRAP_HIDE_PLATES = true;

        // Зомби-воскрешатели
        ENABLE_RESURRECTOR_ZOMBIES = true;
        RESURRECTOR_SPAWN_CHANCE = 0.05;
        RESURRECTOR_SEARCH_RADIUS = 10.0;
        RESURRECTOR_RESURRECTION_COOLDOWN = 300;
        RESURRECTOR_RESURRECTION_DELAY = 40;
        RESURRECTOR_HEALTH = 20.0f;
        RESURRECTOR_RESURRECT_CHANCE = 0.35;

        // Switches are reset last, in the same order they are declared.
        ENABLE_BLOCK_BUILDING = true;
        ENABLE_BREAKING = true;
        ENABLE_UPWARD_BREAKING = true;
        ENABLE_BRIDGE_BUILDING = true;
        ENABLE_MEMORY_SYSTEM = true;
        ENABLE_CHEST_BREAKING = true;
        ENABLE_CLIMBING = true;
        ENABLE_SMART_NAVIGATION = true;
        ENABLE_TUNNELING = true;
        ENABLE_ELITE_ZOMBIES = true;
        ENABLE_PROGRESSIVE_NIGHTS = true;
    }
}
