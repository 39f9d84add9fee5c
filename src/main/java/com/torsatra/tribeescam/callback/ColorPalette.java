/*
 * Eight hex colour strings; callers must index them within 0 to 7.
 */
package com.torsatra.tribeescam.callback;

/**
 * Background colours for initials avatars, as strings for Color.parseColor.
 */
public class ColorPalette {
    public static final String[] COLORS = {
            "#F4511E", "#FFB300", "#1E88E5", "#43A047", "#8E24AA", "#00ACC1", "#5F6A72", "#E53935"
    };
}
