/*
 * Builds one Forge SimpleChannel and registers seven message types on it, each sent from server to
 * client and handled on the client main thread. The channel is named "messages" under the mod id
 * with protocol "1.0", and both sides accept any version string. register() must run before
 * sendToServer or sendToPlayer, because both use INSTANCE, which stays null until then.
 */
package com.example.examplemod.network;

import com.example.examplemod.ExampleMod;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

public class ModPackets {
    private static SimpleChannel INSTANCE;
    /**
     * Static counter shared by every registration; it is never reset, so each id handed out is one
     * higher than the last.
     */
    private static int packetId = 0;

    /**
     * Post-increment returns the current value and then bumps it, so the seven messages below get
     * ids 0 through 6 in the order they are registered.
     */
    private static int id() {
        return packetId++;
    }

    public static void register() {
        SimpleChannel net = NetworkRegistry.ChannelBuilder
                .named(new ResourceLocation(ExampleMod.MOD_ID, "messages"))
                .networkProtocolVersion(() -> "1.0")
                .clientAcceptedVersions(s -> true)
                .serverAcceptedVersions(s -> true)
                .simpleChannel();

        INSTANCE = net;

        // Discriminators come from call order, so client and server must register in exactly this
        // order; inserting a message earlier in the list shifts the ids of every message after it.
        net.messageBuilder(ShakeCameraPacket.class, id(), NetworkDirection.PLAY_TO_CLIENT)
                .decoder(ShakeCameraPacket::new)
                .encoder(ShakeCameraPacket::toBytes)
                .consumerMainThread(ShakeCameraPacket::handle)
                .add();

        net.messageBuilder(BlackScreenPacket.class, id(), NetworkDirection.PLAY_TO_CLIENT)
                .decoder(BlackScreenPacket::new)
                .encoder(BlackScreenPacket::toBytes)
                .consumerMainThread(BlackScreenPacket::handle)
                .add();

        net.messageBuilder(ShuffleInventoryPacket.class, id(), NetworkDirection.PLAY_TO_CLIENT)
                .decoder(ShuffleInventoryPacket::new)
                .encoder(ShuffleInventoryPacket::toBytes)
                .consumerMainThread(ShuffleInventoryPacket::handle)
                .add();

        net.messageBuilder(ReplaceTexturesPacket.class, id(), NetworkDirection.PLAY_TO_CLIENT)
                .decoder(ReplaceTexturesPacket::new)
                .encoder(ReplaceTexturesPacket::toBytes)
                .consumerMainThread(ReplaceTexturesPacket::handle)
                .add();

        net.messageBuilder(MoveCursorPacket.class, id(), NetworkDirection.PLAY_TO_CLIENT)
                .decoder(MoveCursorPacket::new)
                .encoder(MoveCursorPacket::toBytes)
                .consumerMainThread(MoveCursorPacket::handle)
                .add();

        net.messageBuilder(FlashEntityFacePacket.class, id(), NetworkDirection.PLAY_TO_CLIENT)
                .decoder(FlashEntityFacePacket::new)
                .encoder(FlashEntityFacePacket::toBytes)
                .consumerMainThread(FlashEntityFacePacket::handle)
                .add();

        net.messageBuilder(SyncDayPacket.class, id(), NetworkDirection.PLAY_TO_CLIENT)
                .decoder(SyncDayPacket::new)
                .encoder(SyncDayPacket::toBytes)
                .consumerMainThread(SyncDayPacket::handle)
                .add();
    }

    /**
     * Hands the message straight to the channel, which must already hold a registration for the
     * message's class.
     */
    public static <MSG> void sendToServer(MSG message) {
        INSTANCE.sendToServer(message);
    }

    public static <MSG> void sendToPlayer(MSG message, ServerPlayer player) {
        // The PLAYER target delivers to just the one connection supplied by the lambda.
        INSTANCE.send(PacketDistributor.PLAYER.with(() -> player), message);
    }
}
