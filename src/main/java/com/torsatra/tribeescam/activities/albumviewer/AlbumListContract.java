/*
 * Declares the two sides of the album list screen. AlbumListPresenter receives user events such as
 * clicks, selection changes, share, delete confirmation and view-mode toggles. AlbumListView does
 * the display work and holds the current selection. For share, delete and select-all, the
 * presenter reads the selection back from the view through getSelectedFiles and getSelectedCount,
 * so for those actions the view's selection is the one that counts.
 */
package com.torsatra.tribeescam.activities.albumviewer;

import com.torsatra.tribeescam.base.BaseView;
import com.torsatra.tribeescam.base.Callback;
import com.torsatra.tribeescam.fragments.FolderListView;
import com.torsatra.tribeescam.room.models.TBFile;

import java.util.List;

public interface AlbumListContract
{
    interface AlbumListPresenter extends BaseView
    {
        void disableSelectionMode();

        void onSelectedCountChanged(int selectedCount);

        void onFileClicked(int position, long folderId);

        void setFolderAndItem(long folderId, long itemId);

        void setSelectedFiles(List<TBFile> selectedFiles);

        void onDialogCancelled();

        /**
         * AlbumListPresenterImpl acts only on -1, removing the view's selected files from its list
         * and the view; any other value does nothing.
         */
        void onDeleteConfirmed(int positionId);

        void onNegativeAction();

        void onShareClicked();

        void onAddToFolderClicked();

        void onResumed();

        void onSelectionChanged();

        void onPaused();

        void onViewModeToggled();

        void onSelectAllToggled();

        void onFolderOpened();

        void startMoveMode();

        void stopMoveMode();

        void onOverflowMenuOpened();

        void onNavigateUp();
    }

    interface AlbumListView extends Callback<AlbumListPresenter>
    {
        void showProgress();

        void showFiles(List<TBFile> files);

        void openFileWithMimeType(String mimeType, String path);

        void highlightFile(TBFile file);

        /**
         * AlbumListPresenterImpl passes itself here each time move mode starts or stops.
         */
        void setFolderListener(FolderListView listener);

        void setActionsEnabled(boolean enabled);

        void setSelectedCount(int count);

        void openFolder(long folderId, List<TBFile> selectedFiles);

        void hideProgress();

        void shareFiles(List<String> paths);

        void removeFile(TBFile file);

        void setFooterVisible(boolean visible);

        void closeSelectionMode();

        void updateSelectionTitle(int count);

        void selectAll();

        void setViewMode(int mode);

        void deselectAll();

        void showFolderPicker();

        void showMoreMenu();

        void navigateBack();

        /**
         * Read by the presenter when sharing and when choosing between select all and deselect
         * all.
         */
        int getSelectedCount();

        List<TBFile> getSelectedFiles();

        void refreshFileList();

        void showSelectionState();

        void clearSelection();
    }
}
