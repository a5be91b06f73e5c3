// Stand-in for Minecraft's class_327 (TextRenderer): a fixed advance of 6 px a character, as most letters of
// Minecraft's font have; a § formatting code and the character after it take no width.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_327 {
    private static final int ADVANCE = 6;

    public int method_1727(String text) {
        int width = 0;
        for (int i = 0; i < text.length(); i++) {
            if (text.charAt(i) == '§') i++;
            else width += ADVANCE;
        }
        return width;
    }

    public int method_27525(class_5348 text) {
        return method_1727(text.getString());
    }

    /** Wraps at each newline and at the last space that fits; a word longer than a line is broken. */
    public List<class_5481> method_1728(class_5348 text, int width) {
        String s = text.getString();
        List<class_5481> lines = new ArrayList<>();
        int start = 0;
        do {
            int end = start, space = -1, lineWidth = 0;
            while (end < s.length() && s.charAt(end) != '\n') {
                if (s.charAt(end) == '§') {
                    end += Math.min(2, s.length() - end);
                    continue;
                }
                if (s.charAt(end) == ' ') space = end;
                lineWidth += ADVANCE;
                if (lineWidth > width && end > start) {
                    if (space >= 0) end = space;
                    break;
                }
                end++;
            }
            lines.add(new class_5481(s.substring(start, end)));
            start = end < s.length() && (s.charAt(end) == ' ' || s.charAt(end) == '\n') ? end + 1 : end;
        } while (start < s.length());
        return lines;
    }
}
