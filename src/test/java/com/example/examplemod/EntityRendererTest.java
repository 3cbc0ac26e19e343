/*
 * Draws one frame with the unknown, doctor and you entities summoned around the player at the
 * origin. It checks that each is drawn with the texture under textures/entity named after it.
 */
package com.example.examplemod;

import static com.example.examplemod.TestGame.printed;
import static com.example.examplemod.TestGame.run;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

class EntityRendererTest {

    @Test
    void eachModEntityIsDrawnWithItsTexture() {
        // The three entities are placed a few blocks from the player in different directions
        // before the frame is drawn.
        List<String> log = run("tp 0 64 0", "summon schizoidmod:unknown_entity 3 64 3",
                "summon schizoidmod:doctor_entity -3 64 3", "summon schizoidmod:you_entity 0 64 -3", "frame");
        for (String name : new String[] {"unknown", "doctor", "you"}) {
            assertTrue(printed(log, "[frame] entity schizoidmod:" + name + "_entity schizoidmod:textures/entity/" + name + ".png"),
                    String.join("\n", log));
        }
    }
}
