/*
 * Runs a recurring blood moon event on the server world. On each end-phase world tick it picks a
 * random future day, warns players in the first 100 ticks of that day, and starts the event once
 * the time of day enters the night window. While the event is active, it holds the world at night,
 * buffs zombies near players with speed and strength that end with the event, and posts progress
 * messages. When the configured duration ends, it clears the weather, resets the zombie flags and
 * schedules the next event. The static accessors read this state through
 * SmartZombiesMod.bloodMoonHandler.
 */
package com.yourname.gayy;

import com.yourname.gayy.network.BloodMoonPacket;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

import net.minecraft.entity.monster.ZombieEntity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.potion.EffectInstance;
import net.minecraft.potion.Effects;
import net.minecraft.util.SoundEvents;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.world.server.ServerWorld;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/**
 * All state is held in instance fields, not per world, so every server world that reaches
 * onWorldTick shares one schedule and one active flag.
 */
public class BloodMoonHandler {
    
    private static final Random RANDOM = new Random();
    /**
     * Ticks per day; dividing a time by it gives the day number and taking it modulo gives the
     * time of day, e.g. 50500 is day 2 at 2500.
     */
    private static final long NORMAL_DAY_LENGTH = 24000L;
    
    // Blood Moon scheduling
    private long nextBloodMoonDay = -1;
    /**
     * Set only by startBloodMoon and cleared only by endBloodMoon; the static checks read it
     * through isActive.
     */
    private boolean isBloodMoonActive = false;
    /**
     * Taken from the func_82737_E counter rather than the day time, because the day time is
     * rewound while the night is held and could not measure the duration.
     */
    private long bloodMoonStartTime = 0;
    /**
     * Each flag guards a one-time action per cycle and is reset only when a day is scheduled, so
     * the warning and the start fire once even though the day check stays true afterwards.
     */
    private boolean warningMessageSent = false;
    private boolean startMessageSent = false;
    
    // Track frozen time during Blood Moon
    private long frozenDayTime = -1;
    
    /**
     * Only the END phase on server worlds is handled, and nothing runs while the config flag is
     * off, so the schedule and any active event pause while it is disabled.
     */
    @SubscribeEvent
    public void onWorldTick(TickEvent.WorldTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        if (!(event.world instanceof ServerWorld)) return;
        if (!ModConfig.ENABLE_BLOOD_MOON) return;
        
        ServerWorld world = (ServerWorld) event.world;
        // Example: a time of 12030000 gives day 501 and a time of day of 6000.
        long currentDay = world.func_72820_D() / NORMAL_DAY_LENGTH;
        long timeOfDay = world.func_72820_D() % NORMAL_DAY_LENGTH;
        
        // Check if we need to schedule next blood moon
        if (nextBloodMoonDay < 0) {
            // nextBloodMoonDay starts at -1, so the first tick after load only schedules and
            // returns.
            scheduleNextBloodMoon(currentDay);
            return;
        }
        
        // Once the scheduled day is reached: warn in the morning, start at nightfall
        if (!isBloodMoonActive && currentDay >= nextBloodMoonDay) {
            // Send warning at start of the day
            if (!warningMessageSent && timeOfDay >= 0 && timeOfDay < 100) {
                // This fires only if a tick lands in the first 100 ticks of the day; if the
                // scheduled day is reached later, the start still happens but no warning is sent.
                sendWarningMessage(world);
                warningMessageSent = true;
            }
            
            // Check if we should start blood moon (nightfall)
            if (isNightTime(timeOfDay) && !startMessageSent) {
                // Starts on the first tick whose time of day is within 12542..23459 on or after
                // the scheduled day.
                startBloodMoon(world);
                startMessageSent = true;
            }
        }
        
        // Check if blood moon should end
        if (isBloodMoonActive) {
            // The elapsed time counts real ticks, so the duration keeps running while the clock is
            // pinned.
            long elapsed = world.func_82737_E() - bloodMoonStartTime;
            if (elapsed >= ModConfig.BLOOD_MOON_DURATION) {
                endBloodMoon(world);
            } else {
                // Keep the day frozen during blood moon, checked every 4 game ticks
                if (frozenDayTime >= 0 && world.func_82737_E() % 4 == 0) {
                    // Check if current time is inside the night (12542-23459)
                    long currentTimeInDay = world.func_72820_D() % NORMAL_DAY_LENGTH;
                    // These bounds are exclusive, unlike isNightTime, so a time of exactly 12542
                    // or 23459 takes the else branch and is moved to 13000.
                    if (currentTimeInDay > 12542L && currentTimeInDay < 23459L) {
                        // Inside night: reset to the frozen time
                        if (world.func_72820_D() != frozenDayTime) {
                            world.func_241114_a_(frozenDayTime); // Reset to frozen time
                        }
                    } else {
                        // Outside night (daytime), force it to stay night during Blood Moon
                        long dayNumber = world.func_72820_D() / NORMAL_DAY_LENGTH;
                        // Example: at time 50500 (day 2), the clock is set to 48000 + 13000 =
                        // 61000, and that value becomes the new frozen time.
                        world.func_241114_a_(dayNumber * NORMAL_DAY_LENGTH + 13000L); // Night time
                        frozenDayTime = world.func_72820_D();
                    }
                }
                
                // Update zombie buffs every 2 seconds
                if (elapsed % 40 == 0) {
                    updateBloodMoonZombies(world);
                }
                
                // Send progress messages every two minutes
                if (elapsed % 2400 == 0) {
                    sendBloodMoonProgressMessage(world, elapsed);
                }
            }
        }
    }
    
    private void scheduleNextBloodMoon(long currentDay) {
        // Picks uniformly between MIN and MAX days inclusive; e.g. MIN 5 and MAX 8 calls
        // nextInt(4) and gives 5 to 8 days. MAX below MIN makes nextInt throw.
        int daysUntilNext = ModConfig.BLOOD_MOON_MIN_DAYS + 
                          RANDOM.nextInt(ModConfig.BLOOD_MOON_MAX_DAYS - ModConfig.BLOOD_MOON_MIN_DAYS + 1);
        
        // Counts from the day passed in; an event ending on day 20 with 5 days drawn schedules day
        // 25.
        nextBloodMoonDay = currentDay + daysUntilNext;
        warningMessageSent = false;
        startMessageSent = false;
        
        SmartZombiesMod.LOGGER.info("Next Blood Moon scheduled for day {}", nextBloodMoonDay);
    }
    
    private void startBloodMoon(ServerWorld world) {
        isBloodMoonActive = true;
        // End detection, progress messages and buff lengths are all measured from this tick.
        bloodMoonStartTime = world.func_82737_E();
        
        // Start rain and thunder for the whole blood moon
        world.func_241113_a_(0, ModConfig.BLOOD_MOON_DURATION, true, true);
        
        // Capture current time for freezing
        frozenDayTime = world.func_72820_D();
        
        // Send announcement
        String message = "\u00a74\u00a7l\u2554\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2557\n" +
                        "\u00a74\u00a7l\u2551       BLOOD MOON RISES!       \u2551\n" +
                        "\u00a7c\u00a7l\u2551  The horde is coming for you! \u2551\n" +
                        "\u00a74\u00a7l\u255a\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u255d";
        
        // Each listed player gets the announcement and a sound at half pitch.
        for (ServerPlayerEntity player : world.func_217369_A()) {
            player.func_145747_a(new StringTextComponent(message), player.func_110124_au());
            player.func_184185_a(SoundEvents.field_187855_gD, 1.0f, 0.5f);
        }
        
        // Send packets to clients to show the red filter
        BloodMoonPacket.sendToPlayers(world, true);
        
        SmartZombiesMod.LOGGER.info("§4BLOOD MOON STARTED! Duration: {} ticks", ModConfig.BLOOD_MOON_DURATION);
    }
    
    private void endBloodMoon(ServerWorld world) {
        isBloodMoonActive = false;
        // Setting -1 turns off the hold branch, whose guard requires frozenDayTime >= 0.
        frozenDayTime = -1;
        
        // Clear the weather
        world.func_241113_a_(6000, 0, false, false);
        
        // Zombies buffed tonight may be buffed again at the next blood moon
        ZombieAIHandler.loadedZombies(world, z -> true).forEach(z -> z.getPersistentData().func_74757_a("BloodMoonBuffed", false));
        
        // Send end message
        String message = "\u00a7a\u00a7l\u2554\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2557\n" +
                        "\u00a7a\u00a7l\u2551   The Blood Moon has ended    \u2551\n" +
                        "\u00a72\u00a7l\u2551    You survived... for now    \u2551\n" +
                        "\u00a7a\u00a7l\u255a\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u255d";
        
        for (ServerPlayerEntity player : world.func_217369_A()) {
            player.func_145747_a(new StringTextComponent(message), player.func_110124_au());
            player.func_184185_a(SoundEvents.field_194228_if, 1.0f, 1.0f);
        }
        
        // Schedule next blood moon
        long currentDay = world.func_72820_D() / NORMAL_DAY_LENGTH;
        // Scheduling here also resets both one-time flags for the next cycle.
        scheduleNextBloodMoon(currentDay);
        
        // Send packets to clients to remove the red filter
        BloodMoonPacket.sendToPlayers(world, false);
        
        SmartZombiesMod.LOGGER.info("§aBLOOD MOON ENDED! Next one on day {}", nextBloodMoonDay);
    }
    
    /**
     * Sent once per cycle from onWorldTick, guarded by warningMessageSent.
     */
    private void sendWarningMessage(ServerWorld world) {
        String message = "§6§l⚠ WARNING ⚠\n" +
                        "§c§lThe air feels heavy...\n" +
                        "§e§lA Blood Moon rises tomorrow night!\n" +
                        "§7Prepare yourself for the horde...";
        
        for (ServerPlayerEntity player : world.func_217369_A()) {
            player.func_145747_a(new StringTextComponent(message), player.func_110124_au());
            player.func_184185_a(SoundEvents.field_187674_a, 1.0f, 0.5f);
        }
        
        SmartZombiesMod.LOGGER.info("Blood Moon warning sent! Blood Moon starts tomorrow.");
    }
    
    private void sendBloodMoonProgressMessage(ServerWorld world, long elapsed) {
        long remaining = ModConfig.BLOOD_MOON_DURATION - elapsed;
        // Integer division rounds down, so 1199 remaining ticks shows as 0 minutes.
        int minutesRemaining = (int)(remaining / 1200);
        
        String message = String.format("§c§l[BLOOD MOON] §c%d minutes remaining! Stay alert!", minutesRemaining);
        
        for (ServerPlayerEntity player : world.func_217369_A()) {
            player.func_145747_a(new StringTextComponent(message), player.func_110124_au());
        }
    }
    
    /**
     * Collects zombies around each player that are not flagged and that pass func_70089_S into a
     * set, so a zombie near two players counts once.
     */
    private void updateBloodMoonZombies(ServerWorld world) {
        // Limit to max 30 zombies per update to prevent lag
        Set<ZombieEntity> candidates = new HashSet<>();
        if (!world.func_217369_A().isEmpty()) {
            for (ServerPlayerEntity p : world.func_217369_A()) {
                candidates.addAll(world.func_175647_a(ZombieEntity.class, p.func_174813_aQ().func_186662_g(80),
                    z -> !z.getPersistentData().func_74767_n("BloodMoonBuffed") && z.func_70089_S()));
                // The size check runs after each player's batch is added, so the set can exceed 30
                // before the loop breaks; the trim below caps it.
                if (candidates.size() > 30) break;
            }
        } else {
            // No players: take zombies from the whole world
            List<ZombieEntity> all = ZombieAIHandler.loadedZombies(world, z -> true);
            // With no players, up to the first 30 loaded zombies are taken without the flag
            // filter; the loop below skips any that are flagged.
            candidates.addAll(all.subList(0, Math.min(30, all.size())));
        }
        
        // Copying from a HashSet gives no fixed order, so which 30 remain after the trim is not
        // predictable.
        List<ZombieEntity> zombies = new ArrayList<>(candidates);
        // The buffs run out when the blood moon ends
        int ticksLeft = (int) (ModConfig.BLOOD_MOON_DURATION - (world.func_82737_E() - bloodMoonStartTime));
        
        if (zombies.size() > 30) {
            zombies = zombies.subList(0, 30);
        }
        
        for (ZombieEntity zombie : zombies) {
            if (!zombie.getPersistentData().func_74767_n("BloodMoonBuffed")) {
                // The config values are 1-based levels and the effect takes level minus one, so a
                // config of 2 gives amplifier 1; 0 or less skips that effect.
                if (ModConfig.BLOOD_MOON_SPEED_AMPLIFIER > 0) {
                    zombie.func_195064_c(new EffectInstance(
                        Effects.field_76424_c, 
                        ticksLeft, 
                        ModConfig.BLOOD_MOON_SPEED_AMPLIFIER - 1,
                        false, false
                    ));
                }
                
                if (ModConfig.BLOOD_MOON_DAMAGE_AMPLIFIER > 0) {
                    zombie.func_195064_c(new EffectInstance(
                        Effects.field_76420_g, 
                        ticksLeft, 
                        ModConfig.BLOOD_MOON_DAMAGE_AMPLIFIER - 1,
                        false, false
                    ));
                }
                
                // The flag is stored in persistent data, so a zombie is buffed at most once per
                // event until endBloodMoon clears it.
                zombie.getPersistentData().func_74757_a("BloodMoonBuffed", true);
            }
        }
    }
    
    private boolean isNightTime(long timeOfDay) {
        // Inclusive bounds, so 12542 counts as night here.
        return timeOfDay >= 12542L && timeOfDay <= 23459L;
    }
    
    // Public method to check if blood moon is active from anywhere
    public static boolean isBloodMoonActive(ServerWorld world) {
        // The world argument is not read; the result comes from the shared handler.
        return isBloodMoonActiveNow();
    }
    
    // Static check against the mod's handler instance
    public static boolean isBloodMoonActiveNow() {
        // Returns false, rather than failing, when no handler is registered.
        return SmartZombiesMod.bloodMoonHandler != null && 
               SmartZombiesMod.bloodMoonHandler.isActive();
    }
    
    public boolean isActive() {
        return isBloodMoonActive;
    }
    
    public long getNextBloodMoonDay() {
        return nextBloodMoonDay;
    }
    
    // Handle player login to sync state
    @SubscribeEvent
    public void onPlayerLogin(PlayerEvent.PlayerLoggedInEvent event) {
        if (event.getEntityLiving() instanceof ServerPlayerEntity) {
            // Sends the current state so a player joining during the event gets the same view as
            // the others.
            BloodMoonPacket.sendToPlayer(
                (ServerPlayerEntity) event.getEntityLiving(), 
                isBloodMoonActive
            );
        }
    }
    
    // Manual control of the blood moon
    public void forceStartBloodMoon(ServerWorld world) {
        // The guard keeps a second call from resetting the start tick and frozen time; the
        // scheduled day and flags are left unchanged.
        if (!isBloodMoonActive) {
            startBloodMoon(world);
        }
    }
    
    public void forceEndBloodMoon(ServerWorld world) {
        // Ending replaces any earlier schedule with a new day counted from today.
        if (isBloodMoonActive) {
            endBloodMoon(world);
        }
    }
    
    public void setNextBloodMoonDay(long day) {
        // Resetting both flags gives the new day its own warning and start; a negative value makes
        // the next tick draw a random day again.
        this.nextBloodMoonDay = day;
        this.warningMessageSent = false;
        this.startMessageSent = false;
    }
    
    // Status text for the current or next blood moon
    public static String getBloodMoonInfo(ServerWorld world, BloodMoonHandler handler) {
        long currentDay = world.func_72820_D() / NORMAL_DAY_LENGTH;
        
        // Reads the handler's private fields directly, so the caller chooses which instance to
        // report on.
        if (handler.isBloodMoonActive) {
            long elapsed = world.func_82737_E() - handler.bloodMoonStartTime;
            long remaining = ModConfig.BLOOD_MOON_DURATION - elapsed;
            int minutesRemaining = (int)(remaining / 1200);
            return String.format("§c§lBLOOD MOON ACTIVE! §c%d minutes remaining", minutesRemaining);
        }
        
        // This can be zero or negative once the scheduled day has arrived but night has not
        // started yet.
        long daysUntil = handler.nextBloodMoonDay - currentDay;
        return String.format("§eNext Blood Moon in §6%d days §e(Day %d)", 
            daysUntil, handler.nextBloodMoonDay);
    }
}
