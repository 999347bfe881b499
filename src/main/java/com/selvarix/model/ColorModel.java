/*
 * Mutable holder that wraps a single int color so OnColorClick can pass it.
 */
package com.selvarix.model;

public class ColorModel {

    public int color;

    public ColorModel(int color) {
        this.color = color;

    }
}
