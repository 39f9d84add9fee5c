/*
 * Feeds a RecyclerView with either camera folders or folder templates, chosen by the mode passed
 * to the constructor: modes 0 and 1 show folders as shutter or dock items, and modes 2, 3 and 4
 * show templates as hexagon, circle or rectangle items. The overrides route through createHolder
 * and bindHolder, which pick the layout and the FolderViewHolder bind method for the mode. Each
 * holder reads the adapter's shared state (edit mode, active position, dragging position,
 * rotation, item width) while binding and again inside its touch and click listeners. Drag and
 * swipe events arrive as ItemTouchAdapter calls and touch-state changes, and they are passed on to
 * the drag callback.
 */
package com.torsatra.tribeescam.activities.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.torsatra.tribeescam.R;
import com.torsatra.tribeescam.room.models.TBFolder;
import com.torsatra.tribeescam.room.models.TBFolderTemplate;
import com.torsatra.tribeescam.util.FileUtils;
import com.torsatra.tribeescam.widget.CcHexagonImageView;
import com.torsatra.tribeescam.widget.CircleImageView;
import com.torsatra.tribeescam.widget.RotateLayout;
import com.torsatra.tribeescam.widget.helpers.ItemTouchAdapter;
import com.torsatra.tribeescam.widget.helpers.TouchMarker;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class FolderAdapter extends RecyclerView.Adapter<FolderAdapter.FolderViewHolder> implements ItemTouchAdapter {

    /**
     * Told of every click on any bound item, with the position the item had when it was bound; it
     * is read at click time, so setting it later still takes effect for items that are already
     * bound.
     */
    public ItemClickListener itemClickListener;
    private Context context;
    private LayoutInflater inflater;
    /**
     * Backing list for modes 0 and 1; it stays null until setFolders is called, so it must be set
     * before the list is shown in those modes.
     */
    private List<TBFolder> folders;
    /**
     * Backing list for modes 2, 3 and 4; it stays null until setTemplates is called, so it must be
     * set before the list is shown in those modes.
     */
    private List<TBFolderTemplate> templates;
    private View.OnClickListener clickListener;
    /**
     * Selects the layout, the data list and the binding: 0 shutter folders, 1 dock folders, 2
     * hexagon templates, 3 circle templates, 4 rectangle templates; any other value makes
     * createHolder return null.
     */
    private int mode;
    private View.OnTouchListener touchListener;
    /**
     * Receives drag, move and dismiss events; it must be set before any touch-state change or move
     * arrives, since it is called without a null check.
     */
    private ItemTouchAdapter dragCallback;
    private boolean dragEnabled = false;
    private int lastPosition = -1;
    /**
     * Position of the highlighted item, or -1 for none; outside edit mode only this item forwards
     * touches to the touch listener.
     */
    private int activePosition = -1;
    /**
     * Width given to placeholder folders (id -2) so they keep a slot while they are invisible.
     */
    private int itemWidth = 0;
    private boolean locked = false;
    private boolean hidden = false;
    /**
     * Last ItemTouchHelper action state, kept so onTouchStateChanged fires callbacks only when the
     * state changes.
     */
    private int touchState = 0;// ItemTouchHelper.ACTION_STATE_IDLE
    /**
     * Orientation handed to each folder item's RotateLayout at bind time; setRotation on its own
     * does not rebind anything.
     */
    private int rotation = 0;
    /**
     * In edit mode every item forwards touches, and mode 0 items switch to the multi-shutter look.
     */
    private boolean editMode = false;
    private int viewType;
    /**
     * Id of a folder whose next attach plays the new-album effect; a value of zero or below means
     * none, and it is reset to -1 after one play.
     */
    private Long pendingFolderId = -1L;
    private AlbumEffectListener albumEffectListener;
    private boolean showTitle;
    private TouchMarker changeListener = null;
    private FolderViewHolder selectedHolder = null;
    /**
     * Position being dragged, or -1; a value above zero turns the active shutter red and shows the
     * video icon.
     */
    int draggingPosition = -1;

    /**
     * The layout choice follows m; the type argument is stored in viewType, but holders are picked
     * by mode, not by the view type RecyclerView passes.
     */
    public FolderAdapter(Context context, int type, int m, boolean showTitle) {
        this.context = context;
        this.viewType = type;
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mode = m;
        rotation = 0;
        clickListener = null;
        this.showTitle = showTitle;
    }

    public void setClickListener(View.OnClickListener listener) {
        clickListener = listener;
    }

    public void setTouchListener(View.OnTouchListener listener) {
        touchListener = listener;
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Dispatches by mode: mode 1 goes to bindFolderSimple, mode 0 to bindFolder, and modes 2 to 4
     * to bindTemplate with the template at that position; any other mode binds nothing.
     */
    public void bindHolder(FolderViewHolder holder, int position) {
        if (mode == 1) {
            holder.bindFolderSimple(this, position, folders.get(position), clickListener, touchListener);
        } else if (mode == 0) {
            holder.bindFolder(this, position, folders.get(position), clickListener, touchListener);
        } else if (mode == 2 || mode == 3 || mode == 4) {
            holder.bindTemplate(this, position, mode, templates.get(position), clickListener, touchListener);
        }
    }

    /**
     * Only the base recycling runs, so the holder's listeners and tags stay in place until its
     * next bind overwrites them.
     */
    public void releaseHolder(FolderViewHolder holder) {
        super.onViewRecycled(holder);
    }

    /**
     * After the base call, the holder plays the new-album effect if it shows the pending folder.
     * Tying this to attachment means the effect runs when the item's view joins the window.
     */
    public void attachHolder(FolderViewHolder holder) {

        super.onViewAttachedToWindow(holder);

        holder.playNewAlbumEffect(this, albumEffectListener);
    }

    /**
     * Inflates the layout for the mode. Modes 0 and 1 use the two-argument holder, which looks up
     * every folder view; modes 2 to 4 use the mode-aware holder, which looks up only the image
     * view of the matching class.
     */
    public FolderViewHolder createHolder(ViewGroup parent, int viewType) {
        View view;
        if (mode == 1) {
            view = inflater.inflate(R.layout.item_album_dock, parent, false);
            return new FolderViewHolder(context, view);
        } else if (mode == 0) {
            view = inflater.inflate(R.layout.item_shutter_normal, parent, false);
            return new FolderViewHolder(context, view);
        } else if (mode == 2) {
            view = inflater.inflate(R.layout.item_preset_hexagon, parent, false);
            return new FolderViewHolder(context, view, mode);
        } else if (mode == 3) {
            view = inflater.inflate(R.layout.item_preset_circle, parent, false);
            return new FolderViewHolder(context, view, mode);
        } else if (mode == 4) {
            view = inflater.inflate(R.layout.item_preset_rect, parent, false);
            return new FolderViewHolder(context, view, mode);
        }
        return null;
    }

    public void setDragCallback(ItemTouchAdapter dragCallback) {
        this.dragCallback = dragCallback;
    }

    public void setChangeListener(TouchMarker changeListener) {
        this.changeListener = changeListener;
    }

    /////////////////////////////////////////////////////////////////////////////////
    // overrides
    @Override
    public void onBindViewHolder(FolderViewHolder holder, int position) {

        bindHolder(holder, position);
    }

    @Override
    public FolderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onViewAttachedToWindow(FolderViewHolder holder) {

        attachHolder(holder);
    }

    @Override
    public void onViewRecycled(FolderViewHolder holder) {
        releaseHolder(holder);
    }

    /**
     * Counts templates in modes 2 to 4 and folders otherwise, so the list for the current mode
     * must already have been set.
     */
    @Override
    public int getItemCount() {
        int cnt;
        if (mode == 2 || mode == 3 || mode == 4) {
            cnt = templates.size();
        } else {
            cnt = folders.size();
        }
        return cnt;
    }

    /**
     * Uses the model id as the item id, taken from whichever list the mode uses.
     */
    @Override
    public long getItemId(int position) {
        if (mode == 2 || mode == 3 || mode == 4) {
            return templates.get(position).getId();
        } else {
            return folders.get(position).getId();
        }
    }

    /**
     * A null list becomes an empty list. The given list is held by reference, not copied, and no
     * notify call is made, so callers refresh the view themselves.
     */
    public void setFolders(List<TBFolder> folderList) {
        if (folderList == null)
            folderList = new ArrayList<>();

        folders = folderList;
    }

    public void setTemplates(List<TBFolderTemplate> templateList) {
        if (templateList == null)
            templateList = new ArrayList<>();

        templates = templateList;
    }

    /**
     * Linear search in the list for the current mode; returns the first index with that id, or -1.
     * Example: ids [5, 9, 9] with folderId 9 give 1.
     */
    public int indexOfFolder(long folderId) {
        int idx = -1;
        if (mode == 2 || mode == 3 || mode == 4) {
            int len = templates.size();
            for (int i = 0; i < len; i++) {
                if (templates.get(i).getId() == folderId) {
                    idx = i;
                    break;
                }
            }
        } else {
            int len = folders.size();
            for (int i = 0; i < len; i++) {
                if (folders.get(i).getId() == folderId) {
                    idx = i;
                    break;
                }
            }
        }
        return idx;
    }

    public TBFolder getFolder(int position) {

        return folders.get(position);
    }

    /**
     * An unknown id does nothing; on a hit the row is removed from folders and animated out with
     * notifyItemRemoved.
     */
    public void removeFolder(long folderId) {
        int i = indexOfFolder(folderId);
        if (i >= 0) {
            TBFolder folder = folders.remove(i);
            if (folder != null) {
                notifyItemRemoved(i);
            }
        }
    }

    public void setHidden(boolean beFlag) {
        hidden = beFlag;
    }

    /**
     * Rebinds every item, because edit mode changes both the look and the touch handling of all of
     * them.
     */
    public void setEditMode(boolean beFlag) {
        editMode = beFlag;
        notifyDataSetChanged();
    }

    /**
     * Returns the index of the first system folder named Moments in the folder list, or -1 if
     * there is none.
     */
    public int findMomentsIndex() {
        int idx = -1;
        int len = folders.size();
        for (int i = 0; i < len; i++) {
            TBFolder fold = folders.get(i);
            if (fold.isSystem && fold.name.equals("Moments")) {
                idx = i;
                break;
            }
        }
        return idx;
    }

    /**
     * No rows are refreshed here.
     */
    public void setActivePosition(int activePosition) {
        this.activePosition = activePosition;
    }

    public int getActivePosition() {
        return activePosition;
    }

    public void setRotation(int rotation) {
        this.rotation = rotation;
    }

    /**
     * Refreshes just the active item, whose shutter colour and video icon depend on
     * draggingPosition outside edit mode.
     */
    public void clearDraggingPosition() {
        draggingPosition = -1;
        notifyItemChanged(activePosition);
    }

    public void setItemWidth(int width) {
        itemWidth = width;
    }

    /**
     * Fires onDragStarted when the state enters drag from any other state, and onDragFinished when
     * it returns to idle from any non-idle state; a repeat of the same state fires nothing.
     * Example: IDLE to DRAG starts, DRAG to IDLE finishes, and SWIPE to IDLE also finishes.
     */
    public void onTouchStateChanged(int actionState) {
        Timber.d("setTouchActionState actionState:" + actionState);

        if (touchState != ItemTouchHelper.ACTION_STATE_DRAG && actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
            dragCallback.onDragStarted();

            Timber.d("onDraggingItemStarted()");
        } else if (touchState != ItemTouchHelper.ACTION_STATE_IDLE && actionState == ItemTouchHelper.ACTION_STATE_IDLE) {
            dragCallback.onDragFinished();

            Timber.d("onDraggingItemReleased()");
        }
        // The state is stored after the checks so the next call compares against it.
        touchState = actionState;
    }

    public void setDraggingPosition(int draggingPosition) {
        this.draggingPosition = draggingPosition;
        // Refreshes only the active item, so its shutter colour and video icon pick up the new
        // value.
        notifyItemChanged(activePosition);
    }

    /**
     * Reordering is left to dragCallback, and the lists here are not touched; the method always
     * returns true.
     */
    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        dragCallback.onItemMove(fromPosition, toPosition);

        Timber.d("onItemMove() from = " + fromPosition + ", to = " + toPosition);
        return true;
    }

    @Override
    public void onDragStarted() {
        dragCallback.onDragStarted();

    }

    @Override
    public void onDragFinished() {
        dragCallback.onDragFinished();

        Timber.d("onDraggingItemReleased()");
    }

    @Override
    public void onItemDismiss(int position) {
        dragCallback.onItemDismiss(position);

        Timber.d("onItemDismiss() position = " + position);
    }

    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface AlbumEffectListener {
        void onAlbumEffect(TBFolder album, View rootView);
    }

    /**
     * One holder class serves all five modes. Fields for views that a layout lacks stay null, and
     * folder is set only by the folder bind methods.
     */
    public static class FolderViewHolder extends RecyclerView.ViewHolder {

        Bitmap thumbnail = null;
        public View rootView;
        TBFolder folder;
        View pressedLayout;
        View normalLayout;
        ImageView selectedIcon;
        ImageView videoModeIcon;
        CircleImageView circleImage;
        ImageView rectImage;
        CcHexagonImageView hexImage;
        CcHexagonImageView multiShutterImage;
        TextView titleText;
        RotateLayout rotateLayout;
        View multiShutterLayout;
        FolderAdapter adapter;
        int width;
        Context context;

        /**
         * Used for modes 0 and 1 and looks up every folder view; any id missing from the inflated
         * layout gives null, which is why later code checks some of these fields.
         */
        public FolderViewHolder(Context context, View view) {
            super(view);
            this.context = context;
            rootView = view;
            pressedLayout = rootView.findViewById(R.id.tagItem_pressedEffectLayout);
            normalLayout = rootView.findViewById(R.id.tagItem_normalLayout);
            this.selectedIcon = (ImageView) rootView
                    .findViewById(R.id.iv_selected_hexagon);

            this.videoModeIcon = (ImageView) rootView
                    .findViewById(R.id.iv_video_mode);

            this.hexImage = (CcHexagonImageView) rootView
                    .findViewById(R.id.tag_item_imgView);

            this.titleText = (TextView) rootView
                    .findViewById(R.id.tag_item_textView);

            multiShutterLayout = rootView
                    .findViewById(R.id.layout_multi_shutter);

            multiShutterImage = (CcHexagonImageView) rootView
                    .findViewById(R.id.iv_multi_shutter);

            rotateLayout = (RotateLayout) rootView.findViewById(R.id.tag_item_rotate);

            width = rootView.getWidth();
        }

        /**
         * Used for modes 2 to 4. The same view id is cast to the image class that matches the
         * mode, and the other image fields stay null.
         */
        public FolderViewHolder(Context context, View view, int mode) {
            super(view);
            this.context = context;
            rootView = view;
            if (mode == 2) {
                this.hexImage = (CcHexagonImageView) rootView
                        .findViewById(R.id.tag_item_imgView);
            } else if (mode == 3) {
                this.circleImage = (CircleImageView) rootView
                        .findViewById(R.id.tag_item_imgView);
            } else if (mode == 4) {
                this.rectImage = (ImageView) rootView.findViewById(R.id.tag_item_imgView);
            }
            width = rootView.getWidth();
        }

        /**
         * Writes the bitmap as a PNG named after the template id into the cover images dir,
         * replacing any old file. For example, id 42 gives template42.png. Returns its path, or null
         * if writing failed.
         */
        private String saveThumbnail(Bitmap bmp, long templateId) {
            File dir = FileUtils.getCoverImagesDir(context);
            File thumbnailFile = new File(dir, "template" + templateId + ".png");

            if (thumbnailFile.exists()) {
                thumbnailFile.delete();
                thumbnailFile = new File(dir, "template" + templateId + ".png");
            }

            try {
                FileOutputStream out = new FileOutputStream(thumbnailFile);
                bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
                out.flush();
                out.close();
            } catch (IOException e) {
                e.printStackTrace();
                // A null here makes the method return null, so the caller keeps the template's old
                // path.
                thumbnailFile = null;
            }
            return thumbnailFile == null ? null : thumbnailFile.getPath();
        }

        /**
         * Shows the view and hands it the folder to draw; a null view is skipped.
         */
        static void bindFolderImage(CcHexagonImageView imageView, TBFolder folder, boolean first) {
            if (imageView != null) {
                imageView.setVisibility(View.VISIBLE);
                imageView.setImageFolder(folder);
            }
        }

        /**
         * Picks one image source in priority order: a bundled resource when imageResId is
         * positive, else an existing local file at imgPath, else the remote imgUrl. When none of
         * these is available, nothing is loaded into the view.
         */
        void loadTemplateImage(final ImageView imageView, final TBFolderTemplate template) {
            BitmapRequestBuilder<?, Bitmap> requestBuilder = null;
            if (template.imageResId > 0) {
                Uri resourceUri = FileUtils.getResourceUri(context, template.imageResId);
                requestBuilder = Glide.with(context).load(resourceUri)
                        .asBitmap().placeholder(R.drawable.media_placeholder_preview);
            } else {

                // Memory and disk caches are skipped for local files because saveThumbnail
                // rewrites the same file name, and a cached copy could show an older image.
                if (!TextUtils.isEmpty(template.imgPath) && new File(template.imgPath).exists()) {
                    requestBuilder = Glide.with(context).load(template.imgPath)
                            .asBitmap().placeholder(R.drawable.media_placeholder_preview).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE);
                } else {
                    // The remote load bypasses requestBuilder and targets the view directly. Once
                    // imgPath points at the saved file, later binds take the local-file branch
                    // instead.
                    if (!TextUtils.isEmpty(template.imgUrl)) {
                        // download the remote image and cache it locally as the template's image path
                        Glide.with(context).load(template.imgUrl)
                                .asBitmap().placeholder(R.drawable.media_placeholder_preview).into(new BitmapImageViewTarget(imageView) {
                            @Override
                            protected void setResource(Bitmap resource) {
                                // The image is saved before it is displayed; a failed save leaves
                                // imgPath unchanged.
                                String path = saveThumbnail(resource, template.getId());
                                if (!TextUtils.isEmpty(path)) {
                                    template.imgPath = path;
                                }
                                super.setResource(resource);
                            }
                        });
                    }
                }
            }

            if (requestBuilder != null) {
                requestBuilder.into(imageView);
            }

        }

        /**
         * Binds a template item: in mode 2 the hexagon view draws the template itself, and modes 3
         * and 4 load it through Glide. Touches reach onTouchListener only in edit mode or for the
         * active position, while clicks always reach both listeners.
         */
        void bindTemplate(final FolderAdapter adapter, final int position, int mode,
                          final TBFolderTemplate template, final View.OnClickListener onClickListener,
                          final View.OnTouchListener onTouchListener) {

            this.adapter = adapter;

            ImageView imageView;
            Timber.i("getView position =" + position);

            // Stores the bound position on the view as a tag, for listeners that receive only the
            // view.
            rootView.setTag(R.id.TAG_ITEM_POSITION, position);

            if (mode == 2) {
                if (hexImage != null) {
                    hexImage.setImageTemplate(template);
                }
            } else if (mode == 3) {
                if (circleImage != null) {
                    imageView = circleImage;
                    loadTemplateImage(imageView, template);
                }
            } else if (mode == 4) {
                if (rectImage != null) {
                    imageView = rectImage;
                    loadTemplateImage(imageView, template);
                }
            }

            rootView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // editMode and activePosition are read at touch time, but position is the
                    // value captured when the item was bound.
                    if (onTouchListener != null && (adapter.editMode || adapter.activePosition == position)) {
                        return onTouchListener.onTouch(v, event);
                    }

                    return false;
                }
            });

            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onClickListener != null) {
                        onClickListener.onClick(v);
                    }

                    if (adapter.itemClickListener != null) {
                        adapter.itemClickListener.onItemClick(v, position);
                    }
                }
            });
        }

        /**
         * Binds a shutter (mode 0) or dock folder. A folder with id -2 becomes an invisible
         * placeholder. Otherwise the width comes from a dimension resource, and mode 0 sets
         * visibility and scale separately for edit mode, for the active item and for the rest.
         */
        void bindFolder(final FolderAdapter adapter, final int position, final TBFolder folder,
                        final View.OnClickListener onClickListener, final View.OnTouchListener onTouchListener) {

            this.adapter = adapter;
            this.folder = folder;

            Timber.i("getView position =" + position);

            rootView.setTag(R.id.TAG_ITEM_POSITION, position);
            rootView.setTag(R.id.TAG_ITEM_FOLDER_ID, folder.getItemId());

            // placeholder folder: keeps its slot width but stays invisible and inert
            if (folder.getId() == -2) {
                // The width comes from itemWidth, set through setItemWidth; with the default of 0
                // the placeholder takes no space.
                ViewGroup.LayoutParams params = rootView.getLayoutParams();
                params.width = adapter.itemWidth;
                rootView.setLayoutParams(params);

                Timber.d("onScrollStateChanged INVISIBLE FODLER:" + position);

                rootView.setVisibility(View.INVISIBLE);
                // The listeners are cleared because a recycled holder may still carry the ones set
                // for a real folder.
                rootView.setOnTouchListener(null);
                rootView.setOnClickListener(null);
                return;
            }
            // The width is set again on every bind because a recycled view may still carry a
            // placeholder's width.
            ViewGroup.LayoutParams params = rootView.getLayoutParams();

            if (adapter.mode == 0) {
                params.width = (int) context.getResources().getDimension(R.dimen.tag_item_layout_width);
            } else {
                params.width = (int) context.getResources().getDimension(R.dimen.album_dock_item_layout_width);
            }

            rootView.setLayoutParams(params);

            rootView.setVisibility(View.VISIBLE);
            // Visibility and scale are set in each branch because holders are reused; a view last
            // bound as the active item would otherwise stay at 1.3 scale.
            if (adapter.mode == 0) {
                if (this.adapter.editMode) {
                    this.selectedIcon.setVisibility(View.INVISIBLE);
                    this.hexImage.setVisibility(View.INVISIBLE);
                    this.multiShutterLayout.setVisibility(View.VISIBLE);
                    this.titleText.setVisibility(View.VISIBLE);
                    // Only a dragging position above zero counts as dragging here.
                    if (adapter.draggingPosition > 0) {
                        this.videoModeIcon.setVisibility(View.VISIBLE);
                    } else {
                        this.videoModeIcon.setVisibility(View.INVISIBLE);
                    }

                    this.rootView.setScaleX(1.0f);
                    this.rootView.setScaleY(1.0f);
                } else {
                    if (multiShutterLayout!=null){
                        this.multiShutterLayout.setVisibility(View.INVISIBLE);
                    }
                    // The active item is enlarged 1.3 times and shows the selected shutter, red
                    // while dragging and yellow otherwise, with its title hidden.
                    if (adapter.activePosition == position) {
                        this.rootView.setScaleX(1.3f);
                        this.rootView.setScaleY(1.3f);
                        if (selectedIcon != null) {
                            if (adapter.draggingPosition > 0) {
                                selectedIcon.setImageResource(R.drawable.shutter_red);
                            } else {
                                selectedIcon.setImageResource(R.drawable.shutter_yellow);
                            }
                            selectedIcon.setVisibility(View.VISIBLE);
                        }
                        if (adapter.draggingPosition > 0) {
                            this.videoModeIcon.setVisibility(View.VISIBLE);
                            this.selectedIcon.setImageResource(R.drawable.shutter_red);
                        } else {
                            this.videoModeIcon.setVisibility(View.INVISIBLE);
                            this.selectedIcon.setImageResource(R.drawable.shutter_yellow);
                        }

                        this.titleText.setVisibility(View.INVISIBLE);

                    } else {

                        this.rootView.setScaleX(1.0f);
                        this.rootView.setScaleY(1.0f);
                        this.selectedIcon.setVisibility(View.INVISIBLE);
                        this.videoModeIcon.setVisibility(View.INVISIBLE);
                        this.titleText.setVisibility(View.VISIBLE);

                    }
                }
            }

            // In mode 0 edit mode the folder image goes to the multi-shutter view, since the
            // hexagon view is hidden there; otherwise the hexagon view draws it.
            bindFolderImage((adapter.mode == 0 && this.adapter.editMode) ? multiShutterImage : hexImage, folder, false);
            titleText.setText(folder.name);

            rootView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (onTouchListener != null && (adapter.editMode || adapter.activePosition == position)) {
                        return onTouchListener.onTouch(v, event);
                    }

                    return false;
                }
            });

            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (onClickListener != null) {
                        if (adapter.editMode) {

                        }
                        onClickListener.onClick(v);
                    }

                    if (adapter.itemClickListener != null) {
                        adapter.itemClickListener.onItemClick(v, position);
                    }
                }
            });

            // Rotation is applied on each bind, so a change made through setRotation shows only on
            // items bound afterwards.
            if (rotateLayout != null) {
                rotateLayout.setOrientation(adapter.rotation, true);
            }
        }

        /**
         * Plays the new-album effect once, and only when the pending id is positive and equals
         * this holder's folder id. A given listener runs the effect itself; otherwise a one-second
         * slide-in animation plays and keeps its end state. Resetting pendingFolderId to -1 stops
         * later attaches from replaying it.
         */
        void playNewAlbumEffect(FolderAdapter adapter, AlbumEffectListener albumEffectListener) {
            if (adapter.pendingFolderId > 0 && adapter.pendingFolderId == folder.getId()) {
                if (albumEffectListener == null) {
                    Timber.d("NewAlbum Effect start :" + folder.name);

                    Animation newAlbumAnimation = AnimationUtils.loadAnimation(context, R.anim.slide_in_up_setting);
                    newAlbumAnimation.setDuration(1000);
                    newAlbumAnimation.setFillAfter(true);

                    rootView.startAnimation(newAlbumAnimation);
                } else {
                    albumEffectListener.onAlbumEffect(folder, rootView);
                }

                adapter.pendingFolderId = -1L;
            }
        }

        /**
         * Binds a dock folder (mode 1) with its image and title only. Unlike bindFolder,
         * onClickListener runs here only in edit mode or for the active position, while
         * itemClickListener still receives every click.
         */
        void bindFolderSimple(final FolderAdapter adapter, final int position, final TBFolder folder,
                              final View.OnClickListener onClickListener, final View.OnTouchListener onTouchListener) {
            this.adapter = adapter;
            this.folder = folder;

            Timber.i("getView position =" + position);

            rootView.setTag(R.id.TAG_ITEM_POSITION, position);

            bindFolderImage(hexImage, folder, false);
            titleText.setText(folder.name);

            rootView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (onTouchListener != null && (adapter.editMode || adapter.activePosition == position)) {
                        return onTouchListener.onTouch(v, event);
                    }

                    return false;
                }
            });

            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (onClickListener != null && (adapter.editMode || adapter.activePosition == position)) {
                        onClickListener.onClick(v);
                    }

                    if (adapter.itemClickListener != null) {
                        adapter.itemClickListener.onItemClick(v, position);
                    }
                }
            });
        }
    }
}
