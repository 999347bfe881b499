/*
 * Groups three int values, moveImage, frameImage and iconImage. The constructor sets all three
 * together, and the getters and setters change them one at a time.
 */
package com.selvarix.model;

public class ImageModel {

    public int moveImage;
    public int frameImage;
    public  int iconImage;

    /**
     * Parameters follow field order (move, frame, icon), and a mixed-up call still compiles
     * because all three are ints.
     */
    public ImageModel(int moveImage, int frameImage, int iconImage) {
        this.moveImage = moveImage;
        this.frameImage = frameImage;
        this.iconImage = iconImage;
    }

    public int getMoveImage() {
        return moveImage;
    }

    public void setMoveImage(int moveImage) {
        this.moveImage = moveImage;
    }

    public int getFrameImage() {
        return frameImage;
    }

    public void setFrameImage(int frameImage) {
        this.frameImage = frameImage;
    }

    public int getIconImage() {
        return iconImage;
    }

    public void setIconImage(int iconImage) {
        this.iconImage = iconImage;
    }
}
