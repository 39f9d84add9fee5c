/*
 * Favourite-group contract. FolderListPresenter implements FavouriteGroupView and drives
 * FavouriteGroupPresenter, passing it the loaded folder list, drag moves, removals and folder
 * location changes.
 */
package com.torsatra.tribeescam.activities.main.contract;

import com.torsatra.tribeescam.folders.SelectionChangeListener;
import com.torsatra.tribeescam.base.ActivityView;
import com.torsatra.tribeescam.room.models.TBFolder;

import java.util.List;

public interface FavouriteGroupContract {

    interface FavouriteGroupPresenter extends BaseContractPresenter<FavouriteGroupView> {
        void onItemMove(int fromPos, int toPos);

        /**
         * FolderListPresenter sends type 1 with a parent id, or type 0 with -4 when there is no
         * parent.
         */
        void updateFolderLocation(int type, long fromId, long tItemId);

        void setFolders(List<TBFolder> folders);

        void removeFolder(long favouriteFolderId);
    }

    interface FavouriteGroupView extends ActivityView {
        void removeFromFavouriteGroup(SelectionChangeListener callback, TBFolder folder);

        void onFolderChanged(TBFolder currentFolder, TBFolder parentFolder);

        void refresh();
    }
}
