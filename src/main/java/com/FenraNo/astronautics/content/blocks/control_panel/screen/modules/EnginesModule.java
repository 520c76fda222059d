/*
 * Draws the control panel's engine page and handles its input. Engines from the block entity's
 * list are split into pages of six, and each engine gets a centered column widget showing on/off
 * status, a throttle bar, a throttle percent and fuel state. init stores the module's rectangle
 * and builds the widgets, and every page change through the header arrows or the A/D keys rebuilds
 * them. Clicking a widget's top strip toggles the engine on or off. Pressing inside a widget's bar
 * starts a drag that sets the throttle until the mouse is released. Each change edits the entry
 * locally and sends a payload with the engine position and the panel position.
 */
package com.FenraNo.astronautics.content.blocks.control_panel.screen.modules;

import com.FenraNo.astronautics.content.blocks.control_panel.ControlPanelBlockEntity;
import com.FenraNo.astronautics.network.ControlPanelPayload;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;

public class EnginesModule implements PanelModule {

    private final ControlPanelBlockEntity be;

    /**
     * Set by init and read by rendering, rebuild and hit tests, so init must run before any of
     * them.
     */
    private int x, y, w, h;

    /**
     * Zero-based page index; the arrow and key handlers keep it between 0 and maxPage - 1.
     */
    private int page = 0;

    private static final int BG        = 0xFF070D05;
    private static final int PANEL     = 0xFF0D150A;
    private static final int BORDER    = 0xFF2A3A2F;
    private static final int ACCENT    = 0xFFB89A4A;
    private static final int TEXT      = 0xFFB89A4A;
    private static final int GREEN     = 0xFF4FAF6F;
    private static final int RED       = 0xFFB04A3A;
    private static final int BAR_FILL  = 0xFFB89A4A;

    private static final int ENGINE_W  = 110;
    private static final int ENGINE_H  = 200;
    private static final int ENGINES_PER_PAGE = 6;

    public EnginesModule(ControlPanelBlockEntity be) { this.be = be; }

    @Override public String getName() { return "Engines"; }

    @Override
    public void init(int x, int y, int w, int h) {
        this.x = x; this.y = y; this.w = w; this.h = h;
        rebuild();
    }

    /**
     * Holds widgets only for the visible page; rebuild clears and refills it from the current
     * engine list.
     */
    private final List<EngineWidget> widgets = new ArrayList<>();

    private void rebuild() {
        widgets.clear();
        List<ControlPanelBlockEntity.EngineEntry> engines = be.getEngines();
        // Example: 14 engines on page 2 gives from 12, to min(18, 14) = 14, count 2.
        int from = page * ENGINES_PER_PAGE;
        int to   = Math.min(from + ENGINES_PER_PAGE, engines.size());
        int count = to - from;

        // 居中排列
        int totalW = count * ENGINE_W + (count - 1) * 8;
        // With count 2, totalW = 2*110 + 8 = 228, so the row is centered by starting (w - 228) / 2
        // from the left edge; with count 0 the loop below adds nothing.
        int startX = x + (w - totalW) / 2;
        // Widgets start 28 pixels down, under the header text and rule.
        int startY = y + 28;

        for (int i = from; i < to; i++) {
            // Each step is the widget width plus the same 8-pixel gap counted in totalW.
            int ex = startX + (i - from) * (ENGINE_W + 8);
            widgets.add(new EngineWidget(engines.get(i), ex, startY));
        }
    }

    @Override
    public void render(GuiGraphics g, int mx, int my, float pt) {
        // Draw order matters: later fills paint over earlier ones, so the background goes first
        // and the widgets and footer go on top.
        g.fill(x, y, x + w, y + h, BG);

        drawBorder(g, x, y, w, h);

        // Scanlines start below the header at y + 20 and stop 10 pixels above the bottom edge.
        drawScanlines(g, x, y + 20, w, h - 30);

        drawHeader(g, mx, my);

        for (EngineWidget widget : widgets) {
            widget.render(g, mx, my);
        }

        drawFooter(g, mx, my);
    }

    private void drawHeader(GuiGraphics g, int mx, int my) {
        Font font = Minecraft.getInstance().font;

        g.drawString(font, "⚙ ENGINES ⚙", x + 10, y + 6, ACCENT);

        g.fill(x + 90, y + 10, x + w - 80, y + 11, BORDER);

        List<ControlPanelBlockEntity.EngineEntry> engines = be.getEngines();
        // Example: 7 engines gives ceil(7/6) = 2 pages; with 0 engines Math.max keeps it at 1, so
        // the header reads PAGE 1/1.
        int maxPage = Math.max(1, (int)Math.ceil(engines.size() / (float)ENGINES_PER_PAGE));
        String pageStr = "PAGE " + (page + 1) + "/" + maxPage;

        // These hover boxes use the same bounds as the arrow hit tests in mouseClicked, so the
        // highlight matches what a click will do.
        boolean hoverL = mx >= x+w-80 && mx <= x+w-70 && my >= y+4 && my <= y+14;
        g.drawString(font, "◄", x+w-80, y+6, hoverL ? 0xFFFFFFFF : TEXT);
        g.drawString(font, pageStr, x+w-68, y+6, TEXT);
        boolean hoverR = mx >= x+w-14 && mx <= x+w-4 && my >= y+4 && my <= y+14;
        g.drawString(font, "►", x+w-14, y+6, hoverR ? 0xFFFFFFFF : TEXT);
    }

    private void drawFooter(GuiGraphics g, int mx, int my) {
        Font font = Minecraft.getInstance().font;
        int fy = y + h - 14;

        g.fill(x, fy - 2, x + w, fy - 1, BORDER);

        // The hints match keyPressed, where A moves forward a page and D moves back.
        drawKeyHint(g, x+8, fy, "A", "NEXT PAGE");
        drawKeyHint(g, x+100, fy, "D", "PREV PAGE");
        g.drawString(font, "◄ SCROLL ►", x+w/2-30, fy, TEXT);
        g.drawString(font, "| SYSTEM OK |", x+w-160, fy, GREEN);

        long ticks = Minecraft.getInstance().level != null
                ? Minecraft.getInstance().level.getDayTime() % 24000 : 0;
        // Day time 0 shows as 06:00; for example, tick 18000 gives (18 + 6) % 24 = 0, which is
        // 00:00, and 500 leftover ticks give 30 minutes. Seconds always show 00.
        int hours   = (int)(ticks / 1000 + 6) % 24;
        int minutes = (int)((ticks % 1000) * 60 / 1000);
        g.drawString(font, String.format("%02d:%02d:00", hours, minutes), x+w-60, fy, TEXT);
    }

    private void drawKeyHint(GuiGraphics g, int x, int y, String key, String label) {
        Font font = Minecraft.getInstance().font;
        g.fill(x, y-1, x+9, y+9, BORDER);
        g.renderOutline(x, y-1, 9, 10, TEXT);
        g.drawString(font, key, x+1, y, TEXT);
        g.drawString(font, label, x+12, y, TEXT);
    }

    /**
     * Draws an outline plus four L-shaped corner marks inset 2 pixels, each arm 4 pixels long;
     * widgets reuse it at their own size.
     */
    private void drawBorder(GuiGraphics g, int x, int y, int w, int h) {
        g.renderOutline(x, y, w, h, TEXT);
        g.fill(x+2,   y+2,   x+6,   y+3,   TEXT);
        g.fill(x+2,   y+2,   x+3,   y+6,   TEXT);
        g.fill(x+w-6, y+2,   x+w-2, y+3,   TEXT);
        g.fill(x+w-3, y+2,   x+w-2, y+6,   TEXT);
        g.fill(x+2,   y+h-3, x+6,   y+h-2, TEXT);
        g.fill(x+2,   y+h-6, x+3,   y+h-2, TEXT);
        g.fill(x+w-6, y+h-3, x+w-2, y+h-2, TEXT);
        g.fill(x+w-3, y+h-6, x+w-2, y+h-2, TEXT);
    }

    private void drawScanlines(GuiGraphics g, int x, int y, int w, int h) {
        for (int i = 0; i < h; i += 2) {
            // Alpha 0x0A makes each line almost transparent black; drawing every other row gives
            // the striped look.
            g.fill(x, y + i, x + w, y + i + 1, 0x0A000000);
        }
    }

    @Override
    public boolean mouseClicked(double mx, double my, int button) {
        List<ControlPanelBlockEntity.EngineEntry> engines = be.getEngines();
        int maxPage = Math.max(1, (int)Math.ceil(engines.size() / (float)ENGINES_PER_PAGE));

        // 翻页
        if (mx >= x+w-80 && mx <= x+w-70 && my >= y+4 && my <= y+14) {
            // Returns true even when already on the first page, so the click is used up and not
            // passed to the widgets.
            if (page > 0) { page--; rebuild(); }
            return true;
        }
        if (mx >= x+w-14 && mx <= x+w-4 && my >= y+4 && my <= y+14) {
            if (page < maxPage - 1) { page++; rebuild(); }
            return true;
        }

        // The first widget that handles the click stops the search.
        for (EngineWidget widget : widgets) {
            if (widget.mouseClicked(mx, my, button)) return true;
        }
        return false;
    }

    @Override
    public boolean mouseDragged(double mx, double my, int button, double dx, double dy) {
        // Only a widget whose dragging flag was set by a click on its bar responds; the button and
        // deltas are not used.
        for (EngineWidget widget : widgets) {
            if (widget.mouseDragged(mx, my)) return true;
        }
        return false;
    }

    @Override
    public void mouseReleased(double mx, double my, int button) {
        // Clears dragging on every widget wherever the mouse is released.
        for (EngineWidget widget : widgets) widget.mouseReleased();
    }

    @Override
    public boolean keyPressed(int key, int scan, int mod) {
        List<ControlPanelBlockEntity.EngineEntry> engines = be.getEngines();
        int maxPage = Math.max(1, (int)Math.ceil(engines.size() / (float)ENGINES_PER_PAGE));
        // 65 and 68 are the GLFW key codes for A and D; at the page limit it returns false, so the
        // key is not used up.
        if (key == 65 /* A */ && page < maxPage - 1) { page++; rebuild(); return true; }
        if (key == 68 /* D */ && page > 0)             { page--; rebuild(); return true; }
        return false;
    }

    @Override public boolean charTyped(char c, int m) { return false; }

    /**
     * An inner class, not static, because it reads the outer page, widgets, be and drawBorder.
     */
    private class EngineWidget {
        final ControlPanelBlockEntity.EngineEntry entry;
        final int x, y;
        boolean dragging = false;

        EngineWidget(ControlPanelBlockEntity.EngineEntry entry, int x, int y) {
            this.entry = entry;
            this.x = x;
            this.y = y;
        }

        void render(GuiGraphics g, int mx, int my) {
            Font font = Minecraft.getInstance().font;

            g.fill(x, y, x + ENGINE_W, y + ENGINE_H, PANEL);

            drawBorder(g, x, y, ENGINE_W, ENGINE_H);

            int cx = x + ENGINE_W / 2;
            // The label number comes from the widget's place in the list plus the page offset, so
            // the first widget on page 2 reads ENGINE 07.
            int nameIdx = widgets.indexOf(this) + 1 + page * ENGINES_PER_PAGE;
            g.drawCenteredString(font, String.format("ENGINE %02d", nameIdx), cx, y + 6, ACCENT);

            g.fill(x + 4, y + 16, x + ENGINE_W - 4, y + 17, BORDER);

            renderStatus(g, x + 8, y + 22);

            g.drawCenteredString(font, "THROTTLE", cx, y + 38, TEXT);

            int barX = x + BAR_X_OFF;
            int barY = y + BAR_Y_OFF;
            drawBarLabels(g, barX - 18, barY);
            renderBar(g, barX, barY);

            int pct = entry.throttle;
            // The percent turns red while the engine is off, even if a throttle value is set.
            int pctColor = entry.active ? TEXT : RED;
            g.drawCenteredString(font, pct + "%", cx, barY + BAR_H + 6, pctColor);

            g.drawCenteredString(font, "FUEL", cx, barY + BAR_H + 18, TEXT);
            renderFuel(g, cx, barY + BAR_H + 28);
        }

        private void renderStatus(GuiGraphics g, int sx, int sy) {
            Font font = Minecraft.getInstance().font;
            int dotColor = entry.active ? GREEN : RED;
            String txt   = entry.active ? "ON" : "OFF";
            // A 4x4 dot lined up with the status text's middle.
            g.fill(sx, sy + 3, sx + 4, sy + 7, dotColor);
            g.drawString(font, " " + txt, sx + 4, sy, dotColor);
        }

        private void drawBarLabels(GuiGraphics g, int lx, int barY) {
            Font font = Minecraft.getInstance().font;
            int[] vals = {100, 75, 50, 25, 0};
            for (int i = 0; i < vals.length; i++) {
                // Example: value 75 gives (1 - 0.75) * 90 = 22, so the text sits 3 pixels above
                // barY + 22 and the tick at ly + 3 lands on that exact position.
                int ly = barY + (int)((1.0f - vals[i] / 100f) * BAR_H) - 3;
                g.drawString(font, String.valueOf(vals[i]), lx, ly, 0xFF5D6D62);
                g.fill(x + BAR_X_OFF - 4, ly + 3, x + BAR_X_OFF, ly + 4, TEXT);
            }
        }

        private void renderBar(GuiGraphics g, int barX, int barY) {
            g.fill(barX, barY, barX + BAR_W, barY + BAR_H, 0xFF040A03);
            g.renderOutline(barX, barY, BAR_W, BAR_H, BORDER);

            // The fill uses the inner height BAR_H - 4. Example: throttle 50 gives 43 pixels,
            // growing up from 2 pixels above the bar's bottom, drawn every second row.
            int fill = (int)(entry.throttle / 100f * (BAR_H - 4));
            int fillY = barY + BAR_H - 2 - fill;
            for (int i = 0; i < fill; i += 2) {
                g.fill(barX + 2, fillY + i, barX + BAR_W - 2, fillY + i + 1, BAR_FILL);
            }
        }

        private void renderFuel(GuiGraphics g, int cx, int fy) {
            Font font = Minecraft.getInstance().font;
            boolean fuel = entry.hasFuel;
            int color = fuel ? GREEN : RED;
            String icon = fuel ? "◆" : "◇";
            String txt  = fuel ? "FUEL" : "EMPTY";

            // A 56-pixel box centered on cx, with a dark green background when there is fuel and
            // dark red when there is none.
            g.fill(cx - 28, fy - 1, cx + 28, fy + 10, fuel ? 0xFF001500 : 0xFF150000);
            g.renderOutline(cx - 28, fy - 1, 56, 11, color);
            g.drawCenteredString(font, icon + " " + txt, cx, fy, color);
        }

        boolean mouseClicked(double mx, double my, int button) {
            // The top 35 pixels cover the title and status line. The entry is toggled before
            // sending, so the widget shows the new state at once.
            if (mx >= x && mx <= x + ENGINE_W && my >= y && my <= y + 35) {
                entry.active = !entry.active;
                ControlPanelPayload.sendSetActive(entry.pos, be.getBlockPos(), entry.active);
                return true;
            }
            int barX = x + BAR_X_OFF;
            int barY = y + BAR_Y_OFF;
            // Edges count as inside; a press here sets the throttle at once and starts dragging.
            if (mx >= barX && mx <= barX + BAR_W && my >= barY && my <= barY + BAR_H) {
                dragging = true;
                updateThrottle(my, barY);
                return true;
            }
            return false;
        }

        boolean mouseDragged(double mx, double my) {
            if (dragging) {
                // Uses the same bar top as mouseClicked (y + BAR_Y_OFF), so dragging maps the same
                // way as the first click.
                updateThrottle(my, y + BAR_Y_OFF);
                return true;
            }
            return false;
        }

        void mouseReleased() { dragging = false; }

        private void updateThrottle(double my, int barY) {
            // t=0(顶部)→100%，t=1(底部)→0%
            float t = (float)(my - barY) / BAR_H;
            t = Math.max(0f, Math.min(1f, t));
            // Example: my at barY + 45 gives t = 0.5 and throttle 50; positions above or below the
            // bar clamp to 100 or 0, and the cast truncates, so t = 0.333 gives 66.
            entry.throttle = (int)((1.0f - t) * 100);
            // Sends on every click and drag event, even when the value has not changed.
            ControlPanelPayload.sendSetThrottle(
                    entry.pos, be.getBlockPos(), entry.throttle);
        }

        /**
         * Offsets are from the widget's top-left corner; rendering, the bar hit test and the
         * throttle mapping all use these constants, so changing them moves all three together.
         */
        private static final int BAR_X_OFF = 20;
        private static final int BAR_Y_OFF = 70;
        private static final int BAR_W     = 40;
        private static final int BAR_H     = 90;
    }
}
