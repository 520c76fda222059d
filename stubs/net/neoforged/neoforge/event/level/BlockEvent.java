// Stand-in for NeoForge's BlockEvent and its break event, posted before a player's break removes the block.
package net.neoforged.neoforge.event.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.neoforged.bus.api.Event;

public abstract class BlockEvent extends Event {
    private final Level level;
    private final BlockPos pos;

    protected BlockEvent(Level level, BlockPos pos) {
        this.level = level;
        this.pos = pos;
    }

    public Level getLevel() { return level; }

    public BlockPos getPos() { return pos; }

    public static class BreakEvent extends BlockEvent {
        /**
         * No player, state or cancelling, unlike NeoForge's.
         */
        public BreakEvent(Level level, BlockPos pos) { super(level, pos); }
    }
}
