/*
 * Wires the mod into Forge. The constructor adds setup to the mod event bus, registers this object
 * and one instance of each handler on the Forge event bus, and registers the blood moon packet on
 * a shared network channel. At runtime, every zombie that joins a world is passed to
 * ZombieAIHandler for AI changes, and world ticks drive a gradual block cleanup.
 */
package com.yourname.gayy;

import com.yourname.gayy.network.BloodMoonPacket;

import java.util.Optional;

import net.minecraft.entity.monster.ZombieEntity;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityJoinWorldEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.network.NetworkDirection;
import net.minecraftforge.fml.network.NetworkRegistry;
import net.minecraftforge.fml.network.simple.SimpleChannel;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@Mod(SmartZombiesMod.MOD_ID)
public class SmartZombiesMod {
    public static final String MOD_ID = "smartzombies";
    public static final Logger LOGGER = LogManager.getLogger();

    private int cleanupTimer = 0;
    /**
     * Static so that other code can reach the one handler instance the constructor creates and
     * registers.
     */
    public static BloodMoonHandler bloodMoonHandler;

    /**
     * Both version checks accept only the string "1", so a client and server connect only when
     * both report version "1".
     */
    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            new ResourceLocation(MOD_ID, "bloodmoon"),
            () -> "1",
            remoteVersion -> "1".equals(remoteVersion),
            remoteVersion -> "1".equals(remoteVersion)
    );

    public SmartZombiesMod() {
        // Uses the mod event bus, not the Forge event bus, because FMLCommonSetupEvent is a mod
        // lifecycle event.
        FMLJavaModLoadingContext.get().getModEventBus().addListener(this::setup);

        MinecraftForge.EVENT_BUS.register(this);
        MinecraftForge.EVENT_BUS.register(new ZombieSpawnHandler());
        MinecraftForge.EVENT_BUS.register(new ZombieAIHandler());
        MinecraftForge.EVENT_BUS.register(new PlayerDeathHandler());
        MinecraftForge.EVENT_BUS.register(new ZombieSpecialHandler());
        MinecraftForge.EVENT_BUS.register(new DayNightHandler());

        bloodMoonHandler = new BloodMoonHandler();
        MinecraftForge.EVENT_BUS.register(bloodMoonHandler);
        MinecraftForge.EVENT_BUS.register(new ZombieTrapHandler());
        MinecraftForge.EVENT_BUS.register(new ZombieResurrectorHandler());

        // Message id 0 is the first slot on CHANNEL; any further message type needs a different
        // id. The direction restricts this packet to server-to-client traffic.
        CHANNEL.registerMessage(0, BloodMoonPacket.class,
                BloodMoonPacket::encode,
                BloodMoonPacket::decode,
                BloodMoonPacket::handle,
                Optional.of(NetworkDirection.PLAY_TO_CLIENT)
        );
    }

    private void setup(final FMLCommonSetupEvent event) {
        LOGGER.info("Smart Zombies Mod is loading!");
        LOGGER.info("Features: Scout, Healer, Explosive, Trapper zombies and more!");
        LOGGER.info("Progressive night system: Night gets 2 minutes longer every 10 days!");
        LOGGER.info("§4BLOOD MOON SYSTEM: Random hordes every 7-15 days!");
        LOGGER.info("§5TRAPPER ZOMBIES: Watch out for deadly traps!");
        LOGGER.info("§8RESURRECTOR ZOMBIES: They revive their fallen brothers!");
    }

    @SubscribeEvent
    public void onRegisterCommands(RegisterCommandsEvent event) {
        ModCommand.register(event.getDispatcher());
        LOGGER.info("Smart Zombies commands registered!");
    }

    @SubscribeEvent
    public void onEntityJoinWorld(EntityJoinWorldEvent event) {
        // Covers every ZombieEntity, including its subclasses, each time it joins a world.
        if (event.getEntity() instanceof ZombieEntity) {
            ZombieAIHandler.enhanceZombieAI((ZombieEntity) event.getEntity());
        }
    }

    @SubscribeEvent
    public void onWorldTick(TickEvent.WorldTickEvent event) {
        // Handles only the END phase, so the work runs once per world tick rather than twice.
        if (event.phase != TickEvent.Phase.END) return;
        if (event.world.field_72995_K) return;

        // Passes only when the func_82737_E value is a multiple of 20. For example, 40 passes and
        // 41 returns, so cleanup runs on one call in twenty.
        if (event.world.func_82737_E() % 20 != 0) return;

        // Each run is capped at ModConfig.CLEANUP_BLOCKS_PER_TICK blocks, which spreads the work
        // across many ticks.
        ZombieAIHandler.cleanupOldBlocksGradual(event.world, ModConfig.CLEANUP_BLOCKS_PER_TICK);

        cleanupTimer++;
        if (cleanupTimer >= 60) {
            cleanupTimer = 0;
        }
    }
}
