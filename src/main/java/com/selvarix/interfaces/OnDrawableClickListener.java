package com.selvarix.interfaces;

/**
 * Reports only the drawable resource id of the tapped item.
 */
public interface OnDrawableClickListener {
    void onDrawableClick(int drawableId);
}
