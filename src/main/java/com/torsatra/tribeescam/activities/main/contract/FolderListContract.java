/*
 * Pairs ListPresenter with FolderListView; neither adds methods beyond its base type.
 */
package com.torsatra.tribeescam.activities.main.contract;

import com.torsatra.tribeescam.base.ActivityView;

public interface FolderListContract {

    interface ListPresenter extends BaseContractPresenter<FolderListView> {
    }

    interface FolderListView extends ActivityView {
    }
}
