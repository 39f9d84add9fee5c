/*
 * Pairs the view and presenter interfaces for the child-album list. The view renders a parent
 * folder with its children and opens a chosen child, while the presenter reacts to filter changes,
 * favourite toggles and folder selection. ChildAlbumsPresenterImpl implements the presenter side.
 */
package com.torsatra.tribeescam.activities.albumviewer;

import com.torsatra.tribeescam.folders.SelectionChangeListener;
import com.torsatra.tribeescam.base.ActivityView;
import com.torsatra.tribeescam.room.models.TBFolder;

import java.util.List;

public interface ChildAlbumsContract
{
    interface ChildAlbumsView extends GenericAlbumViewerView<ChildAlbumsPresenter>
    {
        void showChildFolders(TBFolder parentFolder, List<TBFolder> childFolders);

        void openChildFolder(int enterMode, long itemId, long childFolderId);
    }

    interface ChildAlbumsPresenter extends ActivityView
    {
        void onFilterChanged(int enterMode);

        void setFavourite(final SelectionChangeListener changeListener, final TBFolder folder, final boolean isFavourite);

        void onFolderSelected(TBFolder tbFolder);

        void onFolderDeselected(TBFolder tbFolder);
    }
}
