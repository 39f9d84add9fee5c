/*
 * Builds the rows of a RecyclerView for picking an album from a list of TBFolder, mixing header
 * labels, a root entry and one row per folder. The constructor turns the folders into AlbumItem
 * rows once. getItemViewType returns each row's type, onCreateViewHolder inflates a header or
 * album layout for that type, and onBindViewHolder fills the row and attaches click handling. A
 * click on any non-header row goes to the ItemClickListener and moves the single tracked
 * selection, refreshing both the previously selected row and the newly clicked one.
 */
package com.torsatra.tribeescam.folders;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torsatra.tribeescam.R;
import com.torsatra.tribeescam.room.models.TBFolder;
import com.torsatra.tribeescam.widget.CcHexagonImageView;

import java.util.ArrayList;
import java.util.List;

public class AlbumPickerAdapter extends RecyclerView.Adapter {
    Context context;
    private LayoutInflater inflater;

    /**
     * Placement mode from the constructor; 0 and 1 build different row lists, and any other value
     * leaves the list empty.
     */
    private int mode = 0;

    /**
     * Built in the constructor as a new list; the caller's folder list is only read.
     */
    List<AlbumItem> items;

    ItemClickListener itemClickListener;

    /**
     * Uses mode 0, so the list shows the create and add headers and every non-default album.
     */
    public AlbumPickerAdapter(Context context, List<TBFolder> items) {
        this(context, items, 0, null, null);
    }

    public AlbumPickerAdapter(Context context, List<TBFolder> items, int placementMode, TBFolder currentFolder, TBFolder currentFolderSelection) {
        this.context = context;
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        this.items = new ArrayList<>();
        mode = placementMode;

        // Mode 0: pick an album to add to, mode 1: pick a new parent album
        if (mode == 0) {
            // Mode 0 example: with folders A, a default album D, and B, the rows are header, root,
            // header, A, B, which is five rows, because isDefaultAlbum skips D.
            this.items.add(new AlbumItem(HEADER, context.getString(R.string.create_new), null));
            this.items.add(new AlbumItem(ROOT, context.getString(R.string.parent_album), null));
            this.items.add(new AlbumItem(HEADER, context.getString(R.string.add_to), null));

            for (TBFolder item : items) {
                if (TBFolder.isDefaultAlbum(item)) continue;
                this.items.add(new AlbumItem(ITEM, "", item));
            }
        } else if (mode == 1) {
            this.items.add(new AlbumItem(HEADER, context.getString(R.string.text_albums), null));

            // The top-level entry holds the folder from TBFolder.getTopLevelFolder and is added
            // only when a current folder is given.
            if (currentFolder != null) {
                this.items.add(new AlbumItem(ROOT, context.getString(R.string.folder_top_level), TBFolder.getTopLevelFolder(context)));
            }

            for (TBFolder item : items) {
                // Skips both the current folder and the current selection, matched by id, so
                // neither is offered as a new parent.
                if ((currentFolderSelection != null && currentFolderSelection.getId() == item.getId()) || (currentFolder != null && currentFolder.getId() == item.getId()))
                    continue;
                this.items.add(new AlbumItem(ITEM, "", item));
            }
        }
    }

    /**
     * Row types returned by getItemViewType; they also choose the layout and the bind branch. They
     * are compile-time constants, so the constructor above can use them.
     */
    private static final int HEADER = 0;
    private static final int ROOT = 1;
    private static final int ITEM = 2;

    public static boolean isHeaderType(int type) {
        return type == HEADER;
    }

    public AlbumViewHolder createAlbumViewHolder(ViewGroup parent, final int viewType) {
        View itemView;
        if (isHeaderType(viewType)) {
            itemView = inflater.inflate(R.layout.item_album_header_item, parent, false);
        } else {
            itemView = inflater.inflate(R.layout.item_parent_album, parent, false);
        }

        return new AlbumViewHolder(context, itemView, viewType);
    }

    public void setItemClickListener(ItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void bindViewHolder(final AlbumViewHolder holder, final int position) {
        final AlbumItem item = items.get(position);

        // Header rows get no click listener and so never become selected.
        if (!isHeaderType(holder.viewType)) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        // The position is looked up when the click happens, not taken from bind
                        // time; AlbumItem does not override equals, so indexOf matches this exact
                        // object.
                        int position = items.indexOf(item);

                        itemClickListener.onItemClick(v, position, item);

                        // Example: with row 3 selected, clicking row 5 refreshes rows 3 and 5 and
                        // stores 5; clicking row 5 again still calls the listener but refreshes
                        // nothing.
                        if (selectedPosition != position) {
                            notifyItemChanged(selectedPosition);
                            notifyItemChanged(position);
                            selectedPosition = position;
                        }
                    }
                }
            });
        }

        holder.bind(position, item, position == selectedPosition);
    }

    /**
     * -1 means no row is selected yet; only the click handler changes it, and only when a listener
     * is set.
     */
    private int selectedPosition = -1;

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return this.items.get(position).type;
    }

    /**
     * One list row: its type, the text used by header and root rows, and the folder, which is null
     * for headers and for the mode-0 root entry.
     */
    public class AlbumItem {
        int type;
        String label;
        TBFolder folder;

        public AlbumItem(int type, String label, TBFolder folder) {
            this.type = type;
            this.label = label;
            this.folder = folder;
        }

        public String getLabel() {
            return label;
        }

        public TBFolder getFolder() {
            return folder;
        }
    }

    public static class AlbumViewHolder extends RecyclerView.ViewHolder {
        public final View itemView;
        public boolean selected = false;

        TextView title;
        CcHexagonImageView photo;
        Context context;
        int viewType;

        /**
         * Header layouts look up only the title view; other types also get the hexagon photo view,
         * which the ROOT and ITEM branches of bind use.
         */
        public AlbumViewHolder(Context context, View itemView, int viewType) {
            super(itemView);
            this.context = context;
            this.viewType = viewType;
            this.itemView = itemView;

            if (isHeaderType(viewType)) {
                title = (TextView) itemView.findViewById(R.id.tv_title);
            } else {
                title = (TextView) itemView.findViewById(R.id.tv_title);
                photo = (CcHexagonImageView) itemView.findViewById(R.id.iv_photo);
            }
        }

        /**
         * Picks the content by the holder's own viewType, fixed at creation. The ITEM branch reads
         * the folder's name, so an ITEM row needs a non-null folder.
         */
        public void bind(final int position, final AlbumItem item, boolean isSelected) {
            if (item == null) return;

            switch (viewType) {
                case HEADER:
                    title.setText(item.label);
                    title.setGravity(Gravity.LEFT | Gravity.BOTTOM);
                    break;
                case ROOT:
                    title.setText(item.label);
                    photo.setImageResource(R.drawable.shortcut_camera_yellow);
                    break;
                case ITEM:
                    final TBFolder folder = item.folder;

                    title.setText(folder.name);

                    photo.setImageFolder(folder);
                    break;
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((AlbumViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createAlbumViewHolder(parent, viewType);
    }

    public interface ItemClickListener {
        void onItemClick(View v, int position, AlbumItem item);
    }
}
