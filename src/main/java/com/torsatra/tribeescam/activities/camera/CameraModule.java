/*
 * Supplies the camera screen's collaborators. It keeps the view and a Context given at
 * construction, and hands out the view, a scheduler provider, the camera service and a string
 * provider. The last three come from static getInstance accessors rather than being built here,
 * and only the string provider uses the stored Context.
 */
package com.torsatra.tribeescam.activities.camera;

import android.content.Context;

import com.torsatra.tribeescam.base.resources.AndroidStringProvider;
import com.torsatra.tribeescam.base.resources.StringProvider;
import com.torsatra.tribeescam.schedulers.AppSchedulers;
import com.torsatra.tribeescam.schedulers.SchedulerProvider;
import com.torsatra.tribeescam.services.camera.CameraController;
import com.torsatra.tribeescam.services.camera.CameraService;

public class CameraModule {
    private final Context context;
    private final CameraContract.CameraView view;

    public CameraModule(Context context, CameraContract.CameraView view) {
        this.context = context;
        this.view = view;
    }

    CameraContract.CameraView getView() {
        return view;
    }

    SchedulerProvider getSchedulers() {
        return AppSchedulers.getInstance();
    }

    CameraService getPhotoService() {
        return CameraController.getInstance();
    }

    StringProvider getStrings() {
        return AndroidStringProvider.getInstance(context);
    }
}
