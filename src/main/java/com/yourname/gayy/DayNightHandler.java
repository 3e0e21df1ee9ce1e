package com.yourname.gayy;

import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.world.server.ServerWorld;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/**
 * Lengthens nights by 2400 ticks per 10 completed days, capped at day 50, by setting the time back
 * a little every 100 ticks at night. State is per instance and rebuilt from the day number.
 */
public class DayNightHandler {
    
    private static final long NORMAL_DAY_LENGTH = 24000L;
    private static final long NIGHT_EXTENSION_PER_CYCLE = 2400L; // +2 minutes per 10 days
    private static final int DAYS_PER_CYCLE = 10;
    private static final int MAX_PROGRESSION_DAY = 50;
    
    private long lastCheckedDay = -1;
    private int nightExtensionTicks = 0;
    private boolean messageSent = false;
    
    @SubscribeEvent
    public void onWorldTick(TickEvent.WorldTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        if (!(event.world instanceof ServerWorld)) return;
        if (!ModConfig.ENABLE_PROGRESSIVE_NIGHTS) return;
        
        ServerWorld world = (ServerWorld) event.world;
        long totalTime = world.func_72820_D();
        long currentDay = totalTime / NORMAL_DAY_LENGTH;
        
        // Check if we need to update progression
        if (currentDay != lastCheckedDay) {
            lastCheckedDay = currentDay;
            int oldExtension = nightExtensionTicks;
            calculateNightExtension(currentDay);
            
            // Send message if this is every 10 days and day > 0
            if (currentDay % DAYS_PER_CYCLE == 0 && currentDay > 0 && currentDay <= MAX_PROGRESSION_DAY && nightExtensionTicks > oldExtension) {
                // Announces only on multiples of 10 up to 50 where the extension grew. A fresh
                // handler on day 20 also announces, because oldExtension starts at 0.
                sendProgressMessage(world, currentDay, nightExtensionTicks);
            }
            
            // Reset every new day so each night gets its start message.
            messageSent = false; // Reset for new night
        }
        
        // Get time of day (0-23999)
        long timeOfDay = world.func_72820_D() % NORMAL_DAY_LENGTH;
        
        // If it's night and we have extension enabled
        if (isNightTime(timeOfDay) && nightExtensionTicks > 0) {
            // Send night start message only once per night at the very start
            if (!messageSent && timeOfDay >= 12542 && timeOfDay <= 12600) {
                // Window 12542 to 12600, so a night first seen after 12600 gets no message.
                sendNightStartMessage(world, currentDay, nightExtensionTicks);
                messageSent = true;
            }
            
            // Slow down night time by periodically rewinding the day time
            extendNight(world, timeOfDay);
        }
    }
    
    private void calculateNightExtension(long currentDay) {
        if (currentDay > MAX_PROGRESSION_DAY) {
            currentDay = MAX_PROGRESSION_DAY;
        }
        
        // For example, day 37 gives 3 cycles and 7200 ticks, while day 50 and later give 12000.
        int completedCycles = (int)(currentDay / DAYS_PER_CYCLE);
        nightExtensionTicks = completedCycles * (int)NIGHT_EXTENSION_PER_CYCLE;
    }
    
    private boolean isNightTime(long timeOfDay) {
        // Minecraft night time: 12542 to 23459 ticks
        return timeOfDay >= 12542 && timeOfDay <= 23459;
    }
    
    private void extendNight(ServerWorld world, long timeOfDay) {
        // Calculate how many ticks to subtract per update to slow down night
        
        float slowdownFactor = calculateSlowdownFactor();
        
        if (slowdownFactor <= 0.01f) return; // Minimum threshold
        
        // Only apply slowdown every 100 ticks for gentler effect
        if (world.func_82737_E() % 100 != 0) return;
        
        // Set back extension / (night + extension) of the 100 ticks, so the night lasts its extension longer
        long ticksToSubtract = (long)(100 * slowdownFactor / (1 + slowdownFactor));
        
        // With factor f, each 100 ticks the clock advances 100 - 100f/(1+f). For 2400 ticks f is
        // about 0.22, so 18 ticks are taken back and the 10917-tick night takes about 13313,
        // roughly 2400 longer. f/(1+f) stays below 1, so the under-100 check holds for any
        // positive factor.
        if (ticksToSubtract > 0 && ticksToSubtract < 100) { // Only subtract if reasonable
            world.func_241114_a_(world.func_72820_D() - ticksToSubtract);
        }
    }
    
    private float calculateSlowdownFactor() {
        if (nightExtensionTicks <= 0) return 0f;
        
        // Ratio of the extra night length to the normal night length
        float normalNightDuration = 10917f; // 23459 - 12542
        
        return nightExtensionTicks / normalNightDuration;
    }
    
    private void sendProgressMessage(ServerWorld world, long currentDay, int extensionTicks) {
        double extensionMinutes = extensionTicks / 1200.0; // Convert ticks to minutes
        
        String message;
        
        if (currentDay >= MAX_PROGRESSION_DAY) {
            message = String.format("§c§l[NIGHT SYSTEM] §cDay %d: Night progression MAXED at +%.1f minutes!", 
                currentDay, extensionMinutes);
        } else {
            message = String.format("§e§l[NIGHT SYSTEM] §eDay %d: Night is now +%.1f minutes longer! (next increase in %d days)", 
                currentDay, extensionMinutes, DAYS_PER_CYCLE);
        }
        
        for (ServerPlayerEntity player : world.func_217369_A()) {
            player.func_145747_a(new StringTextComponent(message), player.func_110124_au());
        }
        
        SmartZombiesMod.LOGGER.info("Night progression: Day {}, Night is now +{} ticks ({} minutes) longer", 
            currentDay, extensionTicks, extensionMinutes);
    }
    
    private void sendNightStartMessage(ServerWorld world, long currentDay, int extensionTicks) {
        if (extensionTicks <= 0) return;
        
        double extensionMinutes = extensionTicks / 1200.0;
        String message = String.format("§6§l[NIGHT] §6Tonight will be %.1f minutes longer than normal. Prepare yourself!", 
            extensionMinutes);
        
        for (ServerPlayerEntity player : world.func_217369_A()) {
            player.func_145747_a(new StringTextComponent(message), player.func_110124_au());
        }
    }
    
    // Status text for the current night progression
    public static String getProgressInfo(ServerWorld world) {
        long currentDay = world.func_72820_D() / NORMAL_DAY_LENGTH;
        
        // Mirrors calculateNightExtension, so the two must stay in step.
        if (currentDay > MAX_PROGRESSION_DAY) {
            currentDay = MAX_PROGRESSION_DAY;
        }
        
        int completedCycles = (int)(currentDay / DAYS_PER_CYCLE);
        int extensionTicks = completedCycles * (int)NIGHT_EXTENSION_PER_CYCLE;
        double extensionMinutes = extensionTicks / 1200.0;
        // Day 23 shows 7, while day 0 or day 10 shows 10.
        int daysUntilNext = DAYS_PER_CYCLE - (int)(currentDay % DAYS_PER_CYCLE);
        
        if (currentDay >= MAX_PROGRESSION_DAY) {
            return String.format("§cDay %d: Night progression MAXED at +%.1f minutes", currentDay, extensionMinutes);
        }
        
        return String.format("§eDay %d: Night is +%.1f minutes longer (next increase in %d days)", 
            currentDay, extensionMinutes, daysUntilNext);
    }
}
