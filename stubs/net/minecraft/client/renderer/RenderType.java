// Stand-in for Minecraft's RenderType: names how a batch of vertices is drawn.
package net.minecraft.client.renderer;

import net.minecraft.resources.ResourceLocation;

public record RenderType(String name) {
    public static RenderType entityCutoutNoCull(ResourceLocation texture) {
        return new RenderType("entity_cutout_no_cull " + texture);
    }

    public static RenderType cutoutMipped() { return new RenderType("cutout_mipped"); }
}
