package com.torsatra.tribeescam.util;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * Image resizing tools
 *
 */
public class BitmapUtils {
	
	public static enum ScaleType {
		CROP,
		FIT,
	}

	/**
	 * Computes a sample size value that can be used for resizing a bitmap.
	 */
	public static int computeSampleSize(int origW, int origH, int reqW, int reqH, ScaleType type) {
		// FIT divides by the dimension that limits the fit, and CROP by the one that must still
		// cover the target. For 4000x3000 to 1000x1000, FIT gives 4000/1000 = 4 and CROP gives
		// 3000/1000 = 3.
		float shrinkage;
		if (type == ScaleType.FIT) {
			float origR = (float)origW / origH;
			float reqR = (float)reqW / reqH;
			if (origR > reqR) {
				shrinkage = origW / reqW;
			} else {
				shrinkage = origH / reqH;
			}
			// This is 0 when the image is smaller than the request. BitmapFactory treats values
			// below 1 as 1.
			return (int)Math.ceil(shrinkage);
		}
		// CROP
		float origR = (float)origW / origH;
		float reqR = (float)reqW / reqH;
		if (origR > reqR) {
			// probably pano, use height as ratio
			shrinkage = origH / reqH;
		} else {
			shrinkage = origW / reqW;
		}
		return (int)Math.floor(shrinkage);
	}
	
	/**
	 * Allocates a resized-down bitmap for the given resource id.
	 * Uses reasonable heuristics to ensure that the eventual size is as
	 * close to the requested width and height as possible without going
	 * too much below (fractional sample sizes are not available)
	 * Does NOT take orientation into account.
	 */
	public static Bitmap decodeSampledBitmap(Resources res, int resId, int requestedWidth, int requestedHeight, ScaleType scaleType) {
		final BitmapFactory.Options options = new BitmapFactory.Options();
		// The first pass reads only the dimensions into outWidth and outHeight, and allocates no
		// pixels.
		options.inJustDecodeBounds = true;
		
		// Fetch raw dimensions
		BitmapFactory.decodeResource(res, resId, options);
		// This must be reset, or the second decode would also skip the pixels.
		options.inJustDecodeBounds = false;
		
		// The decoder rounds this down to a power of two, so the result can be larger than
		// requested.
		options.inSampleSize = computeSampleSize(options.outWidth, options.outHeight, requestedWidth, requestedHeight, scaleType);
		// Fetch again
		return BitmapFactory.decodeResource(res, resId, options);
	}
	
	/**
	 * With CROP the output is exactly the requested size and the source is trimmed to its aspect.
	 * With FIT the whole source is kept and one side may come out shorter. For 4000x3000 to
	 * 1000x1000, FIT gives 1000x750.
	 */
	public static Bitmap resizeBitmap(Bitmap src, int requestedWidth, int requestedHeight, ScaleType scaleType) {
		// Fit with preserve aspect ratio
		Rect srcRect = computeSourceRect(src.getWidth(), src.getHeight(), requestedWidth, requestedHeight, scaleType);
		Rect dstRect = computeDestRect(src.getWidth(), src.getHeight(), requestedWidth, requestedHeight, scaleType);
		Bitmap r = Bitmap.createBitmap(dstRect.width(), dstRect.height(), Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(r);
		c.drawBitmap(src, srcRect, dstRect, new Paint(Paint.FILTER_BITMAP_FLAG));
		return r;
	}
	
	/**
	 * Computes the source rectangle used in resizeBitmap to figure out
	 * What area of the original image will be used to form the subset of the
	 * destination image covered by the rectangle computed with computeDestRect
	 */
	public static Rect computeSourceRect(int origW, int origH, int newW, int newH, ScaleType scaleType) {
		// For CROP with 4000x3000 to 1000x1000, newWidth = 3000 and off = 500, giving (500, 0,
		// 3500, 3000).
		if (scaleType != ScaleType.CROP) return new Rect(0, 0, origW, origH);
		// Eliminates the extra picture
		float origR = (float)origW / origH;
		float newR = (float)newW / newH;
		if (origR > newR) {
			// cut from left and right
			int newWidth = (int)(origH * newR);
			int off = (origW - newWidth) / 2;
			return new Rect(off, 0, newWidth + off, origH);
		} else {
			// cut from top and bottom
			int newHeight = (int)(origW / newR);
			int off = (origH - newHeight) / 2;
			return new Rect(0, off, origW, newHeight + off);
		}
	}
	
	/**
	 * computes the destination rect used to resize original (srcW, srcH)
	 * to (newW, newH)
	 */
	public static Rect computeDestRect(int origW, int origH, int newW, int newH, ScaleType scaleType) {
		// The FIT rect is anchored at the top-left, so the output bitmap is exactly this rect's
		// size.
		if (scaleType != ScaleType.FIT) return new Rect(0, 0, newW, newH);
		float origR = (float)origW / origH;
		float newR = (float)newW / newH;
		if (origR > newR) {
			// scale down by rows.
			int newHeight = (int)(newW / origR);
			return new Rect(0, 0, newW, newHeight);
		} else {
			// scale down by columns
			int newWidth = (int)(newH * origR);
			return new Rect(0, 0, newWidth, newH);
		}
	}
}
