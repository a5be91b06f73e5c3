// Stand-in for Minecraft's class_437 (Screen): holds its widgets and draws them, hands a click to the widget under
// the pointer and a key or typed character to the focused one; Escape closes it. Members that the mod calls carry
// their intermediary names; the stand-in's own are plain.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import org.lwjgl.glfw.GLFW;

public abstract class class_437 {
    protected class_310 field_22787;
    public int field_22789;
    public int field_22790;
    protected class_327 field_22793;
    private final List<class_339> children = new ArrayList<>();
    private class_339 focused;

    protected class_437(class_2561 title) {
    }

    void open(class_310 client, int width, int height) {
        field_22787 = client;
        field_22789 = width;
        field_22790 = height;
        field_22793 = client.field_1772;
        children.clear();
        focused = null;
        method_25426();
        method_56131();
    }

    protected void method_25426() {
    }

    protected void method_56131() {
    }

    protected <T extends class_339> T method_37063(T child) {
        children.add(child);
        return child;
    }

    public void method_48265(class_339 widget) {
        focused = widget;
    }

    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        for (class_339 child : children) child.render(context, field_22793);
    }

    public boolean method_25404(class_11908 key) {
        // Escape always closes the screen here; Minecraft asks shouldCloseOnEsc first.
        if (key.comp_4795() == GLFW.GLFW_KEY_ESCAPE) {
            method_25419();
            return true;
        }
        return focused != null && focused.keyPressed(key);
    }

    /**
     * Scrolling reaches no widget here; Minecraft hands it to the widget under the pointer.
     */
    public boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        return false;
    }

    public void method_25419() {
        field_22787.method_1507(null);
    }

    public boolean mouseClicked(double mouseX, double mouseY) {
        for (class_339 child : children) {
            if (child.isMouseOver(mouseX, mouseY)) {
                focused = child;
                child.onClick();
                return true;
            }
        }
        return false;
    }

    public boolean charTyped(char chr) {
        return focused != null && focused.charTyped(chr);
    }
}
