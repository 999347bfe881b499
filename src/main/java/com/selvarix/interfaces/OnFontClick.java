/*
 * Callback that passes a FontModel carrying the Typeface and its name strings.
 */
package com.selvarix.interfaces;

import com.selvarix.model.FontModel;

public interface OnFontClick {
    void onFontClick(FontModel fontModel);
}
