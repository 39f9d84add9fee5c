/*
 * Builds the rows of a RecyclerView folder list (an optional leading row, album folders, then the
 * other folders) and binds each row to a FolderViewHolder. Each holder shows the folder image,
 * name, counts, dock switch and an optional nested child list. The adapter holds the list state
 * (selection, rename, details and thumbnail modes, selected ids) and exposes it through
 * FolderListHost. Holders read that state through the interface and send taps back to the
 * FolderOperations, FolderActionHandler and SelectionHandler the owner sets. Counts and child
 * folders arrive through FolderCallback.onFolderResult, and expanding a row builds or reuses a
 * child FolderAdapter that copies the host's modes and selection. Renaming keeps its editor state
 * in static fields shared by every adapter instance, so one name field is edited at a time until
 * commitRename or clearSelection ends it.
 */
package com.torsatra.tribeescam.folders;

import android.app.Activity;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.torsatra.tribeescam.R;
import com.torsatra.tribeescam.models.FolderInfo;
import com.torsatra.tribeescam.room.models.TBFolder;
import com.torsatra.tribeescam.widget.CcHexagonImageView;
import com.torsatra.tribeescam.widget.RotateToast;

import timber.log.Timber;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.BooleanUtils;

/**
 * View types equal FolderInfo.type: 0 folder, 1 album folder, 2 header, 3 leading row inflated
 * from the child layout; the adapter is also the FolderListHost its holders read state from.
 */
public class FolderAdapter extends RecyclerView.Adapter implements FolderListHost {

    /**
     * Folder whose contents are listed; stored on every folder row, returned by getFolder, and
     * passed as the destination to importFolder, copyFolder and moveFolder.
     */
    protected TBFolder parentFolder = null;
    /**
     * Rows in display order, rebuilt by buildItems; getItemCount, getItemViewType, getItem and the
     * index lookups all read this list.
     */
    List<FolderInfo> items;
    /**
     * Non-album folders, kept by reference; setFolders replaces it and rebuilds the rows.
     */
    protected List<TBFolder> allFolders;
    /**
     * Copied from the constructor's collection, so later changes to the caller's collection don't
     * change the rows; empty when none is given, as with child adapters.
     */
    protected List<TBFolder> albumFolders;
    /**
     * Folders whose rows are built disabled; kept by reference and matched by id in isExcluded.
     */
    protected List<TBFolder> excludedFolders;
    /**
     * Default operations do nothing, so imports, copies, renames and deletes have no effect until
     * setFolderListener supplies real ones.
     */
    protected FolderOperations folderListener = new FolderOperations() {
        @Override
        public void importFolder(FolderInfo source, TBFolder dest){

        }
        @Override
        public void copyFolder(TBFolder source, TBFolder dest){

        }
        @Override
        public void renameFolder(TBFolder folder, String name){
        }
        @Override
        public void moveFolder(TBFolder source, TBFolder dest){

        }
    };
    /**
     * Optional; when its onFolderLongPress returns true during binding, the holder skips all
     * further binding for that row.
     */
    protected FolderActionHandler clickHandler = null;
    /**
     * Swipe callback handed to nested child lists; no method of this class assigns it, and while
     * it is null child lists get no swipe listener.
     */
    protected SwipeTouchListener.SwipeCallback itemTouchListener = null;
    /**
     * Handler for dock switch taps; setFavouriteHandler ignores null, so once set it can't be
     * cleared through the setter.
     */
    private SelectionHandler favouriteHandler = null;

    /**
     * Supplies counts and child folders through onFolderResult; passed to every holder this
     * adapter creates.
     */
    FolderCallback callback;

    protected Context context;
    /**
     * Returned by getCount; the two shorter constructors set it to R.layout.item_album_list, and
     * createChildAdapter uses it as the item layout of child adapters, so setDepth changes the
     * layout nested rows inflate.
     */
    private int layoutDepth;
    /**
     * Layout inflated for folder and album rows (types 0 and 1).
     */
    protected int itemLayoutId;
    int pendingCount = 0;
    /**
     * Layout for the type 3 row; it stays 0 until setChildLayout is called, which has to happen
     * before such a row is created.
     */
    int childLayoutRes;
    private LayoutInflater inflater;
    /**
     * Receives each newly inflated type 3 view once, right after inflation.
     */
    ViewClickListener viewDecorator;

    /**
     * Per-folder selected flags that drive the tick overlay; toggleSelection and
     * toggleSelectedFolder read and write it directly.
     */
    private HashMap<Long, Boolean> selectionMap = new HashMap<>();
    /**
     * Ordered selected ids, kept in step with the map by setSelected and handed to child adapters
     * through getSelectedIds.
     */
    private List<Long> selectedIds = new ArrayList<>();;

    private boolean showThumbnails = false;
    private boolean showDetails = false;
    private boolean selectionMode = false;
    private boolean multiSelect = false;
    private boolean showHidden = false;
    private boolean renameMode = false;
    /**
     * Chooses how rows are built and bound: 4 adds a leading type 3 row, 3 adds a header, 2 binds
     * every row with bindAdapterItem, and child adapters use 1; getPosition returns it.
     */
    private int displayMode = 0;

    /**
     * Uses R.layout.item_album_list as the depth layout and no exclusions; null siblings give no
     * album rows.
     */
    public FolderAdapter(Context context, int displayMode, FolderCallback callback, int itemLayoutId, TBFolder parent,
                         List<TBFolder> children, Collection<TBFolder> siblings) {
        this(context, displayMode, callback, itemLayoutId, R.layout.item_album_list, parent, children, siblings, null);
    }

    /**
     * Same as above, with folders whose rows are shown disabled.
     */
    public FolderAdapter(Context context, int displayMode, FolderCallback callback, int itemLayoutId, TBFolder parent,
                         List<TBFolder> children, Collection<TBFolder> siblings, List<TBFolder> excludes) {
        this(context, displayMode, callback, itemLayoutId, R.layout.item_album_list, parent, children, siblings, excludes);
    }

    /**
     * Stores every input and builds the rows at once, so the list is complete before the adapter
     * is attached; context can't be null because the inflater is fetched from it here.
     */
    public FolderAdapter(Context context, int displayMode, FolderCallback callback, int itemLayoutId, int resId, TBFolder parentFolder,
                         List<TBFolder> allFolders, Collection<TBFolder> albumFolders, List<TBFolder> excludedFolders) {
        this.context = context;
        this.displayMode = displayMode;
        this.callback = callback;
        this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.itemLayoutId = itemLayoutId;
        this.layoutDepth = resId;
        this.parentFolder = parentFolder;
        this.allFolders = allFolders;
        this.albumFolders = albumFolders == null ? new ArrayList<>() : new ArrayList<>(albumFolders);
        this.excludedFolders = excludedFolders;
        this.items = new ArrayList<>();
        // Has to run last, because buildItems reads displayMode, context, parentFolder and all
        // three folder lists.
        this.buildItems();
    }

    /**
     * Linear scan matching by id; with no exclusion list nothing is excluded.
     */
    private boolean isExcluded(TBFolder folder) {
        if (this.excludedFolders != null) {
            for (TBFolder excludedFolder : this.excludedFolders) {
                if (folder.getId() == excludedFolder.getId()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Rebuilds items in order: the optional leading row, album folders as type 1, then all folders
     * as type 0. Example: displayMode 3 with 2 album folders and 3 folders, one of them excluded,
     * gives a header, two type 1 rows and three type 0 rows with the excluded one disabled, 6 rows
     * in all.
     */
    private void buildItems() {
        //wipe all items
        this.items.clear();
        if (this.displayMode == 4) {
            // leading item inflated from the child layout
            FolderInfo info = new FolderInfo();
            info.type = 3;
            info.parentFolder = this.parentFolder;
            this.items.add(info);
        } else if (this.displayMode == 3) {
            // add header "albums"
            FolderInfo info = new FolderInfo();
            info.type = 2;
            info.headerTitle = context.getString(R.string.text_albums);
            this.items.add(info);
        }
        // Album rows never consult the exclusion list, so they keep FolderInfo's default
        // isEnabled.
        if (this.albumFolders != null && this.albumFolders.size() > 0) {
            //add all album folders, if any, to item list
            for (TBFolder folder : this.albumFolders) {
                FolderInfo fi = new FolderInfo();
                fi.type = 1;
                fi.tbFolder = folder;
                fi.parentFolder = this.parentFolder;
                this.items.add(fi);
            }
        }
        if (this.allFolders != null && this.allFolders.size() > 0) {
            //add all non-album folders to item list
            for (TBFolder folder : this.allFolders) {
                FolderInfo fi = new FolderInfo();
                fi.type = 0;
                fi.tbFolder = folder;
                fi.parentFolder = this.parentFolder;
                if (this.isExcluded(folder)) {
                    fi.isEnabled = false;
                } else {
                    fi.isEnabled = true;
                }
                this.items.add(fi);
            }
        }
    }

    /**
     * Returns the first row whose folder has this id, skipping header and type 3 rows which carry
     * no folder, or -1 when absent; bindAdapterItem uses it to find the row to remove.
     */
    public int indexOfFolderId(long folderId) {
        int size = this.items != null ? this.items.size() : 0;
        for (int i = 0; i < size; i++) {
            TBFolder folder = this.items.get(i).tbFolder;
            if (folder != null && folder.getId() == folderId) {
                return i;
            }
        }
        return -1;
    }

    /**
     * A null folder throws NullPointerException here.
     */
    public int indexOfFolder(TBFolder folder) {
        return this.indexOfFolderId(folder.getId());
    }

    /**
     * Picks the layout by view type, which equals the row's FolderInfo.type: 2 the header layout,
     * 3 the layout from setChildLayout, anything else itemLayoutId.
     */
    public FolderViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = null;
        if (viewType == 2) {
            view = this.inflater.inflate(R.layout.album_dock_header_item, parent, false);
            return new FolderViewHolder(context, callback, view, viewType);
        } else if (viewType == 3) {
            view = this.inflater.inflate(this.childLayoutRes, parent, false);
            // The decorator sees the view once per created holder, not on each bind, so a recycled
            // type 3 row isn't decorated again.
            if (viewDecorator != null) {
                viewDecorator.onViewClick(view);
            }
            return new FolderViewHolder(context, callback, view, viewType);
        } else {
            view = this.inflater.inflate(this.itemLayoutId, parent, false);
            return new FolderViewHolder(context, callback, view, viewType);
        }
    }

    @Override
    public FolderOperations getOperations() {
        return this.folderListener;
    }

    /**
     * Affects child adapters created after the call; existing child adapters keep the layout they
     * were built with.
     */
    public void setDepth(int level) {
        this.layoutDepth = level;
    }

    /**
     * Has to be called before a displayMode 4 list creates its first row, since the leading row
     * inflates childLayoutRes.
     */
    public void setChildLayout(int layoutId, ViewClickListener listener) {
        this.childLayoutRes = layoutId;
        this.viewDecorator = listener;
    }

    /**
     * Static, so one rename is active across every FolderAdapter, parents and children alike; a
     * tap that starts a rename calls clearSelection first, which ends the previous one. These
     * fields keep their views until cleared.
     */
    private static EditText activeEditText;
    private static TextView activeTextView;
    private static TBFolder editingFolder;

    @Override
    public void bindFolderInput(TextView textView, EditText editText, TBFolder folder) {
        if (this.renameMode && !folder.isSystem) {
            if (editText != null) {
                activeEditText = editText;
                activeTextView = textView;
                editingFolder = folder;
                final InputMethodManager imm = (InputMethodManager) this.context.getSystemService(Context.INPUT_METHOD_SERVICE);
                editText.setText(folder.name);
                editText.setVisibility(View.VISIBLE);
                editText.requestFocus();
                imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
                editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                        // Done commits the rename; Done with shift held is ignored, and a null
                        // event counts as no shift. Returning false for other actions leaves them
                        // to the default handling.
                        if ((actionId == EditorInfo.IME_ACTION_DONE) && (event == null || !event.isShiftPressed())) {
                            // input complete
                            commitRename();
                            return true;
                        }
                        return false;
                    }
                });
                if (textView != null) {
                    textView.setVisibility(View.GONE);
                }
            }
        } else {
            // Also resets recycled rows that were left showing an edit field when rename mode is
            // off or the folder is a system one.
            if (editText != null) {
                editText.setVisibility(View.GONE);
            }
            if (textView != null) {
                textView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * displayMode 2 sends every row, headers included, to bindAdapterItem; in other modes headers
     * get bindHeader, type 3 rows stay as inflated, and folder rows get bindItem.
     */
    public void bindHolder(FolderViewHolder holder, final int position) {
        FolderInfo info = this.getItem(position);
        if (this.displayMode == 2) {
            holder.bindAdapterItem(this, info);
            return;
        }
        if (info.type == 2) {
            //album_dock_header_item.xml
            holder.bindHeader(this, info);
            return;
        } else if (info.type == 3) {
            //just don't care
            return;
        }
        holder.bindItem(this, info);
    }

    public void setClickHandler(FolderActionHandler listener) {
        this.clickHandler = listener;
    }

    /**
     * Holders capture the operations when they bind, so rows bound earlier keep the old listener
     * until rebound, and child adapters copy it only when created.
     */
    public void setFolderListener(FolderOperations folderListener) {
        this.folderListener = folderListener;
    }

    public void setFavouriteHandler(SelectionHandler handler) {
        if (handler != null) {
            this.favouriteHandler = handler;
        }
    }

    /**
     * Ignored outside selection mode. The id is a Long, so remove picks the object overload and
     * deletes the first equal id rather than an index; selecting the same id twice adds it twice.
     */
    public void setSelected(Long folderId, boolean isSelected) {
        if (this.selectionMode) {
            this.selectionMap.put(folderId, isSelected);
            if(isSelected)
                this.selectedIds.add(folderId);
            else{
                this.selectedIds.remove(folderId);
            }
        }
    }

    /**
     * Replaces the folder list by reference, rebuilds all rows and redraws everything; reapplying
     * the current selection mode clears the flag map when selection mode is off.
     */
    public void setFolders(List<TBFolder> folders) {
        this.allFolders = folders;
        this.buildItems();
        setSelectionMode(selectionMode);
        this.notifyDataSetChanged();
    }

    /**
     * Turning selection off clears the flag map but leaves selectedIds unchanged.
     */
    public void setSelectionMode(boolean selectionMode) {
        this.selectionMode = selectionMode;
        if (!this.selectionMode) {
            this.selectionMap.clear();
        }
    }

    /**
     * Clears both stores, then marks each given id with the selectionMode argument; nothing is
     * restored unless this adapter's own selection mode is already on, and passing false leaves
     * every given id unselected.
     */
    public void setSelectedIds(boolean selectionMode, List<Long> selectedIds) {
        this.selectionMap.clear();
        this.selectedIds.clear();
        if (this.selectionMode && selectedIds != null) {
            for (Long id : selectedIds) {
                this.setSelected(id, selectionMode);
            }
        }
    }

    @Override
    public FolderActionHandler getActionHandler() {
        return this.clickHandler;
    }

    public void setMultiSelect(boolean multiSelect) {
        this.multiSelect = multiSelect;
    }

    /**
     * Removes the row and animates its removal; an out-of-range position throws. Returns false,
     * without notifying, only if the stored row was null.
     */
    public boolean removeItem(int position) {
        FolderInfo info = this.items.remove(position);
        if (info != null) {
            notifyItemRemoved(position);
        }
        return info != null;
    }

    @Override
    public SwipeTouchListener.SwipeCallback getSwipeCallback() {
        return this.itemTouchListener;
    }

    /**
     * Returns null for positions past the end; a negative position throws.
     */
    public FolderInfo getItem(int position) {
        if (this.items.size() > position) {
            return this.items.get(position);
        }
        return null;
    }

    public void setShowDetails(boolean showDetails) {
        this.showDetails = showDetails;
    }

    @Override
    public SelectionHandler getToggleHandler() {
        return this.favouriteHandler;
    }

    public void setShowThumbnails(boolean showThumbnails) {
        this.showThumbnails = showThumbnails;
    }

    @Override
    public TBFolder getFolder() {
        return this.parentFolder;
    }

    /**
     * Turning rename mode off while a name field is open saves that name first.
     */
    public void setRenameMode(boolean checkable) {
        this.renameMode = checkable;
        if(!this.renameMode && isRenaming()) {
            this.commitRename();
        }
    }

    /**
     * Returns the display mode, which bindInfo compares with 1, 2 and 5 to hide the expansion
     * control.
     */
    @Override
    public int getPosition() {
        return this.displayMode;
    }

    /**
     * Returns layoutDepth, which createChildAdapter passes as the child's item layout id.
     */
    @Override
    public int getCount() {
        return this.layoutDepth;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).type;
    }

    @Override
    public boolean isSelectionMode(){
        return this.selectionMode;
    }

    /**
     * Returns showHidden, which toggleSelection uses to decide whether a new selection clears the
     * others.
     */
    @Override
    public boolean isSelectMode(){
        return this.showHidden;
    }

    @Override
    public boolean isMultiSelect(){
        return this.multiSelect;
    }

    @Override
    public boolean isShowDetails(){
        return this.showDetails;
    }

    @Override
    public boolean isShowThumbnails(){
        return this.showThumbnails;
    }

    @Override
    public boolean isRenameMode(){
        return this.renameMode;
    }

    /**
     * Returns the live list, not a copy; child adapters receive it in setSelectedIds.
     */
    @Override
    public List<Long> getSelectedIds(){
        return this.selectedIds;
    }

    /**
     * Live map; holders change it in place in toggleSelection.
     */
    @Override
    public Map<Long, Boolean> getSelectionMap(){
        return this.selectionMap;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        this.bindHolder((FolderViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return this.createHolder(parent, viewType);
    }

    /**
     * Ends any rename without saving: hides the keyboard and edit field, shows the name again and
     * drops the static references. When nothing is being edited it only clears editingFolder.
     */
    @Override
    public void clearSelection() {
        if (activeEditText != null) {
            final InputMethodManager imm = (InputMethodManager) this.context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(activeEditText.getWindowToken(), 0);
            activeEditText.setVisibility(View.GONE);
            activeEditText = null;
        }
        if (activeTextView != null) {
            activeTextView.setVisibility(View.VISIBLE);
            activeTextView = null;
        }
        editingFolder = null;
    }

    /**
     * Saves the edit field's text through the folder listener. The name view shows the new text
     * before the call; if renameFolder throws, the message is logged and shown in a toast and both
     * views go back to the old name. After a failure the editor stays open while rename mode is
     * on, so the user can try again, and closes otherwise.
     */
    public void commitRename() {
        TBFolder folder;
        // The second test only assigns folder; the real conditions are a folder being edited and
        // an open edit field.
        if (editingFolder != null && (folder = editingFolder) != null
                && activeEditText != null) {
            // The text is passed exactly as typed, even empty or unchanged; no check is made here.
            String newFolderName = activeEditText.getText().toString();
            String oldFolderName = folder.name;
            if(activeTextView != null){
                activeTextView.setText(newFolderName);
            }
            FolderOperations fo = this.folderListener;
            try {
                fo.renameFolder(folder, newFolderName);
                // Reached only when renameFolder returns normally; a failure skips it and goes to
                // the catch block with the views still set.
                clearSelection();
            } catch (Exception e) {
                String errMsg = e.getMessage();
                Timber.d(e, errMsg);
                Toast toast = RotateToast.makeToast(this.context, errMsg, Toast.LENGTH_LONG);
                toast.show();
                if (activeEditText != null) {
                    activeEditText.setText(oldFolderName);
                }
                if (activeTextView != null) {
                    activeTextView.setText(oldFolderName);
                }
                if (!this.isRenameMode()) {
                    clearSelection();
                }
            }
        }
    }

    /**
     * True while an edit field is open in any adapter, because the field is static.
     */
    public boolean isRenaming() {
        return activeEditText != null;
    }


    /**
     * ViewHolder for headers and folder items
     *
     */
    public static class FolderViewHolder extends RecyclerView.ViewHolder {

        ViewGroup itemLayout;
        ViewGroup infoLine;

        CcHexagonImageView folderImage;

        EditText nameEdit;
        TextView nameText;
        TextView infoText;
        TextView infoCounter;
        ImageView expansionIcon;

        TextView headerTitle;

        ImageView dockIcon;

        ViewGroup expansionLayout;
        ViewGroup childrenContainer;
        ViewGroup collapsedContainer;

        View dockSwitch;

        FolderAdapter childAdapter;
        private SwipeTouchListener swipeListener;
        private FolderListHost host;
        FolderCallback callback;
        private Context context;

        /**
         * Looks up child views by view type: 0 and 1 get the full folder row, 2 only the layout
         * and title, and 3 none, so every field stays null for type 3 rows. An id missing from the
         * inflated layout also leaves its field null.
         */
        public FolderViewHolder(Context context, FolderCallback callback, View view, int viewType) {
            super(view);
            this.context = context;
            this.callback = callback;
            if (viewType == 0 || viewType == 1) {
                this.folderImage = view.findViewById(R.id.folder_imgView);
                this.itemLayout = view.findViewById(R.id.folder_item_layout);
                this.childrenContainer = view.findViewById(R.id.folder_children_container);
                this.expansionLayout = view.findViewById(R.id.folder_expansionLayout);
                this.expansionIcon = view.findViewById(R.id.folder_expansionImgView);
                this.collapsedContainer = view.findViewById(R.id.folder_collapsed_container);
                this.dockSwitch = view.findViewById(R.id.layout_dock_switch);
                this.dockIcon = view.findViewById(R.id.iv_dock_switch);
                this.infoLine = view.findViewById(R.id.layout_information_line);
                this.infoText = view.findViewById(R.id.tv_info_text);
                this.infoCounter = view.findViewById(R.id.tv_info_counter);
                this.nameText = view.findViewById(R.id.folder_nameTextView);
                this.nameEdit = view.findViewById(R.id.folder_nameEditText);
            } else if (viewType == 2) {
                //album_dock_header_item.xml
                this.itemLayout = view.findViewById(R.id.folder_item_layout);
                this.headerTitle = view.findViewById(R.id.tv_header_title);
            }
        }

        /**
         * Child lists use displayMode 1, take the host's getCount value as their item layout, get
         * no album folders or exclusions, always show details, and share the host's operations,
         * dock handler and click handler; the swipe callback is attached separately in
         * setupChildList.
         */
        private FolderAdapter createChildAdapter(TBFolder parent, List<TBFolder> children) {
            FolderAdapter adapter = new FolderAdapter(this.context, 1, this.callback,
                    this.host.getCount(), parent, children, null);
            adapter.setShowDetails(true);
            adapter.setFolderListener(this.host.getOperations());
            adapter.setFavouriteHandler(this.host.getToggleHandler());
            adapter.setClickHandler(this.host.getActionHandler());
            return adapter;
        }

        /**
         * Tapping the expansion control toggles the child list, then refreshes the arrow so it
         * shows the new state.
         */
        private void bindExpansion(Context context, View itemLayout, FolderInfo info, ImageView icon, ViewGroup childrenContainer, ViewGroup collapsedContainer) {
            TBFolder folder = info.tbFolder;
            if (itemLayout != null && childrenContainer != null) {
                itemLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        toggleExpanded(info, childrenContainer, collapsedContainer);
                        if (icon != null) {
                            setExpandIcon(context, icon, folder);
                        }
                    }
                });
            }
        }

        /**
         * Expanded folders show the hide drawable, collapsed ones the show drawable.
         */
        private void setExpandIcon(Context context, ImageView icon, TBFolder folder) {
            int res = folder.isExpanded ? R.drawable.sub_album_hide : R.drawable.sub_album_show;
            icon.setImageDrawable(context.getResources().getDrawable(res));
        }

        /**
         * Shows the expansion control only when the host's display mode is not 5, 1 or 2 and the
         * folder has children; rows inside child adapters use mode 1 and so never get it.
         * INVISIBLE keeps the control's space in the row.
         */
        private void bindInfo(FolderInfo info) {
            TBFolder folder = info.tbFolder;
            if (this.host.getPosition() == 5 ||
                    this.host.getPosition() == 1 ||
                    this.host.getPosition() == 2 ||
                    info.childFolders == null || info.childFolders.size() <= 0) {
                if (this.expansionLayout != null) {
                    this.expansionLayout.setVisibility(View.INVISIBLE);
                }
            } else {
                if (this.expansionLayout != null) {
                    this.expansionLayout.setVisibility(View.VISIBLE);
                    this.bindExpansion(this.context, this.expansionLayout, info, this.expansionIcon, this.childrenContainer, this.collapsedContainer);
                    if (this.childrenContainer != null) {
                        this.setExpandIcon(this.context, this.expansionIcon, folder);
                    }
                }
            }

            // These special folders get no dock switch; for the others it appears only when the
            // host shows thumbnails, with its icon following isFavourite.
            if ((folder.isSystem && folder.name.equals("Moments"))
                    || folder.getItemId() == -6L) {
                // no dock switch for these special folders
                if (this.dockSwitch != null) {
                    this.dockSwitch.setVisibility(View.GONE);
                }
            } else {
                if (this.dockSwitch != null) {
                    if (this.host.isShowThumbnails()) {
                        this.dockSwitch.setVisibility(View.VISIBLE);
                        if (info.isFavourite) {
                            this.dockIcon.setImageResource(R.drawable.album_dock_on);
                        } else {
                            this.dockIcon.setImageResource(R.drawable.album_dock_off);
                        }
                    } else {
                        this.dockSwitch.setVisibility(View.GONE);
                    }
                }
            }

            // Example: 12 photos and 3 videos show as 15.
            int count = info.photoCount + info.videoCount;
            this.infoCounter.setText(Integer.toString(count));
        }

        /**
         * A tap toggles the tick on the icon, when there is one, then imports the folder into the
         * host's folder; a long press copies it there. The host folder and operations are captured
         * now, so later changes take effect only after a rebind.
         */
        private void bindFolderClicks(FolderInfo info, View itemLayout, CcHexagonImageView icon) {
            TBFolder folder = info.tbFolder;
            if (itemLayout != null) {
                TBFolder parentFolder = this.host.getFolder();
                FolderOperations operations = this.host.getOperations();
                itemLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (icon != null) {
                            toggleSelection(icon, folder);
                        }
                        operations.importFolder(info, parentFolder);
                    }
                });
                itemLayout.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        operations.copyFolder(folder, parentFolder);
                        return true;
                    }
                });
            }
        }

        /**
         * Sets up the nested list inside the container. Removing the previous swipe listener first
         * keeps a recycled holder from stacking listeners on the same list; children load only
         * when the folder is already expanded, and the container's visibility follows the same
         * flag.
         */
        private void setupChildList(FolderInfo info, ViewGroup itemLayout) {
            TBFolder folder = info.tbFolder;
            // The container has to hold recycler_child_album, otherwise the calls below throw on a
            // null list.
            RecyclerView childList = itemLayout.findViewById(R.id.recycler_child_album);
            LinearLayoutManager verticalLayoutManager = new LinearLayoutManager(context);
            verticalLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            verticalLayoutManager.setReverseLayout(false);
            childList.setLayoutManager(verticalLayoutManager);
            SwipeTouchListener.SwipeCallback callback = this.host.getSwipeCallback();
            if (this.swipeListener != null) {
                childList.removeOnItemTouchListener(this.swipeListener);
                this.swipeListener = null;
            }
            if (callback != null) {
                this.swipeListener = new SwipeTouchListener(childList, callback);
                childList.addOnItemTouchListener(this.swipeListener);
            }
            if (folder.isExpanded) {
                loadChildFolders(info, itemLayout);
            }
            itemLayout.setVisibility(folder.isExpanded ? View.VISIBLE : View.GONE);
        }

        /**
         * The expanded flag lives on the TBFolder, so it survives rebinding and recycling of the
         * row; children reload on every expand and nothing is done on collapse.
         */
        private void toggleExpanded(FolderInfo info, ViewGroup childrenContainer, ViewGroup collapsedContainer) {
            TBFolder folder = info.tbFolder;
            folder.isExpanded = !folder.isExpanded;
            childrenContainer.setVisibility(folder.isExpanded ? View.VISIBLE : View.GONE);
            if (collapsedContainer != null) {
                collapsedContainer.setVisibility(folder.isExpanded ? View.GONE : View.VISIBLE);
            }
            if (folder.isExpanded) {
                loadChildFolders(info, childrenContainer);
            }
        }

        /**
         * Shows the folder's image, with the tick overlay when selected.
         */
        private void applyFolderImage(CcHexagonImageView icon, TBFolder folder, boolean isSelected) {
            Activity activity = (Activity) icon.getContext();
            icon.setImageFolder(folder);
            icon.setOverlayImage(isSelected, R.drawable.ic_tick);
        }

        /**
         * Used by bindAdapterItem: hides the expansion control and shows the photo plus video
         * count.
         */
        private void bindCount(FolderInfo info){
            TBFolder folder = info.tbFolder;
            this.expansionLayout.setVisibility(View.INVISIBLE);
            int count = info.photoCount + info.videoCount;
            this.infoCounter.setText(Integer.toString(count));
        }

        /**
         * Asks the callback for the folder's children and, when they arrive, reuses the nested
         * list's adapter through setFolders or creates one, then copies the host's modes and
         * selected ids into it. Reading the adapter from the list each time means repeated
         * expansions replace the rows instead of building another adapter.
         */
        private void loadChildFolders(FolderInfo info, ViewGroup itemLayout) {
            TBFolder folder = info.tbFolder;
            RecyclerView childList = itemLayout.findViewById(R.id.recycler_child_album);
            this.callback.onFolderResult(info, new FolderCallback.FolderResultListener() {
                @Override
                public void onFolderChosen(FolderInfo info) {
                    childAdapter = (FolderAdapter) childList.getAdapter();
                    if (childAdapter != null) {
                        childAdapter.setFolders(info.childFolders);
                    } else {
                        childAdapter = createChildAdapter(folder, info.childFolders);
                        childList.setAdapter(childAdapter);
                    }
                    // Selection mode is copied before setSelectedIds, because that
                    // method restores ids only while the child's selectionMode is already on.
                    childAdapter.setRenameMode(host.isRenameMode());
                    childAdapter.setSelectionMode(host.isSelectionMode());
                    childAdapter.setMultiSelect(host.isMultiSelect());
                    childAdapter.setSelectedIds(true, host.getSelectedIds());
                    childAdapter.setShowDetails(host.isShowDetails());
                    childAdapter.setShowThumbnails(host.isShowThumbnails());
                }
            });
        }

        /**
         * A dock switch tap flips isFavourite at once and passes the new value to the handler;
         * when the handler reports back, the reported value wins and the icon follows it. With no
         * handler the tap does nothing; an exception from the handler is printed and isFavourite
         * keeps the flipped value.
         */
        void bindFavourite(View switchView, SelectionHandler handler, FolderInfo info) {
            this.dockSwitch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (handler != null) {
                        try {
                            info.isFavourite = !info.isFavourite;
                            handler.handleSelection(new SelectionChangeListener() {
                                        @Override
                                        public void onSelectionChanged(Long folderId, boolean isSelected) {
                                            info.isFavourite = isSelected;
                                            if (info.isFavourite) {
                                                dockIcon.setImageResource(R.drawable.album_dock_on);
                                            } else {
                                                dockIcon.setImageResource(R.drawable.album_dock_off);
                                            }
                                        }
                                    }, info.tbFolder,
                                    info.isFavourite, folderImage);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }


        /**
         * Binds a row for display mode 2. Unlike bindItem, the dock switch shows a clear icon and
         * removes the row when the handler reports a change, the info text rather than the info
         * line is toggled, counts come through bindCount, and no enabled or disabled colours are
         * applied.
         */
        public void bindAdapterItem(FolderAdapter host, FolderInfo info) {
            this.host = host;
            TBFolder folder = info.tbFolder;
            FolderActionHandler actionHandler = this.host.getActionHandler();
            if(actionHandler != null) {
                // A handler returning true takes over the row completely; nothing below runs, not
                // even onFolderAction.
                if (actionHandler.onFolderLongPress(this.itemView, this.context, folder)) {
                    return;
                }
            }

            if (this.folderImage != null) {
                // The top-level folder shows no image; for other folders the tick reflects the
                // current selection.
                TBFolder rootFolder = TBFolder.getTopLevelFolder(this.context);
                if(rootFolder.equals(folder)) {
                    this.folderImage.setVisibility(View.GONE);
                } else {
                    this.toggleSelectedFolder(this.folderImage, folder);
                }
            }

            // The Moments system folder has no dock switch.
            if (folder.isSystem && folder.name.equals("Moments")) {
                this.dockSwitch.setVisibility(View.GONE);
            } else {
                this.dockIcon.setImageResource(R.drawable.clear_grey);
                this.dockSwitch.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SelectionHandler dockHandler = host.getToggleHandler();
                        if (dockHandler != null) {
                            try {
                                // The handler is told false; when it reports back, the row with
                                // the reported id is found and removed from this host, and nothing
                                // is removed if that id is no longer listed.
                                dockHandler.handleSelection(new SelectionChangeListener() {
                                    @Override
                                    public void onSelectionChanged(Long folderId, boolean isSelected) {
                                        int index;
                                        info.isFavourite = false;
                                        index = host.indexOfFolderId(folderId);
                                        if (index >= 0) {
                                            host.removeItem(index);
                                        }
                                    }
                                }, folder, false, folderImage);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
            }

            // In rename mode a tap on a non-system name ends any other rename first, then opens
            // this one.
            if (this.nameText != null) {
                this.nameText.setText(folder.name);
                this.nameText.setOnClickListener(null);
                if (this.host.isRenameMode() && !folder.isSystem) {
                    this.nameText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            host.clearSelection();
                            host.bindFolderInput(nameText, nameEdit, folder);
                        }
                    });
                } else {
                    this.nameText.setClickable(false);
                }
            } else {
                // With no name view this passes null, so only the edit field is shown or hidden.
                host.bindFolderInput(nameText, nameEdit, folder);
            }
            // Info text is shown only with details on, and only for folders other than the
            // new-folder, top-level and device-albums entries.
            View infoText = this.itemView.findViewById(R.id.tv_info_text);
            if (infoText != null) {
                infoText.setVisibility(View.GONE);
                if(this.host.isShowDetails()) {
                    if (!TBFolder.getNewFolder(this.context).equals(folder)) {
                        TBFolder rootFolder = TBFolder.getTopLevelFolder(this.context);
                        if(!rootFolder.equals(folder)) {
                            TBFolder deviceFolder = TBFolder.getDeviceAlbumsFolder(this.context);
                            if(!deviceFolder.equals(folder)) {
                                infoText.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }
            }
            // When the callback answers, the count is written and the expansion control made
            // INVISIBLE; the GONE set further down competes with it, and whichever runs last
            // decides the control's visibility.
            this.callback.onFolderResult(info, new FolderCallback.FolderResultListener() {
                @Override
                public void onFolderChosen(FolderInfo info) {
                    bindCount(info);
                }
            });
            // Clears listeners left from a previous bind, because holders are recycled and the
            // mode may have changed since.
            if (this.itemLayout != null) {
                this.itemLayout.setOnClickListener(null);
                this.itemLayout.setOnLongClickListener(null);
            } else {
                if (this.folderImage != null) {
                    this.folderImage.setOnClickListener(null);
                    this.folderImage.setOnLongClickListener(null);
                }
                if (this.nameText != null) {
                    this.nameText.setOnClickListener(null);
                    this.nameText.setOnLongClickListener(null);
                }
                if (infoText != null) {
                    infoText.setOnClickListener(null);
                    infoText.setOnLongClickListener(null);
                }
            }
            // Outside rename mode the whole row is clickable when it has an item layout; without
            // one the image, name and info text each get the handlers. In rename mode only enabled
            // rows keep image taps, leaving the name tap free to open the editor.
            if (!this.host.isRenameMode()) {
                View clickyView;
                if (this.itemLayout != null) {
                    clickyView = this.itemLayout;
                } else {
                    bindFolderClicks(info, this.folderImage, this.folderImage);
                    bindFolderClicks(info, this.nameText, this.folderImage);
                    clickyView = infoText;
                }
                bindFolderClicks(info, clickyView, this.folderImage);
            } else if (info.isEnabled) {
                //still kind of selectable item
                bindFolderClicks(info, this.folderImage, this.folderImage);
            }
            if (this.childrenContainer != null) {
                this.setupChildList(info, this.childrenContainer);
            }
            this.expansionLayout.setVisibility(View.GONE);
            // In rename mode a non-system folder shows a delete button that passes the folder and
            // the host's folder to moveFolder.
            View deleteButton = this.itemView.findViewById(R.id.folder_deleteView);
            if (deleteButton != null) {
                if (this.host.isRenameMode() && !folder.isSystem) {
                    deleteButton.setVisibility(View.VISIBLE);
                    deleteButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            host.getOperations().moveFolder(folder, host.getFolder());
                        }
                    });
                } else {
                    deleteButton.setVisibility(View.GONE);
                }
            }

            // Runs last so the action handler sees the fully bound row.
            if(actionHandler!=null) {
                actionHandler.onFolderAction(this.itemView, this.context, folder);
            }
        }

        /**
         * Binds a folder or album row for every display mode except 2.
         */
        public void bindItem(FolderListHost host, FolderInfo info) {
            this.host = host;
            TBFolder folder = info.tbFolder;
            FolderActionHandler actionHandler = this.host.getActionHandler();
            if(actionHandler != null) {
                if (actionHandler.onFolderLongPress(this.itemView, this.context, folder)) {
                    return;
                }
            }

            if (this.folderImage != null) {
                TBFolder rootFolder = TBFolder.getTopLevelFolder(this.context);
                if(rootFolder.equals(folder)) {
                    this.folderImage.setVisibility(View.GONE);
                } else {
                    this.toggleSelectedFolder(this.folderImage, folder);
                }
            }

            // System folders with item id -6, an id at or below -10000, or the name Moments have
            // no dock switch; every other row gets the favourite toggle.
            if (folder.isSystem && (folder.getItemId() == -6L
                    || folder.getItemId() <= -10000L
                    || folder.name.equals("Moments"))){
                this.dockSwitch.setVisibility(View.GONE);
            } else {
                this.bindFavourite(this.dockSwitch, this.host.getToggleHandler(), info);
            }

            if (this.nameText != null) {
                this.nameText.setText(folder.name);
                this.nameText.setOnClickListener(null);
                if (this.host.isRenameMode() && !folder.isSystem) {
                    this.nameText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            host.clearSelection();
                            host.bindFolderInput(nameText, nameEdit, folder);
                        }
                    });
                } else {
                    this.nameText.setClickable(false);
                }
            } else {
                host.bindFolderInput(nameText, nameEdit, folder);
            }

            // The info line is shown only with details on and for folders other than the
            // new-folder, top-level and device-albums entries; every other branch hides it, so a
            // recycled row doesn't keep it.
            if (this.infoLine != null) {
                if(this.host.isShowDetails()) {
                    if (!TBFolder.getNewFolder(this.context).equals(folder)) {
                        TBFolder rootFolder = TBFolder.getTopLevelFolder(this.context);
                        if(!rootFolder.equals(folder)) {
                            TBFolder deviceFolder = TBFolder.getDeviceAlbumsFolder(this.context);
                            if(!deviceFolder.equals(folder)) {
                                infoLine.setVisibility(View.VISIBLE);
                            } else {
                                infoLine.setVisibility(View.GONE);
                            }
                        } else {
                            infoLine.setVisibility(View.GONE);
                        }
                    } else {
                        infoLine.setVisibility(View.GONE);
                    }
                } else {
                    infoLine.setVisibility(View.GONE);
                }
            }

            if (folder.getItemId() <= -10000L) {
                // count comes from the folder's media store totals
                long count = folder.mediaStoreAlbumImageCount + folder.mediaStoreAlbumVideoCount;
                // Example: 40 images and 2 videos show as 42, with no callback round trip.
                this.infoCounter.setText(Long.toString(count));
            }else {
                // Other folders get counts, expansion and dock state from the callback through
                // bindInfo.
                this.callback.onFolderResult(info, new FolderCallback.FolderResultListener() {
                    @Override
                    public void onFolderChosen(FolderInfo info) {
                        bindInfo(info);
                    }
                });
            }

            if (this.itemLayout != null) {
                this.itemLayout.setOnClickListener(null);
                this.itemLayout.setOnLongClickListener(null);
            } else {
                if (this.folderImage != null) {
                    this.folderImage.setOnClickListener(null);
                    this.folderImage.setOnLongClickListener(null);
                }
                if (this.nameText != null) {
                    this.nameText.setOnClickListener(null);
                    this.nameText.setOnLongClickListener(null);
                }
                if (this.infoText != null) {
                    this.infoText.setOnClickListener(null);
                    this.infoText.setOnLongClickListener(null);
                }
            }
            View clickyView;
            if (!this.host.isRenameMode()) {
                if (this.itemLayout != null) {
                    clickyView = this.itemLayout;
                } else {
                    bindFolderClicks(info, this.folderImage, this.folderImage);
                    bindFolderClicks(info, this.nameText, this.folderImage);
                    clickyView = this.infoText;
                }
                bindFolderClicks(info, clickyView, this.folderImage);
            } else if (info.isEnabled) {
                //still kind of selectable item
                bindFolderClicks(info, this.folderImage, this.folderImage);
            }
            // Excluded folders, built with isEnabled false, get grey text and background; enabled
            // rows are reset to black on white, so recycled rows don't keep the grey.
            if (info.isEnabled) {
                this.nameText.setTextColor(ContextCompat.getColor(this.context, R.color.Default_Black));
                this.itemLayout.setBackgroundColor(ContextCompat.getColor(this.context, R.color.White));
            } else {
                this.nameText.setTextColor(ContextCompat.getColor(this.context, R.color.Default_Gray));
                this.itemLayout.setBackgroundColor(ContextCompat.getColor(this.context, R.color.Lighter_Gray));
            }

            // Child list setup depends on the folder's expanded flag and the host's swipe
            // callback.
            if (this.childrenContainer != null) {
                this.setupChildList(info, this.childrenContainer);
            }

            View deleteButton = this.itemView.findViewById(R.id.folder_deleteView);
            if (deleteButton != null) {
                if (this.host.isRenameMode() && !folder.isSystem) {
                    deleteButton.setVisibility(View.VISIBLE);
                    deleteButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            host.getOperations().moveFolder(folder, host.getFolder());
                        }
                    });
                } else {
                    deleteButton.setVisibility(View.GONE);
                }
            }

            if(actionHandler!=null) {
                actionHandler.onFolderAction(this.itemView, this.context, folder);
            }
        }

        /**
         * Flips the tapped folder's flag in the host's selection map, and only in selection mode
         * without multi-select. A folder with no entry counts as unselected, so its first tap
         * selects it. Example: map {5: true}; tapping 7 with isSelectMode true gives {5: false, 7:
         * true} and a full refresh, while with it false the map becomes {5: true, 7: true} and
         * only 7's tick is redrawn. selectedIds is not updated here.
         */
        protected void toggleSelection(CcHexagonImageView icon, TBFolder folder) {
            if (!this.host.isSelectionMode() || this.host.isMultiSelect()) {
                // only handled while editing without multi select
                return;
            }
            // Selected?
            boolean allowMulti = this.host.isSelectMode();
            Map<Long, Boolean> selectionMap = this.host.getSelectionMap();
            boolean isSelected = !BooleanUtils.toBooleanDefaultIfNull(selectionMap.get(folder.getId()), false);
            if (allowMulti && isSelected) {
                //Clear all previous selections
                Set<Map.Entry<Long, Boolean> > entries = selectionMap.entrySet();
                // Values are changed through the entries rather than with put, so the map isn't
                // modified structurally while it is iterated.
                for(Map.Entry<Long, Boolean> entry:entries) {
                    if(entry.getValue()) {
                        entry.setValue(false);
                    }
                }
            }
            // Put the folder in map
            selectionMap.put(folder.getId(), isSelected);
            if (allowMulti && isSelected) {
                this.host.notifyDataSetChanged();
            } else {
                applyFolderImage(icon, folder, isSelected);
            }
        }

        /**
         * Only the title is set; the host is not stored on the holder.
         */
        public void bindHeader(FolderAdapter host, FolderInfo info) {
            this.headerTitle.setText(info.headerTitle);
        }

        /**
         * Applies the folder image with its tick and returns whether the folder is selected;
         * outside selection mode no tick is shown, whatever the map holds.
         */
        public boolean toggleSelectedFolder(CcHexagonImageView icon, TBFolder folder) {
            boolean defSelected = false;
            if (this.host.isSelectionMode()) {
                Boolean isSelected = this.host.getSelectionMap().get(folder.getId());
                defSelected = BooleanUtils.toBooleanDefaultIfNull(isSelected, false);
            }
            this.applyFolderImage(icon, folder, defSelected);
            return defSelected;
        }
    }
}
