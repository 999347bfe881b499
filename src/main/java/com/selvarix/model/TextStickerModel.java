/*
 * Mutable holder that wraps one int value, textSticker, set by its constructor.
 */
package com.selvarix.model;

public class TextStickerModel {

    public int textSticker;


    public TextStickerModel(int textSticker) {
        this.textSticker = textSticker;
    }
}
