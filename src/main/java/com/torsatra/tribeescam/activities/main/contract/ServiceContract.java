/*
 * Pairs ServiceClient, the presenter side, with ServiceView; neither adds methods.
 */
package com.torsatra.tribeescam.activities.main.contract;

import com.torsatra.tribeescam.base.ActivityView;

public interface ServiceContract {

    interface ServiceClient extends BaseContractPresenter<ServiceView> {
    }

    interface ServiceView extends ActivityView {
    }
}
