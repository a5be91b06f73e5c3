// Stand-in for Minecraft's class_5481 (OrderedText): one wrapped line of text, ready to draw.
package net.minecraft;

public record class_5481(String text) {
    public static final class_5481 field_26385 = new class_5481("");
}
