/*
 * Provides a read-only, full-window paginator for a book's text. On each init it joins every page
 * from class_3872.class_3931 with newlines, wraps each paragraph to the text width, and cuts the
 * lines into pages sized to the window height. Rendering draws the current page's lines on a
 * framed panel with a centered counter. Arrow keys, Home, End, the scroll wheel and the << and >>
 * buttons move currentPage, and updateNav keeps the buttons' field_22763 in step.
 */
package com.alvifen.textimport.screen;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_11908;
import net.minecraft.class_2561;
import net.minecraft.class_2583;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_3872;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_5348;
import net.minecraft.class_5481;

import org.lwjgl.glfw.GLFW;

@Environment(EnvType.CLIENT)
public class EnhancedBookReadScreen extends class_437 {
    /**
     * Source of the text; it is read again every time method_25426 runs.
     */
    private final class_3872.class_3931 bookAccess;
    private final class_437 parentScreen;
    /**
     * Index into pages; go only moves it within 0 to totalPages - 1, and render skips the text if
     * the index is out of range.
     */
    private int currentPage;

    private static final int MARGIN = 10;
    /**
     * Space kept under the panel for the button row; LINE_H is the vertical step per line and PAD
     * the inset of the text inside the panel.
     */
    private static final int BOTTOM = 28;
    private static final int LINE_H = 11;
    private static final int PAD = 14;

    private int bx, by, bw, bh, textW;
    private int linesPerPage;
    private int totalPages;
    /**
     * Pre-wrapped lines grouped into screen pages; rebuilt by repaginate and never empty
     * afterwards.
     */
    private List<List<class_5481>> pages;

    private class_4185 prevBtn;
    private class_4185 nextBtn;

    /**
     * parentScreen is read from field_1755 during construction, which in the mixin happens before
     * method_1507 receives this screen.
     */
    public EnhancedBookReadScreen(class_3872.class_3931 access, int startPage) {
        super(class_2561.method_43470("Large View"));
        this.bookAccess = access;
        this.parentScreen = class_310.method_1551().field_1755;
        this.currentPage = 0;
    }

    @Override
    protected void method_25426() {
        bx = MARGIN;
        by = MARGIN;
        bw = field_22789 - MARGIN * 2;
        // A 320 by 240 window gives a 300 by 202 panel and a textW of 272; lines per page = (202 -
        // 28 - 12) / 11 = 14.
        bh = field_22790 - MARGIN - BOTTOM;

        textW = bw - (PAD * 2);
        // At least one line per page, otherwise pagination never advances on tiny windows
        linesPerPage = Math.max(1, (bh - PAD * 2 - 12) / LINE_H);

        // Must run before updateNav, because the buttons are set against totalPages.
        repaginate();

        int cy = field_22790 - BOTTOM + 3;
        int cx = field_22789 / 2;

        prevBtn = method_37063(class_4185.method_46430(
                class_2561.method_43470("<<"), button -> go(-1)
        ).method_46434(cx - 90, cy, 40, 20).method_46431());

        method_37063(class_4185.method_46430(
                class_2561.method_43470("Back"), button -> method_25419()
        ).method_46434(cx - 25, cy, 50, 20).method_46431());

        nextBtn = method_37063(class_4185.method_46430(
                class_2561.method_43470(">>"), button -> go(1)
        ).method_46434(cx + 50, cy, 40, 20).method_46431());

        updateNav();
    }

    private void repaginate() {
        pages = new ArrayList<>();

        StringBuilder sb = new StringBuilder();
        // Joining with newlines turns the book's page breaks into paragraph breaks, which are then
        // rewrapped into this screen's own pages.
        int count = bookAccess.method_17560();
        for (int i = 0; i < count; i++) {
            if (i > 0) sb.append("\n");
            sb.append(bookAccess.method_17563(i).getString());
        }

        List<class_5481> allLines = wrap(sb.toString());

        // Slices the wrapped lines into chunks of linesPerPage: 30 lines at 14 per page give pages
        // of 14, 14 and 2.
        for (int i = 0; i < allLines.size(); i += linesPerPage) {
            List<class_5481> pg = new ArrayList<>(
                    allLines.subList(i, Math.min(i + linesPerPage, allLines.size()))
            );
            pages.add(pg);
        }
        // An empty book still gets one empty page, so totalPages is at least 1 and End never sets
        // a negative index.
        if (pages.isEmpty()) pages.add(List.of());
        totalPages = pages.size();
    }

    private List<class_5481> wrap(String text) {
        List<class_5481> lines = new ArrayList<>();
        // The -1 limit keeps trailing empty strings, so a trailing newline still yields a line;
        // a\n\nb splits into a, empty and b, and the empty paragraph becomes one blank line.
        String[] paragraphs = text.split("\n", -1);
        for (String paragraph : paragraphs) {
            if (paragraph.isEmpty()) {
                lines.add(class_5481.field_26385);
            } else {
                class_5348 styledText = class_5348.method_29431(paragraph, class_2583.field_24360);
                List<class_5481> wrapped = field_22793.method_1728(styledText, textW);
                lines.addAll(wrapped);
            }
        }
        return lines;
    }

    @Override
    public void method_25394(class_332 guiGraphics, int mx, int my, float partialTick) {
        guiGraphics.method_25294(0, 0, field_22789, field_22790, 0xF0181210);

        guiGraphics.method_25294(bx - 1, by - 1, bx + bw + 1, by + bh + 1, 0xFF4A3520);
        guiGraphics.method_25294(bx, by, bx + bw, by + bh, 0xFFF0E0C0);

        if (currentPage >= 0 && currentPage < totalPages) {
            List<class_5481> pgLines = pages.get(currentPage);
            int tx = bx + PAD;
            int ty = by + PAD;
            for (class_5481 line : pgLines) {
                guiGraphics.method_51430(field_22793, line, tx, ty, 0xFF2C1A0A, false);
                ty += LINE_H;
            }
        }

        // Shown one-based, so index 0 of 3 pages reads 1 / 3, centered by half the width left
        // over.
        String pg = (currentPage + 1) + " / " + totalPages;
        int pw = field_22793.method_1727(pg);
        guiGraphics.method_51433(field_22793, pg, bx + (bw - pw) / 2, by + bh - 14, 0xFF887755, false);

        super.method_25394(guiGraphics, mx, my, partialTick);
    }

    @Override
    public boolean method_25404(class_11908 keyEvent) {
        // Each handled key returns true so super does not process it as well; other keys fall
        // through.
        if (keyEvent.comp_4795() == GLFW.GLFW_KEY_LEFT) { go(-1); return true; }
        if (keyEvent.comp_4795() == GLFW.GLFW_KEY_RIGHT) { go(1); return true; }
        if (keyEvent.comp_4795() == GLFW.GLFW_KEY_HOME) { currentPage = 0; updateNav(); return true; }
        if (keyEvent.comp_4795() == GLFW.GLFW_KEY_END) { currentPage = totalPages - 1; updateNav(); return true; }
        return super.method_25404(keyEvent);
    }

    @Override
    public boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        // A positive vertical amount moves back a page and any other amount moves forward.
        go(verticalAmount > 0 ? -1 : 1);
        return true;
    }

    private void go(int delta) {
        int newPage = currentPage + delta;
        // Moves outside the page range are ignored rather than wrapped, so << on the first page
        // does nothing.
        if (newPage >= 0 && newPage < totalPages) {
            currentPage = newPage;
            updateNav();
        }
    }

    private void updateNav() {
        // The null checks cover calls made before the buttons exist; each button's field_22763 is
        // set to whether a move in that direction is possible.
        if (prevBtn != null) prevBtn.field_22763 = currentPage > 0;
        if (nextBtn != null) nextBtn.field_22763 = currentPage < totalPages - 1;
    }

    @Override
    public void method_25419() {
        // Returns to the parentScreen captured at construction.
        field_22787.method_1507(parentScreen);
    }
}
