// Stand-in for Minecraft's class_4185 (ButtonWidget): a labelled button that runs its action when clicked while
// active; an inactive one is drawn greyed.
package net.minecraft;

import java.util.function.Consumer;

public class class_4185 extends class_339 {
    private final class_2561 message;
    private final Consumer<class_4185> onPress;

    private class_4185(class_2561 message, Consumer<class_4185> onPress) {
        this.message = message;
        this.onPress = onPress;
    }

    public static class_7840 method_46430(class_2561 message, Consumer<class_4185> onPress) {
        return new class_7840(new class_4185(message, onPress));
    }

    @Override
    void render(class_332 context, class_327 renderer) {
        context.method_25294(x, y, x + width, y + height, 0xFF000000);
        context.method_25294(x + 1, y + 1, x + width - 1, y + height - 1, field_22763 ? 0xFF6F6F6F : 0xFF2F2F2F);
        String label = message.getString();
        context.method_51433(renderer, label, x + (width - renderer.method_1727(label)) / 2, y + (height - 8) / 2,
                field_22763 ? 0xFFFFFFFF : 0xFF8F8F8F, true);
    }

    @Override
    void onClick() {
        if (field_22763) onPress.accept(this);
    }

    public static class class_7840 {
        private final class_4185 button;

        class_7840(class_4185 button) {
            this.button = button;
        }

        public class_7840 method_46434(int x, int y, int width, int height) {
            button.x = x;
            button.y = y;
            button.width = width;
            button.height = height;
            return this;
        }

        /**
         * Returns the same button on every call, whereas Minecraft's builder makes a new button
         * each time it builds.
         */
        public class_4185 method_46431() {
            return button;
        }
    }
}
