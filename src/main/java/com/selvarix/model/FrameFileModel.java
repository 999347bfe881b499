package com.selvarix.model;

/**
 * One frame of the lists: its thumbnail address and its number.
 */
public class FrameFileModel {

    private String frame;
    private int id;

    public FrameFileModel(String frame, int id) {
        this.frame = frame;
        this.id = id;
    }

    public String getFrame() {
        return frame;
    }

    public int getId() {
        return id;
    }
}
