// Stand-in for Minecraft's class_7529 (EditBoxWidget): a multi-line text box that takes typed characters, Enter and
// Backspace up to its max length, and shows its text wrapped to its width, the last lines when it overflows.
package net.minecraft;

import java.util.List;

import org.lwjgl.glfw.GLFW;

public class class_7529 extends class_339 {
    private final class_2561 placeholder;
    private final int textColor;
    private String text = "";
    private int maxLength = Integer.MAX_VALUE;

    private class_7529(class_2561 placeholder, int textColor) {
        this.placeholder = placeholder;
        this.textColor = textColor;
    }

    public static Builder method_71507() {
        return new Builder();
    }

    public void method_44402(int maxLength) {
        this.maxLength = maxLength;
    }

    public void method_44400(String text) {
        this.text = text.length() > maxLength ? text.substring(0, maxLength) : text;
    }

    public String method_44405() {
        return text;
    }

    @Override
    boolean keyPressed(class_11908 key) {
        if (key.comp_4795() == GLFW.GLFW_KEY_ENTER) return charTyped('\n');
        // Only Enter and Backspace are handled here, and Backspace always drops the last
        // character; Minecraft's box also moves a cursor with the arrow keys and edits at that
        // cursor.
        if (key.comp_4795() != GLFW.GLFW_KEY_BACKSPACE) return false;
        if (!text.isEmpty()) text = text.substring(0, text.length() - 1);
        return true;
    }

    @Override
    boolean charTyped(char chr) {
        if (text.length() < maxLength) text += chr;
        return true;
    }

    @Override
    void render(class_332 context, class_327 renderer) {
        context.method_25294(x - 1, y - 1, x + width + 1, y + height + 1, 0xFFA0A0A0);
        context.method_25294(x, y, x + width, y + height, 0xFF000000);
        boolean empty = text.isEmpty();
        List<class_5481> lines = renderer.method_1728(empty ? placeholder : class_2561.method_43470(text), width - 8);
        int lineY = y + 4;
        for (class_5481 line : lines.subList(Math.max(0, lines.size() - (height - 8) / 9), lines.size())) {
            context.method_51430(renderer, line, x + 4, lineY, empty ? 0xFF808080 : textColor, false);
            lineY += 9;
        }
    }

    public static class Builder {
        private class_2561 placeholder = class_2561.method_43470("");
        private int textColor = 0xFFE0E0E0;

        public Builder method_71510(class_2561 placeholder) {
            this.placeholder = placeholder;
            return this;
        }

        public Builder method_71514(int textColor) {
            this.textColor = textColor;
            return this;
        }

        // Flags for the look of Minecraft's box; this plain box is drawn the same either way.
        public Builder method_71511(boolean flag) {
            return this;
        }

        public Builder method_71513(boolean flag) {
            return this;
        }

        public Builder method_71515(boolean flag) {
            return this;
        }

        /**
         * The renderer and message arguments go unused in this stub, unlike Minecraft, which
         * passes the message on to the widget.
         */
        public class_7529 method_71509(class_327 renderer, int width, int height, class_2561 message) {
            class_7529 box = new class_7529(placeholder, textColor);
            box.width = width;
            box.height = height;
            return box;
        }
    }
}
