// Stand-in for Minecraft's CommandSource: who runs a command, its world, permission level and feedback.
package net.minecraft.command;

import net.minecraft.util.text.ITextComponent;
import net.minecraft.world.server.ServerWorld;

public class CommandSource {
    private final ServerWorld world;
    private final int permissionLevel;

    public CommandSource(ServerWorld world, int permissionLevel) {
        this.world = world;
        this.permissionLevel = permissionLevel;
    }

    public boolean func_197034_c(int level) {
        return permissionLevel >= level;
    }

    public ServerWorld func_197023_e() {
        return world;
    }

    /**
     * Ignores allowLogging and prints; the game may also relay feedback to operators.
     */
    public void func_197030_a(ITextComponent message, boolean allowLogging) {
        System.out.println(message.getString());
    }

    public void func_197021_a(ITextComponent message) {
        System.out.println(message.getString());
    }
}
