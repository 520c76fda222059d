/*
 * Identifies a pipe point by block position and the face it lies on; equality and hashing use
 * both, so two faces of one block are separate nodes.
 */
package com.FenraNo.astronautics.content.pipe;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;

public record PipeNode(BlockPos pos, Direction face) {
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o instanceof PipeNode other) {
            return pos.equals(other.pos) && face == other.face;
        }
        return false;
    }

    @Override
    public int hashCode() {
        return 31 * pos.hashCode() + face.hashCode();
    }
}
