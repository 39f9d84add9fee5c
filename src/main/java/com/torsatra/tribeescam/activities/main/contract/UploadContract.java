/*
 * Pairs UploadPresenter with UploadView; neither adds methods beyond its base type.
 */
package com.torsatra.tribeescam.activities.main.contract;

import com.torsatra.tribeescam.base.ActivityView;

public interface UploadContract {

    interface UploadPresenter extends BaseContractPresenter<UploadView> {
    }

    interface UploadView extends ActivityView {
    }
}
