// Stand-in for Flywheel's PartialModel: a model that is loaded apart from any block; it must be among the resources.
package dev.engine_room.flywheel.lib.model.baked;

import net.minecraft.resources.ResourceLocation;

public record PartialModel(ResourceLocation modelLocation) {
    public static PartialModel of(ResourceLocation modelLocation) {
        String file = "/assets/" + modelLocation.getNamespace() + "/models/" + modelLocation.getPath() + ".json";
        if (PartialModel.class.getResource(file) == null) throw new IllegalStateException("Missing model " + file);
        return new PartialModel(modelLocation);
    }
}
