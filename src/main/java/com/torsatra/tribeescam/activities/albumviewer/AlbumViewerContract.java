/*
 * Declares the callback interfaces that link the album viewer's presenters and views.
 * GalleryPresenter and GalleryView serve a single folder's file grid. AlbumViewerPresenter and
 * AlbumViewerView serve the surrounding album screen. AlbumViewerPresenterImpl implements
 * GalleryPresenter and drives a GalleryView. The Dagger components in this package hand an
 * AlbumViewerView to each presenter through a provider.
 */
package com.torsatra.tribeescam.activities.albumviewer;

import com.torsatra.tribeescam.base.ActivityView;
import com.torsatra.tribeescam.base.BaseView;
import com.torsatra.tribeescam.base.Callback;
import com.torsatra.tribeescam.fragments.FolderListView;
import com.torsatra.tribeescam.room.models.TBFile;
import com.torsatra.tribeescam.room.models.TBFolder;

import java.util.List;

public interface AlbumViewerContract {

    interface GalleryPresenter extends ActivityView {

        void onRefresh();

        /**
         * AlbumViewerPresenterImpl matches id against TBFile item ids and chooses the editor, a
         * result return or the viewer from the state's sortOrder and viewType. It never reads
         * position.
         */
        void onItemClick(int position, long id);

        /**
         * In AlbumViewerPresenterImpl this flips a selection mode between 0 and 1 and passes the
         * new value to showFolderCount.
         */
        void onToggleSelectMode();

        /**
         * AlbumViewerPresenterImpl ignores position here and opens multi-select for the current
         * folder's itemId and this id.
         */
        void onItemLongClick(int position, long id);
    }

    interface GalleryView extends GenericAlbumViewerView<GalleryPresenter> {

        /**
         * AlbumViewerPresenterImpl passes viewType 2 when the state's viewType is 7, and 0
         * otherwise. For sortOrders 3, 4 and 5 it always passes 0.
         */
        void showFiles(List<TBFile> files, int viewType);

        /**
         * AlbumViewerPresenterImpl passes its selection mode, 0 or 1, as this argument.
         */
        void showFolderCount(int folderId);

        void refresh();

        void onEmpty();

        /**
         * mode is 0 when the state's sortOrder is 3 and 1 when it is 4. It is called once for each
         * file whose item id matches.
         */
        void openPhotoEditor(String filePath, int mode);

        /**
         * Called with resultCode -1 and the looked-up file's path when sortOrder is 5.
         */
        void finishWithResult(int resultCode, String filePath);

        /**
         * viewMode is 4 when the state's viewType is 7 and 1 otherwise. folderId is the state's
         * itemId.
         */
        void openPhotoViewer(int viewMode, long folderId, long fileId);

        void openMultiSelect(long folderId, long fileId);

        /**
         * Receives the number of files with mediaType 1.
         */
        void setPhotosCount(int count);

        /**
         * Receives the number of files with mediaType 3.
         */
        void setVideosCount(int count);

        /**
         * false when sortOrder is 3, 4 or 5, or when the folder holds no files of mediaType 1 or
         * 3. true otherwise.
         */
        void setSelectItemVisible(boolean visible);
    }

    interface AlbumViewerPresenter extends BaseView
    {
        void onStart();

        void onOptionsChanged(boolean deleteSubAlbums, boolean deleteCloud, boolean deleteDevice);

        void onPositionChanged(int position);

        void onMenuItemSelected(int menuId, String title);

        void onBackPressed();

        void onItemClicked(int pos, long id, long subId);

        void onStop();

        void onTabSelected(int tab);

        void onClickPrimary();

        void onSortSelected(int sortId);

        void onPageSelected(int page);

        void onSearchOpened();

        void onColumnChanged(int columnCount);

        void onRefreshRequested();

        void onFilterChanged(int folderId);

        void onOverflowOpened();

        void onViewModeChanged(int mode);

        void onHomeClicked();

        void onRetryClicked();

        void onSettingsClicked();

        void onSuccess();

        void onFailure();

        void onDetailsRequested();

        void onCloseRequested();

        void onPermissionResult();
    }

    /**
     * Implementations are handed to presenters through the AlbumViewerView providers built by the
     * components in this package.
     */
    interface AlbumViewerView extends Callback<AlbumViewerPresenter>
    {
        AlbumViewerState getState();

        void setSelectedPosition(int selectedPosition);

        void restoreSelection(int lastIndex, long folderId, long itemId);

        void showTitledMessage(int resId, String title);

        void showFolder(long folderId);

        void setTargetIds(long targetFolderId, long targetItemId);

        void setState(AlbumViewerState state);

        void setFolderListener(FolderListView listener);

        void showCurrentFolder(TBFolder folder);

        void showFolderTree(TBFolder root, List<TBFolder> list);

        void showTitle(String title);

        void showTitleWithCount(String title, int count);

        void setLoading(boolean loading);

        void hideLoading();

        void removeFolderById(long folderId);

        void removeItem(long folderId, long itemId);

        void removeFolder(TBFolder tbFolder);

        void showProfileImage(String path);

        void setFavourite(boolean isFavourite);

        void clearSelection();

        void showBackgroundImage(String path);

        void setRefreshing(boolean refreshing);

        void showSortOrder(int resId);

        void setChildCount(long count);

        void setViewMode(int mode);

        void openDiscoverTab();

        void setEditable(boolean editable);

        void setTotalCount(long count);

        void openMediaTab();

        void setAllowDelete(boolean allowed);

        void showProfileImageResource(int resId);

        void showBackgroundResource(int resId);

        void openAlbumEditor(long folderId);

        void openAlbumsTab();

        void setCameraWalkthroughVisible(boolean visible);

        void closeAlbum(long itemId);

        void openConnectTab();

        void setSubAlbumsWalkthroughVisible(boolean visible);

        void setFolderFilter(long filterId);

        void openProfileTab();

        void showProgressBar();

        void hideProgressBar();

        void showSuccess();

        void showFailure();

        void showDetails();

        void dismissAlbumChooser();

        void enterPickMode();

        void showCopyDialog();

        void showMoveDialog();
    }

}
