// Stand-in for Minecraft's class_310 (MinecraftClient): holds the text renderer and the open screen, which it opens
// at 427x240, Minecraft's GUI size for an 854x480 window at GUI scale 2. Once the game starts, openWindow() shows
// that window, paints the open screen in it and hands the screen the mouse and the keys, with GLFW's key codes.
package net.minecraft;

import java.awt.Canvas;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import javax.swing.Timer;

import org.lwjgl.glfw.GLFW;

public class class_310 {
    private static final class_310 INSTANCE = new class_310();
    public final class_327 field_1772 = new class_327();
    public class_437 field_1755;

    public static class_310 method_1551() {
        return INSTANCE;
    }

    /**
     * Minecraft's setScreen also calls removed on the screen being left and, given null with no
     * world loaded, opens the title screen; this stub only stores the screen, so null leaves none
     * open.
     */
    public void method_1507(class_437 screen) {
        field_1755 = screen;
        if (screen != null) screen.open(this, 427, 240);
    }

    public void openWindow() {
        Canvas canvas = new Canvas() {
            @Override
            public void update(Graphics g) {
                paint(g);
            }

            @Override
            public void paint(Graphics g) {
                BufferedImage image = new BufferedImage(854, 480, BufferedImage.TYPE_INT_RGB);
                Graphics2D graphics = image.createGraphics();
                graphics.scale(2, 2);
                if (field_1755 != null) field_1755.method_25394(new class_332(graphics), 0, 0, 0);
                g.drawImage(image, 0, 0, null);
            }
        };
        canvas.setPreferredSize(new Dimension(854, 480));
        canvas.addMouseListener(new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent e) {
                if (field_1755 != null) field_1755.mouseClicked(e.getX() / 2.0, e.getY() / 2.0);
            }
        });
        canvas.addMouseWheelListener(e -> {
            if (field_1755 != null) field_1755.method_25401(e.getX() / 2.0, e.getY() / 2.0, 0, -e.getPreciseWheelRotation());
        });
        canvas.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent e) {
                if (field_1755 != null) field_1755.method_25404(new class_11908(glfwKey(e.getKeyCode()), 0, e.isControlDown() ? GLFW.GLFW_MOD_CONTROL : 0));
            }

            @Override
            public void keyTyped(KeyEvent e) {
                if (field_1755 != null && e.getKeyChar() >= ' ' && e.getKeyChar() != KeyEvent.VK_DELETE) field_1755.charTyped(e.getKeyChar());
            }
        });
        Frame frame = new Frame("Minecraft");
        frame.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                System.exit(0);
            }
        });
        frame.add(canvas);
        frame.setResizable(false);
        frame.pack();
        frame.setVisible(true);
        canvas.requestFocus();
        new Timer(50, e -> canvas.repaint()).start();
    }

    private static int glfwKey(int awtKey) {
        return switch (awtKey) {
            case KeyEvent.VK_ESCAPE -> GLFW.GLFW_KEY_ESCAPE;
            case KeyEvent.VK_ENTER -> GLFW.GLFW_KEY_ENTER;
            case KeyEvent.VK_BACK_SPACE -> GLFW.GLFW_KEY_BACKSPACE;
            case KeyEvent.VK_RIGHT -> GLFW.GLFW_KEY_RIGHT;
            case KeyEvent.VK_LEFT -> GLFW.GLFW_KEY_LEFT;
            case KeyEvent.VK_HOME -> GLFW.GLFW_KEY_HOME;
            case KeyEvent.VK_END -> GLFW.GLFW_KEY_END;
            default -> awtKey; // letters and digits have the same codes in both
        };
    }
}
