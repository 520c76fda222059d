/*
 * Declares an item with default properties whose use on a block is never skipped when the player
 * sneaks, because its sneak-bypass check always returns true.
 */
package com.FenraNo.astronautics.content.blocks.fuel_tank;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.LevelReader;

public class DividerItem extends Item {

    public DividerItem() {
        super(new Properties());
    }

    @Override
    public boolean doesSneakBypassUse(ItemStack stack, LevelReader level, BlockPos pos, Player player) {
        return true;
    }
}
