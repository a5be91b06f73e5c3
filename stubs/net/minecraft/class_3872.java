// Stand-in for Minecraft's class_3872 (BookViewScreen, a written book): shows the current page of its contents and
// "Page X of Y". The mod's mixin injects into and shadows the members declared here.
package net.minecraft;

import java.util.List;

public class class_3872 extends class_437 {
    private class_3931 field_17418;
    private int field_17119;

    public class_3872(class_3931 contents) {
        super(class_2561.method_43470("Book"));
        field_17418 = contents;
    }

    @Override
    protected void method_25426() {
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        drawPage(context, this, field_17418.method_17563(field_17119).getString(),
                "Page " + (field_17119 + 1) + " of " + field_17418.method_17560());
        super.method_25394(context, mouseX, mouseY, delta);
    }

    /** Draws a page as both book screens show it: the text wrapped to 114 px, the page indicator above it. */
    static void drawPage(class_332 context, class_437 screen, String text, String indicator) {
        int left = screen.field_22789 / 2 - 73;
        class_327 renderer = screen.field_22793;
        context.method_25294(left, 2, left + 146, 182, 0xFFF3E9D2);
        context.method_51433(renderer, indicator, left + 130 - renderer.method_1727(indicator), 16, 0xFF000000, false);
        int y = 32;
        for (class_5481 line : renderer.method_1728(class_5348.method_29431(text, class_2583.field_24360), 114)) {
            context.method_51430(renderer, line, left + 16, y, 0xFF000000, false);
            y += 9;
        }
    }

    /** A written book's contents: its pages. */
    public record class_3931(List<class_2561> pages) {
        public int method_17560() {
            return pages.size();
        }

        public class_5348 method_17563(int index) {
            return index < pages.size() ? pages.get(index) : class_2561.method_43470("");
        }
    }
}
