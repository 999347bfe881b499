package com.selvarix.interfaces;

/**
 * Reports only an int position; the receiver must map it to an item.
 */
public interface OnDrawableClickListener {
    void onDrawableClick(int position);
}
