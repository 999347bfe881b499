package com.selvarix.interfaces;

/**
 * Gives an int position only; resolving it to a frame is up to the caller.
 */
public interface OnFrameClickListener {
    void onFrameClickListener(int position);
}
