/*
 * Folder contract. FolderPresenter transfers a folder by type, destination id and source id, and
 * shows folder-item joins. FolderPresenterView handles favourite toggles through a selection
 * callback, plus dropped or copied folders, each given the two folders involved.
 */
package com.torsatra.tribeescam.activities.main.contract;

import com.torsatra.tribeescam.folders.SelectionChangeListener;
import com.torsatra.tribeescam.base.ActivityView;
import com.torsatra.tribeescam.room.models.TBFolder;
import com.torsatra.tribeescam.room.models.TBFolderItemJoin;

import java.util.List;

public interface FolderContract {

    interface FolderPresenter extends BaseContractPresenter<FolderPresenterView> {
        void transferFolder(int type, long destId, long srcId);

        void showAlbums(List<TBFolderItemJoin> items);
    }

    interface FolderPresenterView extends ActivityView {

        void updateFavouriteFolder(SelectionChangeListener callback, TBFolder folder, boolean isSelected);

        void onFolderDropped(TBFolder tbFolder, TBFolder updated);

        void onFolderCopied(TBFolder copy, TBFolder original);
    }
}
