// Stand-in for Minecraft's ServerPlayerEntity: chat sent to the player is printed on standard output.
package net.minecraft.entity.player;

import java.util.UUID;

import net.minecraft.util.text.ITextComponent;
import net.minecraft.world.server.ServerWorld;

public class ServerPlayerEntity extends PlayerEntity {
    public ServerPlayerEntity(ServerWorld world, String name) {
        super(world, name);
    }

    @Override
    public void func_145747_a(ITextComponent message, UUID sender) {
        System.out.println("[to " + func_200200_C_().getString() + "] " + message.getString());
    }
}
