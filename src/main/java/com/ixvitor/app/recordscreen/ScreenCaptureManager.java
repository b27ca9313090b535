/*
 * Records the screen to an MP4 file in the app's files directory by mirroring a MediaProjection
 * onto a virtual display drawn into a MediaRecorder's surface. Callers must first call
 * setActivity, which stores the activity and takes the display's real size and density, then call
 * start with a granted projection. stopRecord closes the file and releases the display and the
 * projection. One shared instance holds the recorder, the running flag and the last output path,
 * which getUrl returns until resetUrl clears it.
 */
package com.ixvitor.app.recordscreen;

import android.app.Activity;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.MediaRecorder;
import android.media.projection.MediaProjection;
import android.os.HandlerThread;
import android.util.DisplayMetrics;
import android.util.Log;

import com.ixvitor.app.util.LogUtils;

import java.io.IOException;

public class ScreenCaptureManager {

    private static final String TAG = ScreenCaptureManager.class.getName();
    /**
     * Double-checked locking; volatile makes a fully built instance visible to other threads.
     */
    public static volatile ScreenCaptureManager instance = null;
    /**
     * setConfig replaces these; they size both the virtual display and the encoded video.
     */
    private int width = 720;
    private int height = 1080;

    private int videoWidth = 720;
    private int videoHeight = 1080;
    private long startRecordTime;
    private String url;
    private int dpi;
    private MediaProjection mediaProjection;
    private MediaRecorder mediaRecorder;
    private VirtualDisplay virtualDisplay;
    private boolean running;
    private Activity activity;

    private ScreenCaptureManager() {
        HandlerThread serverThread = new HandlerThread("service_thread",
                android.os.Process.THREAD_PRIORITY_BACKGROUND);
        serverThread.start();
        running = false;
        // One recorder is reused: reset after a stop or a failed prepare returns it to its initial
        // state for the next setup.
        mediaRecorder = new MediaRecorder();
        getSupportSize();
    }

    public static ScreenCaptureManager getInstance() {
        if (instance == null) {
            synchronized (ScreenCaptureManager.class) {
                if (instance == null) {
                    instance = new ScreenCaptureManager();
                }
            }
        }
        return instance;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        int width = metrics.widthPixels;
        int height = metrics.heightPixels;
        int dpi = metrics.densityDpi;
        setConfig(width, height, dpi);
    }

    public void start(MediaProjection mediaProjection) {
        this.mediaProjection = mediaProjection;
        startRecord();
    }

    public void setConfig(int width, int height, int dpi) {
        this.width = width;
        this.height = height;
        this.dpi = dpi;
        Log.e(TAG, "设置的宽高以及 dpi " + width + "  " + height + " " + dpi + "  " + videoWidth + "   " + videoHeight);
    }

    public boolean startRecord() {
        // This returns false when no projection has been given, a recording is already running or
        // the recorder cannot be prepared.
        if (mediaProjection == null || running) return false;

        // Feeds stopRecord's 3-second minimum; it is set even if preparing then fails.
        startRecordTime = System.currentTimeMillis();

        // The recorder's surface can only be fetched after prepare, and the display must be
        // drawing into it before start, so these three steps must keep this order.
        if (!initRecorder()) return false;
        createVirtualDisplay();
        mediaRecorder.start();
        running = true;
        return true;
    }

    private void createVirtualDisplay() {
        // From Android 14 a projection must have a callback before it captures.
        mediaProjection.registerCallback(new MediaProjection.Callback() {}, null);
        virtualDisplay = mediaProjection.createVirtualDisplay(
                "MainScreen",
                width,  // The width of the virtual display in pixels. Must be greater than 0.
                height,  // The height of the virtual display in pixels. Must be greater than 0.
                dpi,  // The density of the virtual display in dpi.
                DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR,// mirroring for the contents of the primary display
                mediaRecorder.getSurface(), null, null);
    }

    private boolean initRecorder() {
        // activity must already be set by setActivity. The millisecond name gives each recording
        // its own file, as files/<millis>.mp4.
        url = activity.getFilesDir() + "/" + System.currentTimeMillis() + ".mp4";
        Log.e(TAG, "url = " + url);
        // MediaRecorder needs this order: source, then output format, then file, size, encoder and
        // rates, then prepare. The bitrate 5 * 1024 * 1024 is 5,242,880 bits per second.
        mediaRecorder.setVideoSource(MediaRecorder.VideoSource.SURFACE);
        mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        //设置保存视频路径
        mediaRecorder.setOutputFile(url);
        //设置视频尺寸
        mediaRecorder.setVideoSize(width, height);
        //设置视频编码
        mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
        //设置视频编码比特率
        mediaRecorder.setVideoEncodingBitRate(5 * 1024 * 1024);
        //设置视频帧率
        mediaRecorder.setVideoFrameRate(30);
        // If prepare fails, the recorder is reset for the next try and no recording starts.
        try {
            mediaRecorder.prepare();
        } catch (IOException e) {
            e.printStackTrace();
            mediaRecorder.reset();
            return false;
        }
        return true;
    }

    /**
     * A call within 3000 ms of the start returns false and leaves recording running, so the caller
     * must try again later. For example, a stop 2500 ms after the start is refused.
     */
    public boolean stopRecord() {
        if (System.currentTimeMillis() - startRecordTime < 3000) {
            return false;
        }
        if (!running) {
            return false;
        }
        running = false;
        // Stopping the projection means a later recording needs a fresh projection passed to
        // start.
        mediaRecorder.stop();
        mediaRecorder.reset();
        virtualDisplay.release();
        mediaProjection.stop();
        return true;
    }

    /**
     * In the constructor this copies the 720x1080 defaults, since setConfig has not run yet.
     */
    private void getSupportSize() {
        videoWidth = width;
        videoHeight = height;
        LogUtils.e(videoWidth + "  " + videoHeight);
    }

    /**
     * Returns the path chosen by the last initRecorder, even if prepare then failed.
     */
    public String getUrl() {
        return url;
    }

    public void resetUrl() {
        url = null;
    }
}
