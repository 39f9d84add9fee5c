/*
 * A PopupWindow subclass that adds no fields or methods of its own.
 */
package com.torsatra.tribeescam.widget;

import android.widget.PopupWindow;

public class CustomPopupWindow extends PopupWindow {
}
