/*
 * An image view the user can drag around with one finger.
 */
package com.selvarix.utils;

import android.content.Context;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * A sticker on the editing area; dragging moves it.
 */
public class StickerImageView extends AppCompatImageView {

    private float lastX, lastY;

    public StickerImageView(Context context) {
        super(context);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // Raw screen coordinates are used because translation moves the view itself, which
            // would shift view-local coordinates under the finger.
            setTranslationX(getTranslationX() + event.getRawX() - lastX);
            setTranslationY(getTranslationY() + event.getRawY() - lastY);
        }
        lastX = event.getRawX();
        lastY = event.getRawY();
        // Consuming every event keeps the moves coming after the down.
        return true;
    }
}
