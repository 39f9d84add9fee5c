/*
 * Holds a crop region in image coordinates (cropRect) and its projection into view pixels
 * (drawRect) through imageMatrix. It draws a dimmed overlay outside that region, outlined as a
 * rectangle with a thirds grid and corner marks, as a circle, or as a hexagon. setup must run
 * before anything else, because it creates the matrix and rectangles, styles the paints and loads
 * the drawable that drawCorners measures. Touch input takes this path: getHitEdge turns a view
 * point into edge flags, and handleMotion scales view deltas into image deltas and sends them to
 * moveBy or growBy. growBy limits itself to the snapshot taken when setDragMode switches to Grow,
 * and each mutator refreshes drawRect.
 */
package com.torsatra.tribeescam.activities.photoeditor;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.CornerPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.torsatra.tribeescam.R;
import com.torsatra.tribeescam.util.AppLog;

// This class draws the highlight of the crop rectangle and moves or resizes
// it in response to motion.
// Edge flags: 1 = none, 2 = left, 4 = right, 8 = top, 16 = bottom, 32 = move.
// Shapes: 0 = rectangle, 1 = ellipse, 2 = hexagon.
class HighlightView {
    /**
     * Host view, used for resources, its drawing rect and invalidation.
     */
    View view;
    // Color changed when drawing focus
    boolean focused;
    // Boolean changed when drawing hidden
    boolean hidden;
    // Edge flags of the last grow
    int motionEdge;
    /**
     * Maps image space to view space; setup stores a copy and fitCropRectToView resets it to
     * identity.
     */
    Matrix imageMatrix;
    /**
     * Crop region in image coordinates; setup keeps the caller's RectF object, and mutators change
     * it in place.
     */
    RectF cropRect;
    /**
     * Copy of cropRect taken when Grow mode starts; growBy clamps each edge against it.
     */
    RectF growStartRect;
    /**
     * Cached view-space rectangle that draw and the hit tests use; refresh it after cropRect or
     * imageMatrix changes.
     */
    Rect drawRect;
    private Drawable indicatorDrawable;
    private Drawable cornerTopLeft;
    private Drawable cornerTopRight;
    private Drawable cornerBottomLeft;
    private Drawable cornerBottomRight;
    private int flags = 0;
    /**
     * When true, growBy and resizeBy derive one axis from the other through aspectRatio.
     */
    private boolean fixedAspect = false;
    /**
     * Bounds that moveBy keeps the crop region inside.
     */
    private RectF imageRect;
    /**
     * Width divided by height of the crop region passed to setup.
     */
    private float aspectRatio;
    private boolean circular = false;
    private DragMode dragMode = DragMode.None;
    private int shape = 0;
    private final Paint focusedDimPaint = new Paint();
    private final Paint unfocusedDimPaint = new Paint();
    private final Paint outlinePaint = new Paint();

    private final Paint cornerPaint = new Paint();

    public HighlightView(View ctx) {
        view = ctx;
    }

    /**
     * Draws an L-shaped mark at each corner, with arm lengths read from the top-left drawable, so
     * loadDrawables (called from setup) must have run. The stroke width comes from cornerPaint as
     * styled in setup.
     */
    private void drawCorners(Canvas canvas, float top, float bottom, float left, float right) {
        final Path mPath = new Path();

        final int mCornerWidth = cornerTopLeft.getIntrinsicWidth();
        final int mCornerHeight = cornerTopLeft.getIntrinsicWidth();
        final float mCornerThickness = view.getResources().getDimension(
                R.dimen.photoeditor_cropping_corner_width);

        cornerPaint.setColor(view.getResources().getColor(R.color.WhiteClouds));

        mPath.moveTo(left,                 top + mCornerHeight);
        mPath.lineTo(left,                 top);
        mPath.moveTo(left,                 top);
        mPath.lineTo(left + mCornerWidth,  top);

        mPath.moveTo(right,                top + mCornerHeight);
        mPath.lineTo(right,                top);
        mPath.moveTo(right,                top);
        mPath.lineTo(right - mCornerWidth, top);

        mPath.moveTo(left,                 bottom - mCornerHeight);
        mPath.lineTo(left,                 bottom);
        mPath.moveTo(left,                 bottom);
        mPath.lineTo(left + mCornerWidth,  bottom);

        mPath.moveTo(right,                bottom - mCornerHeight);
        mPath.lineTo(right,                bottom);
        mPath.moveTo(right,                bottom);
        mPath.lineTo(right - mCornerWidth, bottom);

        canvas.drawPath(mPath, cornerPaint);
    }

    private void loadDrawables() {
        Resources resources = view.getResources();
        indicatorDrawable = resources.getDrawable(R.drawable.indicator_autocrop_45);
        cornerTopLeft = resources.getDrawable(R.drawable.ic_crop_top_left);
        cornerTopRight = resources.getDrawable(R.drawable.ic_crop_top_right);
        cornerBottomLeft = resources.getDrawable(R.drawable.ic_crop_bottom_left);
        cornerBottomRight = resources.getDrawable(R.drawable.ic_crop_bottom_right);
    }

    // Maps the cropping rectangle through the image matrix into view space
    private Rect computeDrawRect() {
        // Works on a copy because mapRect transforms its argument in place, which would otherwise
        // move cropRect itself.
        RectF displayRect = new RectF(cropRect.left, cropRect.top, cropRect.right, cropRect.bottom);
        imageMatrix.mapRect(displayRect);
        return new Rect(Math.round(displayRect.left), Math.round(displayRect.top),
                Math.round(displayRect.right), Math.round(displayRect.bottom));
    }

    // Reset the cropping rectangle to center
    // Returns the zoom factor if needed to zoom-out a little
    public float fitCropRectToView(float prevScale, int width, int height) {
        // Example: width 1000, height 800, fixed aspect 2.0, which is greater than 1.25. The wide
        // branch gives cropWidth 800 and cropHeight 400, and the scale becomes prevScale *
        // 640/1000 = 0.64 * prevScale; every other branch keeps 0.8 * prevScale.
        float scale = 4.0F * prevScale / 5.0F; // Default zoom-out: 4/5 of the previous scale
        if (width > height) {
            int cropHeight;
            int cropWidth;
            if (fixedAspect) {
                if (getAspectRatio() > ((float) width / height)) {
                    // crop aspect is wider than the view: fit to width
                    cropWidth = width * 4/5;
                    cropHeight = (int) (cropWidth / aspectRatio);
                    // height * 4/5 is evaluated in integer arithmetic before the float division.
                    scale = prevScale * ((height * 4/5) / (float) width);
                } else {
                    // crop aspect is narrower than the view: fit to height
                    cropHeight = height * 4/5;
                    cropWidth = (int) (cropHeight * aspectRatio);
                }
            } else {
                // A free landscape crop is a square whose side is 4/5 of the view height.
                cropHeight = cropWidth = (height * 4/5);
            }
            // The integer division centers the region; with the example above, top = 200 and left
            // = 100.
            cropRect.top = (height - cropHeight) / 2;
            cropRect.bottom = cropRect.top + cropHeight;
            cropRect.left = (width - cropWidth) / 2;
            cropRect.right = cropRect.left + cropWidth;
        } else {
            int displayHeight;
            int displayWidth;
            if (fixedAspect) {
                if (getAspectRatio() < ((float) width / height)) {
                    // crop aspect is narrower than the view: fit to height
                    displayHeight = height * 4/5;
                    displayWidth = (int) (displayHeight * aspectRatio);
                } else {
                    // crop aspect is wider than the view: fit to width
                    displayWidth = width * 4/5;
                    displayHeight = (int) (displayWidth / aspectRatio);
                }
            } else {
                // A free portrait crop is a square whose side is 4/5 of the view width.
                displayHeight = width * 4/5;
                displayWidth  =  displayHeight;
            }
            cropRect.top = (height - displayHeight) / 2;
            cropRect.bottom = cropRect.top + displayHeight;
            cropRect.left = (width - displayWidth) / 2;
            cropRect.right = cropRect.left + displayWidth;
        }
        // With an identity matrix, drawRect equals cropRect, so the centered values above are view
        // pixels.
        imageMatrix.reset();
        drawRect = computeDrawRect();
        return scale;
    }

    // Returns the hit detect region
    public int getHitEdge(float x, float y) {
        Rect r = computeDrawRect();
        final float min_hit_size = 20.0F;
        if (circular) {
            float midX = x - r.centerX();
            float midY = y - r.centerY();
            int rm2 = (int) Math.sqrt(midX * midX + midY * midY);
            int rb2 = drawRect.width() / 2;
            if (Math.abs(rm2 - rb2) <= min_hit_size) {
                if (Math.abs(midY) > Math.abs(midX)) {
                    // top or bottom
                    if (midY < 0) {
                        return 8;
                    } else {
                        return 16;
                    }
                } else {
                    // left or right
                    if (midX < 0) {
                        return 2;
                    } else {
                        return 4;
                    }
                }
            } else if (rm2 < rb2) {
                return 32;
            } else {
                // Not in the circle
                return 1;
            }
        } else {
            // Check the crop bounds
            int horizontal, vertical;
            // These gates accept an edge hit only within the edge's span, widened by 20 px at each
            // end.
            horizontal = (y >= r.top - min_hit_size && y < r.bottom + min_hit_size)?1:0;
            vertical   = (x >= r.left - min_hit_size && x < r.right + min_hit_size)?1:0;
            int result = 0;
            if (Math.abs(r.left - x)     < min_hit_size && horizontal != 0)
                result |= 2;
            if (Math.abs(r.right - x)    < min_hit_size && horizontal != 0)
                result |= 4;
            if (Math.abs(r.top - y)      < min_hit_size && vertical   != 0)
                result |= 8;
            if (Math.abs(r.bottom - y)   < min_hit_size && vertical   != 0)
                result |= 16;
            if (result != 0)
                return result;
            // A point away from all edges counts as a move when inside the rectangle and as
            // nothing otherwise.
            return r.contains((int)(x), (int)(y)) ? 32 : 1;
        }
    }

    public void setFlags(int flags) {
        this.flags = flags;
    }

    // Handles motion (dx, dy) in screen space.
    // The "edge" parameter specifies what is being dragged.
    void handleMotion(int edge, float dx, float dy) {
        Rect r = computeDrawRect();
        AppLog.logInfo("HighlightView","handleMotion edge["+edge+"], dx:"+dx+",dy:"+dy);
        // Flag 1 means the touch missed the region, so the motion is ignored.
        if (edge == 1) {
            return;
        } else if (edge == 32) {
            // Convert to image space before sending to moveBy()
            moveBy(dx * (cropRect.width() / r.width()),
                    dy * (cropRect.height() / r.height()));
        } else {
            growBy(edge, dx * (cropRect.width() / r.width()),
                    dy * (cropRect.height() / r.height()));
        }
    }

    enum DragMode {
        None,
        Move,
        Grow,
        Pinch
    }

    protected void draw(Canvas canvas)
    {
        if (hidden) return;
        // Paired with restore at the end so the clipPath calls below do not clip later drawing on
        // the canvas.
        canvas.save();
        Path path = new Path();
        if (!isFocused()) {
            // An unfocused highlight draws only a grey rectangle outline, with no dimming, grid or
            // marks.
            outlinePaint.setColor(view.getResources().getColor(R.color.CityGrey));
            canvas.drawRect(drawRect, outlinePaint);
        } else {
            Rect viewDrawingRect = new Rect();
            view.getDrawingRect(viewDrawingRect);
            float width = drawRect.width();
            float height = drawRect.height();
            float pointLeftNew=drawRect.left;
            float pointRightNew=drawRect.right;
            float pointTopNew=drawRect.top;
            float pointBottomNew=drawRect.bottom;
            if (shape == 0) {
                path.addRect(new RectF(drawRect), Path.Direction.CW);

                // Rule-of-thirds grid
                Path path2 = new Path();
                // The grid lines sit at 1/3 and 2/3 of the width and the height. They are drawn
                // before the clip, which would otherwise exclude the crop area.
                float pointX = pointLeftNew+width/3.0f;
                float pointY = pointBottomNew;
                path2.moveTo(pointX, pointTopNew);
                path2.lineTo(pointX, pointY);
                AppLog.logInfo("HighlightView", "draw() pointX= " + pointX + ", pointY=" + pointY);

                pointX = pointLeftNew+width*2.0f/3.0f;
                path2.moveTo(pointX, pointTopNew);
                path2.lineTo(pointX, pointY);

                pointX = pointLeftNew;
                float pointX2 = pointRightNew;
                float pointY2 = pointTopNew + height/3.0f;
                path2.moveTo(pointX, pointY2);
                path2.lineTo(pointX2, pointY2);

                pointY2 = pointTopNew + height*2.0f/3.0f;
                path2.moveTo(pointX, pointY2);
                path2.lineTo(pointX2, pointY2);
                outlinePaint.setColor(view.getResources().getColor(R.color.WhiteClouds));
                canvas.drawPath(path2,outlinePaint);
                // DIFFERENCE removes the crop area from the clip, so the dim fill on the next line
                // covers only the outside of the region.
                canvas.clipPath(path, Region.Op.DIFFERENCE);
                canvas.drawRect(viewDrawingRect, isFocused() ? focusedDimPaint : unfocusedDimPaint);
                canvas.drawPath(path, outlinePaint);
                // In Grow mode the edges named in motionEdge are redrawn in yellow; a corner drag
                // lights two of them.
                if (dragMode == DragMode.Grow) {
                    // Highlight the edges being dragged
                    outlinePaint.setColor(view.getResources().getColor(R.color.Primary_HoneyCombYellow));
                    path.reset();
                    if ((motionEdge & 2) != 0) {
                        path.moveTo(pointLeftNew, pointTopNew);
                        path.lineTo(pointLeftNew, pointBottomNew);
                    }
                    if ((motionEdge & 8) != 0) {
                        path.moveTo(pointLeftNew, pointTopNew);
                        path.lineTo(pointRightNew, pointTopNew);
                    }
                    if ((motionEdge & 4) != 0) {
                        path.moveTo(pointRightNew, pointTopNew);
                        path.lineTo(pointRightNew, pointBottomNew);
                    }
                    if ((motionEdge & 16) != 0) {
                        path.moveTo(pointLeftNew, pointBottomNew);
                        path.lineTo(pointRightNew, pointBottomNew);
                    }
                    canvas.drawPath(path, outlinePaint);
                }
                drawCorners(canvas, pointTopNew, pointBottomNew, pointLeftNew, pointRightNew);

            } else if (shape == 1) {
                float x = width / 2.0f;
                float y = height / 2.0f;
                // The radius comes from the width alone, centered in drawRect.
                path.addCircle(pointLeftNew+x, pointTopNew+y, x, Path.Direction.CW);
                // The circle outline turns yellow while growing; there is no per-edge highlight
                // for this shape.
                int color = (dragMode == DragMode.Grow)?view.getResources().getColor(R.color.Primary_HoneyCombYellow):
                        view.getResources().getColor(R.color.WhiteClouds);
                outlinePaint.setColor(color);
                canvas.clipPath(path, Region.Op.DIFFERENCE);
                canvas.drawRect(viewDrawingRect, isFocused() ? focusedDimPaint : unfocusedDimPaint);
                canvas.drawPath(path, outlinePaint);
            } else if (shape == 2) {
                // hexWidth and hexHeight hold the center x and y of drawRect. The hexagon has
                // points at the top and bottom center, and vertical sides reaching r/2 above and
                // below the center. Example: a height of 200 gives r = 100, so the sides run from
                // centerY-50 to centerY+50.
                float hexWidth = drawRect.centerX();
                float hexHeight = drawRect.centerY();
                int measuredHeight=drawRect.height();
                // The height is halved in integer arithmetic before it becomes a float.
                float r = measuredHeight / 2;
                Paint outlinePaint1 = new Paint();
                float hMargin = 0.0f;
                float vMargin = 0.0f;
                float left = drawRect.left + hMargin;
                float right = drawRect.right - hMargin;
                float top = drawRect.top + vMargin;
                float bottom = drawRect.bottom - vMargin;
                path.moveTo(hexWidth , bottom );
                path.lineTo( left,hexHeight  + (r - vMargin) / 2);
                path.lineTo(left , hexHeight - (r - vMargin) / 2);
                path.lineTo(hexWidth , top);
                path.lineTo(right ,hexHeight - (r - vMargin) / 2);
                path.lineTo(right , hexHeight + (r - vMargin) / 2);
                path.lineTo(hexWidth , bottom );
                path.close();
                canvas.clipPath(path, Region.Op.DIFFERENCE);
                canvas.drawRect(viewDrawingRect, isFocused() ? focusedDimPaint : unfocusedDimPaint);

                left = drawRect.left;
                right = drawRect.right;
                top = drawRect.top;
                bottom = drawRect.bottom;
                // The path is rebuilt for the outline after the clip and dim fill have used it.
                path.reset();
                path.moveTo(hexWidth , bottom);
                path.lineTo( left ,hexHeight  + r / 2);
                path.lineTo(left , hexHeight - r / 2);
                path.lineTo(hexWidth , top);
                path.lineTo(right ,hexHeight - r / 2);
                path.lineTo(right , hexHeight + r / 2);
                path.lineTo(hexWidth , bottom );
                path.close();
                outlinePaint1.setColor(view.getResources().getColor(R.color.Default_Transparent));
                outlinePaint1.setStyle(Paint.Style.STROKE);
                outlinePaint1.setStrokeJoin(Paint.Join.ROUND);
                outlinePaint1.setStrokeCap(Paint.Cap.ROUND);
                // CornerPathEffect rounds the joins with a radius of 30. Stroke width 0 on the
                // next line draws a hairline.
                outlinePaint1.setPathEffect(new CornerPathEffect(30.0f));
                outlinePaint1.setStrokeWidth(0f);
                canvas.drawPath(path, outlinePaint1);
                drawCorners(canvas, top, bottom, left, right);
            }

        }
        canvas.restore();
    }

    // Sets up the matrix, rectangles, shape and paints
    public void setup(Matrix matrix, Rect imageRect, RectF cropRect, int shape, boolean maintainAspectRatio) {

        // Only shape 1 marks the highlight as circular, which forces fixedAspect regardless of
        // maintainAspectRatio.
        this.shape = shape;
        // Shape is ellipse must be fixedAspect
        if (this.shape == 1)
            circular = true;
        else
            circular = false;
        boolean fixedAspect = circular ? true : maintainAspectRatio;

        imageMatrix = new Matrix(matrix);
        this.cropRect = cropRect;
        this.imageRect = new RectF(imageRect);
        this.fixedAspect = fixedAspect;
        // The ratio is fixed here for later resizes; a crop rect of zero height gives an infinite
        // or NaN ratio.
        aspectRatio = this.cropRect.width() / this.cropRect.height();
        drawRect = computeDrawRect();
        focusedDimPaint.setColor(view.getResources().getColor(R.color.BlackWithOpacity_30));
        // Alpha 125 makes the unfocused dim roughly half transparent.
        unfocusedDimPaint.setARGB(125, 50, 50, 50);
        outlinePaint.setStrokeWidth(3F);
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setAntiAlias(true);
        cornerPaint.setStrokeWidth(
                view.getResources().getDimension(R.dimen.photoeditor_cropping_corner_width));
        cornerPaint.setStyle(Paint.Style.STROKE);
        cornerPaint.setAntiAlias(true);
        // Resetting to None lets the next setDragMode(Grow) take a fresh snapshot.
        dragMode = DragMode.None;
        // The drawables must be loaded before draw() reaches drawCorners().
        loadDrawables();
    }

    // sets the crop bound drag mode
    public void setDragMode(DragMode mode) {
        // Calls with the current mode do nothing, so neither a new snapshot nor a redraw happens.
        if (mode != dragMode) {
            dragMode = mode;
            if (dragMode == DragMode.Grow) {
                // This snapshot is what growBy clamps against, so growBy needs Grow to have been
                // set first or growStartRect is null.
                growStartRect = new RectF(cropRect);
            }
            // Redraws so the Grow edge highlight appears or disappears.
            view.invalidate();
        }
    }

    public void setFocused(boolean isFocused) {
        focused = isFocused;
    }

    public boolean isFocused() {
        return focused;
    }

    public DragMode getDragMode() {
        return dragMode;
    }


    // Moves the cropping rectangle (in image space)
    void moveBy(float dx, float dy) {
        AppLog.logInfo("HighlightView","[PINCH]moveBy() dx= "+dx+", dy="+dy);
        Rect invalRect = new Rect(drawRect);
        // After the move, the first offset pushes the region right or down past the image's left
        // or top, and the second pulls it back past the right or bottom. Example: image 0..100 and
        // crop 80..120 give an offset of -20, so the crop becomes 60..100. A region wider than the
        // image ends up aligned to the right or bottom.
        cropRect.offset(dx, dy);
        // Put the cropping rectangle inside image rectangle
        cropRect.offset(
                Math.max(0, imageRect.left - cropRect.left),
                Math.max(0, imageRect.top  - cropRect.top));

        cropRect.offset(
                Math.min(0, imageRect.right  - cropRect.right)  ,
                Math.min(0, imageRect.bottom - cropRect.bottom));
        drawRect = computeDrawRect();
        // The union covers the old and new positions, so the old outline is erased too.
        invalRect.union(drawRect);
        logRectState();
        invalRect.inset(-10, -10);
        view.invalidate(invalRect);
    }
    // Grows the cropping rectangle by (dx, dy) in image space
    void growBy(int edge, float dx, float dy) {
        // Stored for draw, which highlights these edges in Grow mode.
        this.motionEdge = edge;
        RectF r = new RectF(cropRect);
        AppLog.logInfo("HighlightView","handleMotion growBy() edge["+edge+"], dx:"+dx+",dy:"+dy);

        // Set when the top or bottom edge still has to be handled
        boolean growVertically = false;
        // Left and right are handled first and exclude each other; top and bottom are reached only
        // when neither is set, or when the aspect is free.
        if ((edge & 2) != 0) {
            // An edge cannot pass its position in growStartRect, so a drag can shrink the region
            // or bring it back to the snapshot but not grow beyond it.
            if ((r.left + dx) < growStartRect.left) {
                dx = growStartRect.left - r.left;
            }
            r.left += dx;
            if (fixedAspect) {
                // Example: with aspect 2, dragging the left edge by +10 gives dy = 5. A top flag
                // moves the top down by 5; with no vertical flag, top and bottom each move 2.5.
                dy = dx / aspectRatio;
                if ((edge & 8) != 0) {
                    r.top += dy;
                } else if((edge & 16) != 0) {
                    r.bottom -= dy;
                } else {
                    r.top += (dy) / 2;
                    r.bottom -= (dy) / 2;
                }
            } else {
                growVertically = true;
            }
        } else if ((edge & 4) != 0) {
            if ((r.right + dx) > growStartRect.right) {
                dx = growStartRect.right - r.right;
            }
            r.right += dx;
            if (fixedAspect) {
                dy = dx / aspectRatio;
                if ((edge & 8) != 0) {
                    r.top -= dy;
                } else if ((edge & 16) != 0) {
                    r.bottom += dy;
                } else {
                    r.top -= dy / 2;
                    r.bottom += dy / 2;
                }
            } else {
                growVertically = true;
            }
        } else {
            growVertically = true;
        }
        if (growVertically) {
            if ((edge & 8) != 0) {
                if (r.top + dy < growStartRect.top) {
                    dy = growStartRect.top - r.top;
                }
                r.top += dy;
                if (fixedAspect) {
                    // Keeps the ratio by splitting the width change evenly between the left and
                    // right edges.
                    dx = dy * aspectRatio;
                    r.left += dx / 2;
                    r.right -= dx / 2;
                }
            } else if ((edge & 16) != 0) {
                if (r.bottom + dy > growStartRect.bottom) {
                    dy = growStartRect.bottom - r.bottom;
                }
                r.bottom += dy;
                if (fixedAspect) {
                    dx = dy * aspectRatio;
                    r.left -= dx / 2;
                    r.right += dx / 2;
                }
            }
        }
        // Min size checking
        float widthCap = 25;
        // A width under 25 is widened equally on both sides to reach 25.
        if (r.width() < widthCap) {
            r.inset(-(widthCap - r.width()) / 2, 0);
        }
        float heightCap = 25;
        if (fixedAspect) {
            // The minimum height follows the ratio; for example, aspect 2 allows a height down to
            // 12.5.
            heightCap = 25 / aspectRatio;
        }
        if (r.height() < heightCap) {
            r.inset(0, -(heightCap - r.height()) / 2);
        }
        // Copies into the existing cropRect object rather than replacing the reference setup
        // stored.
        cropRect.set(r);
        drawRect = computeDrawRect();
        view.invalidate();
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
        view.invalidate();
    }

    public Rect getCropRect() {
        // The int casts truncate toward zero, unlike the rounding in computeDrawRect; for example,
        // 10.7 becomes 10.
        return new Rect((int)(cropRect.left), (int)(cropRect.top),
                (int)(cropRect.right), (int)(cropRect.bottom));
    }

    // Offsets the cropping rectangle (with no containment checks)
    void offsetCropRect(float dx, float dy) {
        cropRect.offset(dx, dy);
        // The view is not invalidated here, so the caller must trigger a redraw.
        drawRect = computeDrawRect();
    }

    public void updateDrawRect() {
        // Recomputes after cropRect or imageMatrix has been changed from outside.
        drawRect = computeDrawRect();
    }

    // Grows the crop area by the given amounts on each side (in image space)
    void resizeBy(float scale_w, float scale_h) {
        // A nonzero scale_w wins and sets scale_h. Example: aspect 2 with scale_w 10 gives scale_h
        // 5, so the width grows by 20 and the height by 10, since each side moves.
        if (fixedAspect) {    // Keep the ratio
            if (scale_w != 0)
                scale_h = (scale_w / aspectRatio);
            else if (scale_h != 0)
                scale_w = (scale_h * aspectRatio);
        }
        RectF min = new RectF(cropRect);
        // A negative inset moves each side outward, so positive arguments enlarge the region and
        // negative ones shrink it.
        min.inset(-scale_w, -scale_h);
        // Min size checking
        float widthCap = 25;
        if (min.width() < widthCap) {
            min.inset(-(widthCap - min.width()) / 2, 0);
        }
        float heightCap = 25;
        if (fixedAspect) {
            heightCap = 25 / aspectRatio;
        }
        if (min.height() < heightCap) {
            min.inset(0, -(heightCap - min.height()) / 2);
        }
        // Unlike moveBy, the result is not kept inside imageRect.
        cropRect.set(min);
        drawRect = computeDrawRect();
        view.invalidate();
    }

    public float getAspectRatio() {
        return aspectRatio;
    }

    void logRectState() {
        AppLog.logInfo("HighlightView", "[PINCH]mCropRect left:"+cropRect.left+",top:"+cropRect.top+"- right:"+cropRect.right+",bottom:"+cropRect.bottom);
        AppLog.logInfo("HighlightView", "[PINCH]mImageRect left:"+imageRect.left+",top:"+imageRect.top+"- right:"+imageRect.right+",bottom:"+imageRect.bottom);
        AppLog.logInfo("HighlightView", "[PINCH]mDrawRect left:"+drawRect.left+",top:"+drawRect.top+"- right:"+drawRect.right+",bottom:"+drawRect.bottom);
    }
}
