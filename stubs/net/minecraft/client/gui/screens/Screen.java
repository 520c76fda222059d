// Stand-in for Minecraft's Screen: sized by the host, takes input, and closes on Escape.
package net.minecraft.client.gui.screens;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public abstract class Screen {
    protected Minecraft minecraft;
    public int width, height;

    protected Screen(Component title) {}

    public final void init(Minecraft minecraft, int width, int height) {
        this.minecraft = minecraft;
        this.width = width;
        this.height = height;
        init();
    }

    protected void init() {}

    public abstract void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick);

    /**
     * Abstract here, so every screen must write all three mouse handlers, which the game's Screen
     * supplies through its child widgets.
     */
    public abstract boolean mouseClicked(double mouseX, double mouseY, int button);

    public abstract boolean mouseDragged(double mouseX, double mouseY, int button, double dragX, double dragY);

    public abstract boolean mouseReleased(double mouseX, double mouseY, int button);

    public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        if (keyCode != 256) return false;
        onClose();
        return true;
    }

    public boolean charTyped(char c, int modifiers) { return false; }

    public void onClose() { minecraft.setScreen(null); }
}
