/*
 * Grid contract: HelperUtil, the presenter side, receives TBFile lists, refresh requests and a
 * display mode, and FileGridView reports item clicks, refreshes and display-mode toggles.
 */
package com.torsatra.tribeescam.activities.main.contract;

import com.torsatra.tribeescam.base.ActivityView;
import com.torsatra.tribeescam.room.models.TBFile;

import java.util.List;

public interface FileGridContract {

    interface HelperUtil extends BaseContractPresenter<FileGridView> {
        void showPictures(List<TBFile> data);

        void refreshLayout();

        void setDisplayMode(int displayMode);
    }

    interface FileGridView extends ActivityView {
        void onItemClick(int i, long folderId);

        void onRefresh();

        void onToggleDisplayMode();
    }
}
