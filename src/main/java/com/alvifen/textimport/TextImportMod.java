/*
 * Declares an empty class with no members or behavior.
 */
package com.alvifen.textimport;

public class TextImportMod {
}
