// Stand-in for Forge's SimpleChannel: encodes, decodes and handles a message within this one process.
package net.minecraftforge.fml.network.simple;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.network.PacketBuffer;
import net.minecraftforge.fml.network.NetworkDirection;
import net.minecraftforge.fml.network.NetworkEvent;
import net.minecraftforge.fml.network.PacketDistributor;

public class SimpleChannel {
    // message class -> {encoder, decoder, consumer}
    private final Map<Class<?>, Object[]> messages = new HashMap<Class<?>, Object[]>();

    public <MSG> void registerMessage(int index, Class<MSG> messageType, BiConsumer<MSG, PacketBuffer> encoder,
            Function<PacketBuffer, MSG> decoder, BiConsumer<MSG, Supplier<NetworkEvent.Context>> messageConsumer,
            Optional<NetworkDirection> direction) {
        // Ignores index and direction, which Forge uses.
        messages.put(messageType, new Object[] {encoder, decoder, messageConsumer});
    }

    @SuppressWarnings("unchecked")
    public <MSG> void send(PacketDistributor.PacketTarget target, MSG message) {
        // Ignores target; decodes and handles at once in-process, where Forge sends over the
        // network.
        Object[] m = messages.get(message.getClass());
        if (m == null) {
            throw new IllegalArgumentException("Unregistered message " + message.getClass().getName());
        }
        PacketBuffer buffer = new PacketBuffer();
        ((BiConsumer<MSG, PacketBuffer>) m[0]).accept(message, buffer);
        MSG received = ((Function<PacketBuffer, MSG>) m[1]).apply(buffer);
        NetworkEvent.Context context = new NetworkEvent.Context();
        ((BiConsumer<MSG, Supplier<NetworkEvent.Context>>) m[2]).accept(received, () -> context);
    }
}
