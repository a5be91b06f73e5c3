// Stand-in for Minecraft's class_332 (DrawContext): fills and draws text on the game window's image.
package net.minecraft;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;

public class class_332 {
    private final Graphics2D graphics;

    public class_332(Graphics2D graphics) {
        this.graphics = graphics;
        graphics.setFont(new Font(Font.MONOSPACED, Font.PLAIN, 8));
    }

    public void method_25294(int x1, int y1, int x2, int y2, int color) {
        graphics.setColor(new Color(color, true));
        graphics.fillRect(x1, y1, x2 - x1, y2 - y1);
    }

    /**
     * The shadow flag is ignored here; Minecraft's DrawContext draws a drop shadow under the text
     * when it is true.
     */
    public void method_51433(class_327 renderer, String text, int x, int y, int color, boolean shadow) {
        graphics.setColor(new Color(color, true));
        for (int i = 0; i < text.length(); i++) {
            String chr = text.substring(i, i + 1);
            if (chr.equals("§")) {
                i++;
                continue;
            }
            graphics.drawString(chr, x, y + 7);
            x += renderer.method_1727(chr);
        }
    }

    public void method_51430(class_327 renderer, class_5481 text, int x, int y, int color, boolean shadow) {
        method_51433(renderer, text.text(), x, y, color, shadow);
    }
}
