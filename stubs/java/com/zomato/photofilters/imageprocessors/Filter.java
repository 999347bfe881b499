/*
 * Stand-in for the photo filters library (no registry here serves it, and it loads a native
 * library): a filter is a named colour matrix that processFilter applies to every pixel.
 */
package com.zomato.photofilters.imageprocessors;

import android.graphics.Bitmap;

public class Filter {

    private String name;
    // 4 rows (red, green, blue, alpha) of 5: the weights of r, g, b, a and an offset, on 0..255
    private float[] matrix;

    public Filter(String name, float[] matrix) {
        this.name = name;
        this.matrix = matrix;
    }

    public String getName() {
        return name;
    }

    public Bitmap processFilter(Bitmap inputImage) {
        int width = inputImage.getWidth();
        int height = inputImage.getHeight();
        int[] pixels = new int[width * height];
        inputImage.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int i = 0; i < pixels.length; i++) {
            int[] argb = {(pixels[i] >> 16) & 0xff, (pixels[i] >> 8) & 0xff, pixels[i] & 0xff, pixels[i] >>> 24};
            int[] out = new int[4];
            for (int row = 0; row < 4; row++) {
                float value = matrix[row * 5 + 4];
                for (int column = 0; column < 4; column++) {
                    value += matrix[row * 5 + column] * argb[column];
                }
                out[row] = Math.max(0, Math.min(255, Math.round(value)));
            }
            pixels[i] = out[3] << 24 | out[0] << 16 | out[1] << 8 | out[2];
        }
        Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        output.setPixels(pixels, 0, width, 0, 0, width, height);
        return output;
    }
}
