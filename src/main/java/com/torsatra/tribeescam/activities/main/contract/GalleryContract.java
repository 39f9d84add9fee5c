/*
 * Pairs GalleryRepository, the presenter side, with GalleryView; neither adds methods.
 */
package com.torsatra.tribeescam.activities.main.contract;

import com.torsatra.tribeescam.base.ActivityView;

public interface GalleryContract {

    interface GalleryRepository extends BaseContractPresenter<GalleryView> {
    }

    interface GalleryView extends ActivityView {
    }
}
