// Plays the game's part for the Smart Zombies mod: one overworld, one player, and a console.
import java.io.BufferedReader;
import java.io.InputStreamReader;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.yourname.gayy.SmartZombiesMod;

import net.minecraft.command.CommandSource;
import net.minecraft.entity.EntityType;
import net.minecraft.entity.MobEntity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.world.server.ServerWorld;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.entity.living.LivingSpawnEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

public class ExampleServer {

    /**
     * Set-up order matters: the world comes first because the player and the console source both
     * need it. Next the mod is constructed so that its handlers exist before the common-setup and
     * command-registration events are posted.
     */
    public static void main(String[] args) throws Exception {
        ServerWorld world = new ServerWorld();
        // The instance is not kept. Constructing it only has to happen before the two posts below,
        // so its listeners are on the buses when those events arrive.
        new SmartZombiesMod();
        FMLJavaModLoadingContext.get().getModEventBus().post(new FMLCommonSetupEvent());
        CommandDispatcher<CommandSource> dispatcher = new CommandDispatcher<>();
        // The dispatcher is empty until this post returns. Any command typed at the console later
        // can run only if a handler added it during this event.
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(dispatcher));

        ServerPlayerEntity player = new ServerPlayerEntity(world, "Steve");
        player.func_70012_b(0.5, 64, 0.5, 0, 0);
        world.func_217376_c(player);
        // The login event is posted after the player is already in the world, so handlers that
        // react to it find the player there.
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));

        // The console runs commands at permission level 4. The command tests show that a level-1
        // source is refused.
        CommandSource console = new CommandSource(world, 4);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        System.out.println("Server ready: tick <n> | spawn <zombie|skeleton> <x> <y> <z> | <command> | stop");
        String line;
        // When input ends, readLine returns null and the loop stops, exactly as "stop" does.
        while ((line = in.readLine()) != null) {
            // Trimming before splitting keeps leading spaces from producing an empty first word.
            // For example, "  tick 20 " gives ["tick", "20"]. A blank line still gives [""], which
            // the next line skips.
            String[] words = line.trim().split("\\s+");
            if (words[0].isEmpty()) continue;
            if (words[0].equals("stop")) break;
            try {
                // Only the exact two-word form is a tick request. "tick" alone, or "tick 5 6",
                // falls through to the dispatcher. A zero or negative count runs no ticks but
                // still prints the time.
                if (words[0].equals("tick") && words.length == 2) {
                    for (int i = Integer.parseInt(words[1]); i > 0; i--) world.tick();
                    System.out.println("Day time " + world.func_72820_D());
                } else if (words[0].equals("spawn") && words.length == 5) {
                    // Only the five-word form spawns a mob. A coordinate that does not parse
                    // throws NumberFormatException before spawn runs.
                    spawn(world, words[1], Double.parseDouble(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4]));
                } else {
                    // The dispatcher receives the whole trimmed line, not the split words, with
                    // one leading slash removed. "/smartzombies config" and "smartzombies config"
                    // therefore run the same command.
                    dispatcher.execute(line.trim().replaceFirst("^/", ""), console);
                }
            } catch (CommandSyntaxException | NumberFormatException e) {
                // Only syntax and number errors are reported here, and the loop then continues.
                // Any other exception propagates out of main.
                System.out.println(e.getMessage());
            }
        }
    }

    // A natural spawn as the game's spawner does it
    private static void spawn(ServerWorld world, String kind, double x, double y, double z) {
        // Only "zombie" and "skeleton" map to a type. Any other word yields null and is reported
        // below.
        EntityType<? extends MobEntity> type = kind.equals("zombie") ? EntityType.field_200725_aD
                : kind.equals("skeleton") ? EntityType.field_200741_ag : null;
        if (type == null) {
            System.out.println("Unknown mob: " + kind);
            return;
        }
        // The mob is created and placed before any event is posted, so handlers see it at its
        // final position. It only joins the world at the end.
        MobEntity mob = type.func_200721_a(world);
        mob.func_70012_b(x, y, z, 0, 0);
        // The last argument passes no spawner object. Only a DENY result stops the spawn; DEFAULT
        // and ALLOW both go on.
        LivingSpawnEvent.CheckSpawn check = new LivingSpawnEvent.CheckSpawn(mob, world, x, y, z, null);
        MinecraftForge.EVENT_BUS.post(check);
        if (check.getResult() == Event.Result.DENY) {
            System.out.println("The " + kind + " spawn was denied");
            return;
        }
        // SpecialSpawn comes after the check and before the mob is added. This lets a handler set
        // the mob up, as EliteZombieTest relies on for elite roles, before it enters the world.
        MinecraftForge.EVENT_BUS.post(new LivingSpawnEvent.SpecialSpawn(mob, world, x, y, z));
        world.func_217376_c(mob);
        System.out.println("Spawned a " + kind + " at " + x + " " + y + " " + z);
    }
}
