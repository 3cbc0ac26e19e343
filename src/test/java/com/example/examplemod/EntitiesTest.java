/*
 * Checks the three mod entities. Killing a hostile doctor by command on day 10 frees the player
 * and moves the story to day 11. The test also covers each entity's attribute values, AI flag and
 * goal lists. Phase 3 turns the doctor into a hunter and survives a save and load. The aggressive
 * you-entity gains attack goals and, when allowed, breaks a block once it has a target. The
 * helpers summon at y 64 and take the newest entity, print five attribute values, and print two
 * goal lists.
 */
package com.example.examplemod;

import static com.example.examplemod.TestGame.*;
import static org.junit.jupiter.api.Assertions.*;

import com.example.examplemod.entity.DoctorEntity;
import com.example.examplemod.entity.ModEntities;
import com.example.examplemod.entity.UnknownEntity;
import com.example.examplemod.entity.YouEntity;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;

import org.junit.jupiter.api.Test;

class EntitiesTest {

    private static Entity summon(String type, int x, int z) {
        // The summoned entity is the last in the level's list, so the helper returns it.
        run("summon schizoidmod:" + type + " " + x + " 64 " + z);
        List<Entity> all = level().getEntities();
        return all.get(all.size() - 1);
    }

    private static String stats(LivingEntity e) {
        // The order is max health followed by four attribute values; "-" marks the third attribute
        // when the entity has none, as with the unknown entity.
        return e.getMaxHealth() + " " + e.m_21051_(Attributes.f_22279_).getValue() + " "
                + (e.m_21051_(Attributes.f_22281_) == null ? "-" : e.m_21051_(Attributes.f_22281_).getValue()) + " "
                + e.m_21051_(Attributes.f_22277_).getValue() + " " + e.m_21051_(Attributes.f_22278_).getValue();
    }

    private static String goals(Mob m) {
        // Prints the mob's two goal selectors; the assertions show movement and attack goals on
        // the left and target goals on the right.
        return m.f_21345_.getAvailableGoals() + " / " + m.f_21346_.getAvailableGoals();
    }

    @Test
    void killingTheDoctorFreesThePlayer() {
        run("/schizoid reset", "/schizoid setday 10");
        data().setDoctorHostile(true);
        // Killing it by command prints the freedom message, sets day 11 on server and client, and
        // ends hostility.
        List<String> log = run("kill " + summon("doctor_entity", 3, 3).getId());
        assertTrue(printed(log, "[msg] §a§lbrain: §rwe are free!"));
        assertEquals(11, data().getCurrentDay());
        assertEquals(11, clientData().getCurrentDay());
        assertFalse(data().isDoctorHostile());

        run("/schizoid setday 10");
        data().setDoctorHostile(true);
        ((LivingEntity) summon("doctor_entity", 3, 3)).m_6469_(player().m_269291_().m_269425_(), 1000);
        assertEquals(10, data().getCurrentDay());
        assertTrue(data().isDoctorHostile());
    }

    @Test
    void attributesDoctorPhasesAndAggressiveYou() {
        run("tp 0.5 64 0.5");
        data().setDoctorHostile(false);
        UnknownEntity unknown = (UnknownEntity) summon("unknown_entity", 5, 5);
        assertEquals("20.0 0.0 - 16.0 0.0", stats(unknown));
        assertTrue(unknown.isNoAi());
        // Neither of the two flags is set for the unknown entity.
        assertFalse(unknown.m_6094_() || unknown.m_5829_());

        DoctorEntity doctor = (DoctorEntity) summon("doctor_entity", 6, 6);
        assertEquals("45.0 0.35 5.0 64.0 0.5", stats(doctor));
        assertTrue(doctor.isNoAi());
        // A doctor that is not hostile has no AI and no goals.
        assertEquals("[] / []", goals(doctor));
        // The phase is set twice, but the exact pattern below allows only one of each goal, so
        // goals are not added again.
        doctor.setPhase(3);
        doctor.setPhase(3);
        assertFalse(doctor.isNoAi());
        String phase3 = goals(doctor);
        assertTrue(phase3.matches("\\[1 \\S*FloatGoal\\S*, 2 \\S*MeleeAttackGoal\\S*, 3 \\S*MoveTowardsTargetGoal\\S*, "
                + "4 \\S*RandomStrollGoal\\S*, 5 \\S*LookAtPlayerGoal\\S*, 6 \\S*RandomLookAroundGoal\\S*\\] / "
                + "\\[1 \\S*NearestAttackableTargetGoal\\S*\\]"), phase3);
        // A fresh doctor loaded from the saved tag gets back phase 3, its AI and its hunting goal.
        DoctorEntity loaded = new DoctorEntity(ModEntities.DOCTOR_ENTITY.get(), level());
        loaded.load(doctor.saveWithoutId(new CompoundTag()));
        assertEquals(3, loaded.getPhase());
        assertFalse(loaded.isNoAi());
        assertTrue(goals(loaded).contains("MeleeAttackGoal"), "hunts again after loading");

        YouEntity you = (YouEntity) summon("you_entity", 7, 7);
        assertEquals("20.0 0.25 1.0 32.0 0.0", stats(you));
        assertEquals("[] / []", goals(you));
        // Turning aggression on twice still yields a single attack goal and a single target goal.
        you.m_21561_(true);
        you.m_21561_(true);
        assertTrue(you.isAggressive());
        assertTrue(goals(you).matches("\\[1 \\S*MeleeAttackGoal\\S*\\] / \\[1 \\S*NearestAttackableTargetGoal\\S*\\]"));
        you.setCanBreakBlocks(true);
        // With block breaking allowed but no target, the stone at its position stays.
        run("place 7 64 7 stone", "tick");
        assertFalse(level().m_8055_(new BlockPos(7, 64, 7)).m_60795_());
        you.m_6710_(player());
        run("tick");
        // Once the player is its target, the stone is broken; bedrock at the same spot is not.
        assertTrue(level().m_8055_(new BlockPos(7, 64, 7)).m_60795_());
        run("place 7 64 7 bedrock", "tick");
        assertFalse(level().m_8055_(new BlockPos(7, 64, 7)).m_60795_());
    }
}
