package com.torsatra.tribeescam.activities.albumviewer;

import com.torsatra.tribeescam.base.ActivityView;
import com.torsatra.tribeescam.room.models.TBFile;

import java.util.List;

public interface AlbumViewerContract {

    interface GalleryPresenter extends ActivityView {

        void onRefresh();

        /**
         * AlbumViewerPresenterImpl matches id against TBFile.getItemId() and does not read
         * position.
         */
        void onItemClick(int position, long id);

        void onToggleSelectMode();

        void onItemLongClick(int position, long id);
    }

    interface GalleryView extends GenericAlbumViewerView<GalleryPresenter> {

        void showFiles(List<TBFile> files, int viewType);

        void showFolderCount(int folderId);

        void refresh();

        void onEmpty();

        void openPhotoEditor(String filePath, int mode);

        void finishWithResult(int resultCode, String filePath);

        void openPhotoViewer(int viewMode, long folderId, long fileId);

        void openMultiSelect(long folderId, long fileId);

        void setPhotosCount(int count);

        void setVideosCount(int count);

        void setSelectItemVisible(boolean visible);
    }

}
