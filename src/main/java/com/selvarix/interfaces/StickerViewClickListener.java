/*
 * Argument-free callback that signals an event without identifying which view raised it.
 */
package com.selvarix.interfaces;

public interface StickerViewClickListener {
    void stickerViewClickListener();
}
