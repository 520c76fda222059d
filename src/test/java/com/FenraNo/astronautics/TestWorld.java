package com.FenraNo.astronautics;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

/** A world on the stand-in host: a stone floor from (0, 64, 0) to (7, 64, 7) and a player logged in. */
final class TestWorld {

    /**
     * Each call opens a new empty world on the one shared host; the floor is 8 by 8, so 64 stone
     * blocks at y 64, placed before the player logs in.
     */
    static Minecraft stoneFloor() throws Exception {
        Minecraft mc = Minecraft.start();
        for (int x = 0; x < 8; x++) {
            for (int z = 0; z < 8; z++) place(mc, floor(x, z), Blocks.STONE);
        }
        mc.login();
        return mc;
    }

    static BlockPos floor(int x, int z) {
        return new BlockPos(x, 64, z);
    }

    static void place(Minecraft mc, BlockPos pos, Block block) {
        mc.serverLevel.setBlock(pos, block.defaultBlockState(), Block.UPDATE_ALL);
    }

    static void hold(Minecraft mc, Item item) {
        // A null item leaves the hand empty.
        mc.player.mainHand = item == null ? ItemStack.EMPTY : new ItemStack(item);
    }

    /** Two linker clicks, from a's face to b's face. */
    static void link(Minecraft mc, BlockPos a, Direction faceA, BlockPos b, Direction faceB) {
        // This replaces whatever the player was holding with the linker.
        hold(mc, Astronautics.LINKER.get());
        mc.useItemOn(a, faceA);
        mc.useItemOn(b, faceB);
    }
}
