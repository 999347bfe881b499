/*
 * Callback that passes the selected ColorModel, whose int color holds the value.
 */
package com.selvarix.interfaces;

import com.selvarix.model.ColorModel;

public interface OnColorClick {
    void onColorClick(ColorModel color);
}
