// Stand-in for Minecraft's TextureAtlas: places each texture that the resources hold in a 16 by 16 grid; a missing one fails.
package net.minecraft.client.renderer.texture;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public class TextureAtlas {
    public static final ResourceLocation LOCATION_BLOCKS =
            ResourceLocation.fromNamespaceAndPath("minecraft", "textures/atlas/blocks.png");

    private final Map<ResourceLocation, TextureAtlasSprite> sprites = new HashMap<>();

    public TextureAtlasSprite getSprite(ResourceLocation name) {
        TextureAtlasSprite sprite = sprites.get(name);
        if (sprite != null) return sprite;
        String file = "/assets/" + name.getNamespace() + "/textures/" + name.getPath() + ".png";
        // The game returns its missing-texture sprite instead of throwing; grid slots here go by
        // order of first request.
        if (TextureAtlas.class.getResource(file) == null) throw new IllegalStateException("Missing texture " + file);
        float u = sprites.size() % 16 / 16f, v = sprites.size() / 16 / 16f;
        sprite = new TextureAtlasSprite(u, u + 1 / 16f, v, v + 1 / 16f);
        sprites.put(name, sprite);
        return sprite;
    }
}
