package com.yourname.gayy;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.command.CommandSource;
import net.minecraft.entity.EntityType;
import net.minecraft.entity.monster.ZombieEntity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.world.server.ServerWorld;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

/** Plays the game's part in the tests: the mod is constructed once, as Forge does, on the static event bus. */
final class ModHost {
    /**
     * One dispatcher for every test class; commands are registered into it only once.
     */
    static final CommandDispatcher<CommandSource> DISPATCHER = new CommandDispatcher<>();

    static {
        // A static initializer runs once in the JVM, so the mod registers its handlers once even
        // when many test classes use ModHost.
        new SmartZombiesMod();
        FMLJavaModLoadingContext.get().getModEventBus().post(new FMLCommonSetupEvent());
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(DISPATCHER));
    }

    /**
     * Unlike Runnable, this lets output() take lambdas that throw checked exceptions.
     */
    interface Action {
        void run() throws Exception;
    }

    private ModHost() {}

    /** A player standing at x y z who has logged in. */
    static ServerPlayerEntity player(ServerWorld world, double x, double y, double z) {
        ServerPlayerEntity player = new ServerPlayerEntity(world, "Alex");
        player.func_70012_b(x, y, z, 0, 0);
        world.func_217376_c(player);
        // Login is posted after the player joins, as in ExampleServer.
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
        return player;
    }

    /** A zombie added to the world at x y z (it joins with the mod's goals). */
    static ZombieEntity zombie(ServerWorld world, double x, double y, double z) {
        ZombieEntity zombie = EntityType.field_200725_aD.func_200721_a(world);
        zombie.func_70012_b(x, y, z, 0, 0);
        world.func_217376_c(zombie);
        return zombie;
    }

    static void ticks(ServerWorld world, int n) {
        for (int i = 0; i < n; i++) world.tick();
    }

    /** What a command typed by a source of that permission level prints; a syntax error throws. */
    static String command(ServerWorld world, int level, String command) throws CommandSyntaxException {
        CommandSource source = new CommandSource(world, level);
        try {
            return output(() -> DISPATCHER.execute(command, source));
        } catch (CommandSyntaxException | RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Everything printed on standard output (feedback, chat) while the action runs. */
    static String output(Action action) throws Exception {
        PrintStream original = System.out;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        // UTF-8 with autoflush, so § codes survive the trip through bytes and nothing is lost
        // before the read.
        System.setOut(new PrintStream(buffer, true, "UTF-8"));
        try {
            action.run();
        } finally {
            // Restored even when the action throws; otherwise everything printed later in the JVM
            // would go into this buffer.
            System.setOut(original);
        }
        return buffer.toString("UTF-8");
    }
}
