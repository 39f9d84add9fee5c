/*
 * Collects the settings for a photo crop and writes them as extras onto an explicit Intent for
 * either PhotoEditorActivity or SimpleCropActivity. The constructor fixes the aspect ratio, the
 * output size and the output Uri. The chainable setters change the optional fields. Both build
 * methods share applyExtras, which reads the fields only when a build method is called, so all
 * setters must be called before building.
 */
package com.torsatra.tribeescam.activities.photoeditor;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

public class CropIntentBuilder {
    private final int aspectX;
    private final int aspectY;
    private final int outputWidth;
    private final int outputHeight;
    private final Uri outputUri;
    private boolean scale = true;
    private boolean scaleUpIfNeeded = true;
    private boolean faceDetection = true;
    private boolean circleCrop = false;
    private boolean pickPhotoIcon = false;
    private Bitmap bitmapData;
    private Uri sourceUri;
    private int outputQuality;
    private String outputFormat = null;

    public CropIntentBuilder(int aspectX, int aspectY, int outputWidth, int outputHeight,
            Uri outputUri) {
        this.aspectX = aspectX;
        this.aspectY = aspectY;
        this.outputWidth = outputWidth;
        this.outputHeight = outputHeight;
        this.outputUri = outputUri;
    }

    /**
     * Uses a 1:1 aspect ratio, giving a square crop.
     */
    public CropIntentBuilder(int outputWidth, int outputHeight, Uri outputUri) {
        this(1, 1, outputWidth, outputHeight, outputUri);
    }

    /**
     * Writes each setting under a fixed key name, with the output size stored as
     * "outputX"/"outputY". faceDetection is written inverted as "noFaceDetection", so the default
     * true sends false. outputQuality is 0 unless setOutputQuality was called. outputFormat is put
     * even while it is null. The bitmap is added only when set. The source Uri becomes the
     * intent's data, not an extra.
     */
    private Intent applyExtras(Intent intent) {
        intent.putExtra("aspectX", aspectX);
        intent.putExtra("aspectY", aspectY);
        intent.putExtra("outputX", outputWidth);
        intent.putExtra("outputY", outputHeight);
        intent.putExtra("output", outputUri);
        intent.putExtra("scale", scale);
        intent.putExtra("scaleUpIfNeeded", scaleUpIfNeeded);
        intent.putExtra("noFaceDetection", !faceDetection);
        intent.putExtra("circleCrop", circleCrop);
        intent.putExtra("pickPhotoIcon", pickPhotoIcon);
        intent.putExtra("outputFormat", outputFormat);
        intent.putExtra("outputQuality", outputQuality);
        if (bitmapData != null) {
            intent.putExtra("data", bitmapData);
        }
        if (sourceUri != null) {
            intent.setData(sourceUri);
        }
        return intent;
    }

    /**
     * Gives PhotoEditorActivity the same extras as buildSimpleCropIntent; only the target class
     * differs.
     */
    public Intent buildPhotoEditorIntent(Context context) {
        return (applyExtras(new Intent(context, PhotoEditorActivity.class)));
    }

    public CropIntentBuilder setOutputQuality(int quality) {
        outputQuality = quality;
        return this;
    }

    public CropIntentBuilder setSourceUri(Uri sourceUri) {
        this.sourceUri = sourceUri;
        return this;
    }

    /**
     * Goes to SimpleCropActivity with the same extras as the photo editor intent.
     */
    public Intent buildSimpleCropIntent(Context context) {
        Intent intent = applyExtras(new Intent(context, SimpleCropActivity.class));
        return (intent);
    }

    public CropIntentBuilder setCircleCrop(boolean circle) {
        circleCrop = circle;
        return this;
    }

    public CropIntentBuilder setPickPhotoIcon(boolean pickPhotoIcon) {
        this.pickPhotoIcon = pickPhotoIcon;
        return this;
    }
}
