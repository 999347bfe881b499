/*
 * A text view that, when inflated from XML, loads Brandon_bld.otf from the app assets and uses it
 * as its typeface. It declares only the context-and-attributes constructor.
 */
package com.selvarix.fonts;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class Brandon_boldTextview extends AppCompatTextView {

    public Brandon_boldTextview(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!TextUtils.isEmpty("Brandon_bld.otf")) {
            Typeface mFont = Typeface.createFromAsset(context.getAssets(), "Brandon_bld.otf");
            setTypeface(mFont);
        }
    }
}
