/*
 * Builds a Brigadier command tree under the literal "smartzombies" that lets operators read and
 * change the mod's settings while the server runs. Most leaves parse one typed argument named
 * "value" and pass a string key to one of four setters (setDouble, setInt, setFloat or setBool),
 * whose switch writes the matching static field on ModConfig and echoes the new value back. The
 * setters and the display methods read and write the same static ModConfig fields, so a change
 * shows up in the next config or info call with no save or reload step. Blood moon, trap and
 * resurrector commands also call BloodMoonHandler, the static SmartZombiesMod.bloodMoonHandler and
 * ZombieTrapHandler, and every handler returns 1.
 */
package com.yourname.gayy;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.BoolArgumentType;
import com.mojang.brigadier.arguments.DoubleArgumentType;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.context.CommandContext;

import net.minecraft.command.CommandSource;
import net.minecraft.command.Commands;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.world.server.ServerWorld;

/**
 * Has only static members and keeps no state of its own; every value it shows or changes lives in
 * ModConfig or in the handler classes it calls.
 */
public class ModCommand {

    /**
     * Adds the whole tree in one dispatcher.register call. Range limits sit in the argument types,
     * so Brigadier rejects out-of-range input before any setter runs: 1.5 for spawnchance fails
     * against doubleArg(0.0, 1.0), and 50 for trapper cooldown fails against integer(100, 1200).
     * For that reason the setters store values without checking them again. A single bound such as
     * integer(1) or doubleArg(1.0) sets only a minimum and leaves the top open.
     */
    public static void register(CommandDispatcher<CommandSource> dispatcher) {
        // The string each lambda passes is a switch key, not the typed command text. "enable"
        // under bloodmoon sends "bloodmoon", "cooldown" under trapper sends "trapcooldown", and
        // the same word under resurrector sends "resurrectorcooldown". A key with no matching case
        // in its setter writes nothing and sends no reply, so renaming a key means editing both
        // the lambda here and the case label. The tankmult, alphamult and playermult leaves parse
        // a double but go to setFloat.
        dispatcher.register(
            Commands.func_197057_a("smartzombies")
                .requires(source -> source.func_197034_c(2)) // Требуем права оператора

                // === ОСНОВНЫЕ КОМАНДЫ ===
                .then(Commands.func_197057_a("config").executes(ModCommand::showConfig))
                .then(Commands.func_197057_a("reset").executes(ModCommand::resetConfig))
                .then(Commands.func_197057_a("nightinfo").executes(ModCommand::showNightInfo))

                // === НАСТРОЙКИ СПАВНА ===
                .then(Commands.func_197057_a("spawnchance").then(Commands.func_197056_a("value", DoubleArgumentType.doubleArg(0.0, 1.0)).executes(ctx -> setDouble(ctx, "spawnchance"))))
                .then(Commands.func_197057_a("equipmentchance").then(Commands.func_197056_a("value", DoubleArgumentType.doubleArg(0.0, 1.0)).executes(ctx -> setDouble(ctx, "equipmentchance"))))
                .then(Commands.func_197057_a("elitechance").then(Commands.func_197056_a("value", DoubleArgumentType.doubleArg(0.0, 1.0)).executes(ctx -> setDouble(ctx, "elitechance"))))

                // === ЗДОРОВЬЕ ===
                .then(Commands.func_197057_a("tankmult").then(Commands.func_197056_a("value", DoubleArgumentType.doubleArg(1.0)).executes(ctx -> setFloat(ctx, "tankmult"))))
                .then(Commands.func_197057_a("alphamult").then(Commands.func_197056_a("value", DoubleArgumentType.doubleArg(1.0)).executes(ctx -> setFloat(ctx, "alphamult"))))
                .then(Commands.func_197057_a("playermult").then(Commands.func_197056_a("value", DoubleArgumentType.doubleArg(1.0)).executes(ctx -> setFloat(ctx, "playermult"))))

                // === ИМЕНА И ЭФФЕКТЫ ===
                .then(Commands.func_197057_a("shownames").then(Commands.func_197056_a("value", BoolArgumentType.bool()).executes(ctx -> setBool(ctx, "shownames"))))
                .then(Commands.func_197057_a("eliteglow").then(Commands.func_197056_a("value", BoolArgumentType.bool()).executes(ctx -> setBool(ctx, "eliteglow"))))

                // === СИСТЕМА БЛОКОВ ===
                .then(Commands.func_197057_a("placedelay").then(Commands.func_197056_a("value", IntegerArgumentType.integer(1)).executes(ctx -> setInt(ctx, "placedelay"))))
                .then(Commands.func_197057_a("breaktime").then(Commands.func_197056_a("value", IntegerArgumentType.integer(1)).executes(ctx -> setInt(ctx, "breaktime"))))
                .then(Commands.func_197057_a("maxblocks").then(Commands.func_197056_a("value", IntegerArgumentType.integer(1)).executes(ctx -> setInt(ctx, "maxblocks"))))
                .then(Commands.func_197057_a("cleanupblocks").then(Commands.func_197056_a("value", IntegerArgumentType.integer(1)).executes(ctx -> setInt(ctx, "cleanupblocks"))))
                .then(Commands.func_197057_a("crowdradius").then(Commands.func_197056_a("value", IntegerArgumentType.integer(1)).executes(ctx -> setInt(ctx, "crowdradius"))))

                // === СИСТЕМА ТУННЕЛЕЙ ===
                .then(Commands.func_197057_a("tunnelheightdiff").then(Commands.func_197056_a("value", IntegerArgumentType.integer(1)).executes(ctx -> setInt(ctx, "tunnelheightdiff"))))
                .then(Commands.func_197057_a("tunnelmaxdist").then(Commands.func_197056_a("value", DoubleArgumentType.doubleArg(1.0)).executes(ctx -> setDouble(ctx, "tunnelmaxdist"))))
                .then(Commands.func_197057_a("tunnelbreaktime").then(Commands.func_197056_a("value", IntegerArgumentType.integer(1)).executes(ctx -> setInt(ctx, "tunnelbreaktime"))))
                .then(Commands.func_197057_a("tunnelavoidlava").then(Commands.func_197056_a("value", BoolArgumentType.bool()).executes(ctx -> setBool(ctx, "tunnelavoidlava"))))
                .then(Commands.func_197057_a("tunneltorches").then(Commands.func_197056_a("value", BoolArgumentType.bool()).executes(ctx -> setBool(ctx, "tunneltorches"))))

                // === ПАМЯТЬ И НАВИГАЦИЯ ===
                .then(Commands.func_197057_a("memoryduration").then(Commands.func_197056_a("value", IntegerArgumentType.integer(1)).executes(ctx -> setInt(ctx, "memoryduration"))))
                .then(Commands.func_197057_a("memorysearchrad").then(Commands.func_197056_a("value", DoubleArgumentType.doubleArg(1.0)).executes(ctx -> setDouble(ctx, "memorysearchrad"))))
                .then(Commands.func_197057_a("stuckcheckdelay").then(Commands.func_197056_a("value", IntegerArgumentType.integer(1)).executes(ctx -> setInt(ctx, "stuckcheckdelay"))))
                .then(Commands.func_197057_a("stuckdistthresh").then(Commands.func_197056_a("value", DoubleArgumentType.doubleArg(0.1)).executes(ctx -> setDouble(ctx, "stuckdistthresh"))))
                .then(Commands.func_197057_a("pathretrydelay").then(Commands.func_197056_a("value", IntegerArgumentType.integer(1)).executes(ctx -> setInt(ctx, "pathretrydelay"))))

                // === ДЕТЕКЦИЯ ===
                .then(Commands.func_197057_a("detectionrange").then(Commands.func_197056_a("value", DoubleArgumentType.doubleArg(1.0)).executes(ctx -> setDouble(ctx, "detectionrange"))))
                .then(Commands.func_197057_a("sounddetectionrange").then(Commands.func_197056_a("value", DoubleArgumentType.doubleArg(1.0)).executes(ctx -> setDouble(ctx, "sounddetectionrange"))))
                .then(Commands.func_197057_a("retargetdelay").then(Commands.func_197056_a("value", IntegerArgumentType.integer(1)).executes(ctx -> setInt(ctx, "retargetdelay"))))
                .then(Commands.func_197057_a("alwaysseep").then(Commands.func_197056_a("value", BoolArgumentType.bool()).executes(ctx -> setBool(ctx, "alwaysseep"))))

                // === СИСТЕМЫ И ФУНКЦИИ ===
                .then(Commands.func_197057_a("enablebuilding").then(Commands.func_197056_a("value", BoolArgumentType.bool()).executes(ctx -> setBool(ctx, "enablebuilding"))))
                .then(Commands.func_197057_a("enablebreaking").then(Commands.func_197056_a("value", BoolArgumentType.bool()).executes(ctx -> setBool(ctx, "enablebreaking"))))
                .then(Commands.func_197057_a("enablememory").then(Commands.func_197056_a("value", BoolArgumentType.bool()).executes(ctx -> setBool(ctx, "enablememory"))))
                .then(Commands.func_197057_a("chestbreaking").then(Commands.func_197056_a("value", BoolArgumentType.bool()).executes(ctx -> setBool(ctx, "chestbreaking"))))
                .then(Commands.func_197057_a("climbing").then(Commands.func_197056_a("value", BoolArgumentType.bool()).executes(ctx -> setBool(ctx, "climbing"))))
                .then(Commands.func_197057_a("smartnav").then(Commands.func_197056_a("value", BoolArgumentType.bool()).executes(ctx -> setBool(ctx, "smartnav"))))
                .then(Commands.func_197057_a("tunneling").then(Commands.func_197056_a("value", BoolArgumentType.bool()).executes(ctx -> setBool(ctx, "tunneling"))))
                .then(Commands.func_197057_a("upwardbreaking").then(Commands.func_197056_a("value", BoolArgumentType.bool()).executes(ctx -> setBool(ctx, "upwardbreaking"))))
                .then(Commands.func_197057_a("bridgebuilding").then(Commands.func_197056_a("value", BoolArgumentType.bool()).executes(ctx -> setBool(ctx, "bridgebuilding"))))
                .then(Commands.func_197057_a("elitezombies").then(Commands.func_197056_a("value", BoolArgumentType.bool()).executes(ctx -> setBool(ctx, "elitezombies"))))
                .then(Commands.func_197057_a("animalattacks").then(Commands.func_197056_a("value", BoolArgumentType.bool()).executes(ctx -> setBool(ctx, "animalattacks"))))
                .then(Commands.func_197057_a("playerconversion").then(Commands.func_197056_a("value", BoolArgumentType.bool()).executes(ctx -> setBool(ctx, "playerconversion"))))
                .then(Commands.func_197057_a("progressivenights").then(Commands.func_197056_a("value", BoolArgumentType.bool()).executes(ctx -> setBool(ctx, "progressivenights"))))
                .then(Commands.func_197057_a("crowdspawns").then(Commands.func_197056_a("value", BoolArgumentType.bool()).executes(ctx -> setBool(ctx, "crowdspawns"))))

                // === BLOOD MOON ===
                .then(Commands.func_197057_a("bloodmoon")
                    .then(Commands.func_197057_a("info").executes(ModCommand::showBloodMoonInfo))
                    .then(Commands.func_197057_a("start").executes(ModCommand::startBloodMoon))
                    .then(Commands.func_197057_a("end").executes(ModCommand::endBloodMoon))
                    .then(Commands.func_197057_a("setnext").then(Commands.func_197056_a("day", IntegerArgumentType.integer(0))
                        .executes(ModCommand::setNextBloodMoon)))
                    .then(Commands.func_197057_a("enable").then(Commands.func_197056_a("value", BoolArgumentType.bool()).executes(ctx -> setBool(ctx, "bloodmoon"))))
                    .then(Commands.func_197057_a("mindays").then(Commands.func_197056_a("value", IntegerArgumentType.integer(1, 100)).executes(ctx -> setInt(ctx, "bloodmoonmindays"))))
                    .then(Commands.func_197057_a("maxdays").then(Commands.func_197056_a("value", IntegerArgumentType.integer(1, 100)).executes(ctx -> setInt(ctx, "bloodmoonmaxdays"))))
                    .then(Commands.func_197057_a("multiplier").then(Commands.func_197056_a("value", DoubleArgumentType.doubleArg(1.0, 10.0)).executes(ctx -> setDouble(ctx, "bloodmoonmultiplier"))))
                    .then(Commands.func_197057_a("elitebonus").then(Commands.func_197056_a("value", DoubleArgumentType.doubleArg(0.0, 1.0)).executes(ctx -> setDouble(ctx, "bloodmoonelitebonus"))))
                )

                // === TRAPPER ZOMBIES ===
                .then(Commands.func_197057_a("trapper")
                    .then(Commands.func_197057_a("enable").then(Commands.func_197056_a("value", BoolArgumentType.bool()).executes(ctx -> setBool(ctx, "trappers"))))
                    .then(Commands.func_197057_a("cooldown").then(Commands.func_197056_a("value", IntegerArgumentType.integer(100, 1200)).executes(ctx -> setInt(ctx, "trapcooldown"))))
                    .then(Commands.func_197057_a("range").then(Commands.func_197056_a("value", DoubleArgumentType.doubleArg(5.0, 50.0)).executes(ctx -> setDouble(ctx, "traprange"))))
                    .then(Commands.func_197057_a("cleartraps").executes(ModCommand::clearTraps))
                    .then(Commands.func_197057_a("info").executes(ModCommand::showTrapperInfo))
                )

                // === RESURRECTOR ZOMBIES ===
                .then(Commands.func_197057_a("resurrector")
                    .then(Commands.func_197057_a("enable").then(Commands.func_197056_a("value", BoolArgumentType.bool()).executes(ctx -> setBool(ctx, "resurrector"))))
                    .then(Commands.func_197057_a("chance").then(Commands.func_197056_a("value", DoubleArgumentType.doubleArg(0.0, 1.0)).executes(ctx -> setDouble(ctx, "resurrectorchance"))))
                    .then(Commands.func_197057_a("radius").then(Commands.func_197056_a("value", DoubleArgumentType.doubleArg(1.0, 50.0)).executes(ctx -> setDouble(ctx, "resurrectorradius"))))
                    .then(Commands.func_197057_a("cooldown").then(Commands.func_197056_a("value", IntegerArgumentType.integer(100, 1200)).executes(ctx -> setInt(ctx, "resurrectorcooldown"))))
                    .then(Commands.func_197057_a("info").executes(ModCommand::showResurrectorInfo))
                )
        );
    }

    // === БАЗОВЫЕ КОМАНДЫ ===

    private static int showConfig(CommandContext<CommandSource> ctx) {
        // Sends a fixed sequence of lines grouped under colored headers, reading each ModConfig
        // field at the moment of the call, so values set a moment earlier by a setter appear here.
        // The § sequences inside the strings are Minecraft formatting codes, not data. Every line
        // here passes false as the second argument to func_197030_a, whereas the setters pass
        // true.
        ctx.getSource().func_197030_a(new StringTextComponent("§9--- Smart Zombies Mod Config ---"), false);

        // Spawn
        ctx.getSource().func_197030_a(new StringTextComponent("§bSpawn:"), false);
        // %.2f rounds only the displayed text, half up: a stored 0.125 prints as "0.13" and the
        // field keeps 0.125.
        ctx.getSource().func_197030_a(new StringTextComponent(String.format("  §eSpawn Chance: §f%.2f", ModConfig.ZOMBIE_SPAWN_CHANCE)), false);
        ctx.getSource().func_197030_a(new StringTextComponent(String.format("  §eEquipment Chance: §f%.2f", ModConfig.EQUIPMENT_CHANCE)), false);
        ctx.getSource().func_197030_a(new StringTextComponent(String.format("  §eElite Chance: §f%.2f", ModConfig.ELITE_ZOMBIE_CHANCE)), false);
        // Booleans are turned into "True"/"False" by hand in this method, while the info methods
        // further down pass booleans straight to %s and so print lowercase "true"/"false".
        ctx.getSource().func_197030_a(new StringTextComponent(String.format("  §eEnable Elite: §f%s", ModConfig.ENABLE_ELITE_ZOMBIES ? "True" : "False")), false);
        ctx.getSource().func_197030_a(new StringTextComponent(String.format("  §eShow Elite Names: §f%s", ModConfig.SHOW_ELITE_NAMES ? "True" : "False")), false);
        ctx.getSource().func_197030_a(new StringTextComponent(String.format("  §eElite Glow: §f%s", ModConfig.ELITE_ZOMBIES_GLOW ? "True" : "False")), false);
        ctx.getSource().func_197030_a(new StringTextComponent(String.format("  §eAnimal Attacks: §f%s", ModConfig.ENABLE_ANIMAL_ATTACKS ? "True" : "False")), false);
        ctx.getSource().func_197030_a(new StringTextComponent(String.format("  §ePlayer Conversion: §f%s", ModConfig.ENABLE_PLAYER_ZOMBIE_CONVERSION ? "True" : "False")), false);
        // The three multipliers are float fields; %.1f formats them after boxing, so a stored 2.25
        // prints as "2.3".
        ctx.getSource().func_197030_a(new StringTextComponent(String.format("  §eTank Mult: §f%.1f | §eAlpha Mult: §f%.1f | §ePlayer Mult: §f%.1f",
            ModConfig.TANK_HEALTH_MULTIPLIER, ModConfig.ALPHA_HEALTH_MULTIPLIER, ModConfig.PLAYER_ZOMBIE_HEALTH_MULTIPLIER)), false);

        // Detection/AI
        ctx.getSource().func_197030_a(new StringTextComponent("§bDetection/AI:"), false);
        // %d here and in the lines below is used for fields that setInt assigns from an int. If
        // one of these fields were changed to a floating-point type, String.format would throw
        // IllegalFormatConversionException at run time and the config command would fail partway
        // through its output.
        ctx.getSource().func_197030_a(new StringTextComponent(String.format("  §eDetection Range: §f%.1f | §eSound Range: §f%.1f | §eRetarget Delay: §f%d",
            ModConfig.DETECTION_RANGE, ModConfig.SOUND_DETECTION_RANGE, ModConfig.RETARGET_DELAY)), false);
        ctx.getSource().func_197030_a(new StringTextComponent(String.format("  §eAlways See Player: §f%s", ModConfig.ALWAYS_SEE_PLAYER ? "True" : "False")), false);
        ctx.getSource().func_197030_a(new StringTextComponent(String.format("  §eEnable Memory: §f%s | §eDuration: §f%d | §eSearch Rad: §f%.1f",
            ModConfig.ENABLE_MEMORY_SYSTEM ? "True" : "False", ModConfig.MEMORY_DURATION, ModConfig.MEMORY_SEARCH_RADIUS)), false);
        ctx.getSource().func_197030_a(new StringTextComponent(String.format("  §eEnable Smart Nav: §f%s | §eStuck Delay: §f%d | §eRetry Delay: §f%d",
            ModConfig.ENABLE_SMART_NAVIGATION ? "True" : "False", ModConfig.STUCK_CHECK_DELAY, ModConfig.PATHFINDING_RETRY_DELAY)), false);
        ctx.getSource().func_197030_a(new StringTextComponent(String.format("  §eTunneling: §f%s | §eClimbing: §f%s | §eChest Breaking: §f%s",
            ModConfig.ENABLE_TUNNELING ? "True" : "False", ModConfig.ENABLE_CLIMBING ? "True" : "False", ModConfig.ENABLE_CHEST_BREAKING ? "True" : "False")), false);
        ctx.getSource().func_197030_a(new StringTextComponent(String.format("  §eUpwardBreaking: §f%s | §eBridgeBuilding: §f%s",
            ModConfig.ENABLE_UPWARD_BREAKING ? "True" : "False", ModConfig.ENABLE_BRIDGE_BUILDING ? "True" : "False")), false);

        // Building/Breaking
        ctx.getSource().func_197030_a(new StringTextComponent("§bBuilding/Breaking:"), false);
        ctx.getSource().func_197030_a(new StringTextComponent(String.format("  §eBuilding: §f%s | §eBreaking: §f%s",
            ModConfig.ENABLE_BLOCK_BUILDING ? "True" : "False", ModConfig.ENABLE_BREAKING ? "True" : "False")), false);
        ctx.getSource().func_197030_a(new StringTextComponent(String.format("  §ePlace/Break Time: §f%d/%d | §eMax Blocks: §f%d | §eCleanup: §f%d",
            ModConfig.PLACE_DELAY, ModConfig.BREAK_TIME, ModConfig.MAX_STORED_BLOCKS, ModConfig.CLEANUP_BLOCKS_PER_TICK)), false);
        ctx.getSource().func_197030_a(new StringTextComponent(String.format("  §eCrowd Radius: §f%d | §eClimb Speed: §f%.2f",
            ModConfig.CROWD_BUILD_RADIUS, ModConfig.CLIMB_SPEED)), false);
        ctx.getSource().func_197030_a(new StringTextComponent(String.format("  §eTunnel Height Diff: §f%d | §eTunnel Max Dist: §f%.1f",
            ModConfig.TUNNEL_HEIGHT_DIFFERENCE, ModConfig.TUNNEL_MAX_DISTANCE)), false);
        ctx.getSource().func_197030_a(new StringTextComponent(String.format("  §eTunnel Avoid Lava: §f%s | §eTunnel Torches: §f%s",
            ModConfig.TUNNEL_AVOID_LAVA ? "True" : "False", ModConfig.TUNNEL_PLACE_TORCHES ? "True" : "False")), false);

        // World
        ctx.getSource().func_197030_a(new StringTextComponent("§bWorld:"), false);
        ctx.getSource().func_197030_a(new StringTextComponent(String.format("  §eProgressive Nights: §f%s", ModConfig.ENABLE_PROGRESSIVE_NIGHTS ? "True" : "False")), false);

        // Returning 1 reports a single success to Brigadier. Every handler in this class returns
        // 1, even when it only sent an error message.
        return 1;
    }

    private static int resetConfig(CommandContext<CommandSource> ctx) {
        // Assigns whatever ModConfig.loadDefaults sets, overwriting values changed through the
        // setters. The confirmation below passes true, as the setters do.
        ModConfig.loadDefaults();
        ctx.getSource().func_197030_a(new StringTextComponent("§aSmart Zombies Mod config has been reset to defaults."), true);
        return 1;
    }

    /**
     * Only relays text: DayNightHandler.getProgressInfo builds the whole message from the world.
     */
    private static int showNightInfo(CommandContext<CommandSource> ctx) {
        // instanceof is false for null as well as for other world types, so a source with no
        // ServerWorld takes the else branch and receives the red message instead of reaching
        // getProgressInfo.
        if (ctx.getSource().func_197023_e() instanceof ServerWorld) {
            ServerWorld world = ctx.getSource().func_197023_e();
            String info = DayNightHandler.getProgressInfo(world);
            ctx.getSource().func_197030_a(new StringTextComponent(info), false);
        } else {
            ctx.getSource().func_197030_a(new StringTextComponent("§cCannot get night info in this context"), false);
        }
        // Both branches return 1, so the caller cannot tell from the result whether night info was
        // available.
        return 1;
    }

    // === УНИВЕРСАЛЬНЫЕ МЕТОДЫ ДЛЯ УСТАНОВКИ ЗНАЧЕНИЙ ===

    private static int setDouble(CommandContext<CommandSource> ctx, String setting) {
        // The name "value" must match the argument name used in register. The double arrives
        // already parsed and range-checked, for example between 0.0 and 1.0 for every chance key.
        double value = DoubleArgumentType.getDouble(ctx, "value");
        // A switch on String compares with equals, so matching is exact and case-sensitive; every
        // key passed from register is lowercase.
        switch (setting) {
            case "spawnchance": ModConfig.ZOMBIE_SPAWN_CHANCE = value; ctx.getSource().func_197030_a(new StringTextComponent(String.format("§aZombie spawn chance set to %.2f", value)), true); break;
            case "equipmentchance": ModConfig.EQUIPMENT_CHANCE = value; ctx.getSource().func_197030_a(new StringTextComponent(String.format("§aEquipment chance set to %.2f", value)), true); break;
            case "elitechance": ModConfig.ELITE_ZOMBIE_CHANCE = value; ctx.getSource().func_197030_a(new StringTextComponent(String.format("§aElite zombie chance set to %.2f", value)), true); break;
            case "detectionrange": ModConfig.DETECTION_RANGE = value; ctx.getSource().func_197030_a(new StringTextComponent(String.format("§aDetection range set to %.1f", value)), true); break;
            case "sounddetectionrange": ModConfig.SOUND_DETECTION_RANGE = value; ctx.getSource().func_197030_a(new StringTextComponent(String.format("§aSound detection range set to %.1f", value)), true); break;
            case "memorysearchrad": ModConfig.MEMORY_SEARCH_RADIUS = value; ctx.getSource().func_197030_a(new StringTextComponent(String.format("§aMemory search radius set to %.1f", value)), true); break;
            case "stuckdistthresh": ModConfig.STUCK_DISTANCE_THRESHOLD = value; ctx.getSource().func_197030_a(new StringTextComponent(String.format("§aStuck distance threshold set to %.1f", value)), true); break;
            case "tunnelmaxdist": ModConfig.TUNNEL_MAX_DISTANCE = value; ctx.getSource().func_197030_a(new StringTextComponent(String.format("§aTunnel max distance set to %.1f", value)), true); break;
            case "bloodmoonmultiplier": ModConfig.BLOOD_MOON_SPAWN_MULTIPLIER = value; ctx.getSource().func_197030_a(new StringTextComponent(String.format("§aBlood Moon spawn multiplier set to %.1f", value)), true); break;
            // The field stores a fraction but the message shows a whole percent: 0.25 is
            // multiplied to 25.0 and printed as "25%". The %% in the pattern produces one literal
            // percent sign.
            case "bloodmoonelitebonus": ModConfig.BLOOD_MOON_ELITE_CHANCE_BONUS = value; ctx.getSource().func_197030_a(new StringTextComponent(String.format("§aBlood Moon elite bonus set to %.0f%%", value * 100)), true); break;
            case "traprange": ModConfig.TRAP_PLACE_RANGE = value; ctx.getSource().func_197030_a(new StringTextComponent(String.format("§aTrap range set to %.1f", value)), true); break;
            case "resurrectorchance": ModConfig.RESURRECTOR_SPAWN_CHANCE = value; ctx.getSource().func_197030_a(new StringTextComponent(String.format("§aResurrector spawn chance set to %.2f", value)), true); break;
            case "resurrectorradius": ModConfig.RESURRECTOR_SEARCH_RADIUS = value; ctx.getSource().func_197030_a(new StringTextComponent(String.format("§aResurrector search radius set to %.1f", value)), true); break;
        }
        // An unknown key skips every case, so nothing is written or reported and the method still
        // returns 1.
        return 1;
    }

    private static int setInt(CommandContext<CommandSource> ctx, String setting) {
        // Same pattern as setDouble, with an int parsed from "value" and already bounded by
        // register, for example at least 1 for placedelay and breaktime.
        int value = IntegerArgumentType.getInteger(ctx, "value");
        // Every case assigns before it replies, so a field is already changed by the time its
        // confirmation is sent.
        switch (setting) {
            case "placedelay": ModConfig.PLACE_DELAY = value; ctx.getSource().func_197030_a(new StringTextComponent(String.format("§aPlace delay set to %d", value)), true); break;
            case "breaktime": ModConfig.BREAK_TIME = value; ctx.getSource().func_197030_a(new StringTextComponent(String.format("§aBreak time set to %d", value)), true); break;
            case "maxblocks": ModConfig.MAX_STORED_BLOCKS = value; ctx.getSource().func_197030_a(new StringTextComponent(String.format("§aMax stored blocks set to %d", value)), true); break;
            case "cleanupblocks": ModConfig.CLEANUP_BLOCKS_PER_TICK = value; ctx.getSource().func_197030_a(new StringTextComponent(String.format("§aCleanup blocks per tick set to %d", value)), true); break;
            case "crowdradius": ModConfig.CROWD_BUILD_RADIUS = value; ctx.getSource().func_197030_a(new StringTextComponent(String.format("§aCrowd build radius set to %d", value)), true); break;
            case "memoryduration": ModConfig.MEMORY_DURATION = value; ctx.getSource().func_197030_a(new StringTextComponent(String.format("§aMemory duration set to %d", value)), true); break;
            case "stuckcheckdelay": ModConfig.STUCK_CHECK_DELAY = value; ctx.getSource().func_197030_a(new StringTextComponent(String.format("§aStuck check delay set to %d", value)), true); break;
            case "pathretrydelay": ModConfig.PATHFINDING_RETRY_DELAY = value; ctx.getSource().func_197030_a(new StringTextComponent(String.format("§aPathfinding retry delay set to %d", value)), true); break;
            case "tunnelheightdiff": ModConfig.TUNNEL_HEIGHT_DIFFERENCE = value; ctx.getSource().func_197030_a(new StringTextComponent(String.format("§aTunnel height difference set to %d", value)), true); break;
            case "tunnelbreaktime": ModConfig.TUNNEL_BREAK_TIME = value; ctx.getSource().func_197030_a(new StringTextComponent(String.format("§aTunnel break time set to %d", value)), true); break;
            case "retargetdelay": ModConfig.RETARGET_DELAY = value; ctx.getSource().func_197030_a(new StringTextComponent(String.format("§aRetarget delay set to %d", value)), true); break;
            // min days and max days are separate keys, each bounded to 1..100 in register. They
            // are set one at a time, and this method does not compare one with the other.
            case "bloodmoonmindays": ModConfig.BLOOD_MOON_MIN_DAYS = value; ctx.getSource().func_197030_a(new StringTextComponent(String.format("§aBlood Moon min days set to %d", value)), true); break;
            case "bloodmoonmaxdays": ModConfig.BLOOD_MOON_MAX_DAYS = value; ctx.getSource().func_197030_a(new StringTextComponent(String.format("§aBlood Moon max days set to %d", value)), true); break;
            // The trap cooldown arrives within 100..1200 because of the argument bound in
            // register; the resurrector cooldown below has the same bound.
            case "trapcooldown": ModConfig.TRAP_PLACE_COOLDOWN = value; ctx.getSource().func_197030_a(new StringTextComponent(String.format("§aTrap cooldown set to %d", value)), true); break;
            case "resurrectorcooldown": ModConfig.RESURRECTOR_RESURRECTION_COOLDOWN = value; ctx.getSource().func_197030_a(new StringTextComponent(String.format("§aResurrector cooldown set to %d", value)), true); break;
        }
        // Returns 1 even when the key matched no case.
        return 1;
    }

    private static int setFloat(CommandContext<CommandSource> ctx, String setting) {
        // The argument is parsed as a double and narrowed to float for the float multiplier
        // fields. 1.1 becomes the nearest float, about 1.1000000238, and still prints as "1.1".
        // The lower bound is 1.0 with no top, and a double above the float range becomes Infinity
        // after the cast.
        float value = (float) DoubleArgumentType.getDouble(ctx, "value");
        switch (setting) {
            case "tankmult": ModConfig.TANK_HEALTH_MULTIPLIER = value; ctx.getSource().func_197030_a(new StringTextComponent(String.format("§aTank health multiplier set to %.1f", value)), true); break;
            case "alphamult": ModConfig.ALPHA_HEALTH_MULTIPLIER = value; ctx.getSource().func_197030_a(new StringTextComponent(String.format("§aAlpha health multiplier set to %.1f", value)), true); break;
            case "playermult": ModConfig.PLAYER_ZOMBIE_HEALTH_MULTIPLIER = value; ctx.getSource().func_197030_a(new StringTextComponent(String.format("§aPlayer zombie health multiplier set to %.1f", value)), true); break;
        }
        return 1;
    }

    private static int setBool(CommandContext<CommandSource> ctx, String setting) {
        boolean value = BoolArgumentType.getBool(ctx, "value");
        // The status word is computed once and shared by every case, so each message reads
        // "enabled" or "disabled" to match the stored boolean.
        String status = value ? "enabled" : "disabled";
        switch (setting) {
            case "enablebuilding": ModConfig.ENABLE_BLOCK_BUILDING = value; ctx.getSource().func_197030_a(new StringTextComponent("§aBlock building " + status), true); break;
            case "enablebreaking": ModConfig.ENABLE_BREAKING = value; ctx.getSource().func_197030_a(new StringTextComponent("§aBlock breaking " + status), true); break;
            case "enablememory": ModConfig.ENABLE_MEMORY_SYSTEM = value; ctx.getSource().func_197030_a(new StringTextComponent("§aMemory system " + status), true); break;
            case "chestbreaking": ModConfig.ENABLE_CHEST_BREAKING = value; ctx.getSource().func_197030_a(new StringTextComponent("§aChest breaking " + status), true); break;
            case "climbing": ModConfig.ENABLE_CLIMBING = value; ctx.getSource().func_197030_a(new StringTextComponent("§aClimbing " + status), true); break;
            case "smartnav": ModConfig.ENABLE_SMART_NAVIGATION = value; ctx.getSource().func_197030_a(new StringTextComponent("§aSmart navigation " + status), true); break;
            case "tunneling": ModConfig.ENABLE_TUNNELING = value; ctx.getSource().func_197030_a(new StringTextComponent("§aTunneling " + status), true); break;
            // Two of the messages add a Russian note in gray after the status word; this changes
            // only the reply text.
            case "upwardbreaking": ModConfig.ENABLE_UPWARD_BREAKING = value; ctx.getSource().func_197030_a(new StringTextComponent("§aUpward breaking " + status + " (§7ломка вверх по диагонали)"), true); break;
            case "bridgebuilding": ModConfig.ENABLE_BRIDGE_BUILDING = value; ctx.getSource().func_197030_a(new StringTextComponent("§aBridge building " + status + " (§7мост вперед)"), true); break;
            case "elitezombies": ModConfig.ENABLE_ELITE_ZOMBIES = value; ctx.getSource().func_197030_a(new StringTextComponent("§aElite zombies " + status), true); break;
            case "animalattacks": ModConfig.ENABLE_ANIMAL_ATTACKS = value; ctx.getSource().func_197030_a(new StringTextComponent("§aAnimal attacks " + status), true); break;
            case "playerconversion": ModConfig.ENABLE_PLAYER_ZOMBIE_CONVERSION = value; ctx.getSource().func_197030_a(new StringTextComponent("§aPlayer conversion " + status), true); break;
            case "shownames": ModConfig.SHOW_ELITE_NAMES = value; ctx.getSource().func_197030_a(new StringTextComponent("§aShow elite names " + status), true); break;
            case "eliteglow": ModConfig.ELITE_ZOMBIES_GLOW = value; ctx.getSource().func_197030_a(new StringTextComponent("§aElite glow " + status), true); break;
            case "tunnelavoidlava": ModConfig.TUNNEL_AVOID_LAVA = value; ctx.getSource().func_197030_a(new StringTextComponent("§aTunnel avoid lava " + status), true); break;
            case "tunneltorches": ModConfig.TUNNEL_PLACE_TORCHES = value; ctx.getSource().func_197030_a(new StringTextComponent("§aTunnel place torches " + status), true); break;
            case "alwaysseep": ModConfig.ALWAYS_SEE_PLAYER = value; ctx.getSource().func_197030_a(new StringTextComponent("§aAlways see player " + status), true); break;
            case "progressivenights": ModConfig.ENABLE_PROGRESSIVE_NIGHTS = value; ctx.getSource().func_197030_a(new StringTextComponent("§aProgressive nights " + status), true); break;
            // When crowd spawns are turned on, the reply shows the current CROWD_NEARBY_LIMIT and
            // CROWD_WORLD_LIMIT from ModConfig. When they are turned off, the reply shows the
            // fixed numbers 14 and 100 and does not read those fields.
            case "crowdspawns": ModConfig.ENABLE_CROWD_SPAWNS = value; ctx.getSource().func_197030_a(new StringTextComponent("§aCrowd spawns " + status + " §7(лимиты: рядом " + (value ? ModConfig.CROWD_NEARBY_LIMIT : 14) + ", в мире " + (value ? ModConfig.CROWD_WORLD_LIMIT : 100) + ")"), true); break;

            // Blood Moon
            case "bloodmoon": ModConfig.ENABLE_BLOOD_MOON = value; ctx.getSource().func_197030_a(new StringTextComponent("§aBlood Moon " + status), true); break;

            // Trapper
            case "trappers": ModConfig.ENABLE_TRAPPER_ZOMBIES = value; ctx.getSource().func_197030_a(new StringTextComponent("§aTrapper zombies " + status), true); break;

            // Resurrector
            case "resurrector": ModConfig.ENABLE_RESURRECTOR_ZOMBIES = value; ctx.getSource().func_197030_a(new StringTextComponent("§aResurrector zombies " + status), true); break;
        }
        // Returns 1 whether or not the key matched a case.
        return 1;
    }

    // === ИНФОРМАЦИОННЫЕ МЕТОДЫ ===

    private static int showBloodMoonInfo(CommandContext<CommandSource> ctx) {
        // The whole body sits in the try block. getBloodMoonInfo runs before the header is sent,
        // so if it throws, the caller sees only the error line. If a later format call fails, the
        // lines already sent stay sent and the error line follows them.
        try {
            ServerWorld world = ctx.getSource().func_197023_e();
            // getBloodMoonInfo is a static method that receives the handler instance from the
            // static SmartZombiesMod.bloodMoonHandler field along with the source's world.
            String info = BloodMoonHandler.getBloodMoonInfo(world, SmartZombiesMod.bloodMoonHandler);
            ctx.getSource().func_197030_a(new StringTextComponent("§4§l═══ BLOOD MOON INFO ═══"), false);
            ctx.getSource().func_197030_a(new StringTextComponent(info), false);
            // %s on a boolean prints lowercase "true" or "false", unlike the capitalized words in
            // showConfig.
            ctx.getSource().func_197030_a(new StringTextComponent(String.format("§eEnabled: §6%s", ModConfig.ENABLE_BLOOD_MOON)), false);
            // Both bounds print as one range: a min of 3 and a max of 7 show as "3-7 days".
            ctx.getSource().func_197030_a(new StringTextComponent(String.format("§eInterval: §6%d-%d days", ModConfig.BLOOD_MOON_MIN_DAYS, ModConfig.BLOOD_MOON_MAX_DAYS)), false);
            ctx.getSource().func_197030_a(new StringTextComponent(String.format("§eSpawn Multiplier: §6x%.1f", ModConfig.BLOOD_MOON_SPAWN_MULTIPLIER)), false);
            // The elite bonus is stored as a fraction and scaled by 100 for display: 0.1 prints as
            // "+10%".
            ctx.getSource().func_197030_a(new StringTextComponent(String.format("§eElite Bonus: §6+%.0f%%", ModConfig.BLOOD_MOON_ELITE_CHANCE_BONUS * 100)), false);
        } catch (Exception e) {
            // Errors go through func_197021_a rather than func_197030_a. If the exception has no
            // message, getMessage returns null and string concatenation turns the text into
            // "§cError: null".
            ctx.getSource().func_197021_a(new StringTextComponent("§cError: " + e.getMessage()));
        }
        return 1;
    }

    private static int startBloodMoon(CommandContext<CommandSource> ctx) {
        // The confirmation follows the handler call inside the try block, so it is sent only if
        // forceStartBloodMoon returns without throwing; otherwise the error line is sent instead.
        try {
            ServerWorld world = ctx.getSource().func_197023_e();
            SmartZombiesMod.bloodMoonHandler.forceStartBloodMoon(world);
            ctx.getSource().func_197030_a(new StringTextComponent("§4§lBlood Moon started!"), true);
        } catch (Exception e) {
            ctx.getSource().func_197021_a(new StringTextComponent("§cError: " + e.getMessage()));
        }
        return 1;
    }

    private static int endBloodMoon(CommandContext<CommandSource> ctx) {
        // Mirrors startBloodMoon: forceEndBloodMoon must return normally before the confirmation
        // is sent, and any exception becomes an error line.
        try {
            ServerWorld world = ctx.getSource().func_197023_e();
            SmartZombiesMod.bloodMoonHandler.forceEndBloodMoon(world);
            ctx.getSource().func_197030_a(new StringTextComponent("§aBlood Moon ended!"), true);
        } catch (Exception e) {
            ctx.getSource().func_197021_a(new StringTextComponent("§cError: " + e.getMessage()));
        }
        return 1;
    }

    private static int setNextBloodMoon(CommandContext<CommandSource> ctx) {
        try {
            // The int argument is widened to long for setNextBloodMoonDay. register bounds it at 0
            // with no upper limit, so it can be as large as Integer.MAX_VALUE, and %d formats the
            // long without change.
            long day = IntegerArgumentType.getInteger(ctx, "day");
            SmartZombiesMod.bloodMoonHandler.setNextBloodMoonDay(day);
            ctx.getSource().func_197030_a(new StringTextComponent(String.format("§aNext Blood Moon set to day %d", day)), true);
        } catch (Exception e) {
            ctx.getSource().func_197021_a(new StringTextComponent("§cError: " + e.getMessage()));
        }
        return 1;
    }

    private static int clearTraps(CommandContext<CommandSource> ctx) {
        // Unlike the blood moon commands, this call has no try block. An exception from
        // clearAllTraps leaves this method, and the confirmation is not sent.
        ZombieTrapHandler.clearAllTraps();
        ctx.getSource().func_197030_a(new StringTextComponent("§aAll traps cleared!"), true);
        return 1;
    }

    private static int showTrapperInfo(CommandContext<CommandSource> ctx) {
        // Mixes static configuration with one live figure, the current count from
        // ZombieTrapHandler.getTrapCount, so repeated calls can show different counts while the
        // settings stay the same.
        ctx.getSource().func_197030_a(new StringTextComponent("§5§l═══ TRAPPER INFO ═══"), false);
        ctx.getSource().func_197030_a(new StringTextComponent(String.format("§eEnabled: §6%s", ModConfig.ENABLE_TRAPPER_ZOMBIES)), false);
        // The cooldown is printed in ticks; setInt stores it in the same unit.
        ctx.getSource().func_197030_a(new StringTextComponent(String.format("§eCooldown: §6%d ticks", ModConfig.TRAP_PLACE_COOLDOWN)), false);
        ctx.getSource().func_197030_a(new StringTextComponent(String.format("§eRange: §6%.1f blocks", ModConfig.TRAP_PLACE_RANGE)), false);
        ctx.getSource().func_197030_a(new StringTextComponent(String.format("§eActive traps: §6%d", ZombieTrapHandler.getTrapCount())), false);
        ctx.getSource().func_197030_a(new StringTextComponent("§eTrap chances:"), false);
        // Each trap chance is a fraction shown as a whole percent, rounded half up: 0.125 times
        // 100 is 12.5 and prints as "13%". No command in register writes any of these five chance
        // fields, so they are read-only from here.
        ctx.getSource().func_197030_a(new StringTextComponent(String.format("  §cTNT: §6%.0f%%", ModConfig.TRAP_TNT_CHANCE * 100)), false);
        ctx.getSource().func_197030_a(new StringTextComponent(String.format("  §fWeb: §6%.0f%%", ModConfig.TRAP_WEB_CHANCE * 100)), false);
        ctx.getSource().func_197030_a(new StringTextComponent(String.format("  §8Pit: §6%.0f%%", ModConfig.TRAP_PIT_CHANCE * 100)), false);
        ctx.getSource().func_197030_a(new StringTextComponent(String.format("  §6Lava: §6%.0f%%", ModConfig.TRAP_LAVA_CHANCE * 100)), false);
        ctx.getSource().func_197030_a(new StringTextComponent(String.format("  §7Pressure: §6%.0f%%", ModConfig.TRAP_PRESSURE_PLATE_CHANCE * 100)), false);
        return 1;
    }

    private static int showResurrectorInfo(CommandContext<CommandSource> ctx) {
        // Prints resurrector settings. Enabled, chance, radius and cooldown can be changed through
        // the resurrector subcommands; delay and health are only shown, since no setter case
        // writes them.
        ctx.getSource().func_197030_a(new StringTextComponent("§8§l═══ RESURRECTOR INFO ═══"), false);
        ctx.getSource().func_197030_a(new StringTextComponent(String.format("§eEnabled: §6%s", ModConfig.ENABLE_RESURRECTOR_ZOMBIES)), false);
        // The spawn chance is scaled to a percent with one decimal: 0.035 times 100 is
        // 3.5000000000000004 and prints as "3.5%".
        ctx.getSource().func_197030_a(new StringTextComponent(String.format("§eSpawn Chance: §6%.1f%%", ModConfig.RESURRECTOR_SPAWN_CHANCE * 100)), false);
        ctx.getSource().func_197030_a(new StringTextComponent(String.format("§eSearch Radius: §6%.1f blocks", ModConfig.RESURRECTOR_SEARCH_RADIUS)), false);
        // Ticks become seconds by dividing by 20.0, the game's tick rate. The floating-point
        // literal keeps the fraction, so 610 ticks shows "30.5 seconds", not a truncated 30. With
        // the register bounds of 100..1200, the figure always lies between 5.0 and 60.0 seconds.
        ctx.getSource().func_197030_a(new StringTextComponent(String.format("§eResurrection Cooldown: §6%d ticks (%.1f seconds)", ModConfig.RESURRECTOR_RESURRECTION_COOLDOWN, ModConfig.RESURRECTOR_RESURRECTION_COOLDOWN / 20.0)), false);
        ctx.getSource().func_197030_a(new StringTextComponent(String.format("§eResurrection Delay: §6%d ticks", ModConfig.RESURRECTOR_RESURRECTION_DELAY)), false);
        // Health is formatted with %.1f, so its field must be floating point, or String.format
        // throws.
        ctx.getSource().func_197030_a(new StringTextComponent(String.format("§eHealth: §6%.1f", ModConfig.RESURRECTOR_HEALTH)), false);
        // Returns 1 like every other handler; nothing in this method can change state.
        return 1;
    }
}
