/*
 * Pairs SettingsPresenter with SettingsView; both only inherit their base methods.
 */
package com.torsatra.tribeescam.activities.main.contract;

import com.torsatra.tribeescam.base.ActivityView;

public interface SettingsContract {

    interface SettingsPresenter extends BaseContractPresenter<SettingsView> {
    }

    interface SettingsView extends ActivityView {
    }
}
