// Stand-in for com.torsatra.gpuimage.GpuImageController (the app's wrapper over a GPUImage
// camera filter renderer; no Maven artifact). Plain pass-through: it keeps the surface, camera and
// callback it is given, and saves pictures unfiltered.
package com.torsatra.gpuimage;

import android.content.Context;
import android.hardware.Camera;
import android.net.Uri;
import android.opengl.GLSurfaceView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class GpuImageController {

    public interface OnPictureSavedListener {
        void onPictureSaved(Uri uri);
    }

    private final Context context;
    private GLSurfaceView glSurfaceView;
    private GpuRenderer.RenderCallback renderCallback;
    private Camera camera;

    public GpuImageController(Context context) {
        this.context = context;
    }

    public void setGlSurfaceView(GLSurfaceView view) {
        this.glSurfaceView = view;
    }

    public void setRenderCallback(GpuRenderer.RenderCallback callback) {
        this.renderCallback = callback;
    }

    /**
     * Keeps the camera whose preview would be rendered. Orientation, flips and square cropping
     * only matter to a real renderer.
     */
    public void setUpCamera(Camera camera, int degrees, boolean flipHorizontal, boolean flipVertical,
                            boolean square) {
        this.camera = camera;
        if (renderCallback != null) {
            renderCallback.onRendered();
        }
    }

    /**
     * Writes the JPEG bytes as they are to the file, then reports its Uri. The square flag is
     * ignored.
     */
    public void saveFilteredPicture(byte[] jpeg, File file, boolean square, OnPictureSavedListener listener) {
        try {
            FileOutputStream out = new FileOutputStream(file);
            out.write(jpeg);
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (listener != null) {
            listener.onPictureSaved(Uri.fromFile(file));
        }
    }
}
