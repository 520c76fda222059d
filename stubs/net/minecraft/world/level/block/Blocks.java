// Stand-in for Minecraft's Blocks: air and stone.
package net.minecraft.world.level.block;

public class Blocks {
    public static final Block AIR = new Block(Block.Properties.of().air());
    public static final Block STONE = new Block(Block.Properties.of());
}
