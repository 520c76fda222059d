/*
 * A plain block with default properties; each placement of it gets a RocketEngineBlockEntity that
 * holds the engine's state.
 */
package com.FenraNo.astronautics.content.blocks.rocket_engine;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class RocketEngineBlock extends Block implements EntityBlock {

    public RocketEngineBlock() {
        super(Properties.of());
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        // The registered entity type lists this block as its valid block, so the two match.
        return new RocketEngineBlockEntity(pos, state);
    }
}
