/*
 * Checks the control panel through its screen. Clicks and drags on the Engines page must change
 * the server's engines, and the rendered page must show each engine's state and fuel. Paging by
 * arrows and keys must stay within the pages, and sneaking with the divider must still open the
 * panel. Each test builds a fresh stone floor and places the panel at its corner. Click
 * coordinates come from the layout figures in the class comment.
 */
package com.FenraNo.astronautics;

import static com.FenraNo.astronautics.TestWorld.floor;
import static com.FenraNo.astronautics.TestWorld.hold;
import static com.FenraNo.astronautics.TestWorld.place;
import static net.minecraft.core.Direction.UP;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.FenraNo.astronautics.content.blocks.control_panel.ControlPanelBlockEntity;
import com.FenraNo.astronautics.content.blocks.control_panel.screen.ControlPanelScreen;
import com.FenraNo.astronautics.content.blocks.rocket_engine.RocketEngineBlockEntity;

import java.io.File;
import java.util.List;

import javax.imageio.ImageIO;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.core.BlockPos;

import org.junit.jupiter.api.Test;

/**
 * The screen is 854 by 480 with a 10 px margin: cards start at y 38, their bars 70 px lower and
 * 90 px tall; two cards start at x 313, six at x 77; the page arrows sit at x 764 and 830, y 14.
 */
class ControlPanelTest {

    private static final BlockPos PANEL = floor(0, 0);

    private static ControlPanelScreen open(Minecraft mc) {
        hold(mc, null);
        mc.useItemOn(PANEL, UP);
        return assertInstanceOf(ControlPanelScreen.class, mc.screen);
    }

    private static RocketEngineBlockEntity serverEngine(Minecraft mc, BlockPos pos) {
        // Reads the server's copy, so assertions see what the payload handler applied.
        return (RocketEngineBlockEntity) mc.serverLevel.getBlockEntity(pos);
    }

    @Test
    void theEnginesPageDrivesTheServersEngines() throws Exception {
        Minecraft mc = TestWorld.stoneFloor();
        BlockPos fuelled = floor(3, 3), dry = floor(3, 5);
        place(mc, PANEL, Astronautics.CONTROL_PANEL.get());
        place(mc, fuelled, Astronautics.ROCKET_ENGINE.get());
        place(mc, dry, Astronautics.ROCKET_ENGINE.get());
        TestWorld.link(mc, fuelled, UP, floor(6, 3), UP);

        ControlPanelScreen screen = open(mc);
        screen.mouseClicked(313 + 55, 38 + 10, 0);
        // The bar runs from y 108 to 198, so y 153 is 45 px into its 90 px. That is halfway, which
        // the assertion below expects as throttle 50.
        screen.mouseClicked(313 + 30, 38 + 70 + 45, 0);
        screen.mouseReleased(313 + 30, 38 + 70 + 45, 0);
        assertTrue(serverEngine(mc, fuelled).isActive());
        assertEquals(50, serverEngine(mc, fuelled).getThrottle());

        // 256 is GLFW's Escape key; the page declines it, so Screen closes.
        screen.keyPressed(256, 0, 0);
        assertNull(mc.screen);
        // Reopening builds the page again from the engines' client copies, so the rendering shows
        // the state synced back from the server.
        open(mc);
        GuiGraphics shown = mc.renderScreen(0, 0);
        ImageIO.write(shown.image, "png", new File("target/control-panel.png"));
        // Engines are sorted by position, so the fuelled engine at (3, 3) comes before (3, 5), and
        // its strings precede "ENGINE 02".
        int second = shown.strings.indexOf("ENGINE 02");
        assertTrue(shown.strings.subList(0, second).containsAll(List.of(" ON", "50%", "◆ FUEL")));
        assertTrue(shown.strings.subList(second, shown.strings.size()).containsAll(List.of(" OFF", "0%", "◇ EMPTY")));

        mc.breakBlock(dry);
        assertEquals(1, ((ControlPanelBlockEntity) mc.level.getBlockEntity(PANEL)).getEngines().size());
    }

    @Test
    void pagingStaysWithinThePagesAndTheThrottleWithinItsBar() throws Exception {
        Minecraft mc = TestWorld.stoneFloor();
        place(mc, PANEL, Astronautics.CONTROL_PANEL.get());
        open(mc);
        List<String> empty = mc.renderScreen(0, 0).strings;
        assertTrue(empty.contains("PAGE 1/1"));
        assertFalse(empty.stream().anyMatch(s -> s.startsWith("ENGINE ")));

        // Seven engines at six per page make two pages, with the seventh alone on page 2.
        for (int x = 0; x < 7; x++) place(mc, floor(x, 7), Astronautics.ROCKET_ENGINE.get());
        ControlPanelScreen screen = open(mc);
        assertTrue(mc.renderScreen(0, 0).strings.contains("PAGE 1/2"));
        // 68 and 65 are the GLFW codes for D and A.
        assertFalse(screen.keyPressed(68, 0, 0));
        // The point (835, 19) falls on the right arrow at x 830, y 14; (769, 19) falls on the left
        // one at x 764.
        assertTrue(screen.mouseClicked(835, 19, 0));
        assertTrue(mc.renderScreen(0, 0).strings.containsAll(List.of("PAGE 2/2", "ENGINE 07")));
        assertFalse(screen.keyPressed(65, 0, 0));
        assertTrue(screen.keyPressed(68, 0, 0));
        assertTrue(screen.keyPressed(65, 0, 0));
        assertTrue(screen.mouseClicked(769, 19, 0));
        assertTrue(mc.renderScreen(0, 0).strings.containsAll(List.of("PAGE 1/2", "ENGINE 01")));

        screen.mouseClicked(77 + 30, 38 + 70 + 45, 0);
        // Dragging the pointer from mid-bar to above the bar pins the throttle at 100, and
        // dragging it far below pins it at 0.
        screen.mouseDragged(77 + 30, 0, 0, 0, -153);
        assertEquals(100, serverEngine(mc, floor(0, 7)).getThrottle());
        screen.mouseDragged(77 + 30, 400, 0, 0, 400);
        assertEquals(0, serverEngine(mc, floor(0, 7)).getThrottle());
    }

    @Test
    void sneakingWithTheDividerStillUsesThePanelButNotWithTheLinker() throws Exception {
        Minecraft mc = TestWorld.stoneFloor();
        place(mc, PANEL, Astronautics.CONTROL_PANEL.get());
        mc.player.shiftKeyDown = true;

        hold(mc, Astronautics.DIVIDER.get());
        mc.useItemOn(PANEL, UP);
        assertInstanceOf(ControlPanelScreen.class, mc.screen);

        mc.setScreen(null);
        hold(mc, Astronautics.LINKER.get());
        mc.useItemOn(PANEL, UP);
        assertNull(mc.screen);
        // With the linker, the use selects the panel as a pipe's first block instead of opening
        // the screen.
        assertEquals(List.of("First block selected: 0, 64, 0"), mc.serverPlayer.messages);
    }
}
