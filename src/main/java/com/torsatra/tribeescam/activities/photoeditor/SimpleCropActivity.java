/*
 * Reads the crop parameters from the intent extras, decodes the source picture and shows it in a
 * CropImageView, placing a starting HighlightView once the view has been laid out. Saving takes
 * the highlight's crop rectangle, draws that region into a new bitmap of the output size, writes
 * it to the output URI through the content resolver, and posts the result back through handler
 * before finishing. With no picture or no output URI the activity cancels itself during onCreate.
 */
package com.torsatra.tribeescam.activities.photoeditor;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.torsatra.tribeescam.R;
import com.torsatra.tribeescam.util.ImageUtils;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Crops a picture. Takes the extras CropIntentBuilder writes: the source as the intent data (or
 * a "data" bitmap), "aspectX"/"aspectY" for a fixed ratio, "outputX"/"outputY" for the size of
 * the result, "output" for where to write it, "circleCrop" and "pickPhotoIcon" for a round or
 * hexagonal crop, "outputFormat" and "outputQuality". On save it returns RESULT_OK with the
 * written file under "folderCroppedImagePath".
 */
public class SimpleCropActivity extends LifecycleActivity {

    /**
     * 2048 × 2048 = 4,194,304, passed to BitmapUtils.decodeUri when the picture comes from the
     * intent's data URI.
     */
    private static final int MAX_PIXELS = 2048 * 2048;

    /**
     * Created without a Looper argument, so it posts to the thread that built the activity;
     * saveCrop uses it to return there after the write.
     */
    protected final Handler handler = new Handler();

    CropImageView cropImageView;
    HighlightView highlightView;
    Bitmap bitmap;

    private int aspectX;
    private int aspectY;
    private int outputX;
    private int outputY;
    private Uri outputUri;
    private boolean circleCrop;
    private boolean pickPhotoIcon;
    private String outputFormat;
    private int outputQuality;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.photoeditor_crop_act);
        cropImageView = findViewById(R.id.crop_image_view);

        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        if (extras != null) {
            // Missing int extras read as 0, which leaves the aspect free and makes the output size
            // follow the crop rectangle.
            aspectX = extras.getInt("aspectX");
            aspectY = extras.getInt("aspectY");
            outputX = extras.getInt("outputX");
            outputY = extras.getInt("outputY");
            outputUri = extras.getParcelable("output");
            circleCrop = extras.getBoolean("circleCrop");
            pickPhotoIcon = extras.getBoolean("pickPhotoIcon");
            outputFormat = extras.getString("outputFormat");
            outputQuality = extras.getInt("outputQuality");
            bitmap = extras.getParcelable("data");
        }

        Uri source = intent.getData();
        // A bitmap passed in "data" takes precedence, and the URI is decoded only when there is
        // none.
        if (bitmap == null && source != null) {
            bitmap = BitmapUtils.decodeUri(-1, MAX_PIXELS, source, getContentResolver(), false);
            // Rotation is applied only to file: URIs, because the orientation is read from the
            // file path.
            if (bitmap != null && "file".equals(source.getScheme())) {
                bitmap = BitmapUtils.rotate(bitmap,
                        ImageUtils.getRotationDegrees(ImageUtils.getOrientationFromPath(source.getPath())));
            }
        }
        // Also reached when the intent has no extras, since outputUri then stays null.
        if (bitmap == null || outputUri == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }

        cropImageView.setImageBitmap(bitmap);
        // The highlight maps through the image matrix, which is known only after layout.
        cropImageView.post(new Runnable() {
            @Override
            public void run() {
                makeHighlight();
            }
        });

        findViewById(R.id.btn_crop_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
        findViewById(R.id.btn_crop_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveCrop(RESULT_OK);
            }
        });
    }

    /**
     * The starting crop is centred and 4/5 of the shorter side, in the requested ratio.
     */
    private void makeHighlight() {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        boolean fixedAspect = aspectX > 0 && aspectY > 0;
        // The product and division are done in integers before the float store: a 1000×600 picture
        // gives 600*4/5 = 480, aspect 16:9 then gives a height of 480*9/16 = 270, and the box
        // starts at left 260, top 165.
        float cropWidth = Math.min(width, height) * 4 / 5;
        float cropHeight = cropWidth;
        if (fixedAspect) {
            if (aspectX > aspectY) {
                cropHeight = cropWidth * aspectY / aspectX;
            } else {
                // When aspectY is the larger or equal side, the height keeps 4/5 of the shorter
                // side and the width shrinks, so 3:4 on 1000×600 gives 360 wide by 480 high.
                cropWidth = cropHeight * aspectX / aspectY;
            }
        }
        float left = (width - cropWidth) / 2;
        float top = (height - cropHeight) / 2;
        // circleCrop wins when both flags are set.
        int shape = circleCrop ? 1 : (pickPhotoIcon ? 2 : 0);

        highlightView = new HighlightView(cropImageView);
        // The image matrix is copied, so the highlight keeps the mapping as it stands at this
        // moment.
        highlightView.setup(new Matrix(cropImageView.getImageMatrix()), new Rect(0, 0, width, height),
                new RectF(left, top, left + cropWidth, top + cropHeight), shape, fixedAspect);
        highlightView.setFocused(true);
        cropImageView.setHighlightView(highlightView);
    }

    /**
     * Writes the crop, scaled to the requested output size, on a background thread and then
     * finishes with resultCode.
     */
    void saveCrop(final int resultCode) {
        // A save before the posted makeHighlight has run does nothing.
        if (highlightView == null) {
            return;
        }
        Rect cropRect = highlightView.getCropRect();
        // When outputX and outputY are both set, the crop is scaled to exactly that size, so a
        // 400×300 crop saved at 200×200 is squeezed rather than cut.
        int width = outputX > 0 ? outputX : cropRect.width();
        int height = outputY > 0 ? outputY : cropRect.height();
        final Bitmap cropped = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(cropped);
        canvas.drawBitmap(bitmap, cropRect, new Rect(0, 0, width, height), new Paint(Paint.FILTER_BITMAP_FLAG));
        if (circleCrop) {
            Path circle = new Path();
            circle.addCircle(width / 2f, height / 2f, Math.min(width, height) / 2f, Path.Direction.CW);
            // Everything outside the centred circle, whose radius is half the shorter output side,
            // is cleared to transparent.
            canvas.clipPath(circle, Region.Op.DIFFERENCE);
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        }

        BitmapUtils.showProgressAndRun(this, null, getString(R.string.saving_image), new Runnable() {
            @Override
            public void run() {
                final boolean saved = writeOutput(cropped);
                // setResult and finish run back on the handler's thread rather than on the one
                // that wrote the file.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (saved) {
                            Intent data = new Intent();
                            // Only the URI's path is returned, so its scheme and authority are
                            // dropped.
                            data.putExtra("folderCroppedImagePath", outputUri.getPath());
                            setResult(resultCode, data);
                        } else {
                            setResult(RESULT_CANCELED);
                        }
                        finish();
                    }
                });
            }
        }, handler);
    }

    private boolean writeOutput(Bitmap cropped) {
        Bitmap.CompressFormat format;
        // outputFormat must name a CompressFormat constant such as "PNG", and valueOf throws
        // IllegalArgumentException on anything else; without it, a path ending in .png in any
        // letter case picks PNG and every other path picks JPEG.
        if (outputFormat != null) {
            format = Bitmap.CompressFormat.valueOf(outputFormat);
        } else if (outputUri.getPath() != null && outputUri.getPath().toLowerCase().endsWith(".png")) {
            format = Bitmap.CompressFormat.PNG;
        } else {
            format = Bitmap.CompressFormat.JPEG;
        }
        OutputStream out = null;
        try {
            out = getContentResolver().openOutputStream(outputUri);
            // A null stream and a failed compress both report false, as does an IOException from
            // opening or writing.
            return out != null && cropped.compress(format, outputQuality, out);
        } catch (IOException e) {
            return false;
        } finally {
            // Runs on every path, so the stream is closed even after a failed compress.
            BitmapUtils.closeStream(out);
        }
    }
}
