/*
 * Provides a full-window text editor for the pages of a class_473 screen. On init it joins the
 * parent's pages with newlines into one class_7529 box. While rendering, it recomputes the page
 * count with PageSplitter.countPages at most every 500 ms and shows it beside a character count.
 * Saving splits the text with PageSplitter.splitSmart, caps it at MAX_PAGES, writes it into the
 * parent's page list through BookEditScreenAccessor and returns to the parent; Cancel and close
 * return without writing.
 */
package com.alvifen.textimport.screen;

import com.alvifen.textimport.TextImportClient;
import com.alvifen.textimport.mixin.BookEditScreenAccessor;
import com.alvifen.textimport.util.PageSplitter;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_473;
import net.minecraft.class_7529;

@Environment(EnvType.CLIENT)
public class EnhancedBookEditScreen extends class_437 {
    /**
     * The screen returned to on every exit; its page list is read on init and overwritten on save.
     */
    private final class_473 parentScreen;
    private class_7529 editBox;
    private class_4185 saveButton;

    private static final int MARGIN = 12;
    private static final int BUTTON_H = 30;

    /**
     * Render-time cache: estimatedPages feeds the status line, and lastEstimateTime and
     * lastEstimatedText throttle recomputation.
     */
    private int estimatedPages = 0;
    private long lastEstimateTime = 0;
    private String lastEstimatedText = "";

    /**
     * Only the parent is stored; the text is taken from the parent's page list through the
     * accessor in method_25426.
     */
    public EnhancedBookEditScreen(class_473 parent, List<String> pages, int currentPage) {
        super(class_2561.method_43470("Large Edit"));
        this.parentScreen = parent;
    }

    @Override
    protected void method_25426() {
        // The box fills the window minus a 12-pixel margin on each side and, vertically, one
        // margin plus 36 pixels for the buttons: a 320 by 240 window gives 296 by 192.
        int boxW = field_22789 - MARGIN * 2;
        int boxH = field_22790 - MARGIN - BUTTON_H - 6;

        editBox = class_7529.method_71507()
                .method_71510(class_2561.method_43470("Write here..."))
                .method_71514(0xFFFFFFFF)
                .method_71511(true)
                .method_71513(true)
                .method_71515(true)
                .method_71509(field_22793, boxW, boxH, class_2561.method_43470("Book Editor"));

        editBox.method_46421(MARGIN);
        editBox.method_46419(MARGIN);
        editBox.method_44402(200_000);

        BookEditScreenAccessor accessor = (BookEditScreenAccessor) parentScreen;
        List<String> pages = accessor.textimport$getPages();
        // Joins with one newline between pages, the same way the paste handler does, so n pages
        // give n - 1 separators.
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < pages.size(); i++) {
            if (i > 0) sb.append("\n");
            sb.append(pages.get(i));
        }
        editBox.method_44400(sb.toString());

        method_37063(editBox);

        int buttonY = field_22790 - BUTTON_H + 4;
        int cx = field_22789 / 2;

        saveButton = method_37063(class_4185.method_46430(
                class_2561.method_43470("Save & Back"),
                button -> saveAndClose()
        ).method_46434(cx - 60, buttonY, 120, 20).method_46431());

        method_37063(class_4185.method_46430(
                class_2561.method_43470("Cancel"),
                button -> cancelAndClose()
        ).method_46434(cx + 70, buttonY, 60, 20).method_46431());

        // Computes the estimate immediately, so the first frame has a count before the 500 ms
        // throttle allows a refresh.
        updatePageEstimate();
    }

    @Override
    protected void method_56131() {
        method_48265(editBox);
    }

    @Override
    public void method_25394(class_332 guiGraphics, int mx, int my, float partialTick) {
        guiGraphics.method_25294(0, 0, field_22789, field_22790, 0xF02B1E17);

        long now = System.currentTimeMillis();
        // Refreshes at most every 500 ms and only when the text differs from the last estimated
        // text; the timestamp advances even when the text is unchanged.
        if (now - lastEstimateTime > 500) {
            String currentText = editBox.method_44405();
            if (!currentText.equals(lastEstimatedText)) {
                updatePageEstimate();
                lastEstimatedText = currentText;
            }
            lastEstimateTime = now;
        }

        // Above MAX_PAGES the status line changes color and warns that saving will cut the text;
        // the label always prints 100 as the limit.
        boolean overLimit = estimatedPages > PageSplitter.MAX_PAGES;
        int color = overLimit ? 0xFFFF4444 : 0xFF88FF88;
        String status;
        if (overLimit) {
            status = "Pages: " + estimatedPages + "/100 - TOO LONG! Text will be cut.";
        } else {
            status = "Pages: " + estimatedPages + "/100";
        }
        guiGraphics.method_51433(field_22793, status, MARGIN, field_22790 - BUTTON_H + 8, color, false);

        int chars = editBox.method_44405().length();
        String charStr = chars + " chars";
        // Right-aligns the count by subtracting its rendered width from the right margin.
        guiGraphics.method_51433(field_22793, charStr, field_22789 - MARGIN - field_22793.method_1727(charStr), field_22790 - BUTTON_H + 8, 0xFF888888, false);

        super.method_25394(guiGraphics, mx, my, partialTick);
    }

    private void updatePageEstimate() {
        try {
            String text = editBox.method_44405();
            // Empty text counts as one page, matching the single empty page that save writes for
            // empty text.
            if (text.isEmpty()) {
                estimatedPages = 1;
            } else {
                estimatedPages = PageSplitter.countPages(text);
            }
        } catch (Exception e) {
            // Any exception while counting sets -1, which the status line prints as-is.
            estimatedPages = -1;
        }
    }

    private void saveAndClose() {
        try {
            String fullText = editBox.method_44405();
            List<String> newPages = PageSplitter.splitSmart(fullText);

            // subList is a view, so the first MAX_PAGES entries are copied into their own list.
            if (newPages.size() > PageSplitter.MAX_PAGES) {
                newPages = new ArrayList<>(newPages.subList(0, PageSplitter.MAX_PAGES));
            }

            BookEditScreenAccessor accessor = (BookEditScreenAccessor) parentScreen;
            List<String> parentPages = accessor.textimport$getPages();

            // Mutates the parent's own list in place so the parent keeps the same reference; an
            // empty result is padded with one empty page.
            parentPages.clear();
            parentPages.addAll(newPages);
            if (parentPages.isEmpty()) {
                parentPages.add("");
            }

            // Resets the parent's field_2840 to 0, since the old index may exceed the new page
            // count.
            accessor.textimport$setCurrentPage(0);

            TextImportClient.LOGGER.info("Saved {} pages to book", newPages.size());

            this.field_22787.method_1507(null);
            this.field_22787.method_1507(parentScreen);

        } catch (Exception e) {
            // On any failure the error is logged and the parent is reopened, so the user still
            // returns to it.
            TextImportClient.LOGGER.error("Error saving book", e);
            field_22787.method_1507(parentScreen);
        }
    }

    private void cancelAndClose() {
        field_22787.method_1507(parentScreen);
    }

    @Override
    public void method_25419() {
        // Closing behaves like Cancel: the parent is shown and no text is written back.
        field_22787.method_1507(parentScreen);
    }
}
