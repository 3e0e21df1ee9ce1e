/*
 * Checks that the mod answers its reset command by restoring the default spawn chance, then runs
 * 200 ticks with a player and a zombie without throwing.
 */
package com.yourname.gayy;

import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import net.minecraft.world.server.ServerWorld;

class SmartZombiesModTest {

    @BeforeEach
    void defaults() {
        ModConfig.loadDefaults();
    }

    @Test
    void constructedAsTheGameDoesItRegistersHandlersAndCommands() throws Exception {
        ServerWorld world = new ServerWorld();
        // The value moves off its default so the reset has something to restore; the assertion
        // below expects 0.7 back.
        ModConfig.ZOMBIE_SPAWN_CHANCE = 0.1;
        String answer = ModHost.command(world, 4, "smartzombies reset");
        assertTrue(answer.contains("config has been reset to defaults"), answer);
        assertEquals(0.7, ModConfig.ZOMBIE_SPAWN_CHANCE);

        ModHost.player(world, 0.5, 64, 0.5);
        ModHost.zombie(world, 5.5, 64, 5.5);
        assertDoesNotThrow(() -> ModHost.ticks(world, 200));
    }
}
