/*
 * Exposes fields of class_473 through generated Mixin accessors, so other code can read the page
 * list field_17116 and read or write field_2840 by casting the screen to this interface.
 */
package com.alvifen.textimport.mixin;

import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_473;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Environment(EnvType.CLIENT)
@Mixin(class_473.class)
public interface BookEditScreenAccessor {
    @Accessor("field_17116")
    List<String> textimport$getPages();

    @Accessor("field_2840")
    int textimport$getCurrentPage();

    @Accessor("field_2840")
    void textimport$setCurrentPage(int page);
}
