package com.alvifen.textimport.util;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2583;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_5348;
import net.minecraft.class_5481;

@Environment(EnvType.CLIENT)
public class PageSplitter {

    public static final int PAGE_WIDTH = 114;
    public static final int MAX_LINES = 14;
    public static final int MAX_PAGES = 100;

    @Environment(EnvType.CLIENT)
    private record VisualLine(String text, boolean isNewlineMark, boolean continuesWord) {}

    public static List<String> splitSmart(String fullText) {
        List<String> result = new ArrayList<>();

        if (fullText == null || fullText.isEmpty()) {
            result.add("");
            return result;
        }

        class_327 font = class_310.method_1551().field_1772;

        // Word-wrap all text into a flat list of visual lines
        List<VisualLine> allLines = new ArrayList<>();
        // The -1 limit keeps trailing empty strings, so "a\n" gives ["a", ""] and the final
        // newline still yields a mark.
        String[] paragraphs = fullText.split("\n", -1);

        for (int pi = 0; pi < paragraphs.length; pi++) {
            if (pi > 0) {
                allLines.add(new VisualLine("", true, false));
            }

            String para = paragraphs[pi];
            if (para.isEmpty()) continue;

            List<String> wordWrappedLines = wordWrap(font, para, PAGE_WIDTH);
            int end = 0;
            for (String wl : wordWrappedLines) {
                // Searching from the previous end finds each trimmed line in order, even when the
                // same text appears earlier in the paragraph.
                int start = para.indexOf(wl, end);
                end = start + wl.length();
                // A line that starts inside a word wider than the page goes on without a space
                allLines.add(new VisualLine(wl, false, !wl.isEmpty() && start > 0 && para.charAt(start - 1) != ' '));
            }
        }

        // Distribute lines into pages
        // Rules:
        //   - Each content line consumes one slot (visual position).
        //   - Newline marks add an explicit \n between paragraphs; one consumes
        //     a slot only as a blank line, and a page break stands in for it.
        //   - After MAX_LINES slots are used, start a new page.
        List<String> pages = new ArrayList<>();
        StringBuilder currentPage = new StringBuilder();
        int linesOnPage = 0;
        boolean needsNewline = false;

        for (VisualLine vl : allLines) {
            // Check if page is full BEFORE placing this line
            if (linesOnPage >= MAX_LINES && !(vl.isNewlineMark && needsNewline)) {
                pages.add(currentPage.toString());
                // Text past MAX_PAGES is dropped.
                if (pages.size() >= MAX_PAGES) return pages;
                currentPage = new StringBuilder();
                linesOnPage = 0;
                needsNewline = false;
            }

            if (vl.isNewlineMark) {
                // Newline mark: add explicit \n to separate paragraphs
                if (linesOnPage < MAX_LINES) currentPage.append("\n");
                // Only a mark that follows another mark (a blank paragraph) takes a slot; after
                // content it just ends that line.
                if (!needsNewline) linesOnPage++;
                needsNewline = false;
                continue;
            }

            // For continuation lines (collapsed from a paragraph), add space
            if (vl.text.length() > 0) {
                // Wrapped lines are joined with a space so the page can rewrap them. The space is
                // left out for a word split across lines and after \n or a space.
                if (currentPage.length() > 0 && !vl.continuesWord && !currentPage.toString().endsWith("\n") && !currentPage.toString().endsWith(" ")) {
                    currentPage.append(" ");
                }
                currentPage.append(vl.text);
            }
            linesOnPage++;
            needsNewline = true;
        }

        // Add final page
        if (currentPage.length() > 0) {
            pages.add(currentPage.toString());
        }

        if (pages.isEmpty()) pages.add("");
        if (pages.size() > MAX_PAGES) {
            pages = new ArrayList<>(pages.subList(0, MAX_PAGES));
        }

        return pages;
    }

    /**
     * Word-wraps a single paragraph into lines that fit within maxWidth pixels.
     */
    private static List<String> wordWrap(class_327 font, String text, int maxWidth) {
        List<String> result = new ArrayList<>();
        List<class_5481> wrapped = font.method_1728(class_5348.method_29431(text, class_2583.field_24360), maxWidth);

        // Spaces become their own tokens: "a b" gives ["a", " ", "b"].
        String[] words = text.split("(?<= )|(?= )");
        int wordIdx = 0;
        StringBuilder lineBuilder = new StringBuilder();

        for (int li = 0; li < wrapped.size(); li++) {
            lineBuilder.setLength(0);
            while (wordIdx < words.length) {
                String testLine = lineBuilder.toString() + words[wordIdx];
                int testWidth = font.method_27525(class_5348.method_29431(testLine.trim(), class_2583.field_24360));
                // A word wider than the page on an otherwise blank line is cut. At least one
                // character is taken, and the rest stays at wordIdx for the next line.
                if (testWidth > maxWidth && lineBuilder.toString().isBlank()) {
                    // A word wider than the page is broken after the last character that fits
                    int end = 1;
                    while (font.method_27525(class_5348.method_29431(words[wordIdx].substring(0, end + 1), class_2583.field_24360)) <= maxWidth) end++;
                    lineBuilder.append(words[wordIdx], 0, end);
                    words[wordIdx] = words[wordIdx].substring(end);
                    break;
                }
                if (testWidth > maxWidth && lineBuilder.length() > 0) {
                    break;
                }
                lineBuilder.append(words[wordIdx]);
                wordIdx++;
                // An exact fit ends the line.
                if (testWidth == maxWidth) break;
            }
            result.add(lineBuilder.toString().trim());
        }

        // Remaining words → extra line
        if (wordIdx < words.length) {
            StringBuilder remaining = new StringBuilder();
            while (wordIdx < words.length) {
                remaining.append(words[wordIdx++]);
            }
            if (remaining.length() > 0) {
                result.add(remaining.toString().trim());
            }
        }

        if (result.isEmpty()) result.add("");
        return result;
    }

    /**
     * Counts how many pages the text will produce with the smart split.
     */
    public static int countPages(String fullText) {
        if (fullText == null || fullText.isEmpty()) return 1;

        class_327 font = class_310.method_1551().field_1772;
        String[] paragraphs = fullText.split("\n", -1);
        int pages = 1;
        int linesOnPage = 0;

        for (int pi = 0; pi < paragraphs.length; pi++) {
            // A blank-line slot is counted only after an empty paragraph, matching the
            // newline-mark rule in splitSmart. The result is not capped at MAX_PAGES.
            if (pi > 0 && paragraphs[pi - 1].isEmpty()) {
                if (linesOnPage >= MAX_LINES) {
                    pages++;
                    linesOnPage = 0;
                }
                linesOnPage++; // blank line slot
            }
            String para = paragraphs[pi];
            if (para.isEmpty()) continue;

            int visualLines = font.method_1728(class_5348.method_29431(para, class_2583.field_24360), PAGE_WIDTH).size();
            for (int i = 0; i < visualLines; i++) {
                if (linesOnPage >= MAX_LINES) {
                    pages++;
                    linesOnPage = 0;
                }
                linesOnPage++;
            }
        }

        return pages;
    }
}
