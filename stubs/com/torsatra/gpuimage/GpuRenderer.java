// Stand-in for com.torsatra.gpuimage.GpuRenderer (the app's GPUImage filter renderer wrapper; no
// Maven artifact). Only the render callback type the camera code names is provided.
package com.torsatra.gpuimage;

public class GpuRenderer {

    public interface RenderCallback {
        void onRendered();
    }
}
