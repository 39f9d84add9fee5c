/*
 * Mutable carrier of a message id, two int arguments and a payload; the one-argument constructor
 * leaves arg1 and arg2 at 0 and obj null.
 */
package com.torsatra.tribeescam.callback;

/**
 * A message the camera presenter passes through its own schedulers: an id, two int arguments and
 * an optional payload, like android.os.Message.
 */
public class CameraMessage {
    public int what;
    public int arg1;
    public int arg2;
    public Object obj;

    public CameraMessage(int what) {
        this.what = what;
    }

    public CameraMessage(int what, int arg1, int arg2, Object obj) {
        this.what = what;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.obj = obj;
    }
}
