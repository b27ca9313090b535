/*
 * Runs the in-call screen of a video SIP call. onCreate sizes the video views, registers for
 * EventBus events and headset broadcasts, starts a per-second elapsed-time label, and calls play
 * on MyAudioTrackManager. It also publishes its handler through the static handler_, so other code
 * can post call-state and media-state messages to handleMessage. Remote video is bound to
 * surfaceInVideo through this class's SurfaceHolder callbacks, and the local preview through the
 * shared static previewHandler. openIxviTor and closeIxviTor start and stop a Bluetooth recording
 * path whose samples arrive as SipDataEvent and go into an AudioMemPlayer1 tied to callId;
 * openStemo, isEnd and memPlayer are the state those three methods share. A disconnect event or
 * hanUp stops that player and finishes the screen, and onDestroy undoes the registrations.
 */
package org.pjsip.pjsua2.app;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixvitor.app.R;
import com.ixvitor.app.base.BaseActivity;
import com.ixvitor.app.event.BlueBetteryEvent;
import com.ixvitor.app.event.BlueRssiEvent;
import com.ixvitor.app.event.BlueToothStatusEvent;
import com.ixvitor.app.event.sip.SipDataEvent;
import com.ixvitor.app.manager.AudioPlayManger;
import com.ixvitor.app.manager.MyBluetoothManager;
import com.ixvitor.app.util.GlideUtils;
import com.ixvitor.app.util.LogUtils;
import com.ixvitor.app.util.ScreenUtils;
import com.ixvitor.app.util.TimeUtil;
import com.ixvitor.app.view.TwoLineView;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.pjsip.ConnectedEvent;
import org.pjsip.DelayListen;
import org.pjsip.ResizeAbleSurfaceView;
import org.pjsip.RxUtils;
import org.pjsip.ScreenUtil;
import org.pjsip.pjsua2.AudioMedia;
import org.pjsip.pjsua2.AudioMemPlayer1;
import org.pjsip.pjsua2.CallInfo;
import org.pjsip.pjsua2.CallOpParam;
import org.pjsip.pjsua2.CallVidSetStreamParam;
import org.pjsip.pjsua2.MediaConfig;
import org.pjsip.pjsua2.VideoWindowHandle;
import org.pjsip.pjsua2.pjsip_inv_state;
import org.pjsip.pjsua2.pjsip_status_code;

/**
 * Handler.Callback receives messages posted to the screen's own handler. SurfaceHolder.Callback
 * serves only the remote video surface; the preview surface reports to previewHandler instead.
 */
public class CallActivity extends BaseActivity
        implements Handler.Callback, SurfaceHolder.Callback {
    @BindView(R.id.iv_rssi)
    ImageView ivRssi;
    @BindView(R.id.iv_call_rssi)
    ImageView ivCallRssi;
    @BindView(R.id.iv_battery)
    ImageView ivBattery;

    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_local)
    ImageView ivLocal;
    @BindView(R.id.iv_remote)
    ImageView ivRemote;
    @BindView(R.id.tv_lineView)
    TwoLineView lineView;
    @BindView(R.id.tv_local)
    TextView tvLocal;
    @BindView(R.id.tv_remote)
    TextView tvRemote;
    @BindView(R.id.fl_preview)
    FrameLayout flPreview;
    @BindView(R.id.iv_stemo)
    ImageView ivStemo;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.ll_local)
    LinearLayout llLocal;
    @BindView(R.id.ll_remote)
    LinearLayout llRemote;

    @BindView(R.id.tv_no_stemo)
    TextView noStemo;

    /**
     * Built with this screen as its callback during construction on the main thread, so every
     * message posted to it, including through handler_, runs handleMessage on that thread.
     */
    private final Handler handler = new Handler(this);
    //本地预览控件
    private SurfaceView surfacePreview;
    //视频显示控件
    private ResizeAbleSurfaceView surfaceInVideo;
    /**
     * Static, so its videoPreviewActive flag outlives any one screen. onCreate resets it to false
     * and showPreview sets it to true.
     */
    private static VideoPreviewHandler previewHandler = new VideoPreviewHandler();

    /**
     * Written from each CALL_STATE message in handleMessage; because it is static, the last value
     * stays after the screen closes.
     */
    private static CallInfo lastCallInfo;
    /**
     * Id of MainActivity.currentCall, captured once in onCreate. The player and stopStemoSound
     * calls use this id rather than reading the current call again.
     */
    private int callId;
    public static Handler handler_;

    @BindView(R.id.iv_mic)
    ImageView ivMic;
    /**
     * Flipped on each accepted mic click right after the transmit thread starts, so the icon and
     * flag change before that thread has run.
     */
    private boolean openMic = true; //是否打开Mic

    HeadsetPlugReceiver headsetPlugReceiver;

    /**
     * Set by hanUp before hanging up, so the DISCONNECTED event that follows skips the player
     * cleanup that hanUp already did.
     */
    private boolean isHanUp;
    //IxviTor 采样数据
    private AudioMemPlayer1 memPlayer;

    /**
     * True from openIxviTor until closeIxviTor. sendDataToSip uses it to choose between forwarding
     * data and sending the one silent frame, and closeIxviTor returns at once while it is false.
     */
    private boolean openStemo;

    /**
     * One frame of 640 zero bytes, built in onCreate and handed to the player once per close by
     * sendDataToSip.
     */
    private byte[] sendData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The same receiver object is unregistered in onDestroy, so it must be created before any
        // other setup step can fail.
        registerHeadsetPlugReceiver();
        getCurrentEarSttus();

        ViewGroup viewGroup = findViewById(R.id.rl_title);
        // The cast assumes rl_title sits inside a LinearLayout. Its top margin becomes the status
        // bar height, which pushes the title below the status bar.
        LinearLayout.LayoutParams layoutParams =
                (LinearLayout.LayoutParams) viewGroup.getLayoutParams();
        layoutParams.topMargin = ScreenUtils.getStatusHeight(this);
        viewGroup.setLayoutParams(layoutParams);

        EventBus.getDefault().register(this);
        // The static flag may still be true from an earlier call screen; resetting it keeps the
        // preview hidden until showPreview runs.
        previewHandler.videoPreviewActive = false;

        surfaceInVideo = findViewById(R.id.surfaceIncomingVideo);
        surfacePreview = findViewById(R.id.surfacePreviewCapture);
        // Java zero-fills new arrays, so all 640 bytes are silence.
        sendData = new byte[640];
        Arrays.fill(sendData, (byte) 0);
        tvTitle.setText(getString(R.string.title_liev_stream));
        // Applies the capture orientation for the current display rotation before any video setup.
        remoteCamera();

        fl = findViewById(R.id.fl_video);
        // post waits until fl has been laid out. Both fl and the remote surface then become
        // squares whose side equals the screen width, for example 1080 x 1080 on a screen 1080
        // pixels wide.
        fl.post(() -> {
            int screenWidth = ScreenUtil.getScreenWidth(this);
            ViewGroup.LayoutParams layoutParams1 = fl.getLayoutParams();
            layoutParams1.width = screenWidth;
            layoutParams1.height = screenWidth;
            fl.setLayoutParams(layoutParams1);
            ViewGroup.LayoutParams params = surfaceInVideo.getLayoutParams();
            params.width = screenWidth;
            params.height = screenWidth;
            surfaceInVideo.setLayoutParams(params);
        });

        // With no remote video window there is nothing to draw, so the incoming surface stays
        // hidden until a media-state message reaches setupVideoSurface.
        if (MainActivity.currentCall == null ||
                MainActivity.currentCall.vidWin == null) {
            Log.e(TAG, "隐藏 surfaceInVideo");
            surfaceInVideo.setVisibility(View.GONE);
        }

        // Reads the flag that was just reset to false, so the preview starts hidden.
        setupVideoPreview(surfacePreview);
        // The remote surface's lifecycle goes to this screen's surfaceChanged and
        // surfaceDestroyed; the preview surface's lifecycle goes to the shared previewHandler.
        surfaceInVideo.getHolder().addCallback(this);
        surfacePreview.getHolder().addCallback(previewHandler);

        // The static handler_ lets other classes post call-state and call-media-state messages to
        // this screen; onDestroy sets it back to null.
        handler_ = handler;

        // Ticks once a second starting at zero, so the label counts elapsed seconds from when this
        // screen opened; takeWhile stops the stream on the first tick after isFinishing() turns
        // true, and the screen's subscriptions dispose of it when the screen is destroyed.
        mCompositeSubscription.add(Flowable.interval(0, 1, TimeUnit.SECONDS)
                .onBackpressureDrop()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .takeWhile(aLong -> {
                    tvTime.setText(TimeUtil.getFromSeconds(aLong));
                    return !isFinishing();
                })
                .subscribe());
        LogUtils.e("当前会话id = " + MainActivity.currentCall.getId());
        // Taken once here; later player calls pass this id even if MainActivity.currentCall is
        // replaced.
        callId = MainActivity.currentCall.getId();
        MainActivity.currentCall.ToGetSoundMedia(callId);
        // Paired with the stop call at the start of onDestroy.
        MyAudioTrackManager.getInstance().play();
        // Opens the recording path right away if the Bluetooth device is already connected;
        // otherwise it shows the hint.
        resetBottomView();
    }

    private void registerHeadsetPlugReceiver() {
        headsetPlugReceiver = new HeadsetPlugReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_HEADSET_PLUG);
        registerReceiver(headsetPlugReceiver, intentFilter);
        IntentFilter a2dp =
                new IntentFilter(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED);
        // The receiver is registered for both actions, and onReceive tells them apart by the
        // intent's action.
        registerReceiver(headsetPlugReceiver, a2dp);
    }

    private FrameLayout fl;

    /**
     * If connected, starts the recording path. If not, marks it closed and shows the no-scope hint
     * only while the local tab is selected, which is what bottomStemo tracks.
     */
    private void resetBottomView() {
        if (MyBluetoothManager.getInstance().isConnectedState()) {
            openIxviTor();
        } else {
            openStemo = false;
            if (bottomStemo) {
                noStemo.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Starts the capture path in this order: filter setup, gain reset, Bluetooth recording, online
     * playback, and then a fresh AudioMemPlayer1 bound to callId, which sendDataToSip feeds. It is
     * reached from resetBottomView, a click and a connect event, so it can run while already open;
     * that is why any existing player is stopped and deleted first.
     */
    public void openIxviTor() {
        noStemo.setVisibility(View.GONE);
        AudioPlayManger.getInstance().initButterworth(1000, 35, 10, 4000);
        AudioPlayManger.getInstance().resetKK(1.0f);
        MyBluetoothManager.getInstance().startRecord1();
        AudioPlayManger.getInstance().playOnline();
        openStemo = true;
        GlideUtils.load(this, ivStemo, R.mipmap.stemo_blue);
        try {
            // pjsua2 calls need the calling thread registered with the endpoint. A failure here is
            // only printed, and setup continues.
            MyApp.ep.libRegisterThread(Thread.currentThread().getName());
        } catch (Exception e) {
            e.printStackTrace();
        }

        //如果说，有一个记录下来了，那么就删除它重新记录
        if (memPlayer != null) {
            memPlayer.stopStemoSound(callId);
            memPlayer.delete();
        }
        memPlayer = new AudioMemPlayer1();
        memPlayer.memPlayer(callId);
        lineView.openIxviTor();
    }

    /**
     * Returns at once unless open, so a second close, such as the one in onDestroy after a
     * disconnect event, does nothing. Resetting isEnd to false lets the next SipDataEvent send
     * exactly one silent frame.
     */
    public void closeIxviTor() {
        if (!openStemo) return;
        if (bottomStemo) {
            noStemo.setVisibility(View.VISIBLE);
        }
        lineView.closeIxviTor();
        openStemo = false;
        isEnd = false;
        if (MyBluetoothManager.getInstance().isConnectedState()) {
            // Recording stops 500 ms later rather than at once. The icon shows whether the device
            // is still connected or gone.
            RxUtils.delayDo(500, () ->
                    MyBluetoothManager.getInstance().stopRecord());
            GlideUtils.load(this, ivStemo, R.mipmap.stemo_profile);
        } else {
            GlideUtils.load(this, ivStemo, R.mipmap.stemo_lightgrey);
        }
        AudioPlayManger.getInstance().setNeedCache(false);
        AudioPlayManger.getInstance().isAudioTrack(false);
        AudioPlayManger.getInstance().closeReadAudioData();
        //关闭播放StemoScope采集的数据
        if (memPlayer != null) {
            // The player is flagged with setisstop and has its sound stopped, but it is not
            // deleted here; openIxviTor or onDestroy deletes it later.
            memPlayer.setisstop(true);
            if (MainActivity.currentCall != null && callId != -1) {
                memPlayer.stopStemoSound(callId);
            }
        }
        //发送静音数据
        sendDataToSip(new SipDataEvent(new byte[640]));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        remoteCamera();
    }

    /**
     * Maps the display rotation to the value given to setCaptureOrient for the account's default
     * capture device: ROTATION_0 gives 4, 90 gives 1, 180 gives 2 and 270 gives 3. For example, a
     * phone turned to ROTATION_90 passes 1.
     */
    private void remoteCamera() {
        WindowManager wm = (WindowManager) getSystemService
                (Context.WINDOW_SERVICE);
        int rotation = wm.getDefaultDisplay().getRotation();
        // Stays 0 only if getRotation returns something outside the four cases.
        int degree = 0;

        // We have to take that into account when application orientation
        // could be different from the global display orientation.
        switch (rotation) {
            case Surface.ROTATION_0:
                degree = 4;
                break;
            case Surface.ROTATION_90:
                degree = 1;
                break;
            case Surface.ROTATION_180:
                degree = 2;
                break;
            case Surface.ROTATION_270:
                degree = 3;
                break;
        }
        // Skipped when the endpoint or account does not exist yet; any exception from the native
        // calls is printed and ignored.
        if (MyApp.ep != null && MainActivity.account != null) {
            try {
                MyApp.ep.libRegisterThread(Thread.currentThread().getName());
                int devId = MainActivity.account.cfg
                        .getVideoConfig().getDefaultCaptureDevice();
                MyApp.ep.vidDevManager().setCaptureOrient(devId, degree, true);
            } catch (Exception e) {
                System.out.println(e);
            }
        }
    }

    /**
     * Order matters: the audio track stops, then closeIxviTor runs while memPlayer and the views
     * still exist, then the receiver is unregistered and the player is deleted on a registered
     * thread. EventBus and handler_ are released last, so the static field no longer points at
     * this screen's handler.
     */
    @Override
    protected void onDestroy() {
        MyAudioTrackManager.getInstance().stop();
        closeIxviTor();
        unregisterReceiver(headsetPlugReceiver);
        try {
            MyApp.ep.libRegisterThread(Thread.currentThread().getName());
            if (memPlayer != null) {
                memPlayer.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        EventBus.getDefault().unregister(this);
        handler_ = null;
        super.onDestroy();
    }

    /**
     * With true, binds the call's remote video window to surfaceInVideo's Surface; with false,
     * gives it a null window. It does nothing unless the call has both vidWin and vidPrev, and
     * errors are printed and ignored.
     */
    private void updateVideoWindow(boolean preview) {
        if (MainActivity.currentCall == null ||
                MainActivity.currentCall.vidWin == null ||
                MainActivity.currentCall.vidPrev == null) {
            return;
        }

        VideoWindowHandle wndHandle = new VideoWindowHandle();
        if (preview) {
            wndHandle.getHandle().setWindow(surfaceInVideo.getHolder().getSurface());
        } else {
            wndHandle.getHandle().setWindow(null);
        }

        try {
            MainActivity.currentCall.vidWin.setWindow(wndHandle);
        } catch (Exception e) {
            System.out.println(e);
        }
    }

    /**
     * Binding is left to surfaceChanged, which Android calls after creation with the final size.
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
                               int height) {
        updateVideoWindow(true);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Detaches the window so video is no longer sent to a Surface that is being released.
        updateVideoWindow(false);
    }

    @Override
    public boolean handleMessage(Message m) {
        // A call-state message caches the latest call info in a static field; a call-media-state
        // message is handled only when a remote window exists; any other message is not consumed.
        if (m.what == ContactListActivity.MSG_TYPE.CALL_STATE) {
            lastCallInfo = (CallInfo) m.obj;
        } else if (m.what == ContactListActivity.MSG_TYPE.CALL_MEDIA_STATE) {
            // Reapplies the capture orientation and then shows the remote surface. Without a video
            // window, the message is still consumed but changes nothing.
            if (MainActivity.currentCall.vidWin != null) {
                onConfigurationChanged(getResources().getConfiguration());
                setupVideoSurface();
            }
        } else return false;

        return true;
    }

    /**
     * Shows the remote video and hides the preview. After 1000 ms it turns the preview back on
     * through showPreview, which changes views, so it is posted with runOnUiThread.
     */
    private void setupVideoSurface() {
        surfaceInVideo.setVisibility(View.VISIBLE);
        surfacePreview.setVisibility(View.GONE);
        RxUtils.delayDo(1000, new DelayListen() {
            @Override
            public void dosomthing() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showPreview(null);
                    }
                });
            }
        });
    }

    /**
     * Visibility depends only on previewHandler.videoPreviewActive, not on the view passed in.
     */
    public void setupVideoPreview(SurfaceView surfaceView) {
        boolean active = previewHandler.videoPreviewActive;
        surfaceView.setVisibility(active ? View.VISIBLE : View.GONE);
        LogUtils.e("CallActivity   设置 surfacePreview" + previewHandler.videoPreviewActive);
    }

    @Subscribe
    public void getStatus(final ConnectedEvent event) {
        Log.e("debug", " 收到event");
        int status = event.getStatus();
        if (status == pjsip_inv_state.PJSIP_INV_STATE_CALLING) {
            Log.e("debug", "CALLING");
        } else if (status == pjsip_inv_state.PJSIP_INV_STATE_EARLY) {
            Log.e("debug", "early");
        } else if (status == pjsip_inv_state.PJSIP_INV_STATE_CONNECTING) {
            Log.e("debug", "connecting");
        } else if (status == pjsip_inv_state.PJSIP_INV_STATE_CONFIRMED) {
            Log.e("debug", "confirmed");
        } else if (status == pjsip_inv_state.PJSIP_INV_STATE_DISCONNECTED) {
            Log.e("debug", "disconnected");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // hanUp sets isHanUp and stops the player itself, so this block runs only when
                    // the far end ends the call.
                    if (!isHanUp) {
                        if (memPlayer != null) {
                            memPlayer.setisstop(true);
                            if (MainActivity.currentCall != null) {
                                LogUtils.e("call" +
                                        (MainActivity.currentCall == null ? " null " : "  not null    " +
                                                MainActivity.currentCall.getId() + "   " + callId));
                                memPlayer.stopStemoSound(callId);
                            }
                            // The player is freed, and clearing the reference makes later data
                            // events return early in sendDataToSip.
                            memPlayer.delete();
                            memPlayer = null;
                        }
                    }
                    // Set before finish, so any repeated DISCONNECTED event skips the player
                    // block.
                    isHanUp = true;
                    Log.e("debug", "准备断开设备");
                    finish();
                }
            });
        }
    }

    private static final String TAG = "CALLACTIVITY";
    /**
     * The logging thread started by onResume; it is kept so a later resume can see it is still
     * alive.
     */
    private Thread statThread;

    @Override
    protected void onResume() {
        super.onResume();
        // Turns the preview on each time the screen returns to the foreground.
        showPreview(null);
        //IxviTor 未连接时重新扫描
        if (!MyBluetoothManager.getInstance().isConnectedState()) {
            // Restarts the Bluetooth LE scan so the device can reconnect while the call is shown.
            MyBluetoothManager.getInstance().scanLeDevice(true);
        }
        // One logging thread at a time: a resume starts one only when none is running. It exits
        // only when the screen is finishing, polling once a second.
        if (statThread != null && statThread.isAlive()) {
            return;
        }
        statThread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    MyApp.ep.libRegisterThread(Thread.currentThread().getName());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Every second, logs the receive and transmit drop percentages from the endpoint's
                // media config until the screen finishes. An interrupt is printed and the loop
                // goes on.
                while (!isFinishing()) {
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    MediaConfig config =
                            MyApp.epConfig.getMedConfig();
                    LogUtils.e("丢包率相关参数 " +
                            config.getRxDropPct() + " " +
                            "111" + "  " + config.getTxDropPct());
                }
            }
        });
        statThread.start();
    }

    /**
     * Sets the shared flag, shows the preview surface and asks previewHandler to bind the preview
     * to its holder. It takes a View so it can serve as a click handler, and callers here pass
     * null.
     */
    public void showPreview(View v) {
        previewHandler.videoPreviewActive = true;
        setupVideoPreview(surfacePreview);
        previewHandler.updateVideoPreview(surfacePreview.getHolder());
    }

    /**
     * Copies the whole file in 1024-byte chunks into one array. It returns null when the path is
     * not a regular file or a read throws.
     */
    private byte[] readFile(File file) {
        LogUtils.e(" 文件名  " + file.getAbsolutePath());
        if (file.isFile()) {
            try {
                FileInputStream input = new FileInputStream(file);
                byte[] temp = new byte[1024];
                ByteArrayOutputStream store = new ByteArrayOutputStream();
                int len;
                while ((len = input.read(temp)) != -1) {
                    store.write(temp, 0, len);
                }
                return store.toByteArray();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            System.out.println("文件不存在！");
        }
        return null;
    }

    public void record(View view) {

    }

    /**
     * Sets isHanUp before hanging up so the DISCONNECTED event that follows skips the player
     * cleanup. It declines with PJSIP_SC_DECLINE and finishes the screen even when there is no
     * call or the hangup throws.
     */
    public void hanUp(View view) {
        if (MainActivity.currentCall != null) {
            CallOpParam prm = new CallOpParam();
            prm.setStatusCode(pjsip_status_code.PJSIP_SC_DECLINE);
            try {
                isHanUp = true;
                if (memPlayer != null) {
                    memPlayer.setisstop(true);
                    if (MainActivity.currentCall == null) {
                        LogUtils.e("call null ");
                    } else {
                        LogUtils.e("call  not null" + MainActivity.currentCall.getId() + "   " + callId);
                    }
                    memPlayer.stopStemoSound(callId);
                }
                MainActivity.currentCall.hangup(prm);
            } catch (Exception e) {
                System.out.println(e);
            }
        }
        finish();
    }


    /**
     * Starts at 1, so the first changeCamera press selects device 2.
     */
    private int devid = 1;

    /**
     * Toggles devid between 1 and 2 and asks the call to switch its capture device. Errors,
     * including a missing call, are printed and ignored.
     */
    public void changeCamera(View view) {

        try {
            if (devid == 2) {
                devid = 1;
            } else {
                devid = 2;
            }

            CallVidSetStreamParam prm = new CallVidSetStreamParam();
            prm.setCapDev(devid);
            // 4: change capture device
            MainActivity.currentCall.vidSetStream(4, prm);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Makes the first child of flPreview a 100 dp square with 10 dp margins and the second a
     * screen-width square, then moves the first child to the end. It assumes flPreview has at
     * least two children.
     */
    public void changePreView(View view) {
        View smallview = flPreview.getChildAt(0);
        View view1 = flPreview.getChildAt(1);

        int dp = ScreenUtils.dip2px(this, 10);
        FrameLayout.LayoutParams param = (FrameLayout.LayoutParams) smallview.getLayoutParams();
        param.width = param.height = ScreenUtils.dip2px(this, 100);
        param.setMargins(dp, dp, dp, dp);
        smallview.setLayoutParams(param);

        FrameLayout.LayoutParams param1 = (FrameLayout.LayoutParams) view1.getLayoutParams();
        param1.width = ScreenUtils.getScreenWidth(this);
        param1.height = ScreenUtils.getScreenWidth(this);
        param1.setMargins(0, 0, 0, 0);
        view1.setLayoutParams(param1);

        // Removing and re-adding the view puts it last in drawing order, so the small view sits
        // above the full-size one; pressing again swaps their roles.
        flPreview.removeViewAt(0);
        flPreview.addView(smallview);
    }

    private int currendTest = 0;
    /**
     * Whole seconds of the last accepted mic or scope click; both buttons share it, so a click on
     * one also delays the other.
     */
    private long lastTime;
    /**
     * The last mic thread; its lambda reads this field to register under its own name, so it must
     * be assigned before start.
     */
    private Thread thread;
    boolean isStart = false;

    @OnClick({R.id.iv_mic, R.id.ll_local, R.id.ll_remote, R.id.iv_stemo})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_mic:
                //防快速点击
                if ((System.currentTimeMillis() / 1000 - lastTime) < 1) return;
                lastTime = System.currentTimeMillis() / 1000;
                if (openMic) {//关闭
                    GlideUtils.load(this, ivMic, R.mipmap.mic_lightgrey);
                    // Runs on a new thread that registers itself with the endpoint first.
                    // stopTransmit cuts the capture device off from the call's audio media at
                    // MyCall.audioMediaIndex.
                    thread = new Thread(() -> {
                        try {
                            MyApp.ep.libRegisterThread(thread.getName());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        try {
                            //斷開麦克风到通道的链接
                            AudioMedia med = MainActivity.currentCall.getAudioMedia(MyCall.audioMediaIndex);
                            MyApp.ep.audDevManager().getCaptureDevMedia().stopTransmit(med);
                        } catch (Exception ex) {
                            System.out.println("Failed connecting media ports" + ex.getMessage());
                        }
                    });
                } else {
                    GlideUtils.load(this, ivMic, R.mipmap.mic_blue);
                    // Same pattern as muting, but startTransmit reconnects the capture device to
                    // the call's audio media.
                    thread = new Thread(() -> {
                        try {
                            MyApp.ep.libRegisterThread(thread.getName());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        try {
                            //连接麦克风到通道
                            AudioMedia med = MainActivity.currentCall.getAudioMedia(MyCall.audioMediaIndex);
                            MyApp.ep.audDevManager().getCaptureDevMedia().startTransmit(med);
                        } catch (Exception ex) {
                            System.out.println("Failed connecting media ports" + ex.getMessage());
                        }
                    });
                }
                thread.start();
                openMic = !openMic;
                break;
            case R.id.iv_stemo:
                //防快速点击
                if ((System.currentTimeMillis() / 1000 - lastTime) < 1) return;
                lastTime = System.currentTimeMillis() / 1000;
                // Closes when open. When closed, opens only if the device is connected; otherwise
                // it shows a toast, starts a scan and greys the icon.
                if (openStemo) {
                    LogUtils.e("关闭stemo   连接 ");
                    closeIxviTor();
                } else {
                    LogUtils.e("开启stemo   连接 ");
                    if (MyBluetoothManager.getInstance().isConnectedState()) {
                        openIxviTor();
                    } else {
                        Toast.makeText(this,
                                getString(R.string.hint_nostemoscope_conn), Toast.LENGTH_SHORT).show();
                        MyBluetoothManager.getInstance().scanLeDevice(true);
                        GlideUtils.load(this, ivStemo, R.mipmap.stemo_lightgrey);
                    }
                }
                break;
            case R.id.ll_local:
                //本地
                bottomStemo = true;
                GlideUtils.load(this, ivLocal, R.mipmap.live_stream_account_icon);
                tvLocal.setTextColor(ContextCompat.getColor(this, R.color.deepskyblue));
                GlideUtils.load(this, ivRemote, R.mipmap.live_stream_icon_grey);
                tvRemote.setTextColor(ContextCompat.getColor(this, R.color.gray_deep));
                IncomingCallBuffer.getInstance().stopCatch();

                if (AudioPlayManger.getInstance().isAudioTrack()) {
                    lineView.openIxviTor();
                    noStemo.setVisibility(View.GONE);
                } else {
                    if (bottomStemo) {
                        noStemo.setVisibility(View.VISIBLE);
                    }
                    lineView.closeRemote();
                }
                break;
            case R.id.ll_remote:
                // The remote tab hides the no-scope hint, switches lineView to remote and starts
                // IncomingCallBuffer capture.
                bottomStemo = false;
                noStemo.setVisibility(View.GONE);
                GlideUtils.load(this, ivLocal, R.mipmap.live_stream_icon_grey);
                GlideUtils.load(this, ivRemote, R.mipmap.live_stream_account_icon);
                tvLocal.setTextColor(ContextCompat.getColor(this, R.color.gray_deep));
                tvRemote.setTextColor(ContextCompat.getColor(this, R.color.deepskyblue));
                lineView.openRemote();
                IncomingCallBuffer.getInstance().startCatch();
                break;
        }
    }

    //bottomView的状态
    private boolean bottomStemo = true;

    /**
     * True once the silent frame has been sent after a close. closeIxviTor resets it to false.
     */
    private boolean isEnd;

    //发送端接收到的数据
    @Subscribe
    public void sendDataToSip(SipDataEvent dataEvent) {
        try {
            MyApp.ep.libRegisterThread(Thread.currentThread().getName());
            if (openStemo) {
                if (memPlayer == null) return;
                LogUtils.e("设置数据到端口 " + System.currentTimeMillis());
                memPlayer.addData(dataEvent.getData());
            } else {
                // isEnd makes the silent frame go out only once per close: the first event after
                // the scope is closed sends sendData, and later events return until
                // closeIxviTor resets isEnd to false.
                if (isEnd) return;
                isEnd = true;
                if (memPlayer == null) return;
                LogUtils.e("设置数据到端口 结束");
                memPlayer.addData(sendData);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Subscribe
    public void getBluetoothBettry(BlueBetteryEvent event) {
        // Moved to the UI thread because the event may be posted from elsewhere. The battery21
        // mode shows the battery0 image, the other four known modes show their own image, and any
        // other mode leaves the icon unchanged.
        runOnUiThread(() ->  {
            switch (event.getMode()) {
                case R.mipmap.battery21:
                    GlideUtils.load(this, ivBattery, R.mipmap.battery0);
                    break;
                case R.mipmap.battery25:
                    GlideUtils.load(this, ivBattery, R.mipmap.battery25);
                    break;
                case R.mipmap.battery50:
                    GlideUtils.load(this, ivBattery, R.mipmap.battery50);
                    break;
                case R.mipmap.battery75:
                    GlideUtils.load(this, ivBattery, R.mipmap.battery75);
                    break;
                case R.mipmap.battery100:
                    GlideUtils.load(this, ivBattery, R.mipmap.battery100);
                    break;
            }
        });
    }

    @Subscribe
    public void getBlueRssi(BlueRssiEvent event) {
        runOnUiThread(() ->  {
            int rssi = event.getRssi();
            // Three signal levels: above -70 shows bt3, above -80 shows bt2, and anything else
            // shows bt1. For example, -75 gives bt2, while -80 gives bt1 because the test is
            // strict.
            if (rssi > -70) {
                GlideUtils.load(this, ivRssi, R.mipmap.bt3);
            } else if (rssi > -80) {
                GlideUtils.load(this, ivRssi, R.mipmap.bt2);
            } else {
                GlideUtils.load(this, ivRssi, R.mipmap.bt1);
            }
        });
    }

    @Subscribe
    public void getStatus(BlueToothStatusEvent event) {
        runOnUiThread(() ->  {
            int status = event.getStatus();
            // Status 1 opens the recording path and 2 closes it; any other value is ignored.
            switch (status) {
                case 1:
                    //连接
                    openIxviTor();
                    break;
                case 2:
                    //断开
                    closeIxviTor();
                    break;
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_call;
    }

    /**
     * Left empty so the back key cannot leave the call screen; hanUp or a disconnect event is the
     * way out.
     */
    @Override
    public void onBackPressed() {
        //不允许返回
    }

    /**
     * 获取耳机是否接入
     * @return 结果  <p> -2 代表没获取蓝牙耳机， </p><p> -1 代表什么也没用</p><p> 1 代表有线耳机</p><p> 2 代表蓝牙耳机</p>
     */
    public int getheadsetStatsu() {
        // A wired headset is checked first and wins over Bluetooth.
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        boolean wiredHeadsetOn = audioManager.isWiredHeadsetOn();
        if (wiredHeadsetOn) return 1;

        boolean isWorked = false;
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // -1 comes only from a device with no Bluetooth adapter. An adapter that is switched off,
        // or one with no connected profile, gives -2.
        if (adapter == null) {
            //null则表示蓝牙无效
            return -1;
        } else if (adapter.isEnabled()) {
            //蓝牙开启
            //检测是否有头戴式蓝牙设备连接
            int hearline =
                    adapter.getProfileConnectionState(BluetoothProfile.HEADSET);    //可操控蓝牙设备，如带麦克风的蓝牙耳机
            int health =
                    adapter.getProfileConnectionState(BluetoothProfile.HEALTH);     //蓝牙穿戴式设备
            int a2dp =
                    adapter.getProfileConnectionState(BluetoothProfile.A2DP);       //蓝牙音频传输协议
            //查看是否蓝牙是否连接到三种设备的一种，以此来判断是否处于连接状态还是打开并没有连接的状态
            int flag = -1;
            if (hearline == BluetoothProfile.STATE_CONNECTED) {
                flag = hearline;
            } else if (health == BluetoothProfile.STATE_CONNECTED) {
                flag = health;
            } else if (a2dp == BluetoothProfile.STATE_CONNECTED) {
                flag = a2dp;
            }
            if (flag != -1) isWorked = true;
        }
        if (isWorked) {
            return 2;
        }
        return -2;
    }

    private void getCurrentEarSttus() {
    }

    /**
     * Sets hasHeadSet to true when a Bluetooth headset connects or a wired headset is plugged in.
     * On a disconnect it calls getCurrentEarSttus and leaves hasHeadSet unchanged.
     */
    class HeadsetPlugReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            if (BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED.equals(action)) {
                BluetoothAdapter instance = BluetoothAdapter.getDefaultAdapter();
                LogUtils.e("Callactivity ONrECEIVE  蓝牙耳机");
                //蓝牙耳机的连接状态
                int headset = instance.getProfileConnectionState(BluetoothProfile.HEADSET);
                if (headset == BluetoothHeadset.STATE_DISCONNECTED) {
                    getCurrentEarSttus();
                } else {
                    hasHeadSet = true;
                    LogUtils.e("Callactivity ONrECEIVE  蓝牙耳机 连接 ");
                }
            } else if (Intent.ACTION_HEADSET_PLUG.equals(action)) {
                //如果是有线耳机
                if (intent.hasExtra("state")) {
                    LogUtils.e("Callactivity ONrECEIVE  耳机断开 " + intent.getIntExtra("state", 0));
                    // The state extra of ACTION_HEADSET_PLUG is 0 for unplugged and 1 for plugged;
                    // other values are ignored.
                    if (intent.getIntExtra("state", 0) == 0) {
                        //断开连接
                        getCurrentEarSttus();
                    } else if (intent.getIntExtra("state", 0) == 1) {
                        hasHeadSet = true;
                    }

                }
            }
        }
    }

    /**
     * Written only by HeadsetPlugReceiver, and only ever set to true.
     */
    boolean hasHeadSet;
}
