// Stand-in for Forge's net.minecraftforge.network.simple.SimpleChannel: loops packets from the server to the local client.
package net.minecraftforge.network.simple;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import io.netty.buffer.Unpooled;
import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.GameLog;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

public class SimpleChannel {
    private record Message<M>(int index, NetworkDirection direction, Function<FriendlyByteBuf, M> decoder,
                              BiConsumer<M, FriendlyByteBuf> encoder, BiConsumer<M, Supplier<NetworkEvent.Context>> consumer) {
    }

    private final ResourceLocation name;
    private final Map<Class<?>, Message<?>> messages = new LinkedHashMap<>();

    public SimpleChannel(ResourceLocation name) {
        this.name = name;
    }

    public ResourceLocation getName() {
        return name;
    }

    /** Stand-in: the message classes registered on this channel, in order. */
    public List<Class<?>> getMessageTypes() {
        return new ArrayList<>(messages.keySet());
    }

    public <M> MessageBuilder<M> messageBuilder(Class<M> type, int index, NetworkDirection direction) {
        return new MessageBuilder<>(this, type, index, direction);
    }

    public <M> void sendToServer(M message) {
        throw new UnsupportedOperationException("The stand-in has no client-to-server connection");
    }

    /** Encodes, decodes and hands the message to its consumer when the target is the local client's player. */
    @SuppressWarnings("unchecked")
    public <M> void send(PacketDistributor.PacketTarget target, M message) {
        Message<M> registered = (Message<M>) messages.get(message.getClass());
        if (registered == null) {
            throw new IllegalArgumentException("Unregistered message " + message.getClass().getName() + " on " + name);
        }
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
        registered.encoder().accept(message, buf);
        M decoded = registered.decoder().apply(buf);
        ServerPlayer player = target.player();
        Minecraft mc = Minecraft.m_91087_();
        // Forge would transmit the packet; here a target that fails this match gets nothing, with
        // no error.
        if (player == null || mc.f_91074_ == null || !mc.f_91074_.m_20148_().equals(player.m_20148_())) {
            return;
        }
        GameLog.print("[packet] " + message.getClass().getSimpleName());
        NetworkEvent.Context context = new NetworkEvent.Context(registered.direction(), null);
        registered.consumer().accept(decoded, () -> context);
    }

    public static class MessageBuilder<M> {
        private final SimpleChannel channel;
        private final Class<M> type;
        private final int index;
        private final NetworkDirection direction;
        private Function<FriendlyByteBuf, M> decoder;
        private BiConsumer<M, FriendlyByteBuf> encoder;
        private BiConsumer<M, Supplier<NetworkEvent.Context>> consumer;

        MessageBuilder(SimpleChannel channel, Class<M> type, int index, NetworkDirection direction) {
            this.channel = channel;
            this.type = type;
            this.index = index;
            this.direction = direction;
        }

        public MessageBuilder<M> decoder(Function<FriendlyByteBuf, M> decoder) {
            this.decoder = decoder;
            return this;
        }

        public MessageBuilder<M> encoder(BiConsumer<M, FriendlyByteBuf> encoder) {
            this.encoder = encoder;
            return this;
        }

        public MessageBuilder<M> consumerMainThread(BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
            // Stores the handler as given; Forge's consumerMainThread runs it through the
            // context's enqueueWork and marks the packet handled, which this stub leaves to the
            // handler.
            this.consumer = handler;
            return this;
        }

        /** For handlers that return whether they handled the packet. */
        public MessageBuilder<M> consumerMainThread(ToBooleanBiFunction<M, Supplier<NetworkEvent.Context>> handler) {
            // Forge offers this boolean form as consumerNetworkThread; here it shares the
            // main-thread name, and the handler's return value sets the handled flag.
            this.consumer = (msg, ctx) -> ctx.get().setPacketHandled(handler.applyAsBool(msg, ctx));
            return this;
        }

        public void add() {
            if (decoder == null || encoder == null || consumer == null) {
                throw new IllegalStateException("Message " + type.getName() + " needs a decoder, an encoder and a consumer");
            }
            for (Message<?> m : channel.messages.values()) {
                if (m.index() == index) {
                    throw new IllegalArgumentException("Duplicate message index " + index + " on " + channel.name);
                }
            }
            channel.messages.put(type, new Message<>(index, direction, decoder, encoder, consumer));
        }

        public interface ToBooleanBiFunction<A, B> {
            boolean applyAsBool(A a, B b);
        }
    }
}
