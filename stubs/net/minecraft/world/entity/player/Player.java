// Stand-in for Minecraft's Player: its level, place, held stack, sneak key and the messages shown to it.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class Player {
    private final Level level;
    public BlockPos position = new BlockPos(0, 0, 0);
    public ItemStack mainHand = ItemStack.EMPTY;
    public boolean shiftKeyDown;
    public final List<String> messages = new ArrayList<>();

    public Player(Level level) { this.level = level; }

    public Level level() { return level; }

    public BlockPos blockPosition() { return position; }

    /**
     * actionBar is ignored; both kinds of message land in messages.
     */
    public void displayClientMessage(Component message, boolean actionBar) { messages.add(message.getString()); }
}
