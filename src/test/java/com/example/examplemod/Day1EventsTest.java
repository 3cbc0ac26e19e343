/*
 * Checks Day1Events with its random fixed to chosen values, so each roll succeeds or fails as the
 * test needs. nextTickCount picks the tick count that the following tick uses. A first burst gives
 * two sounds, takes one item from slot 0 and places a phantom chest 5 blocks off on x and z and 2
 * blocks up. Moving next to the chest removes it and sends the player back to where it appeared.
 * With the boolean roll false, a sign appears in place of the chest and behaves the same way.
 * Neither kind replaces a solid block.
 */
package com.example.examplemod;

import static com.example.examplemod.TestGame.fixed;
import static com.example.examplemod.TestGame.handler;
import static com.example.examplemod.TestGame.level;
import static com.example.examplemod.TestGame.nextTickCount;
import static com.example.examplemod.TestGame.player;
import static com.example.examplemod.TestGame.printed;
import static com.example.examplemod.TestGame.run;
import static com.example.examplemod.TestGame.set;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.examplemod.events.Day1Events;

import java.util.List;

import net.minecraft.core.BlockPos;

import org.junit.jupiter.api.Test;

/** J14: Day1Events. */
class Day1EventsTest {

    /**
     * Registry path of the block at the position, such as "chest" or "air".
     */
    private static String block(int x, int y, int z) {
        return level().m_8055_(new BlockPos(x, y, z)).m_60734_().getId().getPath();
    }

    @Test
    void soundsItemLossAndAPhantomChestThatSendsThePlayerBack() {
        set(handler(Day1Events.class), "random", fixed(0.0, true, 15));
        run("/schizoid setday 1", "tp 0 64 0", "look 0 0", "give bread 5");
        nextTickCount(0);
        List<String> log = run("tick");
        assertTrue(printed(log, "[sound] minecraft:block.wood.step at 0.5 64.5 -2.5"));
        assertTrue(printed(log, "[sound] minecraft:entity.villager.ambient at 0.5 64.5 0.5"));
        // The 5 bread given to the player become 4.
        assertEquals(4, player().m_150109_().m_8020_(0).getCount());
        assertEquals("chest", block(5, 66, 5));

        // Standing at 4 65 4 beside the chest at 5 66 5 removes it and moves the player back to x
        // 0, z 0.
        run("tp 4 65 4", "tick");
        assertEquals("air", block(5, 66, 5));
        assertEquals(0.0, player().m_20185_());
        assertEquals(0.0, player().m_20189_());

        // A later chest spawns relative to the player's new spot at -20 -20, and the unreached
        // chest at 5 66 5 does not come back.
        nextTickCount(700);
        run("tick", "tp -20 64 -20");
        nextTickCount(700);
        run("tick");
        assertEquals("chest", block(-15, 66, -15));
        assertEquals("air", block(5, 66, 5), "the chest not reached is gone");
    }

    @Test
    void phantomOnlyOnAirAndASignAlsoSendsBack() {
        set(handler(Day1Events.class), "random", fixed(0.0, false, 15));
        // The stone already at 25 66 25 is left in place, and walking up to it does not move the
        // player.
        run("/schizoid setday 1", "tp 20 64 20", "place 25 66 25 stone");
        nextTickCount(700);
        run("tick", "tp 24 65 24", "tick");
        assertEquals("stone", block(25, 66, 25));
        assertEquals(24.0, player().m_20185_());

        run("tp 40 64 40");
        nextTickCount(700);
        run("tick");
        assertEquals("oak_sign", block(45, 66, 45));
        // Reaching the sign at 45 66 45 removes it and sends the player back to x 40.
        run("tp 44 65 44", "tick");
        assertEquals("air", block(45, 66, 45));
        assertEquals(40.0, player().m_20185_());
    }
}
