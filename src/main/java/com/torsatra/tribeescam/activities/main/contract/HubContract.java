/*
 * Pairs HubService with HubView, which add no methods of their own.
 */
package com.torsatra.tribeescam.activities.main.contract;

import com.torsatra.tribeescam.base.ActivityView;

public interface HubContract {

    interface HubService extends BaseContractPresenter<HubView> {
    }

    interface HubView extends ActivityView {
    }
}
