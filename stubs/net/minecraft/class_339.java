// Stand-in for Minecraft's class_339 (ClickableWidget): a widget with a place on the screen that takes clicks and
// keys. Members that the mod calls carry their intermediary names; the stand-in's own are plain.
package net.minecraft;

public abstract class class_339 {
    protected int x;
    protected int y;
    protected int width;
    protected int height;
    public boolean field_22763 = true;

    public void method_46421(int x) {
        this.x = x;
    }

    public void method_46419(int y) {
        this.y = y;
    }

    boolean isMouseOver(double mouseX, double mouseY) {
        return mouseX >= x && mouseY >= y && mouseX < x + width && mouseY < y + height;
    }

    abstract void render(class_332 context, class_327 renderer);

    void onClick() {
    }

    boolean keyPressed(class_11908 key) {
        return false;
    }

    boolean charTyped(char chr) {
        return false;
    }
}
