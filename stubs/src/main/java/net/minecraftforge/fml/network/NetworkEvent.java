// Stand-in for Forge's NetworkEvent: its Context runs a packet's work at once.
package net.minecraftforge.fml.network;

import java.util.concurrent.CompletableFuture;

import net.minecraftforge.eventbus.api.Event;

public class NetworkEvent extends Event {
    public static class Context {
        public CompletableFuture<Void> enqueueWork(Runnable work) {
            // Runs at once on the caller's thread; Forge queues the work for the main thread.
            work.run();
            return CompletableFuture.completedFuture(null);
        }

        public void setPacketHandled(boolean packetHandled) {}
    }
}
