/*
 * Decodes images from a content uri or an open file descriptor at a reduced sample size, and
 * rotates, centers, scales and crops bitmaps. decodeUri and decodeDescriptor both feed
 * decodeFileDescriptor, which reads the image bounds first, asks computeInSampleSize (built on
 * calculateSampleSize) for a power-of-two or multiple-of-eight step, then decodes the pixels.
 * showProgressAndRun shows a modal progress dialog, runs a task on a new thread and dismisses the
 * dialog through the given Handler, keeping the dialog in step with the host's start, stop and
 * destroy callbacks. rotate and cropAndScale may recycle bitmaps they are given, so callers must
 * not reuse such an input afterwards.
 */
package com.torsatra.tribeescam.activities.photoeditor;

import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Handler;
import android.os.ParcelFileDescriptor;
import android.util.Log;

import java.io.Closeable;
import java.io.FileDescriptor;
import java.io.IOException;

public class BitmapUtils {

  // Rounds the initial sample size up to a power of 2, or to a multiple of 8 above 8.
  public static int computeInSampleSize(BitmapFactory.Options options, int minSideLength,
      int maxNumOfPixels) {
    int initialSize = calculateSampleSize(options, minSideLength, maxNumOfPixels);
    int roundedSize;
    // The loop doubles from 1 until it reaches initialSize, so 5 gives 1, 2, 4, 8 and returns 8,
    // and 1 or less returns 1; above 8, 13 becomes (13 + 7) / 8 * 8 = 16 and 16 stays 16.
    if (initialSize <= 8) {
      for (roundedSize = 1; roundedSize < initialSize; roundedSize <<= 1);
    } else {
      // Round up to a multiple of 8.
      roundedSize = ((initialSize + 7) / 8) * 8;
    }
    return roundedSize;
  }

  public static Bitmap decodeFileDescriptor(int minSideLength, int maxNumOfPixels,
      Uri uri, ContentResolver resolver,
      ParcelFileDescriptor pfd, BitmapFactory.Options options) {

    try {
      // A descriptor is opened from the uri only when none was passed in; if opening fails, the
      // result is null.
      if (pfd == null) pfd = openDescriptor(uri, resolver);
      if (pfd == null) return null;
      Bitmap b = null;
      // Caller-supplied options are changed in place: the bounds flag, sample size, dither and
      // config below all overwrite what was there.
      if (options == null) options = createOptions();
      FileDescriptor fd = pfd.getFileDescriptor();
      // The first pass fills only outWidth and outHeight without allocating pixels, and those feed
      // the sample size computation.
      options.inJustDecodeBounds = true;
      BitmapManager.instance().decodeFileDescriptor(fd, options);
      // Dimensions stay -1 when the bounds pass could not read the image, and mCancel means the
      // decode was aborted; either case gives null.
      if (options.mCancel || options.outWidth == -1
          || options.outHeight == -1) {
        return null;
      }
      options.inSampleSize = computeInSampleSize(options, minSideLength, maxNumOfPixels);
      // The second pass decodes real pixels at the chosen sample size in ARGB_8888.
      options.inJustDecodeBounds = false;
      options.inDither = false;
      options.inPreferredConfig = Bitmap.Config.ARGB_8888;
      b = BitmapManager.instance().decodeFileDescriptor(fd, options);
      return b;
    } catch (OutOfMemoryError ex) {
      Log.e("Util", "Got oom exception ", ex);
      return null;
    } finally {
      // The descriptor is closed here in every case, including one the caller passed in, so it
      // must not be used after this call.
      closeQuietly(pfd);
    }
  }


  // Opens the uri read-only through "resolver" and decodes it.
  // Returns null if the uri cannot be opened.
  public static Bitmap decodeUri(int minSideLength, int maxNumOfPixels,
      Uri uri, ContentResolver resolver, boolean supportBitmapRegion) {

    ParcelFileDescriptor pfd = null;
    try {
      // Failing to open the uri, for example when the file is not found, is an IOException and
      // gives null.
      pfd = resolver.openFileDescriptor(uri, "r");
      Bitmap b = decodeFileDescriptor(minSideLength, maxNumOfPixels, uri, resolver, pfd,
          supportBitmapRegion ? createOptions() : null);
      return b;
    } catch (IOException e) {
      return null;
    } finally {
      closeQuietly(pfd);
    }
  }

  public static Bitmap decodeDescriptor(
      int minSideLength, int maxNumOfPixels, ParcelFileDescriptor pfd, boolean supportBitmapRegion) {
    // No uri or resolver is passed, so everything depends on pfd, which decodeFileDescriptor
    // closes before returning.
    Bitmap b = decodeFileDescriptor(minSideLength, maxNumOfPixels, null, null, pfd,
        supportBitmapRegion ? createOptions() : null);
    return b;
  }

  /**
   * Rotates around the bitmap's center with filtering, and createBitmap sizes the result to the
   * rotated bounds, so 90 degrees turns 400×300 into 300×400. When a new bitmap is produced the
   * input is recycled; with 0 degrees, a null bitmap or an out-of-memory failure the input comes
   * back unchanged.
   */
  public static Bitmap rotate(Bitmap b, int degrees) {
    if (degrees != 0 && b != null) {
      Matrix m = new Matrix();
      m.setRotate(degrees, (float) b.getWidth() / 2, (float) b.getHeight() / 2);
      try {
        Bitmap b2 = Bitmap.createBitmap(
            b, 0, 0, b.getWidth(), b.getHeight(), m, true);
        if (b != b2) {
          b.recycle();
          b = b2;
        }
      } catch (OutOfMemoryError ex) {
      }
    }
    return b;
  }

  /**
   * Always returns a width×height bitmap. An input smaller than the target on either side is
   * centered without scaling when maximum is false; otherwise it is scaled to cover the target and
   * then center-cropped. Without force the input is never recycled, though intermediate copies
   * still are. When scaling happens, m is overwritten by setScale.
   */
  public static Bitmap cropAndScale(Matrix m, Bitmap in, int width, int height,
      boolean maximum,
      boolean force) {
    int missingPixelsX = in.getWidth() - width;
    int missingPixelsY = in.getHeight() - height;
    boolean doesntFillSurface = missingPixelsX < 0 || missingPixelsY < 0;
    if (doesntFillSurface && !maximum) {
      // Undersize, center image!
      Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
      Canvas canvas = new Canvas(result);
      // Example: a 400×100 input into 300×300 gives missingX 100 and startX 50, so the source is
      // (50,0,350,100) and the destination is (0,100,300,200), centered vertically.
      int startX = Math.max(0, missingPixelsX / 2);
      int startY = Math.max(0, missingPixelsY / 2);
      Rect rectSource = new Rect(startX, startY,
          Math.min(width, in.getWidth()) + startX,
          Math.min(height, in.getHeight()) + startY);
      int destinationStartX = (width - rectSource.width()) / 2;
      int destinationStartY = (height - rectSource.height()) / 2;
      Rect rectDestination = new Rect(destinationStartX, destinationStartY,
          width - destinationStartX,
          height - destinationStartY);
      canvas.drawBitmap(in, rectSource, rectDestination, null);
      if (force) {
        in.recycle();
      }
      return result;
    } else {
      boolean scale;
      // Comparing aspect ratios chooses the side that must match: an image wider than the target
      // matches height and overflows in width, and the crop below trims the overflow.
      float widthRatio = in.getWidth() / (float) in.getHeight();
      float screenRatio = width / (float) height;
      if (widthRatio > screenRatio) {
        // Image is too wide
        scale = height / (float) in.getHeight() < 0.9f || height / (float)
            in.getHeight() > 1.0f;
        if (scale) {
          m.setScale(height / (float) in.getHeight(), height / (float) in.getHeight());
        }
      } else {
        // Image either fits exactly or is too thin
        scale = width / (float) in.getWidth() < 0.9f || width / (float)
            in.getWidth() > 1.0f;
        if (scale) {
          m.setScale(width / (float) in.getWidth(), width / (float) in.getWidth());
        }
      }
      Bitmap bmp;
      if (scale) {
        bmp = Bitmap.createBitmap(in, 0, 0, in.getWidth(), in.getHeight(), m, true);
      } else {
        bmp = in;
      }
      if (force && bmp != in) {
        in.recycle();
      }
      // Crop offsets are half the overflow, clamped at 0: the 800×400 example gives borderX 400
      // and crops from x = 200.
      int borderX = (bmp.getWidth() - width);
      int borderY = (bmp.getHeight() - height);
      borderX = Math.max(0, borderX);
      borderY = Math.max(0, borderY);
      Bitmap cropped = Bitmap.createBitmap(bmp, borderX / 2, borderY / 2, width, height);
      // bmp is recycled only when the crop produced a new bitmap and bmp is either a scaled copy
      // or force allows freeing the input.
      if (cropped != bmp && (force || bmp != in)) {
        bmp.recycle();
      }
      return cropped;
    }
  }

  // Computes the sample size from minSideLength and maxNumOfPixels.
  // minSideLength is the minimal width or height of the decoded bitmap,
  // maxNumOfPixels the maximal number of pixels tolerable in memory.
  // Either may be -1 to ignore that constraint.
  // The larger sample size (smaller bitmap) is preferred, unless minSideLength is -1.
  private static int calculateSampleSize(BitmapFactory.Options options, int minSideLength,
      int maxNumOfPixels) {
    double w = options.outWidth;
    double h = options.outHeight;
    // Example: 4000×3000 with maxNumOfPixels 1,000,000 gives ceil(sqrt(12)) = 4; with
    // minSideLength 500, upperBound becomes min(8, 6) = 6.
    int lowerBound = (maxNumOfPixels == -1) ? 1 :
        (int) Math.ceil(Math.sqrt(w * h / maxNumOfPixels));
    int upperBound = 128;
    if (minSideLength != -1) {
      upperBound = (int) Math.min(Math.floor(w / minSideLength),
          Math.floor(h / minSideLength));
    }
    // When both limits are given, the result is the larger bound, 6 in the example above; with
    // only maxNumOfPixels it is lowerBound, 4.
    if (upperBound < lowerBound) {
      return lowerBound;
    }
    if ((maxNumOfPixels == -1) && (minSideLength == -1)) {
      return 1;
    } else if (minSideLength == -1) {
      return lowerBound;
    } else {
      return upperBound;
    }
  }

  public static BitmapFactory.Options createOptions() {
    return new BitmapFactory.Options();
  }

  /**
   * Returns null instead of throwing when the uri cannot be opened.
   */
  private static ParcelFileDescriptor openDescriptor(Uri uri, ContentResolver resolver) {
    try {
      return resolver.openFileDescriptor(uri, "r");
    } catch (IOException e) {
      return null;
    }
  }

  /**
   * A null descriptor does nothing, and any failure on close is swallowed.
   */
  public static void closeQuietly(ParcelFileDescriptor pfd) {
    if (pfd == null) return;
    try {
      pfd.close();
    } catch (Throwable e) {
    }
  }

  public static void showProgressAndRun(final LifecycleActivity host,
      String title, String message, Runnable r, Handler handler) {
    // The dialog is indeterminate and cannot be cancelled, so it stays up until DialogTask
    // dismisses it.
    ProgressDialog dialog = ProgressDialog.show(host, title, message, true, false);
    new Thread(new DialogTask(host, r, dialog, handler)).start();
  }

  /**
   * DialogTask registers with the host in its constructor and is removed when dismissTask runs, so
   * lifecycle callbacks reach it only while the dialog is live.
   */
  private static class DialogTask extends LifecycleActivity.LifecycleListener implements Runnable {
    final private LifecycleActivity host;
    private final ProgressDialog progressDialog;
    private final Runnable task;
    private final Handler handler;

    /**
     * Both the normal finish path, posted on handler, and onDestroy use this; it dismisses only
     * while the dialog still has a window.
     */
    private final Runnable dismissTask = new Runnable() {
      @Override
      public void run() {
        host.removeLifecycleListener(DialogTask.this);
        if (progressDialog.getWindow() != null) progressDialog.dismiss();
      }
    };

    public DialogTask(LifecycleActivity host, Runnable r, ProgressDialog dialog, Handler handler) {
      this.host = host;
      this.progressDialog = dialog;
      this.task = r;
      this.host.addLifecycleListener(this);
      this.handler = handler;
    }

    @Override
    public void onDestroy(LifecycleActivity host) {
      // On destroy the dialog is dismissed at once, and an already posted dismissTask is removed
      // from handler.
      dismissTask.run();
      handler.removeCallbacks(dismissTask);
    }

    @Override
    public void onStart(LifecycleActivity host) {
      progressDialog.show();
    }

    @Override
    public void onStop(LifecycleActivity host) {
      // hide is used rather than dismiss so that onStart can show the same dialog again.
      progressDialog.hide();
    }

    @Override
    public void run() {
      try {
        task.run();
      } finally {
        handler.post(dismissTask);
      }
    }
  }

  public static void closeStream(Closeable c) {
    // Handles null and close failures the same way as closeQuietly, but for any Closeable.
    if (c == null) return;
    try {
      c.close();
    } catch (Throwable t) {
    }
  }

  public static boolean stringEquals(String source, String destination) {
    // The identity check makes two nulls equal; otherwise source.equals decides.
    return source == destination || source.equals(destination);
  }
}
