// Stand-in for Minecraft's LevelReader: the read side of a level.
package net.minecraft.world.level;

/**
 * Declares nothing here, unlike Minecraft's, which holds the read methods.
 */
public interface LevelReader {}
