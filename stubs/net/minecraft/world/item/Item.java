// Stand-in for Minecraft's Item with NeoForge's sneak-bypass hook.
package net.minecraft.world.item;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.LevelReader;

public class Item {
    public Item(Properties properties) {}

    public InteractionResult useOn(UseOnContext context) { return InteractionResult.PASS; }

    public boolean doesSneakBypassUse(ItemStack stack, LevelReader level, BlockPos pos, Player player) { return false; }

    public static class Properties {
        /**
         * The size is dropped here; Minecraft's Properties keeps it as the item's stack limit.
         */
        public Properties stacksTo(int maxStackSize) { return this; }
    }
}
