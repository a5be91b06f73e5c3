// Stand-in for Minecraft's class_473 (BookEditScreen, the Book and Quill): shows the current one of the book's pages
// and "Page X of Y". The mod's mixins inject into and shadow the members declared here.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_473 extends class_437 {
    private List<String> field_17116;
    private int field_2840;
    private String pageText = "";
    private String pageIndicator = "";

    public class_473(List<String> pages) {
        super(class_2561.method_43470("Book and Quill"));
        field_17116 = new ArrayList<>(pages);
    }

    @Override
    protected void method_25426() {
        method_71537();
        method_71538();
    }

    @Override
    public boolean method_25404(class_11908 key) {
        return super.method_25404(key);
    }

    void method_71537() {
        pageText = field_2840 < field_17116.size() ? field_17116.get(field_2840) : "";
    }

    void method_71538() {
        pageIndicator = "Page " + (field_2840 + 1) + " of " + field_17116.size();
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        class_3872.drawPage(context, this, pageText, pageIndicator);
        super.method_25394(context, mouseX, mouseY, delta);
    }
}
