// Stand-in for the KSYun live streamer (com.ksyun.media.streamer), which no registry serves: the
// camera is a device and the push a streaming service, so nothing is captured, encoded or sent.
// It records what the app asks of it (preview started or stopped, the push url, push started or
// stopped, camera switched, filter set, released) so that a test can read it, and reports what the
// device would: camera ready (info 1000) when preview starts and stream opened (info 0) when a
// push to a url starts, on the main thread.
package com.ksyun.media.streamer.kit;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;

import com.ksyun.media.streamer.capture.CameraCapture;
import com.ksyun.media.streamer.filter.imgtex.ImgTexFilterMgt;
import com.ksyun.media.streamer.logstats.StatsLogReport;
import com.ksyun.media.streamer.util.gles.GLRender;

public class KSYStreamer {
    public static final int INFO_STREAM_OPENED = 0;
    public static final int INFO_CAMERA_INIT_DONE = 1000;

    public interface OnInfoListener {
        void onInfo(int what, int msg1, int msg2);
    }

    public interface OnErrorListener {
        void onError(int what, int msg1, int msg2);
    }

    /** The streamer made last, for tests to read. */
    private static KSYStreamer last;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final GLRender glRender = new GLRender();
    private final ImgTexFilterMgt filterMgt = new ImgTexFilterMgt();
    private final CameraCapture cameraCapture = new CameraCapture();
    private OnInfoListener onInfoListener;
    private int cameraFacing;
    private int switchCount;
    private int encodeMethod;
    private int videoKBitrate;
    private boolean streaming;
    private boolean released;
    private String url;

    public KSYStreamer(Context context) {
        last = this;
    }

    public static KSYStreamer getLast() {
        return last;
    }

    // Preview, capture and encoding settings: nothing is captured or encoded, so they are only
    // accepted.
    public void setDisplayPreview(GLSurfaceView view) {
    }

    public void setPreviewResolution(int width, int height) {
    }

    public void setTargetResolution(int width, int height) {
    }

    public void setPreviewFps(float fps) {
    }

    public void setTargetFps(float fps) {
    }

    public void setAudioSampleRate(int sampleRate) {
    }

    public void setAudioKBitrate(int kBitrate) {
    }

    public void setAudioChannels(int channels) {
    }

    public void setAudioEncodeMethod(int method) {
    }

    public void setAudioEncodeProfile(int profile) {
    }

    public void setRotateDegrees(int degrees) {
    }

    public void setVideoEncodeScene(int scene) {
    }

    public void setVideoEncodeProfile(int profile) {
    }

    public void setEnableAutoRestart(boolean enable, int intervalMs) {
    }

    public void setFrontCameraMirror(boolean mirror) {
    }

    public void setIFrameInterval(float seconds) {
    }

    public void setOnLogEventListener(StatsLogReport.OnLogEventListener listener) {
    }

    public void setVideoKBitrate(int initKBitrate, int maxKBitrate, int minKBitrate) {
        videoKBitrate = initKBitrate;
    }

    /**
     * Gives a fixed figure: the initial bitrate passed to setVideoKBitrate while streaming, and 0
     * otherwise, whereas KSYStreamer reports the bitrate it is actually uploading at.
     */
    public int getCurrentUploadKBitrate() {
        return streaming ? videoKBitrate : 0;
    }

    public boolean isAutoAdjustVideoBitrate() {
        return false;
    }

    public void setEncodeMethod(int method) {
        encodeMethod = method;
    }

    public int getVideoEncodeMethod() {
        return encodeMethod;
    }

    public void setCameraFacing(int facing) {
        cameraFacing = facing;
    }

    public int getCameraFacing() {
        return cameraFacing;
    }

    public void switchCamera() {
        cameraFacing = cameraFacing == 0 ? 1 : 0;
        switchCount++;
    }

    public int getSwitchCount() {
        return switchCount;
    }

    public ImgTexFilterMgt getImgTexFilterMgt() {
        return filterMgt;
    }

    public GLRender getGLRender() {
        return glRender;
    }

    public CameraCapture getCameraCapture() {
        return cameraCapture;
    }

    public void setOnInfoListener(OnInfoListener listener) {
        onInfoListener = listener;
    }

    /** No device or network error happens here, so the listener is never called. */
    public void setOnErrorListener(OnErrorListener listener) {
    }

    private void reportInfo(final int what) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (onInfoListener != null && !released) onInfoListener.onInfo(what, 0, 0);
            }
        });
    }

    public void startCameraPreview() {
        cameraCapture.setState(CameraCapture.CAMERA_STATE_PREVIEWING);
        reportInfo(INFO_CAMERA_INIT_DONE);
    }

    public void stopCameraPreview() {
        cameraCapture.setState(CameraCapture.CAMERA_STATE_IDLE);
    }

    public boolean isPreviewing() {
        return cameraCapture.getState() == CameraCapture.CAMERA_STATE_PREVIEWING;
    }

    public void setUseDummyAudioCapture(boolean dummy) {
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    /** Starts a push only when a url is set; returns whether it started. */
    public boolean startStream() {
        if (url == null || streaming) return false;
        streaming = true;
        reportInfo(INFO_STREAM_OPENED);
        return true;
    }

    public void stopStream() {
        streaming = false;
    }

    public boolean isStreaming() {
        return streaming;
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void release() {
        streaming = false;
        cameraCapture.setState(CameraCapture.CAMERA_STATE_IDLE);
        released = true;
    }

    public boolean isReleased() {
        return released;
    }
}
