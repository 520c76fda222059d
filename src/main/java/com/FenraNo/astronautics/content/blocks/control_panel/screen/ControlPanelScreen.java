/*
 * Holds a single page module and forwards the screen's layout and input to it. init() gives the
 * module the screen's area inset by MARGIN on every side, and each render and mouse event goes
 * straight to the module. Keys and typed characters that the module declines fall through to
 * Screen's own handling.
 */
package com.FenraNo.astronautics.content.blocks.control_panel.screen;

import com.FenraNo.astronautics.content.blocks.control_panel.ControlPanelBlockEntity;
import com.FenraNo.astronautics.content.blocks.control_panel.screen.modules.EnginesModule;
import com.FenraNo.astronautics.content.blocks.control_panel.screen.modules.PanelModule;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/**
 * Client-only screen of the control panel, showing its Engines page over the whole screen less a
 * margin.
 */
public class ControlPanelScreen extends Screen {

    private static final int MARGIN = 10;

    private final PanelModule module;

    public ControlPanelScreen(ControlPanelBlockEntity be) {
        super(Component.literal("Control Panel"));
        this.module = new EnginesModule(be);
    }

    public static void open(ControlPanelBlockEntity be) {
        Minecraft.getInstance().setScreen(new ControlPanelScreen(be));
    }

    @Override
    protected void init() {
        // Screen runs init again on resize, so the module is laid out afresh each time. At 854 by
        // 480 it gets the area from (10, 10), 834 wide and 460 tall.
        module.init(MARGIN, MARGIN, width - 2 * MARGIN, height - 2 * MARGIN);
    }

    @Override
    public void render(GuiGraphics g, int mx, int my, float pt) {
        module.render(g, mx, my, pt);
    }

    @Override
    public boolean mouseClicked(double mx, double my, int button) {
        return module.mouseClicked(mx, my, button);
    }

    @Override
    public boolean mouseDragged(double mx, double my, int button, double dx, double dy) {
        return module.mouseDragged(mx, my, button, dx, dy);
    }

    @Override
    public boolean mouseReleased(double mx, double my, int button) {
        module.mouseReleased(mx, my, button);
        // A release is reported as handled whatever the module did with it.
        return true;
    }

    @Override
    public boolean keyPressed(int key, int scan, int mod) {
        // Keys the page does not take go on to Screen, so Escape still closes.
        return module.keyPressed(key, scan, mod) || super.keyPressed(key, scan, mod);
    }

    @Override
    public boolean charTyped(char c, int mod) {
        return module.charTyped(c, mod) || super.charTyped(c, mod);
    }
}
