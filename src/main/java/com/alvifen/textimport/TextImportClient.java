/*
 * Registers a Fabric client initializer whose only work is logging one line at startup; LOGGER,
 * named after MOD_ID, is also used by the mixin and screen classes.
 */
package com.alvifen.textimport;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Environment(EnvType.CLIENT)
public class TextImportClient implements ClientModInitializer {
    public static final String MOD_ID = "text-import";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    @Override
    public void onInitializeClient() {
        LOGGER.info("TextImport mod loaded!");
    }
}
