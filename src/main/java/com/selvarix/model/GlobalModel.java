package com.selvarix.model;

import android.graphics.Bitmap;

/**
 * Holds the last saved picture for the share screen.
 */
public class GlobalModel {

    private static Bitmap bitmap;

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        GlobalModel.bitmap = bitmap;
    }
}
