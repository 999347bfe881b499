package com.selvarix.interfaces;

/**
 * Gives the id of the tapped frame only; resolving it to the frame's files is up to the caller.
 */
public interface OnFrameClickListener {
    void onFrameClickListener(int frameId);
}
