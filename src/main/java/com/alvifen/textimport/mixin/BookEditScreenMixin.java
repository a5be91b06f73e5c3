/*
 * Adds a Large View button and a Ctrl+V override to class_473. The button passes the screen
 * itself, its live page list and its page index to EnhancedBookEditScreen. Ctrl+V reads the system
 * clipboard, joins the existing pages with newlines, appends the clipboard text, re-splits
 * everything with PageSplitter.splitSmart and writes the result back into field_17116 in place,
 * then calls method_71537 and method_71538. Both paths work on the same shadowed field_17116 list
 * that the original screen uses.
 */
package com.alvifen.textimport.mixin;

import com.alvifen.textimport.TextImportClient;
import com.alvifen.textimport.screen.EnhancedBookEditScreen;
import com.alvifen.textimport.util.PageSplitter;

import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_11908;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_473;

import org.lwjgl.glfw.GLFW;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Environment(EnvType.CLIENT)
@Mixin(class_473.class)
public abstract class BookEditScreenMixin extends class_437 {

    /**
     * Shadowed private members of the target class, so the mixin reads and mutates the same
     * instances as the original screen.
     */
    @Shadow private int field_2840;
    @Shadow private List<String> field_17116;
    @Shadow abstract void method_71537();
    @Shadow abstract void method_71538();

    protected BookEditScreenMixin(class_2561 title) {
        super(title);
    }

    @Inject(method = "method_25426", at = @At("TAIL"))
    private void textimport$addButtons(CallbackInfo ci) {
        // Places the button 10 pixels past center plus 65; for a width of 320 that is x = 160 + 65
        // + 10 = 235, at y 30, 74 by 20.
        int bookRight = field_22789 / 2 + 65;
        this.method_37063(class_4185.method_46430(
                class_2561.method_43470("§eLarge View"),
                button -> openLargeView()
        ).method_46434(bookRight + 10, 30, 74, 20).method_46431());
    }

    /**
     * Runs before the original handler; setting a return value cancels it, so the paste never
     * reaches the original code. An empty or unreadable clipboard leaves the event to the original
     * handling.
     */
    @Inject(method = "method_25404", at = @At("HEAD"), cancellable = true)
    private void textimport$onKeyPressed(class_11908 keyEvent, CallbackInfoReturnable<Boolean> cir) {
        int keyCode = keyEvent.comp_4795();
        int modifiers = keyEvent.comp_4797();
        
        // Intercept Ctrl+V BEFORE the editBox processes it
        if (keyCode == GLFW.GLFW_KEY_V && (modifiers & GLFW.GLFW_MOD_CONTROL) != 0) {
            String clipboard = getClipboard();
            if (clipboard != null && !clipboard.isEmpty()) {
                pasteAndSpread(clipboard);
                cir.setReturnValue(true);  // Consume event, don't let editBox paste
            }
        }
    }
    

    private void pasteAndSpread(String text) {
        // Join all existing pages
        StringBuilder full = new StringBuilder();
        // Pages are separated by newlines, but the pasted text is appended directly after the last
        // page: pages ab and cd plus ef give ab\ncdef.
        for (int i = 0; i < field_17116.size(); i++) {
            if (i > 0) full.append("\n");
            full.append(field_17116.get(i));
        }
        
        // Add pasted text
        full.append(text);
        
        // Split into pages that fit
        List<String> newPages = PageSplitter.splitSmart(full.toString());
        
        // Replace pages
        field_17116.clear();
        field_17116.addAll(newPages);
        // Keeps at least one page, so the list is never left empty even when splitting yields
        // nothing.
        if (field_17116.isEmpty()) {
            field_17116.add("");
        }
        
        // Update the book display
        method_71537();
        method_71538();
        
        TextImportClient.LOGGER.info("Pasted text, now {} pages", field_17116.size());
    }
    
    private void openLargeView() {
        // The double cast through Object is needed because the compiler sees this as the mixin
        // class, not class_473.
        class_310.method_1551().method_1507(
                new EnhancedBookEditScreen((class_473) (Object) this, field_17116, field_2840)
        );
    }

    private static String getClipboard() {
        // Any failure, including clipboard content that is not a string, yields null, which the
        // key handler treats like an empty clipboard.
        try {
            return (String) Toolkit.getDefaultToolkit()
                    .getSystemClipboard()
                    .getData(DataFlavor.stringFlavor);
        } catch (Exception e) {
            return null;
        }
    }
}
