/*
 * Adds a Large View button to class_3872 that opens EnhancedBookReadScreen on the shadowed
 * field_17418 and field_17119. It uses the same placement as the edit-screen button.
 */
package com.alvifen.textimport.mixin;

import com.alvifen.textimport.screen.EnhancedBookReadScreen;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_3872;
import net.minecraft.class_4185;
import net.minecraft.class_437;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_3872.class)
public abstract class BookViewScreenMixin extends class_437 {

    @Shadow private class_3872.class_3931 field_17418;
    @Shadow private int field_17119;

    protected BookViewScreenMixin(class_2561 title) {
        super(title);
    }

    @Inject(method = "method_25426", at = @At("TAIL"))
    private void textimport$addButtons(CallbackInfo ci) {
        // For a width of 320, the button's x is 160 + 65 + 10 = 235.
        int bookRight = field_22789 / 2 + 65;
        this.method_37063(class_4185.method_46430(
                class_2561.method_43470("§eLarge View"),
                button -> openLargeView()
        ).method_46434(bookRight + 10, 30, 74, 20).method_46431());
    }

    private void openLargeView() {
        // While field_17418 is null, no screen is opened and the button does nothing.
        if (field_17418 == null) return;
        class_310.method_1551().method_1507(
                new EnhancedBookReadScreen(field_17418, field_17119)
        );
    }
}
