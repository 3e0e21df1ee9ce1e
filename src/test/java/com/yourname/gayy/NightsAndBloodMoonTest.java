/*
 * Progressive night lengthening and the Blood Moon are tested by ticking a world and reading both
 * the printed messages and the world's day time. The night helper first ticks once at the start of
 * a day so the handler notices it, then jumps to just before nightfall and ticks 1000 times,
 * recording how far day time advanced. A longer night shows up as less advance. The client sky
 * handler is registered once on the same bus, so fog events posted here reach it. Each test loads
 * default config on a fresh world. Afterwards the blood moon is ended and the next one pushed to
 * day 100, since the handler is static and shared.
 */
package com.yourname.gayy;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.yourname.gayy.client.BloodMoonSkyHandler;

import net.minecraft.entity.monster.ZombieEntity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.potion.Effects;
import net.minecraft.world.server.ServerWorld;
import net.minecraftforge.client.event.EntityViewRenderEvent.FogColors;
import net.minecraftforge.client.event.EntityViewRenderEvent.FogDensity;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;

class NightsAndBloodMoonTest {
    private static final long DAY = 24000;

    static {
        // The handler is registered as a class, so its static listeners are attached once when
        // this test class loads.
        MinecraftForge.EVENT_BUS.register(BloodMoonSkyHandler.class); // the host's part on a client
    }

    private ServerWorld world;
    /**
     * This field is written by night() and read by each test's advance assertion.
     */
    private long advanced;

    @BeforeEach
    void setUp() {
        ModConfig.loadDefaults();
        world = new ServerWorld();
    }

    @AfterEach
    void noBloodMoonLeft() {
        SmartZombiesMod.bloodMoonHandler.forceEndBloodMoon(world);
        // Pushing the next blood moon to day 100 keeps the next test from starting one early.
        SmartZombiesMod.bloodMoonHandler.setNextBloodMoonDay(100);
    }

    /** The day begins (the handler sees it), then 1000 ticks from just before nightfall; `advanced` is how far the day time went. */
    private String night(long day) throws Exception {
        world.func_241114_a_(day * DAY);
        // This single tick at the start of the day is what lets the handler see the new day and
        // print its announcement.
        String out = ModHost.output(world::tick);
        world.func_241114_a_(day * DAY + 12540);
        long before = world.func_72820_D();
        out += ModHost.output(() -> ModHost.ticks(world, 1000));
        // This measures day time across the 1000 ticks. A full 1000 means no slowing, and 820
        // means 180 ticks were set back.
        advanced = world.func_72820_D() - before;
        return out;
    }

    private static int count(String text, String part) {
        // A limit of -1 keeps trailing empty pieces, so pieces minus one equals the number of
        // occurrences. For example, "aXbX" split on "X" gives three pieces, so the count is 2.
        // Quoting makes "." and "(" literal.
        return text.split(java.util.regex.Pattern.quote(part), -1).length - 1;
    }

    @Test
    void fromDayTenTheNightGrowsAndIsSlowed() throws Exception {
        ModConfig.ENABLE_BLOOD_MOON = false;
        ModHost.player(world, 0.5, 64, 0.5);
        world.tick();
        String out = night(10);
        assertTrue(out.contains("Day 10: Night is now +2.0 minutes longer! (next increase in 10 days)"), out);
        assertEquals(1, count(out, "Tonight will be 2.0 minutes longer than normal"), out);
        // Day 10 slows the night so that only 820 of the 1000 ticks advance the clock.
        assertEquals(820, advanced, "set back 18 of every 100 ticks: the night's 10917 ticks take 2400 more");
    }

    @Test
    void noExtensionBeforeDayTenCapAtFiftyAndOffByCommand() throws Exception {
        ModConfig.ENABLE_BLOOD_MOON = false;
        ModHost.player(world, 0.5, 64, 0.5);
        world.tick();
        // Day 9 is before any lengthening, so nothing is announced and all 1000 ticks count.
        String out = night(9);
        assertFalse(out.contains("NIGHT"), out);
        assertEquals(1000, advanced);

        out = night(50);
        assertTrue(out.contains("Day 50: Night progression MAXED at +10.0 minutes!"), out);
        // Day 60 is past the cap. The night stays 10 minutes longer, but no new night-system
        // announcement is made, and only 480 of 1000 ticks advance.
        out = night(60);
        assertFalse(out.contains("NIGHT SYSTEM"), out);
        assertTrue(out.contains("Tonight will be 10.0 minutes longer"), out);
        assertEquals(480, advanced, "set back 52 of every 100 ticks: 12000 more");

        // The same day-20 night that would otherwise be lengthened now runs at the full 1000
        // ticks.
        ModHost.command(world, 4, "smartzombies progressivenights false");
        out = night(20);
        assertFalse(out.contains("NIGHT"), out);
        assertEquals(1000, advanced);
    }

    @Test
    void bloodMoonWarnsRisesAtNightfallBuffsZombiesAndEnds() throws Exception {
        ModConfig.ENABLE_PROGRESSIVE_NIGHTS = false;
        ModConfig.BLOOD_MOON_DURATION = 200;
        // With both bounds at 9, the next blood moon is fixed at day 9, which the last info check
        // relies on.
        ModConfig.BLOOD_MOON_MIN_DAYS = ModConfig.BLOOD_MOON_MAX_DAYS = 9;
        ModHost.player(world, 0.5, 64, 0.5);
        ZombieEntity near = ModHost.zombie(world, 6.5, 64, 0.5);
        // The world is at day 0, so day 0 means tonight. The warning must appear within 100 ticks.
        ModHost.command(world, 4, "smartzombies bloodmoon setnext 0");
        String out = ModHost.output(() -> ModHost.ticks(world, 100));
        assertTrue(out.contains("WARNING") && out.contains("Blood Moon rises"), out);

        // This zombie is 125 blocks from the player, outside the 80-block buff radius.
        ZombieEntity far = ModHost.zombie(world, 125.5, 64, 0.5);
        world.func_241114_a_(12530);
        // Eleven ticks from 12530 reach 12541, with no rise and no rain. The next tick, at 12542,
        // must bring the rise.
        out = ModHost.output(() -> ModHost.ticks(world, 11));
        assertFalse(out.contains("RISES") || world.func_72896_J(), "not before nightfall: " + out);
        out = ModHost.output(world::tick);
        assertTrue(out.contains("BLOOD MOON RISES!"), out);
        assertTrue(world.func_72896_J() && world.func_72911_I(), "rain and thunder");
        assertEquals(0, near.func_70660_b(Effects.field_76424_c).func_76458_c());
        assertEquals(0, near.func_70660_b(Effects.field_76420_g).func_76458_c());
        assertTrue(near.getPersistentData().func_74767_n("BloodMoonBuffed"));

        // The amplifier is raised after the buff was applied. The existing buff keeps amplifier 0
        // because the BloodMoonBuffed flag stops a second application.
        ModConfig.BLOOD_MOON_SPEED_AMPLIFIER = 3;
        ModHost.ticks(world, 100);
        assertEquals(0, near.func_70660_b(Effects.field_76424_c).func_76458_c(), "buffed once");
        assertNull(far.func_70660_b(Effects.field_76424_c), "beyond 80 blocks");
        assertTrue(ModHost.command(world, 4, "smartzombies bloodmoon info").contains("BLOOD MOON ACTIVE!"));

        // With a duration of 200, the blood moon ends within these ticks, about 200 after it rose.
        out = ModHost.output(() -> ModHost.ticks(world, 100));
        assertTrue(out.contains("The Blood Moon has ended"), out);
        assertNull(near.func_70660_b(Effects.field_76424_c), "the buffs end with it");
        assertNull(near.func_70660_b(Effects.field_76420_g));
        // The flag must be cleared so the next blood moon buffs this zombie again.
        assertFalse(near.getPersistentData().func_74767_n("BloodMoonBuffed"), "buffed again at the next one");
        assertFalse(world.func_72896_J() || world.func_72911_I(), "weather cleared");
        String info = ModHost.command(world, 4, "smartzombies bloodmoon info");
        assertTrue(info.contains("(Day 9)"), info);
    }

    @Test
    void disabledBloodMoonNeitherWarnsNorStarts() throws Exception {
        ModConfig.ENABLE_PROGRESSIVE_NIGHTS = false;
        ModHost.player(world, 0.5, 64, 0.5);
        ModHost.command(world, 4, "smartzombies bloodmoon enable false");
        ModHost.command(world, 4, "smartzombies bloodmoon setnext 0");
        // Even with the next day set to today and the clock past nightfall, a disabled blood moon
        // must neither warn nor start.
        String out = ModHost.output(() -> {
            ModHost.ticks(world, 100);
            world.func_241114_a_(12530);
            ModHost.ticks(world, 100);
        });
        assertFalse(out.contains("WARNING") || out.contains("BLOOD MOON"), out);
        assertFalse(BloodMoonHandler.isBloodMoonActiveNow() || world.func_72896_J());
    }

    @Test
    void nightIsHeldWhileTheBloodMoonLasts() throws Exception {
        ModConfig.ENABLE_PROGRESSIVE_NIGHTS = false;
        ModHost.player(world, 0.5, 64, 0.5);
        // The blood moon starts at 14000. After 400 ticks, day time must still be within three
        // ticks of 14000.
        world.func_241114_a_(14000);
        ModHost.command(world, 4, "smartzombies bloodmoon start");
        ModHost.ticks(world, 400);
        assertTrue(world.func_72820_D() >= 14000 && world.func_72820_D() <= 14003, "held at " + world.func_72820_D());

        // Jumping ahead within the night to 20000 is pulled back to at most 14003.
        world.func_241114_a_(20000);
        ModHost.ticks(world, 4);
        assertTrue(world.func_72820_D() <= 14003, "pulled back to " + world.func_72820_D());

        // Even a jump into the next day's morning is pulled back to a time of day between 12542
        // and 23459.
        world.func_241114_a_(DAY + 1000);
        ModHost.ticks(world, 4);
        long time = world.func_72820_D() % DAY;
        assertTrue(time >= 12542 && time <= 23459, "day pulled back to night: " + time);
    }

    @Test
    void skyTurnsRedWithTheBloodMoonAndLoginSyncsIt() throws Exception {
        ServerPlayerEntity player = ModHost.player(world, 0.5, 64, 0.5);
        ModHost.command(world, 4, "smartzombies bloodmoon start");
        // While active, the red fog colours and a density of 0.7 replace the frame's inputs. Once
        // ended, the inputs pass through unchanged.
        assertFog(0.616f, 0.108f, 0.128f, 0.7f);
        ModHost.command(world, 4, "smartzombies bloodmoon end");
        assertFog(0.2f, 0.3f, 0.4f, 0.5f);

        // Starting a blood moon in a world with no players changes nothing on screen. The player's
        // later login must sync the active state and turn the sky red.
        ModHost.command(new ServerWorld(), 4, "smartzombies bloodmoon start"); // no player there to tell
        assertFog(0.2f, 0.3f, 0.4f, 0.5f);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
        assertFog(0.616f, 0.108f, 0.128f, 0.7f);
    }

    /** A frame's fog colour (0.2, 0.3, 0.4) and density 0.5 come out as expected; a changed density counts only if canceled. */
    private static void assertFog(float r, float g, float b, float density) {
        FogColors colors = new FogColors(0.2f, 0.3f, 0.4f);
        FogDensity fog = new FogDensity(0.5f);
        MinecraftForge.EVENT_BUS.post(colors);
        MinecraftForge.EVENT_BUS.post(fog);
        assertEquals(r, colors.getRed(), 1e-4);
        assertEquals(g, colors.getGreen(), 1e-4);
        assertEquals(b, colors.getBlue(), 1e-4);
        assertEquals(density, fog.getDensity(), 1e-4);
        // Canceling the density event is what makes a changed density take effect. It must be
        // canceled only when the density differs from the 0.5 input.
        assertEquals(density != 0.5f, fog.isCanceled());
    }
}
