/*
 * Lays out media files in a RecyclerView with an optional header row, keeps a selection keyed by
 * file item id and binds each file cell's thumbnail, selection mark and video icon. Adapter
 * positions are list indexes shifted by headerCount, and getFile, indexOfFileId and removeFile
 * convert between the two; for example, with the header shown, position 3 is files.get(2).
 * Selection survives reordering and setFiles because it stores ids rather than positions, and the
 * host reads the id back from each cell's tag.
 */
package com.torsatra.tribeescam.adapter.gallery;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.torsatra.tribeescam.R;
import com.torsatra.tribeescam.adapter.ClickableRecyclerAdapter;
import com.torsatra.tribeescam.room.models.TBFile;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Grid of media files. Unless the style is 1 (a plain strip of thumbnails), the first row is a
 * header with the view-mode and order buttons. File cells have view type 4 and carry the file's
 * item id (a Long) as the tag of their item view. Column mode 0 lays files out as a grid, 1 as a
 * list of full rows; the host's span lookup reads it.
 */
public class GalleryAdapter extends ClickableRecyclerAdapter<RecyclerView.ViewHolder> {

    public static final int VIEW_TYPE_HEADER = 0;
    public static final int VIEW_TYPE_FILE = 4;

    public interface GalleryActionListener {
        void onViewModeClick(View v);

        void onOrderDropClick(View v);
    }

    private final Context context;
    private final LayoutInflater inflater;
    /**
     * Fixed at construction; every position conversion depends on it, so it cannot change while
     * the adapter is in use.
     */
    private final boolean showHeader;
    /**
     * The caller's list is kept, not copied, so removeFile also removes the file from the caller's
     * list.
     */
    private List<TBFile> files;
    /**
     * Ids of files no longer in the list may stay here after setFiles; getSelectedFiles and
     * isSelected only count ids whose file is present.
     */
    private final Set<Long> selectedIds = new HashSet<>();
    private int columnMode = 0;
    /**
     * Passed to Glide's thumbnail, which first loads a copy at this fraction of full size; 0.5
     * loads a half-size preview.
     */
    private float thumbnailScale = 1.0f;
    private GalleryActionListener actionListener;

    public GalleryAdapter(Context context, List<TBFile> files, int galleryType, int style) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.files = files != null ? files : new ArrayList<TBFile>();
        this.showHeader = style != 1;
    }

    public void setThumbnailScale(float thumbnailScale) {
        this.thumbnailScale = thumbnailScale;
    }

    public void setGalleryActionListener(GalleryActionListener listener) {
        this.actionListener = listener;
    }

    public void setFiles(List<TBFile> files) {
        // The selection is not cleared here, so files with the same ids stay selected in the new
        // list.
        this.files = files != null ? files : new ArrayList<TBFile>();
        notifyDataSetChanged();
    }

    public int getColumnMode() {
        return columnMode;
    }

    /**
     * Stored only for the host's span lookup; redrawing every item lets the layout take up the new
     * mode.
     */
    public void setColumnMode(int columnMode) {
        this.columnMode = columnMode;
        notifyDataSetChanged();
    }

    private int headerCount() {
        return showHeader ? 1 : 0;
    }

    private TBFile getFile(int position) {
        int index = position - headerCount();
        // Out-of-range indexes give null, including the header at position 0 when it is shown, and
        // callers skip null files.
        return index >= 0 && index < files.size() ? files.get(index) : null;
    }

    /**
     * Returns an adapter position, not a list index, and -1 when no file has the id.
     */
    public int indexOfFileId(long fileId) {
        for (int i = 0; i < files.size(); i++) {
            if (files.get(i).getItemId() == fileId) {
                return i + headerCount();
            }
        }
        return -1;
    }

    public void selectPosition(int position) {
        TBFile file = getFile(position);
        if (file != null) {
            selectedIds.add(file.getItemId());
            notifyItemChanged(position);
        }
    }

    public void deselectPosition(int position) {
        TBFile file = getFile(position);
        if (file != null) {
            selectedIds.remove(file.getItemId());
            notifyItemChanged(position);
        }
    }

    public boolean isSelected(int position) {
        TBFile file = getFile(position);
        return file != null && selectedIds.contains(file.getItemId());
    }

    public int getSelectedCount() {
        // Builds the selected list each time, so the count costs a pass over all files and leaves
        // out ids of files no longer present.
        return getSelectedFiles().size();
    }

    public List<TBFile> getSelectedFiles() {
        List<TBFile> selected = new ArrayList<>();
        for (TBFile file : files) {
            if (selectedIds.contains(file.getItemId())) {
                selected.add(file);
            }
        }
        return selected;
    }

    public void removeFile(TBFile file) {
        int position = indexOfFileId(file.getItemId());
        if (position >= 0) {
            selectedIds.remove(file.getItemId());
            // Converts the adapter position back to a list index before removing, while
            // notifyItemRemoved gets the adapter position so the removal animates in place.
            files.remove(position - headerCount());
            notifyItemRemoved(position);
        }
    }

    public void selectAll() {
        for (TBFile file : files) {
            selectedIds.add(file.getItemId());
        }
        // Every file row may change at once, so a full refresh is used rather than per-item
        // notifications.
        notifyDataSetChanged();
    }

    public void deselectAll() {
        clearSelection(true);
    }

    public void clearSelection(boolean notify) {
        selectedIds.clear();
        if (notify) {
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemViewType(int position) {
        return position < headerCount() ? VIEW_TYPE_HEADER : VIEW_TYPE_FILE;
    }

    @Override
    public int getItemCount() {
        return files.size() + headerCount();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_HEADER) {
            return new HeaderHolder(inflater.inflate(R.layout.item_gallery_header, parent, false));
        }
        FileHolder holder = new FileHolder(inflater.inflate(R.layout.item_gallery_file, parent, false));
        // Only file cells get click listeners, so header taps never reach the item click
        // listeners.
        bindClickListeners(holder);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof FileHolder) {
            FileHolder fileHolder = (FileHolder) holder;
            TBFile file = getFile(position);
            // getFile is not null here because file holders are only created for positions past
            // the header and within files.size().
            fileHolder.itemView.setTag(file.getItemId());
            fileHolder.selected.setVisibility(selectedIds.contains(file.getItemId()) ? View.VISIBLE : View.GONE);
            fileHolder.videoIcon.setVisibility(file.mediaType == TBFile.MEDIA_TYPE_VIDEO ? View.VISIBLE : View.GONE);
            // The placeholder shows while loading, and centerCrop fills the cell by cropping
            // whatever overflows it.
            Glide.with(context)
                    .load(file.filePath)
                    .thumbnail(thumbnailScale)
                    .centerCrop()
                    .placeholder(R.drawable.media_placeholder_preview)
                    .into(fileHolder.thumbnail);
        }
    }

    /**
     * Inner rather than static so its buttons read actionListener at tap time; with no listener
     * set the taps do nothing.
     */
    class HeaderHolder extends RecyclerView.ViewHolder {
        HeaderHolder(View itemView) {
            super(itemView);
            itemView.findViewById(R.id.btn_view_mode).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (actionListener != null) {
                        actionListener.onViewModeClick(v);
                    }
                }
            });
            itemView.findViewById(R.id.layout_order_drop).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (actionListener != null) {
                        actionListener.onOrderDropClick(v);
                    }
                }
            });
        }
    }

    static class FileHolder extends RecyclerView.ViewHolder {
        final ImageView thumbnail;
        final View selected;
        final View videoIcon;

        FileHolder(View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.iv_thumbnail);
            selected = itemView.findViewById(R.id.iv_selected);
            videoIcon = itemView.findViewById(R.id.iv_video_icon);
        }
    }
}
