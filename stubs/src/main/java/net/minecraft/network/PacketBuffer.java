// Stand-in for Minecraft's PacketBuffer: a growable netty heap buffer for packet bytes.
package net.minecraft.network;

import io.netty.buffer.UnpooledByteBufAllocator;
import io.netty.buffer.UnpooledHeapByteBuf;

public class PacketBuffer extends UnpooledHeapByteBuf {
    /**
     * Owns its own heap buffer; Minecraft's PacketBuffer wraps a given ByteBuf.
     */
    public PacketBuffer() {
        super(UnpooledByteBufAllocator.DEFAULT, 256, Integer.MAX_VALUE);
    }
}
