/*
 * Pairs ManagerService, the presenter side, with Presenter, the view side; neither adds methods.
 */
package com.torsatra.tribeescam.activities.main.contract;

import com.torsatra.tribeescam.base.ActivityView;

public interface DiscoverStoreContract {

    interface ManagerService extends BaseContractPresenter<Presenter> {
    }

    interface Presenter extends ActivityView {
    }
}
