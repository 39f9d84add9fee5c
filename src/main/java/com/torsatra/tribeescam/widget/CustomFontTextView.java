/*
 * Sets a TextView's typeface through FontUtils at construction, using the default_font string
 * resource as the font name. The one-argument constructor has no attributes, so it passes that
 * name to setFontFromAsset. The XML constructors pass their attributes and the name to applyFont.
 */
package com.torsatra.tribeescam.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.torsatra.tribeescam.R;
import com.torsatra.tribeescam.widget.helpers.FontUtils;

public class CustomFontTextView extends TextView {

    public CustomFontTextView(Context context) {
        super(context);
        String defaultFont = getResources().getString(R.string.default_font);
        FontUtils.setFontFromAsset(context, this, defaultFont);
    }

    public CustomFontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        String defaultFont = getResources().getString(R.string.default_font);
        FontUtils.applyFont(context, this, attrs, defaultFont);
    }

    public CustomFontTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        String defaultFont = getResources().getString(R.string.default_font);
        FontUtils.applyFont(context, this, attrs, defaultFont);
    }
}
