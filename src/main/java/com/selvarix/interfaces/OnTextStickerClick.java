package com.selvarix.interfaces;

/**
 * Delivers the sticker as its asset path rather than a TextStickerModel.
 */
public interface OnTextStickerClick {
    void onTextStickerClick(String assetPath);
}
