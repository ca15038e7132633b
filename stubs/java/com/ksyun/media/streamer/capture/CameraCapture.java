// Stand-in for the KSYun live streamer's camera capture (com.ksyun.media.streamer), which no
// registry serves: the camera is a device, so this records whether preview runs and keeps the
// parameters it is given; no camera is opened, so it has none until some are set.
package com.ksyun.media.streamer.capture;

import android.hardware.Camera;

public class CameraCapture {
    public static final int CAMERA_STATE_IDLE = 0;
    public static final int CAMERA_STATE_PREVIEWING = 2;

    private int state = CAMERA_STATE_IDLE;
    private Camera.Parameters parameters;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public Camera.Parameters getCameraParameters() {
        return parameters;
    }

    public void setCameraParameters(Camera.Parameters parameters) {
        this.parameters = parameters;
    }
}
