/*
 * A SwitchCompat that, in each constructor, looks up SwitchCompat's declared
 * cancelPositionAnimator and setThumbPosition(float) by reflection and makes them accessible. If a
 * lookup fails the stack trace is printed and the field for that method, and any after it, stays
 * null.
 */
package com.torsatra.tribeescam.widget;

import android.content.Context;
import android.support.v7.widget.SwitchCompat;
import android.util.AttributeSet;

import java.lang.reflect.Method;

/**
 * SwitchCompat that looks up two of its hidden methods via reflection.
 */
public class SwitchCompatFix extends SwitchCompat {

    private Method cancelAnimatorMethod = null;
    private Method setThumbPositionMethod = null;

    public SwitchCompatFix(Context context) {
        super(context);
        cacheReflectedMethods();
    }

    public SwitchCompatFix(Context context, AttributeSet attrs) {
        super(context, attrs);
        cacheReflectedMethods();
    }

    public SwitchCompatFix(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        cacheReflectedMethods();
    }

    /**
     * Looks methods up on SwitchCompat itself, not on this subclass, because getDeclaredMethod
     * only sees a class's own members.
     */
    private void cacheReflectedMethods() {
        try {
            cancelAnimatorMethod = SwitchCompat.class.getDeclaredMethod("cancelPositionAnimator");
            setThumbPositionMethod = SwitchCompat.class.getDeclaredMethod("setThumbPosition", float.class);

            cancelAnimatorMethod.setAccessible(true);
            setThumbPositionMethod.setAccessible(true);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
    }
}
