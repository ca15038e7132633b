/*
 * Wraps one KSYStreamer for a live-streaming screen: the constructor sets resolution, frame rates,
 * bitrates, audio, the initial encode method, the front camera, mirroring, auto-restart and the
 * beauty filter, then installs its own info and error callbacks. The error callback picks a
 * recovery by error code (restart the camera preview after 5 s with a permission check, restart
 * the stream after 2 s or 3 s, switch the encode method first, or ignore), then forwards the code
 * to the app's ErrorListener. The info callback sets 50 Hz antibanding on code 1000, logs
 * bandwidth changes and forwards to the app's InfoListener. Delayed restarts go through a shared
 * Handler that release() clears before it nulls the streamer. Callers set the URL, start the
 * preview and the stream, relay onPause and onResume, and call release last.
 */
package com.cylaria.abroad.record.stream;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.util.Log;

import com.ksyun.media.streamer.filter.imgtex.ImgBeautyProFilter;
import com.ksyun.media.streamer.filter.imgtex.ImgFilterBase;
import com.ksyun.media.streamer.filter.imgtex.ImgTexFilterBase;
import com.ksyun.media.streamer.kit.KSYStreamer;
import com.ksyun.media.streamer.logstats.StatsLogReport;

public class LiveStreamer {
    private final String logTag = "videoMnt";

    //视频参数
    private int videoFps = 15;//预览帧率
    private int targetFps = 15;
    private int previewWidth = 480;//预览帧宽
    private int previewHeight;
    private int targetWidth = 368;//目标帧宽
    private int targetHeight = 640;
    /**
     * Passed as (initial, max, min) to setVideoKBitrate, so the stream starts at 600 kbit/s and
     * the bitrate can move between 200 and 1200.
     */
    private int videoBitrate = 600; // 视频码率(kbitrate)
    private int videoMinBitrate = 200;
    private int videoMaxBitrate = 1200;
    private float iFrameInterval = 3.0f;//关键帧间隔

    //音频参数
    private int audioBitrate = 32; // 音频码率(kbitrate)
    private int audioSampleRate = 44100; // 音频采样率
    private int audioChannels = 2; // 音频声道数
    /**
     * The flags record which encoders have failed and are never reset; switchEncodeMethodOnError
     * uses them to pick the next method.
     */
    private boolean hwEncoderFailed;
    private boolean swEncoderFailed;
    /**
     * Set by onPause only when it stopped the camera preview itself, so onResume restarts only a
     * preview that onPause stopped.
     */
    private boolean pausedByCamera;

    /**
     * Stored ratios survive a filter rebuild: setBeautyEnabled(true) reapplies grindRatio,
     * whitenRatio and ruddyRatio to a new filter.
     */
    private boolean beautyEnabled = true;
    private ImgFilterBase beautyFilter = null;
    private float grindRatio = 0.6f;//磨皮
    private float whitenRatio = 0.6f;//美白
    private float ruddyRatio = -0.3f;//红润

    /**
     * Null only after release(); most public methods check for this, but startStream does not.
     */
    private KSYStreamer streamer = null;
    private GLSurfaceView previewView;
    /**
     * new Handler() binds to the constructing thread's Looper, so the constructor must run on a
     * thread that has one, and every delayed retry runs on that thread.
     */
    private Handler handler = null;
    private InfoListener infoListener = null;
    private ErrorListener errorListener = null;
    private Context context = null;

    public LiveStreamer(Context context, GLSurfaceView glSurfaceView) {
        this.context = context;
        streamer = new KSYStreamer(context);
        this.previewView = glSurfaceView;
        if (null != streamer) {
            handler = new Handler();
            streamer.setDisplayPreview(glSurfaceView);
            //设置预览分辨率
            streamer.setPreviewResolution(previewWidth, previewHeight);
            //设置推流分辨率
            streamer.setTargetResolution(targetWidth, targetHeight);
            //设置预览帧率
            streamer.setPreviewFps(videoFps);
            //设置推流帧率
            streamer.setTargetFps(targetFps);
            //设置视频码率
            streamer.setVideoKBitrate(videoBitrate, videoMaxBitrate, videoMinBitrate);
            //设置音频采样率
            streamer.setAudioSampleRate(audioSampleRate);
            streamer.setAudioKBitrate(audioBitrate);
            streamer.setAudioChannels(audioChannels);
            streamer.setAudioEncodeMethod(2);
            streamer.setAudioEncodeProfile(1); //设置音频编码规格
            // 2: 硬件编码
            streamer.setEncodeMethod(2);
            // 设置视频输出的旋转角度,可设置0,90,180,270
            streamer.setRotateDegrees(0);
            //设置摄像头的方向
            streamer.setCameraFacing(1);
            //设置视频编码的场景
            streamer.setVideoEncodeScene(1);
            streamer.setVideoEncodeProfile(1);//设置硬编码规格
            streamer.isAutoAdjustVideoBitrate();
            //断开是否自动重连
            streamer.setEnableAutoRestart(true, 5000);
            // 前置摄像头启用镜像
            streamer.setFrontCameraMirror(true);
            // If the filter chain reports an error, the filter is removed (setFilter with 0) and
            // beauty is marked off, so streaming goes on unfiltered.
            streamer.getImgTexFilterMgt().setOnErrorListener(new ImgFilterBase.OnErrorListener() {
                @Override
                public void onError(ImgTexFilterBase filter, int errno) {
                    streamer.getImgTexFilterMgt().setFilter(streamer.getGLRender(), 0);
                    beautyEnabled = false;
                }
            });
            beautyFilter = new ImgBeautyProFilter(streamer.getGLRender(), context);
            if (beautyFilter != null) {
                // Applies the defaults 0.6, 0.6 and -0.3 before the filter is installed, so the
                // first frames already use them.
                setBeautyRatios(grindRatio, whitenRatio, ruddyRatio);
                streamer.getImgTexFilterMgt().setFilter(beautyFilter);
            }
            streamer.setOnInfoListener(streamInfoCallback);
            streamer.setOnErrorListener(streamErrorCallback);
            // 设置关键帧间隔
            streamer.setIFrameInterval(iFrameInterval);
        }
    }

    public static interface InfoListener {
        void onInfo2(int info, int msg1, int msg2);
    }

    public void setOnInfoListener(InfoListener infoListener) {
        this.infoListener = infoListener;
    }

    public static interface ErrorListener {
        void onError2(int error, int msg1, int msg2);
    }

    public void setOnErrorListener(ErrorListener errorListener) {
        this.errorListener = errorListener;
    }

    private KSYStreamer.OnErrorListener streamErrorCallback = new KSYStreamer.OnErrorListener() {
        @Override
        public void onError(int what, int msg1, int msg2) {
            // Codes grouped before the first break are deliberately ignored apart from being
            // forwarded; any code not listed falls to default and triggers a stop and a restart
            // after 3 s.
            switch (what) {
                case -4004:
                case -4003:
                case -4002:
                case -4001:
                case -4000:
                case -2005:
                case -2004:
                case -2003:
                case -2002:
                case -2001:
                case -1011:
                case -1008:
                    break;
                case -2006: {
                    // 停止预览，5秒后检查权限并重新开启
                    streamer.stopCameraPreview();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            startCameraWithPermission();
                        }
                    }, 5000);
                    break;
                }
                case -1010:
                case -1009:
                case -1007:
                case -1006: {
                    // 网络异常，2秒后重新推流
                    stopStream();
                    if (null != handler) {
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                startStream();
                            }
                        }, 2000);
                    }
                    Log.i(logTag, "------------------------网络异常 正在--重连-----------------");
                    break;
                }
                case -1004:
                case -1003: {
                    // 编码器错误，切换编码方式后重新推流
                    switchEncodeMethodOnError();
                    stopStream();
                    if (null != handler) {
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                startStream();
                            }
                        }, 3000);
                    }
                    break;
                }
                default: {
                    stopStream();
                    if (null != handler) {
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                startStream();
                            }
                        }, 3000);
                    }
                    break;
                }
            }
            // Runs after any recovery has been scheduled, for every code, including the ignored
            // ones.
            if (errorListener != null)
                errorListener.onError2(what, msg1, msg2);
        }
    };

    private void startCameraWithPermission() {
        int cameraPermission = ActivityCompat.checkSelfPermission(context, Manifest.permission.CAMERA);
        int recordPermission = ActivityCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO);
        // The preview starts only if both camera and audio permission are already granted; after a
        // request, nothing here starts it, and the result goes to the Activity.
        if (cameraPermission != PackageManager.PERMISSION_GRANTED
                || recordPermission != PackageManager.PERMISSION_GRANTED) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                Log.e(logTag, "No CAMERA or AudioRecord permission, please check");
            } else {
                // Requires context to be an Activity on API 23 and above, or the cast throws; the
                // request code is 0x01.
                ActivityCompat.requestPermissions((Activity) context,
                        new String[]{
                                Manifest.permission.CAMERA,
                                Manifest.permission.RECORD_AUDIO,
                                Manifest.permission.READ_EXTERNAL_STORAGE
                        }, 0x01);
            }
        } else {
            streamer.startCameraPreview();
        }
    }

    // 2: 硬件编码, 3: 软件编码, 1: 软件兼容编码
    private void switchEncodeMethodOnError() {
        int mediaMethod = streamer.getVideoEncodeMethod();
        if (mediaMethod == 2) {
            hwEncoderFailed = true;
            if (swEncoderFailed) {
                streamer.setEncodeMethod(1);
                Log.e(logTag, "Got HW encoder error, " +
                        "switch to SOFTWARE_COMPAT mode");
            } else {
                streamer.setEncodeMethod(3);
                Log.e(logTag, "Got HW encoder error, " +
                        "switch to SOFTWARE mode");
            }
        } else if (mediaMethod == 3) {
            swEncoderFailed = true;
            if (hwEncoderFailed) {
                streamer.setEncodeMethod(1);
                Log.e(logTag, "Got SW encoder error, " +
                        "switch to SOFTWARE_COMPAT mode");
            } else {
                streamer.setEncodeMethod(2);
                Log.e(logTag, "Got SW encoder error, " +
                        "switch to HARDWARE mode");
            }
        }
    }

    //日志回调
    private StatsLogReport.OnLogEventListener logEventCallback = new StatsLogReport.OnLogEventListener() {
        @Override
        public void onLogEvent(StringBuilder singleLog) {
            Log.i(logTag, "***onLogEvent : " + singleLog.toString());
        }
    };

    public void setDummyAudioCapture(boolean dummyAudioEnable) {
        if (null != streamer)
            streamer.setUseDummyAudioCapture(dummyAudioEnable);
    }

    //设置磨皮、美白、红润参数
    public void setBeautyRatios(float beauty, float white, float reddish) {
        // The fields are stored even when no filter exists, so a later setBeautyEnabled(true)
        // applies them. reddish is stored as given, with no mapping, unlike setRuddyRatio.
        grindRatio = beauty;
        whitenRatio = white;
        ruddyRatio = reddish;
        if (beautyFilter != null) {
            // Each ratio is pushed only if the filter reports it as supported; unsupported ones
            // are still kept in the fields.
            if (beautyFilter.isGrindRatioSupported()) {
                beautyFilter.setGrindRatio(beauty);
                Log.i(logTag, "=================================setGrindRatio:" + beauty);
            }
            if (beautyFilter.isRuddyRatioSupported()) {
                beautyFilter.setRuddyRatio(reddish);
                Log.i(logTag, "=================================setRuddyRatio:" + reddish);
            }
            if (beautyFilter.isWhitenRatioSupported()) {
                beautyFilter.setWhitenRatio(white);
                Log.i(logTag, "=================================setWhitenRatio:" + white);
            }
        }
    }

    public void setGrindRatio(float ratio) {
        grindRatio = ratio;
        if (beautyFilter != null) {
            if (beautyFilter.isGrindRatioSupported()) {
                beautyFilter.setGrindRatio(ratio);
                Log.i(logTag, "=================================setGrindRatio:" + ratio);
            }
        }
    }

    //美白
    public void setWhitenRatio(float ratio) {
        whitenRatio = ratio;
        if (beautyFilter != null) {
            if (beautyFilter.isWhitenRatioSupported()) {
                Log.i(logTag, "=================================setWhitenRatio:" + ratio);
                beautyFilter.setWhitenRatio(ratio);
            }
        }
    }

    //红润
    public void setRuddyRatio(float ratio) {
        // Maps 0..1 onto -1..1: 0 gives -1, 0.5 gives 0, 1 gives 1, and 0.35 gives -0.3, the
        // constructor's default. The mapped value is what gets stored.
        float ruddy = (ratio - 0.5f) / 0.5f;
        ruddyRatio = ruddy;
        if (beautyFilter != null) {
            if (beautyFilter.isRuddyRatioSupported()) {
                Log.i(logTag, "=================================ruddy:" + ruddy);
                beautyFilter.setRuddyRatio(ruddy);
            }
        }
    }

    public void setBeautyEnabled(boolean beautyEnabled) {
        this.beautyEnabled = beautyEnabled;
        if (null != streamer) {
            if (beautyEnabled == false) {
                // Removing the filter and nulling beautyFilter makes the ratio setters only store
                // values until beauty is enabled again.
                streamer.getImgTexFilterMgt().setFilter(streamer.getGLRender(), 0);
                beautyFilter = null;
            } else if (beautyFilter == null) {
                beautyFilter = new ImgBeautyProFilter(streamer.getGLRender(), context);
                if (beautyFilter != null) {
                    setBeautyRatios(grindRatio, whitenRatio, ruddyRatio);
                    streamer.getImgTexFilterMgt().setFilter(beautyFilter);
                }
            }
        }
    }

    public void switchCamera() {
        if (null != streamer)
            streamer.switchCamera();
    }

    /**
     * The URL is a fixed rtmp prefix plus string, with rtmpStatUrl, if non-null, appended directly
     * with no separator; the value only takes effect on the next startStream.
     */
    public void setStreamUrl(int livestatus, String string, String rtmpStatUrl) {
        if (null == streamer) return;

        String url;
        if (null != rtmpStatUrl) {
            url = "rtmp://pub.stream.example/" + string + rtmpStatUrl;
        } else {
            url = "rtmp://pub.stream.example/" + string;
        }
        Log.i(logTag, "----------------------------------------------------------------url:" + url);
        streamer.setUrl(url);
    }

    public void startCameraPreview() {
        if (streamer != null) {
            streamer.startCameraPreview();
        }
    }

    public void setFrontCamera(boolean switched) {
        if (streamer != null) {
            // false restores the facing value the constructor uses (1) and true selects 0; the
            // preview is then restarted with that camera.
            if (switched == false) {
                streamer.setCameraFacing(1);
            } else {
                streamer.setCameraFacing(0);
            }
            streamer.startCameraPreview();
        }
    }

    public void startStreamSafely() {
        if (streamer != null) {
            streamer.startStream();
        }
    }

    /**
     * Unlike startStreamSafely, this calls streamer directly, so it must not run after release();
     * the delayed retries in the error callback use it.
     */
    public void startStream() {
        streamer.startStream();
    }

    public void onResume() {
        if (null != streamer) {
            if (pausedByCamera) {
                pausedByCamera = false;
                streamer.startCameraPreview();
            }
            streamer.onResume();
        }
    }

    public void onPause() {
        if (null != streamer) {
            streamer.onPause();
            // Only when the capture state equals 2 is the preview stopped and pausedByCamera set;
            // in any other state onResume will not restart the preview.
            if (streamer.getCameraCapture().getState() == 2) {
                streamer.stopCameraPreview();
                pausedByCamera = true;
            }
        }
    }

    public void stopStream() {
        if (streamer != null) streamer.stopStream();
    }

    public void stopCameraPreview() {
        if (streamer != null) streamer.stopCameraPreview();
    }

    public void release() {
        if (null != handler) {
            // Passing null removes every pending delayed restart, so none can run against the
            // streamer once it is null; nulling handler also stops the error branches that check
            // it from scheduling more.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        if (null != streamer) {
            // The log listener is detached before release so no log event arrives on a released
            // streamer.
            streamer.setOnLogEventListener(null);
            streamer.release();
            streamer = null;
            Log.i(logTag, "-------------------------------onDestroy");
        }
    }

    private KSYStreamer.OnInfoListener streamInfoCallback = new KSYStreamer.OnInfoListener() {
        @Override
        public void onInfo(int what, int msg1, int msg2) {
            // msg1 / 1000 is integer division, so for example 1999 is logged as 1; codes not
            // listed are only forwarded.
            switch (what) {
                case 1000:
                    setAntibanding50Hz();
                    break;
                case 3001:
                    Log.i(logTag, "---------------------------------------------KSY_STREAMER_FRAME_SEND_SLOW " + msg1 + "ms");
                    break;
                case 3002:
                    Log.i(logTag, "BW raise to " + msg1 / 1000 + "kbps" + streamer.getCurrentUploadKBitrate() + "sfsf" + streamer.isAutoAdjustVideoBitrate());
                    break;
                case 3003:
                    Log.i(logTag, "BW drop to " + msg1 / 1000 + "kpbs");
                    break;
                default:
                    break;
            }
            // 抛给应用层进一步处理
            if (null != infoListener)
                infoListener.onInfo2(what, msg1, msg2);
        }
    };

    // 设置摄像头抗闪烁频率为50Hz
    private void setAntibanding50Hz() {
        // Returns quietly after release(); otherwise it changes only the antibanding setting, and
        // only when the camera supplies parameters.
        if (null == streamer) return;
        Camera.Parameters params = streamer.getCameraCapture().getCameraParameters();
        if (null != params) {
            params.setAntibanding("50hz");
            streamer.getCameraCapture().setCameraParameters(params);
        }
    }
}
