package com.FenraNo.astronautics.content.blocks.control_panel;

import com.FenraNo.astronautics.content.blocks.control_panel.screen.ControlPanelScreen;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

/**
 * Block whose use opens the control-panel screen on the client.
 */
public class ControlPanelBlock extends Block implements EntityBlock {

    public ControlPanelBlock() {
        super(Properties.of());
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new ControlPanelBlockEntity(pos, state);
    }

    /**
     * This runs on both sides. Only the client opens the screen, and only when the block entity at
     * pos is a control panel.
     */
    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player,
                                               BlockHitResult hitResult) {
        // The screen is opened through a static call on the client-only screen class, so a
        // dedicated server never loads it.
        if (level.isClientSide && level.getBlockEntity(pos) instanceof ControlPanelBlockEntity panel) {
            ControlPanelScreen.open(panel);
        }
        // sidedSuccess gives SUCCESS on the client and CONSUME on the server, so both sides treat
        // the use as handled.
        return InteractionResult.sidedSuccess(level.isClientSide);
    }
}
