package com.FenraNo.astronautics.content.blocks.control_panel;

import com.FenraNo.astronautics.Astronautics;
import com.FenraNo.astronautics.client.ClientRocketEngines;
import com.FenraNo.astronautics.content.blocks.rocket_engine.RocketEngineBlockEntity;
import com.FenraNo.astronautics.content.pipe.ClientPipeNetwork;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Holds no state of its own. The engine list is rebuilt from the client's engine list on every
 * call.
 */
public class ControlPanelBlockEntity extends BlockEntity {

    public ControlPanelBlockEntity(BlockPos pos, BlockState state) {
        super(Astronautics.CONTROL_PANEL_BE.get(), pos, state);
    }

    /**
     * The client's rocket engines that stand in this panel's level, ordered by position so the
     * pages keep their order between frames.
     */
    public List<EngineEntry> getEngines() {
        List<EngineEntry> engines = new ArrayList<>();
        for (RocketEngineBlockEntity engine : ClientRocketEngines.ENGINES) {
            // The client engine list is not kept per level, so engines of any other level are
            // skipped by reference.
            if (engine.getLevel() != level) continue;
            BlockPos pos = engine.getBlockPos();
            // Pipes carry the fuel, so an engine counts as fuelled when a pipe starts or ends at it.
            boolean hasFuel = ClientPipeNetwork.getConnections().stream()
                    .anyMatch(c -> c.from().equals(pos) || c.to().equals(pos));
            // Every connection is scanned for each engine, so the cost grows as engines times
            // pipes.
            engines.add(new EngineEntry(pos, engine.isActive(), engine.getThrottle(), hasFuel));
        }
        // BlockPos compares y first, then z, then x. So floor(3, 3) comes before floor(3, 5).
        engines.sort(Comparator.comparing(e -> e.pos));
        return engines;
    }

    /**
     * One engine's state as the Engines page shows and edits it.
     */
    public static class EngineEntry {
        public final BlockPos pos;
        /**
         * These two fields are mutable. Changing them alters only this entry, not the engine.
         */
        public boolean active;
        public int throttle;
        public final boolean hasFuel;

        public EngineEntry(BlockPos pos, boolean active, int throttle, boolean hasFuel) {
            this.pos = pos;
            this.active = active;
            this.throttle = throttle;
            this.hasFuel = hasFuel;
        }
    }
}
