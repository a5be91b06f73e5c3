// Stand-in for Minecraft's class_5348 (StringVisitable): a piece of text that reads as a string.
package net.minecraft;

public interface class_5348 {
    String getString();

    static class_5348 method_29431(String text, class_2583 style) {
        return () -> text;
    }
}
