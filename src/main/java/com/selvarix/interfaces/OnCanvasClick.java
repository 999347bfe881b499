/*
 * Argument-free callback that reports only that the event occurred.
 */
package com.selvarix.interfaces;

public interface OnCanvasClick {
    void onCanvasClick();
}
