/*
 * Builds a hexagon-masked image, an initials label, an overlay icon and a progress spinner from an
 * inflated layout, and fills the hexagon from several kinds of source. Each constructor calls
 * initViews, which looks up the child views that most methods work through. Images load through
 * Glide. Existing local files load directly, and remote URLs show the spinner until the bitmap
 * arrives. Folder or template covers fetched remotely are written to a PNG, and that path is
 * stored back on the model. For folders with no image source, a palette colour chosen by id and
 * the name's initials are shown instead.
 */
package com.torsatra.tribeescam.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.torsatra.tribeescam.R;
import com.torsatra.tribeescam.TribeesApplication;
import com.torsatra.tribeescam.callback.ColorPalette;
import com.torsatra.tribeescam.util.FileUtils;
import com.torsatra.tribeescam.room.models.TBFolder;
import com.torsatra.tribeescam.room.models.TBFolderTemplate;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class CcHexagonImageView extends RelativeLayout {
    static final String TAG = "CcHexagonImageView";

    /**
     * This is the constructor's context, used to load template resources and to locate the cover
     * image directory.
     */
    private Context context;
    private CustomHexagonImageView hexagonImage;
    private TextView initialText;
    private ImageView overlayImage;
    private ProgressBar progressBar;
    private int shapeType = 0;
    private int placeholderResId = 0;
    private float textSize = 0;
    private boolean loaded = false;
    private boolean scalePressedEffect = false;
    /**
     * Holds the last state applied by setEnableWithOpacity. It is package-visible and is not
     * synced with the View's own enabled flag.
     */
    boolean enabled = true;
    private boolean showInitial = true;
    private int overlayMode = 0;
    private boolean pressed = false;

    public CcHexagonImageView(Context context) {
        super(context);
        initViews(context, null);
    }

    public CcHexagonImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context, attrs);
    }

    public CcHexagonImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context, attrs);
    }

    /**
     * Fills the hexagon with the id's palette colour, then shows up to two initials: the first
     * character, plus the first character after the last space. For example, "Ann Lee" gives "AL",
     * while null or empty text gives "*".
     */
    public void setInitialAvatar(int id, String initialString) {
        setImageColorRandomId(id);
        String twoInitialCharacters;
        if (TextUtils.isEmpty(initialString)) {
            twoInitialCharacters = "*";
        } else {
            initialString = initialString.trim();
            twoInitialCharacters = initialString.substring(0, 1);
            int lastSpacePos = initialString.lastIndexOf(" ");
            // Requiring the last space beyond index 1 means "A B" keeps only "A". The trim above
            // guarantees at least one character follows the last space, so the substring stays in
            // range.
            if (lastSpacePos > 1) {
                twoInitialCharacters += initialString.substring(lastSpacePos + 1, lastSpacePos + 2);
            }
        }

        initialText.setText(twoInitialCharacters);
        initialText.setVisibility(VISIBLE);
    }

    public void loadImage(String urlWithModifiers) {
        loadImage(urlWithModifiers, false);
    }

    /**
     * Treats the string as a file path when such a file exists, and otherwise as a remote URL.
     * Null or empty input leaves the view untouched, including the initials label.
     */
    public void loadImage(String urlWithModifiers, boolean isLocalPath) {
        if (!TextUtils.isEmpty(urlWithModifiers)) {
            File image = new File(urlWithModifiers);
            if (image.exists()) {
                com.bumptech.glide.BitmapRequestBuilder ga;
                // Local paths skip both the memory and disk caches, so a file rewritten under the
                // same path is read again.
                if (isLocalPath) {
                    ga = Glide.with(getContext())
                            .load(urlWithModifiers)
                            .asBitmap()
                            .placeholder(R.drawable.media_placeholder_preview)
                            .skipMemoryCache(true)
                            .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE);
                } else {
                    ga = Glide.with(getContext())
                            .load(urlWithModifiers)
                            .asBitmap()
                            .placeholder(R.drawable.media_placeholder_preview);
                }
                ga.into(hexagonImage);
            } else {
                // The spinner stays visible until setResource below delivers the bitmap.
                showProgress();
                Glide.with(getContext())
                        .load(urlWithModifiers)
                        .asBitmap()
                        .placeholder(R.drawable.media_placeholder_preview)
                        .into(new com.bumptech.glide.request.target.BitmapImageViewTarget(hexagonImage) {
                            @Override
                            protected void setResource(Bitmap resource) {
                                hideProgress();
                                super.setResource(resource);
                            }
                        });
            }
            // The initials label is hidden as soon as a load is requested, not when it completes.
            initialText.setVisibility(INVISIBLE);
        }
    }

    public void setOverlayImage(boolean show, int resId) {
        // Both sides default to the shutter_normal_inner_image_size dimension, truncated from
        // float pixels to int.
        setOverlayImage(show, resId, (int) getResources().getDimension(R.dimen.shutter_normal_inner_image_size), (int) getResources().getDimension(R.dimen.shutter_normal_inner_image_size));
    }

    /**
     * Resizes by editing the overlay's existing layout params, which the inflated layout must
     * provide. Hiding uses GONE, so the overlay also gives up its space.
     */
    public void setOverlayImage(boolean show, int resId, int width, int height) {
        if (show) {
            overlayImage.setImageResource(resId);
            overlayImage.getLayoutParams().width = width;
            overlayImage.getLayoutParams().height = height;
            overlayImage.setVisibility(VISIBLE);
        } else {
            overlayImage.setVisibility(GONE);
        }
    }

    /**
     * Requires the hexagon's current drawable to be a BitmapDrawable. It makes a mutable ARGB_8888
     * copy and fills every pixel with the colour, giving a solid block the size of the current
     * image.
     */
    public void setColorFilter(int color) {
        Bitmap myBitmap = ((BitmapDrawable) hexagonImage.getDrawable()).getBitmap();
        Bitmap myLogo = myBitmap.copy(Bitmap.Config.ARGB_8888, true);
        myLogo.eraseColor(color);
        hexagonImage.setImageBitmap(myLogo);
    }

    public void setEnableWithOpacity(boolean enable) {
        // A call with the state already applied returns early. Only the hexagon's alpha changes,
        // between 1 and 0.5.
        if (this.enabled == enable) return;

        if (enable) {
            hexagonImage.setAlpha(1f);
        } else {
            hexagonImage.setAlpha(0.5f);
        }

        this.enabled = enable;
    }

    public void setImageBitmap(Bitmap bitmap) {
        hexagonImage.setImageBitmap(bitmap);
    }

    public void setImageColor(int color) {
        // The ic_white drawable serves only as a size template: its mutable copy is filled solid
        // with the colour before it is shown.
        Bitmap myBitmap = ((BitmapDrawable) ContextCompat.getDrawable(getContext(), R.drawable.ic_white)).getBitmap();
        Bitmap myLogo = myBitmap.copy(Bitmap.Config.ARGB_8888, true);
        myLogo.eraseColor(color);
        hexagonImage.setImageBitmap(myLogo);
    }

    /**
     * Maps the id onto ColorPalette.COLORS by absolute value modulo the palette length, so a given
     * id always gets the same colour string. For example, id -7 with five colours picks index 2.
     */
    public void setImageColorRandomId(int id) {
        int colorPaletteLen = ColorPalette.COLORS.length;
        int colorPaletteIndex = Math.abs(id) % colorPaletteLen;
        setImageColor(Color.parseColor(ColorPalette.COLORS[colorPaletteIndex]));
    }

    /**
     * Picks a cover in priority order. First comes fixed artwork for the system folders Moments
     * and Shop. Then come the preset template image, an existing local file, and a remote URL.
     * Last come palette-colour initials built from the name.
     */
    public void setImageFolder(final TBFolder folder) {
        final String imgPath = folder.imgPath;
        initialText.setVisibility(INVISIBLE);
        // equals is called on the name of system folders, so they need a non-null name here.
        if (folder.isSystem) {
            if (folder.name.equals("Moments")) {
                hexagonImage.setImageResource(R.drawable.moments_album_cover);
                return;
            } else if (folder.name.equals("Shop")) {
                hexagonImage.setImageResource(R.drawable.shopping_icon_blue);
                return;
            }
        }

        // The template found for a positive preset id is dereferenced directly, so one must exist
        // for that id.
        if (folder.imgPresetId > 0) {
            TBFolderTemplate template = TribeesApplication.findFolderTemplate(folder.imgPresetId);
            hexagonImage.setImageResource(template.imageResId);
        } else if (!TextUtils.isEmpty(imgPath) && new File(imgPath).exists()) {
            Glide.with(getContext())
                    .load(imgPath)
                    .asBitmap()
                    .placeholder(R.drawable.media_placeholder_preview)
                    .skipMemoryCache(true)
                    .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE)
                    .into(hexagonImage);
        } else {
            final String urlWithModifiers = folder.imgUrl;
            if (!TextUtils.isEmpty(urlWithModifiers)) {
                showProgress();
                Glide.with(getContext())
                        .load(urlWithModifiers)
                        .asBitmap()
                        .placeholder(R.drawable.media_placeholder_preview)
                        .into(new com.bumptech.glide.request.target.BitmapImageViewTarget(hexagonImage) {
                            @Override
                            protected void setResource(Bitmap resource) {
                                hideProgress();
                                // Saves the download as folder<id>.png and sets imgPath on this
                                // folder object, so a later call with the same object takes the
                                // local-file branch instead of downloading again. A failed save
                                // leaves imgPath unchanged.
                                String savedPath = saveBitmapToFile(resource, "folder", folder.getItemId());
                                if (!TextUtils.isEmpty(savedPath)) {
                                    folder.imgPath = savedPath;
                                }
                                super.setResource(resource);
                            }
                        });
            } else {
                String initialString = folder.name;
                // The long item id is narrowed to int before picking the palette colour.
                setInitialAvatar((int) folder.getItemId(), initialString);
            }
        }
    }

    public void setImageResource(int resId) {
        hexagonImage.setImageResource(resId);
    }

    /**
     * Follows the same order as setImageFolder, minus the system-folder and initials cases: a
     * bundled resource loaded by URI, then an existing local file, then a remote URL. With none of
     * these, the previous image stays in place.
     */
    public void setImageTemplate(final TBFolderTemplate template) {
        initialText.setVisibility(INVISIBLE);
        if (template.imageResId > 0) {
            Uri resourceUri = FileUtils.getResourceUri(context, template.imageResId);
            Glide.with(context)
                    .load(resourceUri)
                    .asBitmap()
                    .placeholder(R.drawable.media_placeholder_preview)
                    .into(hexagonImage);
        } else if (!TextUtils.isEmpty(template.imgPath) && new File(template.imgPath).exists()) {
            Glide.with(getContext())
                    .load(template.imgPath)
                    .asBitmap()
                    .placeholder(R.drawable.media_placeholder_preview)
                    .skipMemoryCache(true)
                    .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE)
                    .into(hexagonImage);
        } else {
            final String urlWithModifiers = template.imgUrl;
            if (!TextUtils.isEmpty(urlWithModifiers)) {
                showProgress();
                Glide.with(getContext())
                        .load(urlWithModifiers)
                        .asBitmap()
                        .placeholder(R.drawable.media_placeholder_preview)
                        .into(new com.bumptech.glide.request.target.BitmapImageViewTarget(hexagonImage) {
                            @Override
                            protected void setResource(Bitmap resource) {
                                hideProgress();
                                // Caches the downloaded template art as template<id>.png and
                                // stores the path on the template, as setImageFolder does for
                                // folders.
                                String savedPath = saveBitmapToFile(resource, "template", template.getId());
                                if (!TextUtils.isEmpty(savedPath)) {
                                    template.imgPath = savedPath;
                                }
                                super.setResource(resource);
                            }
                        });
            }
        }
    }

    /**
     * Inflates the layout with this view as its parent, caches the child views, then applies any
     * XML attributes. Those attributes are the shape type, a placeholder image and the initials
     * text size.
     */
    private void initViews(Context context, AttributeSet attrs) {
        int inflatedHexagonId = R.layout.cc_haxagon_image_view;

        inflate(context, inflatedHexagonId, this);
        this.context = context;
        progressBar = (ProgressBar) findViewById(R.id.progress_loading);
        hexagonImage = (CustomHexagonImageView) findViewById(R.id.ivHexagonInternal);
        initialText = (TextView) findViewById(R.id.tvOverlayInitial);
        overlayImage = (ImageView) findViewById(R.id.ivOverlayInternal);
        assert null != hexagonImage;

        if (attrs != null) {
            TypedArray a = context.getTheme().obtainStyledAttributes(
                    attrs,
                    R.styleable.ccHexagonImageView,
                    0, 0);

            try {
                // Attributes are read by index in the order the ccHexagonImageView styleable
                // declares them. The finally block recycles the TypedArray even if a read throws.
                shapeType = a.getInteger(0, 0);
                // Note about getResourceId - if no value is set it will return 0
                placeholderResId = a.getResourceId(1, 0);
                textSize = a.getDimension(2, 0);
            } finally {
                a.recycle();
            }
        }
        if (placeholderResId > 0) {
            setImageResource(placeholderResId);
        }
        if (textSize > 0) {
            // getDimension already returns pixels, so the size is applied as COMPLEX_UNIT_PX to
            // avoid a second density scaling.
            initialText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }
    }

    /**
     * Writes <prefix><itemId>.png in the cover images dir, replacing any existing file, and returns
     * its path, or null on IOException.
     */
    private String saveBitmapToFile(Bitmap bmp, String prefix, long itemId) {
        File coverImgDir = FileUtils.getCoverImagesDir(context);
        File image = new File(coverImgDir, prefix + itemId + ".png");
        if (image.exists()) {
            image.delete();
            image = new File(coverImgDir, prefix + itemId + ".png");
        }

        FileOutputStream out = null;

        try {
            out = new FileOutputStream(image);
            // PNG is lossless, so the quality argument of 100 does not change the output.
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            out.close();
            return image.getPath();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    public void setScalePressedEffect(boolean scalePressedEffect) {
        this.scalePressedEffect = scalePressedEffect;
    }

    private void showProgress() {
        // Both spinner helpers tolerate a layout without the progress_loading view.
        if (progressBar != null) {
            progressBar.setVisibility(VISIBLE);
        }
    }

    private void hideProgress() {
        if (progressBar != null) {
            progressBar.setVisibility(GONE);
        }
    }

    /**
     * Shows or hides the stop-recording icon at the default overlay size.
     */
    public void setVideoRecordingIcon(boolean value) {
        setOverlayImage(value, R.drawable.ic_stop_recording);
    }
}
