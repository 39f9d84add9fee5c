/*
 * DiscoverShopView is the presenter side, toggling the upload-product button, and it attaches a
 * DiscoverShopPresenter, the ActivityView side, which opens the learn-more page and uploads a
 * product.
 */
package com.torsatra.tribeescam.activities.main.contract;

import com.torsatra.tribeescam.base.ActivityView;

public interface ToolbarContract {

    interface DiscoverShopView extends BaseContractPresenter<DiscoverShopPresenter> {
        void showUploadProductButton(boolean visible);
    }

    interface DiscoverShopPresenter extends ActivityView {
        void openLearnMore();
        void uploadProduct();
    }
}
