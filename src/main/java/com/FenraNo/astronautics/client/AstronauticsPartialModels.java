/*
 * Declares two Flywheel partial models, the straight and corner pipe pieces, as static constants;
 * calling the empty init() loads the class so both get created.
 */
package com.FenraNo.astronautics.client;

import dev.engine_room.flywheel.lib.model.baked.PartialModel;

import net.minecraft.resources.ResourceLocation;

public class AstronauticsPartialModels {
    public static final PartialModel

    PIPE_STRAIGHT = PartialModel.of(
            ResourceLocation.fromNamespaceAndPath("astronautics",
                    "block/pipe/pipe_straight")),

    PIPE_CORNER = PartialModel.of(
            ResourceLocation.fromNamespaceAndPath("astronautics",
                    "block/pipe/pipe_corner"))

    ;
    public static void init() {}
}
