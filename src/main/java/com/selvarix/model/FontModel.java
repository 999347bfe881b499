/*
 * Pairs a loaded Typeface with two strings, name and fontstring, so OnFontClick can pass a font as
 * one object. The fields are public and are also reachable through the accessors.
 */
package com.selvarix.model;

import android.graphics.Typeface;

import java.io.Serializable;

public class FontModel implements Serializable {

    public Typeface typeface;
    public String name;
    public String fontstring;


    /**
     * Arguments run typeface, fontstring, then name, so swapping the two strings still compiles.
     */
    public FontModel(Typeface typeface, String fontstring, String name) {
        this.typeface = typeface;
        this.fontstring = fontstring;
        this.name = name;
    }

    public String getFontString() {
        return fontstring;
    }

    public void setFontString(String fontString) {
        this.fontstring = fontString;
    }

    public Typeface getTypeface() {
        return typeface;
    }

    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
    }
}
