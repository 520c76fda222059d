// Stand-in for Minecraft's RenderType: names how a batch of vertices is drawn.
package net.minecraft.client.renderer;

public record RenderType(String name) {
    public static RenderType cutoutMipped() { return new RenderType("cutout_mipped"); }
}
