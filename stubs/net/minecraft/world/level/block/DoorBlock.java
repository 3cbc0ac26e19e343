// Stand-in for Minecraft's net.minecraft.world.level.block.DoorBlock: a two-high door that opens and closes.
package net.minecraft.world.level.block;

import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.level.block.state.properties.EnumProperty;

public class DoorBlock extends Block {
    public static final EnumProperty<Direction> f_52726_ = EnumProperty.create("facing", Direction.class);
    public static final BooleanProperty f_52727_ = BooleanProperty.create("open");
    public static final EnumProperty<DoubleBlockHalf> f_52730_ = EnumProperty.create("half", DoubleBlockHalf.class);

    private final boolean openByHand;

    public DoorBlock(float destroySpeed, SoundType soundType, boolean openByHand) {
        super(destroySpeed, soundType);
        this.openByHand = openByHand;
        registerDefaultState(new BlockState(this, Map.of(f_52726_, Direction.NORTH, f_52727_, false, f_52730_, DoubleBlockHalf.LOWER)));
    }

    @Override
    public BlockState getStateForPlacement(LivingEntity placer) {
        // Only facing is set, and there is no check for room above; the game also picks a hinge
        // side and reads redstone power.
        return m_49966_().m_61124_(f_52726_, placer.m_6350_());
    }

    @Override
    public void setPlacedBy(Level level, BlockPos pos, BlockState state, LivingEntity placer) {
        level.m_7731_(pos.m_7494_(), state.m_61124_(f_52730_, DoubleBlockHalf.UPPER), 3);
    }

    @Override
    public void playerWillDestroy(Level level, BlockPos pos, BlockState state, Player player) {
        BlockPos other = state.m_61143_(f_52730_) == DoubleBlockHalf.LOWER ? pos.m_7494_() : pos.below();
        if (level.m_8055_(other).m_60734_() == this) {
            level.m_46961_(other, false);
        }
    }

    @Override
    public boolean use(BlockState state, Level level, BlockPos pos, Player player) {
        if (!openByHand) {
            return false;
        }
        boolean open = !state.m_61143_(f_52727_);
        level.m_7731_(pos, state.m_61124_(f_52727_, open), 10);
        BlockPos other = state.m_61143_(f_52730_) == DoubleBlockHalf.LOWER ? pos.m_7494_() : pos.below();
        BlockState otherState = level.m_8055_(other);
        if (otherState.m_60734_() == this) {
            level.m_7731_(other, otherState.m_61124_(f_52727_, open), 10);
        }
        // Pitch is fixed at 1.0 here, unlike the game, which picks it at random between 0.9 and
        // 1.0.
        level.m_5594_(player, pos, open ? SoundEvents.f_12627_ : SoundEvents.f_12626_, SoundSource.BLOCKS, 1.0f, 1.0f);
        return true;
    }
}
