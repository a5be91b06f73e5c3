package com.alvifen.textimport;

import static org.junit.jupiter.api.Assertions.*;

import com.alvifen.textimport.mixin.BookEditScreenAccessor;
import com.alvifen.textimport.screen.EnhancedBookEditScreen;
import com.alvifen.textimport.screen.EnhancedBookReadScreen;
import com.alvifen.textimport.util.PageSplitter;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.lang.reflect.Field;
import java.util.Collections;
import java.util.List;

import net.fabricmc.loader.LoaderAgent;
import net.minecraft.class_11908;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_3872;
import net.minecraft.class_4185;
import net.minecraft.class_473;
import net.minecraft.class_7529;

import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

/** The mod's jobs, run as the game runs them: screens opened through the client, buttons clicked, keys pressed. */
class TextImportTest {
    /**
     * One shared client, so the open screen outlives a test; every test opens its own screen
     * before acting.
     */
    private final class_310 client = class_310.method_1551();

    @Test
    void modLoadsWithItsMixins() throws Exception {
        assertTrue(LoaderAgent.startClient().stream().anyMatch(TextImportClient.class::isInstance));
        // Holds only if Mixin added BookEditScreenAccessor to class_473 when the class loaded,
        // since class_473 does not declare it.
        assertTrue((Object) new class_473(List.of("")) instanceof BookEditScreenAccessor);
    }

    @Test
    void largeViewOpensWholeBook() throws Exception {
        openBookAndQuill("one", "two");
        // The large view's edit box holds all pages joined by newlines: "one" and "two" give
        // "one\ntwo".
        assertEquals("one\ntwo", openLargeEdit().method_44405());
    }

    @Test
    void ctrlVSpreadsClipboardOverPages() {
        // 2000 characters make over 105 lines of 19, far more than one 14-line page holds.
        String text = " word".repeat(400);
        Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
        clipboard.setContents(new StringSelection(text), null);
        class_473 book = openBookAndQuill("start");
        assertFalse(press(GLFW.GLFW_KEY_V, 0));
        assertEquals(List.of("start"), pages(book));
        assertTrue(press(GLFW.GLFW_KEY_V, GLFW.GLFW_MOD_CONTROL));
        // The paste goes after "start" and the whole is re-split, so the expected pages come from
        // the same splitter.
        assertEquals(PageSplitter.splitSmart("start" + text), pages(book));
        assertTrue(pages(book).size() > 1);
        // An empty clipboard leaves Ctrl+V unhandled, and this also leaves the clipboard empty
        // after the test.
        clipboard.setContents(new StringSelection(""), null);
        assertFalse(press(GLFW.GLFW_KEY_V, GLFW.GLFW_MOD_CONTROL));
    }

    @Test
    void largeEditSavesCancelsAndCuts() throws Exception {
        class_473 book = openBookAndQuill("one", "two", "three");
        ((BookEditScreenAccessor) book).textimport$setCurrentPage(2);
        openLargeEdit().method_44400("new text");
        // These coordinates are in the 427x240 GUI; saving must return to the same book object,
        // not a new screen.
        client.field_1755.mouseClicked(213, 220); // Save & Back
        assertSame(book, client.field_1755);
        // The three old pages are all replaced by the one page that the new text fills.
        assertEquals(List.of("new text"), pages(book));
        assertEquals(0, ((BookEditScreenAccessor) book).textimport$getCurrentPage());

        openLargeEdit().method_44400("changed");
        client.field_1755.mouseClicked(300, 220); // Cancel
        assertSame(book, client.field_1755);
        openLargeEdit().method_44400("changed");
        press(GLFW.GLFW_KEY_ESCAPE, 0);
        assertSame(book, client.field_1755);
        assertEquals(List.of("new text"), pages(book));

        openLargeEdit().method_44400("line\n".repeat(1500));
        client.field_1755.mouseClicked(213, 220);
        // 1500 lines at 14 a page would need 108 pages; saving stops at 100.
        assertEquals(100, pages(book).size());
    }

    @Test
    void largeReadScreenPagesWithinBounds() throws Exception {
        class_2561 page = class_2561.method_43470("the quick brown fox jumps over the lazy dog ".repeat(3));
        class_3872 book = new class_3872(new class_3872.class_3931(Collections.nCopies(20, page)));
        client.method_1507(book);
        client.field_1755.mouseClicked(300, 40); // Large View
        EnhancedBookReadScreen screen = assertInstanceOf(EnhancedBookReadScreen.class, client.field_1755);
        // Read from the screen, since the large view's page count need not be the book's 20.
        int last = (int) field(screen, "totalPages") - 1;
        assertPage(screen, 0, false, true);
        screen.mouseClicked(280, 225); // >>
        assertPage(screen, 1, true, true);
        press(GLFW.GLFW_KEY_RIGHT, 0);
        assertPage(screen, 2, true, true);
        press(GLFW.GLFW_KEY_LEFT, 0);
        screen.mouseClicked(150, 225); // <<
        press(GLFW.GLFW_KEY_LEFT, 0);
        // The second Left press on page 0 keeps it there, so the index does not go below 0.
        assertPage(screen, 0, false, true);
        // A negative vertical amount, the wheel turned down, moves forward one page; a positive
        // one moves back.
        screen.method_25401(0, 0, 0, -1); // wheel down
        assertPage(screen, 1, true, true);
        screen.method_25401(0, 0, 0, 1);
        assertPage(screen, 0, false, true);
        press(GLFW.GLFW_KEY_END, 0);
        press(GLFW.GLFW_KEY_RIGHT, 0);
        // End reaches the last page and Right there moves no further; >> turns inactive.
        assertPage(screen, last, true, false);
        press(GLFW.GLFW_KEY_HOME, 0);
        assertPage(screen, 0, false, true);
        screen.mouseClicked(213, 225); // Back
        assertSame(book, client.field_1755);
    }

    private class_473 openBookAndQuill(String... pages) {
        class_473 book = new class_473(List.of(pages));
        client.method_1507(book);
        return book;
    }

    private class_7529 openLargeEdit() throws Exception {
        client.field_1755.mouseClicked(300, 40); // Large View
        return field(assertInstanceOf(EnhancedBookEditScreen.class, client.field_1755), "editBox");
    }

    private boolean press(int key, int modifiers) {
        return client.field_1755.method_25404(new class_11908(key, 0, modifiers));
    }

    private static List<String> pages(class_473 book) {
        return ((BookEditScreenAccessor) book).textimport$getPages();
    }

    private static void assertPage(EnhancedBookReadScreen screen, int page, boolean back, boolean forward) throws Exception {
        assertEquals(page, (int) field(screen, "currentPage"));
        assertEquals(back, ((class_4185) field(screen, "prevBtn")).field_22763);
        assertEquals(forward, ((class_4185) field(screen, "nextBtn")).field_22763);
    }

    @SuppressWarnings("unchecked")
    private static <T> T field(Object owner, String name) throws ReflectiveOperationException {
        // getDeclaredField searches only the screen's own class, not its superclasses, so each
        // name must be declared there.
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return (T) field.get(owner);
    }
}
