/*
 * Callback that passes one StickerModel.Data entry with its url, height and width.
 */
package com.selvarix.interfaces;

import com.selvarix.model.StickerModel;

public interface OnStickerClick {
    void onStickerClick(StickerModel.Data stickerModel);
}
