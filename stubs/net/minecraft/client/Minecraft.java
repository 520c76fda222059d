// Stand-in for Minecraft's client with its integrated server: the host that loads the mod, opens a world and plays one player's part.
package net.minecraft.client;

import com.mojang.brigadier.CommandDispatcher;

import java.util.List;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.RenderBuffers;
import net.minecraft.client.resources.model.ModelManager;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.BlockHitResult;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModLoader;
import net.neoforged.neoforge.client.event.RenderLevelStageEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.level.BlockEvent;

import org.joml.Matrix4f;

public class Minecraft {
    /**
     * One fixed GUI size for every screen and drawing, where the game takes it from the window and
     * GUI scale.
     */
    public static final int GUI_WIDTH = 854, GUI_HEIGHT = 480;
    private static Minecraft instance;

    public final Font font = new Font();
    private final ModelManager modelManager = new ModelManager();
    private final RenderBuffers renderBuffers = new RenderBuffers();
    public ClientLevel level;
    public Player player;
    public Screen screen;
    public ServerLevel serverLevel;
    public ServerPlayer serverPlayer;
    public CommandDispatcher<CommandSourceStack> commands;

    public static Minecraft getInstance() { return instance; }

    /** Loads the mod the first time, as FML does for a client, then opens a new empty world. */
    public static Minecraft start() throws Exception {
        if (instance == null) {
            instance = new Minecraft();
            ModLoader.load(Dist.CLIENT);
        }
        instance.level = new ClientLevel();
        instance.serverLevel = new ServerLevel(instance.level);
        instance.player = instance.serverPlayer = null;
        instance.screen = null;
        instance.commands = new CommandDispatcher<>();
        NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(instance.commands));
        return instance;
    }

    public void login() {
        player = new Player(level);
        serverPlayer = new ServerPlayer(serverLevel);
        serverLevel.players().add(serverPlayer);
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(serverPlayer));
    }

    /** A right click on a block face: the client runs it, then the server, which is told the held stack and the sneak key. */
    public InteractionResult useItemOn(BlockPos pos, Direction face) {
        // Copies the hand and sneak state straight across instead of sending a packet, so both
        // players hold the same stack object.
        serverPlayer.mainHand = player.mainHand;
        serverPlayer.shiftKeyDown = player.shiftKeyDown;
        use(player, pos, face);
        return use(serverPlayer, pos, face);
    }

    private static InteractionResult use(Player player, BlockPos pos, Direction face) {
        Level level = player.level();
        ItemStack stack = player.mainHand;
        BlockHitResult hit = new BlockHitResult(pos, face);
        if (!player.shiftKeyDown || stack.isEmpty() || stack.doesSneakBypassUse(level, pos, player)) {
            // Only useWithoutItem is tried here, where the game first fires a right-click event
            // and calls the block's useItemOn.
            InteractionResult result = level.getBlockState(pos).useWithoutItem(level, player, hit);
            if (result.consumesAction()) return result;
        }
        return stack.isEmpty() ? InteractionResult.PASS : stack.useOn(new UseOnContext(level, player, stack, hit));
    }

    public void breakBlock(BlockPos pos) {
        NeoForge.EVENT_BUS.post(new BlockEvent.BreakEvent(serverLevel, pos));
        // Sets air whatever listeners did with the event, where the game keeps the block when the
        // BreakEvent is cancelled.
        serverLevel.setBlock(pos, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
    }

    /** Renders one frame's level stages and returns the vertices drawn. */
    public List<float[]> renderFrame(Camera camera) {
        renderBuffers.bufferSource().drawn.clear();
        for (RenderLevelStageEvent.Stage stage : RenderLevelStageEvent.Stage.values()) {
            NeoForge.EVENT_BUS.post(new RenderLevelStageEvent(stage, camera, new Matrix4f()));
        }
        return renderBuffers.bufferSource().drawn;
    }

    public GuiGraphics renderScreen(int mouseX, int mouseY) {
        GuiGraphics graphics = new GuiGraphics(GUI_WIDTH, GUI_HEIGHT);
        screen.render(graphics, mouseX, mouseY, 0);
        return graphics;
    }

    public void setScreen(Screen screen) {
        this.screen = screen;
        if (screen != null) screen.init(this, GUI_WIDTH, GUI_HEIGHT);
    }

    public ModelManager getModelManager() { return modelManager; }

    public RenderBuffers renderBuffers() { return renderBuffers; }
}
