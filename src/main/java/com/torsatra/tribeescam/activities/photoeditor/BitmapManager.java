/*
 * Decodes bitmaps from file descriptors through one lazily created shared instance.
 */
package com.torsatra.tribeescam.activities.photoeditor;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.FileDescriptor;

/**
 * The one place the photo editor decodes bitmaps through.
 */
public class BitmapManager {

    private static BitmapManager instance;

    /**
     * Synchronized so two concurrent first calls cannot create two instances.
     */
    public static synchronized BitmapManager instance() {
        if (instance == null) {
            instance = new BitmapManager();
        }
        return instance;
    }

    /**
     * No padding rectangle is requested; BitmapFactory returns null when the data cannot be
     * decoded.
     */
    public Bitmap decodeFileDescriptor(FileDescriptor fd, BitmapFactory.Options options) {
        return BitmapFactory.decodeFileDescriptor(fd, null, options);
    }
}
