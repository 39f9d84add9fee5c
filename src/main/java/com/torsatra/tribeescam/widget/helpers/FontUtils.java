/*
 * Sets a TextView's typeface from a font file in the app's fonts/ assets folder. The name is taken
 * from the CustomFont XML attribute when it is set, and from the fontName argument otherwise. Both
 * methods do nothing in the layout editor, where isInEditMode is true.
 */
package com.torsatra.tribeescam.widget.helpers;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.torsatra.tribeescam.R;

public final class FontUtils {
    public static void applyFont(final Context context, TextView textView, AttributeSet attrs, String fontName) {
        if (!textView.isInEditMode()) {
            if (attrs != null) {
                TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomFont);
                // Index 0 is the first attribute in R.styleable.CustomFont. When it is set in
                // XML, it overrides the fontName argument.
                String tfName = typedArray.getString(0);
                if (tfName != null) {
                    setFontFromAsset(context, textView, tfName);
                } else {
                    setFontFromAsset(context, textView, fontName);
                }
                // The TypedArray is recycled after the name has been read, whichever branch chose
                // the font.
                typedArray.recycle();
            } else {
                setFontFromAsset(context, textView, fontName);
            }
        }
    }

    public static void setFontFromAsset(Context context, TextView textView, String tfName) {
        if (!textView.isInEditMode()) {
            // A new Typeface is created on every call, with no caching; createFromAsset throws if
            // no file with that name exists under fonts/.
            Typeface tf = Typeface.createFromAsset(context.getAssets(), "fonts/" + tfName);
            textView.setTypeface(tf);
        }
    }
}
