/*
 * Carries one on/off flag from the server so each receiving client can switch its blood moon sky.
 * Encode and decode write and read that single boolean, and handle applies it on the client. The
 * senders wrap the channel send, either to one player or once per player that the given world
 * lists.
 */
package com.yourname.gayy.network;

import com.yourname.gayy.SmartZombiesMod;
import com.yourname.gayy.client.BloodMoonSkyHandler;

import java.util.function.Supplier;

import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.network.PacketBuffer;
import net.minecraft.world.server.ServerWorld;
import net.minecraftforge.fml.network.NetworkEvent;
import net.minecraftforge.fml.network.PacketDistributor;

/**
 * Server -> Client packet: toggles the blood moon sky effect on the client.
 */
public class BloodMoonPacket {

    private final boolean active;

    public BloodMoonPacket(boolean active) {
        this.active = active;
    }

    public static void encode(BloodMoonPacket msg, PacketBuffer buf) {
        buf.writeBoolean(msg.active);
    }

    /**
     * Must read exactly what encode wrote, one boolean in the same order, or the packet's fields
     * would not line up.
     */
    public static BloodMoonPacket decode(PacketBuffer buf) {
        return new BloodMoonPacket(buf.readBoolean());
    }

    public static void handle(BloodMoonPacket msg, Supplier<NetworkEvent.Context> ctx) {
        // The setActive call is queued from the network thread, so it runs later on the main
        // thread rather than straight away.
        ctx.get().enqueueWork(() -> {
            // setActive is @OnlyIn(Dist.CLIENT) but we run on the client thread here
            BloodMoonSkyHandler.setActive(msg.active);
        });
        ctx.get().setPacketHandled(true);
    }

    // -----------------------------------------------------------------------
    // Convenience senders
    // -----------------------------------------------------------------------

    public static void sendToPlayer(ServerPlayerEntity player, boolean active) {
        SmartZombiesMod.CHANNEL.send(
            PacketDistributor.PLAYER.with(() -> player),
            new BloodMoonPacket(active)
        );
    }

    public static void sendToPlayers(ServerWorld world, boolean active) {
        // Each listed player gets a separate packet; an empty list sends nothing.
        for (ServerPlayerEntity p : world.func_217369_A()) {
            sendToPlayer(p, active);
        }
    }
}
