/*
 * Pairs SyncPresenter with SyncView, which add no methods of their own.
 */
package com.torsatra.tribeescam.activities.main.contract;

import com.torsatra.tribeescam.base.ActivityView;

public interface SyncContract {

    interface SyncPresenter extends BaseContractPresenter<SyncView> {
    }

    interface SyncView extends ActivityView {
    }
}
