// Stand-in for Forge's net.minecraftforge.network.NetworkRegistry: builds the mod's channels and keeps them by name.
package net.minecraftforge.network;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Predicate;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.simple.SimpleChannel;

public class NetworkRegistry {
    private static final Map<ResourceLocation, SimpleChannel> CHANNELS = new LinkedHashMap<>();

    /** Stand-in: the channel made under this name, or null. */
    public static SimpleChannel getChannel(ResourceLocation name) {
        return CHANNELS.get(name);
    }

    public static class ChannelBuilder {
        private final ResourceLocation name;
        private Supplier<String> version = () -> "1";
        private Predicate<String> clientAccepted = s -> true;
        private Predicate<String> serverAccepted = s -> true;

        private ChannelBuilder(ResourceLocation name) {
            this.name = name;
        }

        public static ChannelBuilder named(ResourceLocation name) {
            return new ChannelBuilder(name);
        }

        public ChannelBuilder networkProtocolVersion(Supplier<String> version) {
            this.version = version;
            return this;
        }

        public ChannelBuilder clientAcceptedVersions(Predicate<String> test) {
            this.clientAccepted = test;
            return this;
        }

        public ChannelBuilder serverAcceptedVersions(Predicate<String> test) {
            this.serverAccepted = test;
            return this;
        }

        public SimpleChannel simpleChannel() {
            String v = version.get();
            // Rejecting a version its own predicates refuse is a check only this stub makes; Forge
            // compares versions with the remote side when a connection is made.
            if (!clientAccepted.test(v) || !serverAccepted.test(v)) {
                throw new IllegalStateException("Channel " + name + " does not accept its own version " + v);
            }
            if (CHANNELS.containsKey(name)) {
                throw new IllegalArgumentException("Network channel " + name + " already registered");
            }
            SimpleChannel channel = new SimpleChannel(name);
            CHANNELS.put(name, channel);
            return channel;
        }
    }
}
