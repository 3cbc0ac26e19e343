// Stand-in for Minecraft's net.minecraft.core.BlockPos: an immutable block position.
package net.minecraft.core;

public class BlockPos extends Vec3i {
    public static final BlockPos ZERO = new BlockPos(0, 0, 0);

    public BlockPos(int x, int y, int z) {
        super(x, y, z);
    }

    // containing: the block that holds the point
    public static BlockPos m_274561_(double x, double y, double z) {
        return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    // offset
    public BlockPos m_7918_(int dx, int dy, int dz) {
        // Always builds a new position, even for a zero offset; the game's BlockPos returns itself
        // there, but the two are still equal.
        return new BlockPos(m_123341_() + dx, m_123342_() + dy, m_123343_() + dz);
    }

    // relative(Direction, int)
    public BlockPos m_5484_(Direction direction, int distance) {
        return m_7918_(direction.m_122429_() * distance, direction.m_122430_() * distance,
                direction.m_122431_() * distance);
    }

    // relative(Direction)
    public BlockPos m_121945_(Direction direction) {
        return m_5484_(direction, 1);
    }

    // above
    public BlockPos m_7494_() {
        return m_7918_(0, 1, 0);
    }

    // above(int)
    public BlockPos m_6630_(int distance) {
        return m_7918_(0, distance, 0);
    }

    public BlockPos below() {
        return m_7918_(0, -1, 0);
    }

    // immutable
    public BlockPos m_7949_() {
        return this;
    }
}
