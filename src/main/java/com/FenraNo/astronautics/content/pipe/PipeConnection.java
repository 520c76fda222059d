/*
 * Pairs a pipe's start and end blocks with the ordered nodes it runs through.
 */
package com.FenraNo.astronautics.content.pipe;

import java.util.List;

import net.minecraft.core.BlockPos;

public record PipeConnection(
        BlockPos from,
        BlockPos to,
        List<PipeNode> path
) {}
