/*
 * Argument-free callback that carries no drag position or target, only the event.
 */
package com.selvarix.interfaces;

public interface OnDragListener {
    void onDragListener();
}
