// Stand-in for Minecraft's net.minecraft.world.level.block.Block: a block kind with its default state,
// hardness and sounds.
package net.minecraft.world.level.block;

import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public class Block {
    private final float destroySpeed;
    private final SoundType soundType;
    private BlockState defaultState;
    ResourceLocation id;

    public Block(float destroySpeed, SoundType soundType) {
        this.destroySpeed = destroySpeed;
        this.soundType = soundType;
        this.defaultState = new BlockState(this, Map.of());
    }

    protected final void registerDefaultState(BlockState state) {
        this.defaultState = state;
    }

    // defaultBlockState
    public final BlockState m_49966_() {
        return defaultState;
    }

    public float getDestroySpeed() {
        return destroySpeed;
    }

    public SoundType getSoundType() {
        return soundType;
    }

    public ResourceLocation getId() {
        return id;
    }

    // Stand-in hook for the state a placer puts down (doors face the way the placer looks).
    public BlockState getStateForPlacement(LivingEntity placer) {
        return m_49966_();
    }

    // Stand-in hook after a player or entity placed this block (doors add their upper half).
    public void setPlacedBy(Level level, BlockPos pos, BlockState state, LivingEntity placer) {
    }

    // Stand-in hook before a player breaks this block (doors take their other half with them).
    public void playerWillDestroy(Level level, BlockPos pos, BlockState state, Player player) {
    }

    // Stand-in for right-clicking the block; returns true when the block reacted (doors toggle).
    public boolean use(BlockState state, Level level, BlockPos pos, Player player) {
        return false;
    }

    @Override
    public String toString() {
        return "Block{" + id + "}";
    }
}
