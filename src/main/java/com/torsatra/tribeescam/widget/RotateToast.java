/*
 * Builds toasts that show text on a rounded background, either tinted or drawn rotated by a given
 * angle. The plain overloads go through makeTintedToast, which restyles the platform's default
 * toast view. makeRotatedToast instead inflates its own layout, rotates the inner RotateLayout and
 * sizes that layout so its long side spans the screen width less two horizontal margins. The
 * rotated toast remembers the host activity and the display size it was measured against.
 */
package com.torsatra.tribeescam.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.torsatra.tribeescam.R;
import com.torsatra.tribeescam.util.CameraUtil;

/**
 * Rotatable Toast Class
 */

public class RotateToast extends Toast {
    View contentView = null;
    Activity hostActivity = null;
    Point screenSize = null;

    public RotateToast(Context context) {
        super(context);
    }

    /**
     * Resolves the string resource first, then uses the same white-text styling as the text
     * overload.
     */
    public static Toast makeToast(Context context, int resId, int duration) {
        return makeTintedToast(context, context.getResources().getText(resId), duration, Color.WHITE);
    }

    public static Toast makeToast(Context context, CharSequence text, int duration) {
        return makeTintedToast(context, text, duration, Color.WHITE);
    }

    /**
     * Reuses the view that Toast.makeText builds and looks up its message TextView by the platform
     * id, so only the text color and background change.
     */
    public static Toast makeTintedToast(Context context, CharSequence text, int duration, int color) {
        Toast result = Toast.makeText(context, text, duration);
        TextView tv = (TextView) result.getView().findViewById(android.R.id.message);
        tv.setTextColor(color);
        result.getView().setBackground(context.getResources().getDrawable(R.drawable.toast_round_bg, null));
        return result;
    }

    /**
     * 生成一个角度可调的Toast
     * @param context   Activity
     * @param resId     提示字符串文字
     * @param duration  提示语持续时间
     * @param degree    提示语旋转角度
     */
    public static RotateToast makeRotatedToast(Activity context, int resId,
            int duration, int degree) {
        return makeRotatedToast(context, context.getText(resId), duration, degree);
    }

    /**
     * 生成一个角度可调的Toast
     * @param context   Activity
     * @param text      提示字符串
     * @param duration  提示语持续时间
     * @param degree    提示语旋转角度
     */
    public static RotateToast makeRotatedToast(Activity context, CharSequence text,
                int duration, int degree) {
        LayoutInflater inflater = context.getLayoutInflater();
        // The inflated layout must contain toast_rotateLayout and toast_text, because both are
        // cast and used without null checks.
        View layout = inflater.inflate(R.layout.rotate_toast,
                (ViewGroup) context.findViewById(R.id.rotate_toast_layout_root));

        RotateLayout rotateLayout = (RotateLayout) layout.findViewById(R.id.toast_rotateLayout);
        // The angle is applied before any sizing, so the width/height choice below must match it.
        rotateLayout.setOrientation(degree, false);
        TextView tv = (TextView) layout.findViewById(R.id.toast_text);
        tv.setText(text);
        RotateToast toast = new RotateToast(context.getApplicationContext());
        toast.setDuration(duration);
        toast.setView(layout);
        // The display size is read from the activity, so the toast is sized against the screen it
        // was built on.
        toast.screenSize = CameraUtil.getDisplaySize(context);
        ViewGroup.LayoutParams params = rotateLayout.getLayoutParams();
        if (params != null) {
            // At 0 or 180 degrees the layout spans the screen width; at other angles its height
            // takes that length because the rotated height lies across the screen. Example: width
            // 1080, margin 48 gives 1080 - 96 = 984.
            if (degree == 0 || degree == 180) {
                params.width = toast.screenSize.x -
                        context.getResources().getDimensionPixelSize(R.dimen.activity_horizontal_margin) * 2;
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            } else {
                params.height = toast.screenSize.x -
                        context.getResources().getDimensionPixelSize(R.dimen.activity_horizontal_margin) * 2;
                params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            }

            // Centering only happens when layout params exist; otherwise the toast keeps its
            // default gravity.
            toast.setGravity(Gravity.CENTER, 0, 0);
            rotateLayout.setLayoutParams(params);
        }

        toast.hostActivity = context;

        return toast;
    }

}
