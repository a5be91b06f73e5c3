package com.alvifen.textimport.util;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import org.junit.jupiter.api.Test;

class PageSplitterTest {
    @Test
    void fourteenLinesToAPage() {
        String line = "aaaa aaaa aaaa aaaa"; // 19 characters, a full line of 114 px
        String text = (line + " ").repeat(14) + "bbbb";
        // Fourteen full lines fill page one, so "bbbb" opens page two; the space ending the
        // fourteenth line is dropped.
        assertEquals(List.of((line + " ").repeat(13) + line, "bbbb"), PageSplitter.splitSmart(text));
        assertEquals(2, PageSplitter.countPages(text));
        // A word wider than a line is broken where the line ends, not spaced apart
        assertEquals(List.of("x".repeat(266), "x".repeat(114)), PageSplitter.splitSmart("x".repeat(380)));
    }

    @Test
    void paragraphBreaksAndEmptyText() {
        assertEquals(List.of("one\n\ntwo"), PageSplitter.splitSmart("one\n\ntwo"));
        assertEquals(1, PageSplitter.countPages("one\n\ntwo"));
        String lines = "line\n".repeat(13) + "line";
        // Each 14-line block fills a page exactly; the newline between them falls at the break and
        // is dropped.
        assertEquals(List.of(lines, lines), PageSplitter.splitSmart(lines + "\n" + lines));
        assertEquals(2, PageSplitter.countPages(lines + "\n" + lines + "\n"));
        assertEquals(List.of(""), PageSplitter.splitSmart(""));
        assertEquals(1, PageSplitter.countPages(""));
    }

    @Test
    void atMostHundredPages() {
        String text = "line\n".repeat(1500);
        assertEquals(100, PageSplitter.splitSmart(text).size());
        // 1500 lines at 14 a page need 108 pages: countPages reports more than 100 while
        // splitSmart returns 100.
        assertTrue(PageSplitter.countPages(text) > 100);
    }
}
