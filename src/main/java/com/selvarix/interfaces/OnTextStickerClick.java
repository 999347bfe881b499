package com.selvarix.interfaces;

/**
 * Delivers the sticker as a String rather than a TextStickerModel.
 */
public interface OnTextStickerClick {
    void onTextStickerClick(String string);
}
