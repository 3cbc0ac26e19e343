/*
 * Sends each of the seven client-bound packets in turn to a logged-in player on day 3 with a chest
 * open, and checks its effect on the client. The checks cover view angles, screen and texture
 * flags, inventory order, cursor position, the next frame and the client's day against the
 * server's.
 */
package com.example.examplemod;

import static com.example.examplemod.TestGame.clientData;
import static com.example.examplemod.TestGame.data;
import static com.example.examplemod.TestGame.player;
import static com.example.examplemod.TestGame.printed;
import static com.example.examplemod.TestGame.run;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.examplemod.client.ClientEffects;
import com.example.examplemod.client.TextureReplacer;
import com.example.examplemod.network.BlackScreenPacket;
import com.example.examplemod.network.FlashEntityFacePacket;
import com.example.examplemod.network.ModPackets;
import com.example.examplemod.network.MoveCursorPacket;
import com.example.examplemod.network.ReplaceTexturesPacket;
import com.example.examplemod.network.ShakeCameraPacket;
import com.example.examplemod.network.ShuffleInventoryPacket;
import com.example.examplemod.network.SyncDayPacket;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;

class ClientPacketsTest {

    private static void send(Object packet) {
        ModPackets.sendToPlayer(packet, player());
    }

    @Test
    void theSevenPacketsReachTheClientAndAct() {
        // Sets yaw 30 and pitch 10 and opens the chest that MoveCursorPacket's slot refers to
        // later.
        run("/schizoid setday 3", "look 30 10", "open");
        Minecraft mc = Minecraft.m_91087_();
        LocalPlayer me = mc.f_91074_;

        send(new ShakeCameraPacket(5, -20));
        // From yaw 30 and pitch 10, the asserted pitch 15 is 10 + 5 and the yaw 10 is 30 - 20.
        assertEquals(15f, me.m_146909_(), "pitch");
        assertEquals(10f, me.m_146908_(), "yaw");

        send(new BlackScreenPacket(40));
        assertTrue(ClientEffects.isBlackScreenActive());

        Inventory inventory = me.m_150109_();
        List<ItemStack> stacks = List.of(new ItemStack(Items.BREAD), new ItemStack(Items.APPLE),
                new ItemStack(Items.f_42516_), new ItemStack(Items.f_42485_));
        for (int i = 0; i < stacks.size(); i++) {
            inventory.m_6836_(i, stacks.get(i));
        }
        send(new ShuffleInventoryPacket());
        // indexOf gives -1 for any stack no longer in the items list.
        List<Integer> slots = stacks.stream().map(inventory.items::indexOf).toList();
        assertFalse(slots.contains(-1), "all kept");
        assertNotEquals(List.of(0, 1, 2, 3), slots, "reordered");

        send(new ReplaceTexturesPacket(true, 100));
        assertTrue(TextureReplacer.isReplacementActive());
        send(new ReplaceTexturesPacket(false, 0));
        assertFalse(TextureReplacer.isReplacementActive());

        send(new MoveCursorPacket(5)); // chest slot 5 at gui (125 + 98 + 8, 36 + 18 + 8), gui scale 2
        // Scaled by 2: (125 + 98 + 8) × 2 = 462 and (36 + 18 + 8) × 2 = 124.
        assertArrayEquals(new double[] {462, 124}, mc.m_91268_().getCursorPos());

        send(new FlashEntityFacePacket());
        assertTrue(printed(run("frame"), "quad texture schizoidmod:textures/entity/unknown.png"));

        send(new SyncDayPacket(5));
        assertEquals(5, clientData().getCurrentDay());
        // The server day is still the 3 set by the setday command, while the client now holds 5.
        assertEquals(3, data().getCurrentDay(), "server day untouched");
    }
}
