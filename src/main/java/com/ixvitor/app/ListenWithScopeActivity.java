/*
 * Runs a listening screen for a Bluetooth device. It has a pager of listening pages numbered 0 to
 * 6, picked by icon taps or swipes, plus a mode bar for bell, diaphragm and extended filtering, a
 * stem panel for page 6, battery and signal icons, a record switch and screen capture. Selecting a
 * page restores that page's saved mode through resetMode and resetThreeMode, which redraw the mode
 * bar and stop the device. startRecord later sets up the audio filter from currentMode and starts
 * the device again. Restarts come from a StopResultEvent, a Bluetooth status event or a return
 * from the record screen, and each clears isStoping first. currentMode, currentPosition and
 * isStoping are the shared state, while each page's mode and the last page shown persist in
 * SPManager.
 */
package com.ixvitor.app;

import android.Manifest;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelvelio.www.utillibrary.DialogUtil;
import com.kyleduo.switchbutton.SwitchButton;
import com.lzy.imagepicker.bean.ImageItem;
import com.ixvitor.app.adapter.listen.ListenViewPagerAdapter;
import com.ixvitor.app.base.BaseActivity;
import com.ixvitor.app.base.BaseListenFragment;
import com.ixvitor.app.event.BlueBetteryEvent;
import com.ixvitor.app.event.BlueRssiEvent;
import com.ixvitor.app.event.BlueToothStatusEvent;
import com.ixvitor.app.event.StopResultEvent;
import com.ixvitor.app.fragment.listen.HeartListenFragment;
import com.ixvitor.app.fragment.listen.StemListenFragment;
import com.ixvitor.app.gloable.Constant;
import com.ixvitor.app.manager.AudioPlayManger;
import com.ixvitor.app.manager.BusManager;
import com.ixvitor.app.manager.MyBluetoothManager;
import com.ixvitor.app.recordscreen.RecordService;
import com.ixvitor.app.recordscreen.ScreenCaptureManager;
import com.ixvitor.app.util.ActivityUtils;
import com.ixvitor.app.util.GlideUtils;
import com.ixvitor.app.util.ListenMapPoint;
import com.ixvitor.app.util.LogUtils;
import com.ixvitor.app.util.RxUtils;
import com.ixvitor.app.util.SPManager;
import com.ixvitor.app.util.ScreenUtils;
import com.ixvitor.app.view.NoScrollViewPager;
import com.ixvitor.app.view.WaveFromView;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.pjsip.pjsua2.app.Apps;

/**
 * Pages are addressed by index throughout: 0 ivHeart, 1 ivLung, 2 ivVideo, 3 ivBp, 4 ivLg, 5 ivRg
 * and 6 ivStem. These indices must match in onClick, realMoveToPosition, setViewEnable, saveStatus
 * and resetMode.
 */
public class ListenWithScopeActivity extends BaseActivity {

    /**
     * Request code for the system screen-capture consent opened in startRecordScreen;
     * onActivityResult acts on it only together with RESULT_OK.
     */
    private static final int RECORD_REQUEST_CODE = 101;
    /**
     * Request codes for the two permission requests in initRecordServer, which differ by the set
     * of permissions that was missing.
     */
    private static final int STORAGE_REQUEST_CODE = 102;
    private static final int AUDIO_REQUEST_CODE = 103;

    @BindView(R.id.relative_bar)
    RelativeLayout rlTitle;
    @BindView(R.id.tv_listen_title)
    TextView tvTitle;
    @BindView(R.id.wave_view)
    WaveFromView waveView;
    @BindView(R.id.vp_bg)
    NoScrollViewPager vpBg;
    @BindView(R.id.iv_video)
    ImageView ivVideo;
    @BindView(R.id.iv_heart)
    ImageView ivHeart;
    @BindView(R.id.iv_lung)
    ImageView ivLung;
    @BindView(R.id.iv_bp)
    ImageView ivBp;
    @BindView(R.id.iv_lg)
    ImageView ivLg;
    @BindView(R.id.iv_rg)
    ImageView ivRg;
    @BindView(R.id.iv_stem)
    ImageView ivStem;
    @BindView(R.id.ll_three_mode)
    LinearLayout llThreeMode;
    @BindView(R.id.ll_stem)
    LinearLayout llStem;
    @BindView(R.id.ll_below_vp)
    LinearLayout llBelowVp;
    @BindView(R.id.iv_battery_bar)
    ImageView ivBatteryBar;
    @BindView(R.id.iv_bluetooth_bar)
    ImageView ivBluetoothBar;
    @BindView(R.id.tv_heart)
    TextView tvHeart;
    @BindView(R.id.tv_lung)
    TextView tvLung;
    @BindView(R.id.tv_video)
    TextView tvVideo;
    @BindView(R.id.tv_bp)
    TextView tvBp;
    @BindView(R.id.tv_pet_l)
    TextView tvPetL;
    @BindView(R.id.tv_pet_r)
    TextView tvPetR;
    @BindView(R.id.tv_stem)
    TextView tvStem;
    @BindView(R.id.tv_bell)
    TextView tvBell;
    @BindView(R.id.tv_diaphragm)
    TextView tvDiaphragm;
    @BindView(R.id.tv_extended)
    TextView tvExtended;
    /**
     * Every change of this switch is pushed into the page-6 fragment, and the switch is forced on
     * and locked while page 2 is showing.
     */
    @BindView(R.id.switch_record_audio)
    SwitchButton srAudio;
    @BindView(R.id.iv_bell)
    ImageView ivBell;
    @BindView(R.id.iv_diaphragm)
    ImageView ivDiaphragm;
    @BindView(R.id.iv_extended)
    ImageView ivExtended;


    /**
     * The user's last switch choice made away from page 2. It is restored on leaving page 2, so
     * the forced-on state there never replaces it.
     */
    private boolean lastAudioStatus = false;
    private ListenViewPagerAdapter adapter;
    /**
     * These values are also what saveStatus stores per page and what getTextType turns into text.
     * MODE_STEM is never stored, because page 6 saves nothing and resetMode picks stem from the
     * page index alone.
     */
    public static final int MODE_BELL = 0;
    public static final int MODE_DIA = 1;
    public static final int MODE_EXTENDED = 2;
    public static final int MODE_STEM = 3;


    /**
     * Starts at no mode, so the first request, extended mode included, highlights its mode in
     * resetThreeMode.
     */
    private int currentMode = -1;
    /**
     * Index of the page on show, starting at the pager's first page. realMoveToPosition relies on
     * it still holding the old page when it is called.
     */
    private int currentPosition = 0;

    /**
     * Lives from onCreate to onDestroy. Screen-on only logs, while screen-off calls resetVolume on
     * Apps with the current time in milliseconds.
     */
    private BroadcastReceiver mScreenOReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(Intent.ACTION_SCREEN_ON)) {
                Log.e("debug", "—— SCREEN_ON ——");

            } else if (action.equals(Intent.ACTION_SCREEN_OFF)) {
                Log.e("debug", "—— SCREEN_OFF ——");
                Apps.getInstance().resetVolume(System.currentTimeMillis());
            }
        }
    };

    public void setChecked(boolean checked) {
        srAudio.setChecked(checked);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_listen_with_scope;
    }

    /**
     * The order of setup matters: the adapter must exist before the switch listener or the posted
     * page-0 start can touch it, and the bus registration comes first so device events are not
     * missed.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // The same receiver is registered once per action, so it gets both the screen-on and the
        // screen-off broadcasts.
        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
        registerReceiver(mScreenOReceiver, filter);

        IntentFilter filter1 = new IntentFilter(Intent.ACTION_SCREEN_OFF);
        registerReceiver(mScreenOReceiver, filter1);

        // Registers the @Subscribe handlers below for stop results, Bluetooth status, battery and
        // signal; onDestroy unregisters them.
        BusManager.getInstance().regiest(this);
        // With caching off, resetThreeMode and moveToPosition can act. onBackPressed turns caching
        // back on, after which mode and page requests are ignored.
        AudioPlayManger.getInstance().setNeedCache(false);
        initBlutooth();
        initViewPager();
        initImage();
        initRecordServer();
        srAudio.setOnCheckedChangeListener((buttonView, isChecked) -> {
            ((StemListenFragment) adapter.getItem(6)).setChecked(isChecked);

            // Page 2 forces the switch on, so changes made while it shows are not kept as the
            // user's choice.
            if (currentPosition != 2) {
                lastAudioStatus = isChecked;
            }
        });

        // Posted so it runs after the pager has been laid out. A stored position other than 0 goes
        // through setCurrentItem and onPageSelected. For 0 the pager is already on that page, so
        // setCurrentItem fires no page-selected callback, and the mode, highlight and start for
        // page 0 are done here by hand.
        vpBg.post(() -> {
            Integer integer = SPManager.getInstance().getInt("listen_position");
            if (integer == 0) {
                resetMode();
                realMoveToPosition(0);
                startRecord();
                playWaveZ();
            }
            vpBg.setCurrentItem(integer);
        });
        // The warning shows only when the user has not chosen "do not show" and Apps reports that
        // the hint has not yet been shown in this process.
        if (!SPManager.getInstance().getBoolean("show_warning")) {
            if (!Apps.getInstance().isShowHint()) {
                showWarnDialog();
            }
        }
    }

    /**
     * One request at a time: a second request made while the first is pending is rejected, so a
     * missing storage permission is asked for together with record-audio.
     */
    private void initRecordServer() {
        //检查权限(NEED_PERMISSION)
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO}, STORAGE_REQUEST_CODE);
        } else if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, AUDIO_REQUEST_CODE);
        }
    }

    /**
     * The user's answer comes back to onActivityResult under RECORD_REQUEST_CODE, which is where
     * capture actually starts.
     */
    public void startRecordScreen() {
        MediaProjectionManager mediaProjectionManager = (MediaProjectionManager) getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        Intent captureIntent = mediaProjectionManager.createScreenCaptureIntent();
        startActivityForResult(captureIntent, RECORD_REQUEST_CODE);
    }


    /**
     * Stops RecordService only when ScreenCaptureManager reports that a recording was stopped, and
     * passes that result back to the caller.
     */
    public boolean stopRecordScreen() {
        if (ScreenCaptureManager.getInstance().stopRecord()) {
            stopService(new Intent(this, RecordService.class));
            return true;
        } else {
            return false;
        }
    }

    /**
     * The hint is marked as shown before the dialog opens, so it is skipped for the rest of the
     * process even if the dialog is closed without a choice. "Do not show" also persists
     * show_warning, which onCreate checks on every later start.
     */
    private void showWarnDialog() {
        Apps.getInstance().setShowHint(true);
        DialogUtil.showPopWindowFromCenter(this, 120, new DialogUtil.OnDialogCallBack() {
            @Override
            public void installDialog(Dialog dialog, View view) {

                view.findViewById(R.id.tv_ok).setOnClickListener(v -> dialog.dismiss());
                view.findViewById(R.id.tv_do_not_show).setOnClickListener(v -> {
                    SPManager.getInstance().setBoolean("show_warning", true);
                    dialog.dismiss();
                });
            }

            @Override
            public int setLayoutId() {
                return R.layout.pop_voice_warn;
            }
        });
    }


    /**
     * Runs before any page starts recording: it turns on data reading and calls setFlagm with 6.
     * onDestroy turns data reading on again.
     */
    private void initBlutooth() {
        MyBluetoothManager.getInstance().setCanReadData(true);
        MyBluetoothManager.getInstance().setFlagm(6);
    }


    /**
     * The initial icons match page 0 being selected, with heart blue and every other page icon
     * grey.
     */
    private void initImage() {
        GlideUtils.load(this, ivHeart, R.mipmap.heart_blue);
        GlideUtils.load(this, ivLung, R.mipmap.lung_grey);
        GlideUtils.load(this, ivVideo, R.mipmap.video_grey);
        GlideUtils.load(this, ivBp, R.mipmap.bp_grey);
        GlideUtils.load(this, ivLg, R.mipmap.dog_grey);
        GlideUtils.load(this, ivRg, R.mipmap.dog_right_grey);
        GlideUtils.load(this, ivStem, R.mipmap.stem_grey);
    }

    private void initViewPager() {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rlTitle.getLayoutParams();
        // Pushes the title bar below the status bar.
        layoutParams.topMargin = ScreenUtils.getStatusHeight(this);
        rlTitle.setLayoutParams(layoutParams);

        ViewGroup.LayoutParams params = vpBg.getLayoutParams();
        params.width = ScreenUtils.widthPixels(this);
        // The pager is as wide as the screen and four thirds as tall, using integer maths. A width
        // of 1080 gives 1080 × 4 = 4320, divided by 3 = 1440 pixels high.
        params.height = ScreenUtils.widthPixels(this) * 4 / 3;
        vpBg.setLayoutParams(params);

        FrameLayout.LayoutParams layoutParams1 = (FrameLayout.LayoutParams) llBelowVp.getLayoutParams();
        // The row below the pager starts at the screen width from the top. If both ScreenUtils
        // width values are 1080, it starts at 1080 while the pager runs to 1440, so the two
        // overlap by 360 pixels.
        layoutParams1.topMargin = ScreenUtils.getScreenWidth(this);
        llBelowVp.setLayoutParams(layoutParams1);
        ListenMapPoint.setScreenWidth(params.width);

        adapter = new ListenViewPagerAdapter(getSupportFragmentManager());
        vpBg.setAdapter(adapter);
        vpBg.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                waveView.stop();
                resetMode();
                stopRecord();

                realMoveToPosition(position);
                currentPosition = position;

                // Persisted so the next launch opens on this page through the post in onCreate.
                SPManager.getInstance().setInteger("listen_position", currentPosition);

                // Heart output is wanted only on page 0, and startRecord narrows this further to
                // bell mode.
                if (currentPosition == 0) {
                    AudioPlayManger.getInstance().setIsNeedHeart(true);
                } else {
                    AudioPlayManger.getInstance().setIsNeedHeart(false);
                }

                ((BaseListenFragment) adapter.getItem(currentPosition)).resetAll();

                // Page 2 locks the switch on. Other pages unlock it, drop any click listener and
                // restore lastAudioStatus. Example: the user turns it off on page 1, moves to page
                // 2 where it shows on, then moves to page 3, where it is off again.
                if (currentPosition == 2) {
                    srAudio.setChecked(true);
                    srAudio.setEnabled(false);
                } else {
                    srAudio.setEnabled(true);
                    srAudio.setOnClickListener(null);
                    srAudio.setChecked(lastAudioStatus);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Swiping starts enabled; setScroll lets other code turn it off.
        vpBg.setScroll(true);
    }

    /**
     * Reads the pager's current item, which inside onPageSelected is already the new page. Page 6
     * always gets stem mode. Pages 0 to 5 read the mode that saveStatus stored under the matching
     * key, so the two key lists must stay in step.
     */
    private void resetMode() {
        int savedMode;

        if (vpBg.getCurrentItem() == 6) {
            resetThreeMode(MODE_STEM);
            // Set here as well, so currentMode is MODE_STEM even when resetThreeMode returns early
            // because caching is on.
            currentMode = MODE_STEM;

        } else {

            switch (vpBg.getCurrentItem()) {

                case 0:
                    savedMode = SPManager.getInstance().getIntegerForStatus("heart_hz_status");
                    break;

                case 1:
                    savedMode = SPManager.getInstance().getIntegerForStatus("lung_hz_status");
                    break;

                case 2:
                    savedMode = SPManager.getInstance().getIntegerForStatus("record_hz_status");
                    break;

                case 3:
                    savedMode = SPManager.getInstance().getIntegerForStatus("bp_hz_status");
                    break;

                case 4:
                    savedMode = SPManager.getInstance().getIntegerForStatus("lpet_hz_status");
                    break;

                case 5:
                    savedMode = SPManager.getInstance().getIntegerForStatus("rpet_hz_status");
                    break;
                default:
                    savedMode = 0;
                    break;
            }

            // any stored value other than diaphragm or extended falls back to bell
            if (savedMode != MODE_DIA && savedMode != MODE_EXTENDED) {
                savedMode = MODE_BELL;
            }

            // Redraws and stops only when the saved mode differs from currentMode; otherwise
            // nothing changes here.
            resetThreeMode(savedMode);
        }
    }

    /**
     * Set once stopRecord has queued a device stop, so further stops before the next restart queue
     * nothing more. It is cleared just before each restart and at the start of onDestroy.
     */
    private boolean isStoping;

    /**
     * Does nothing while currentMode is still -1. Each mode sets up the Butterworth filter with
     * its own arguments, resets KK and starts the device: bell uses startRecord0 and the other
     * three use startRecord1. Stem takes its filter arguments and KK from the page-6 fragment.
     */
    private void startRecord() {

        switch (currentMode) {
            case MODE_BELL:
                // In bell mode the fourth filter argument depends on the device key: 1000 when
                // getQC16Key starts with "STEMO", and 4000 otherwise.
                if (MyBluetoothManager.getInstance().getQC16Key().startsWith("STEMO")) {
                    AudioPlayManger.getInstance().initButterworth(230, 35, 10, 1000);
                } else {
                    AudioPlayManger.getInstance().initButterworth(230, 35, 10, 4000);
                }

                AudioPlayManger.getInstance().resetKK(1.0F);
                MyBluetoothManager.getInstance().startRecord0();
                break;

            case MODE_DIA:
                AudioPlayManger.getInstance().initButterworth(1000, 75, 2, 4000);
                AudioPlayManger.getInstance().resetKK(1.0F);
                MyBluetoothManager.getInstance().startRecord1();
                break;

            case MODE_EXTENDED:
                AudioPlayManger.getInstance().initButterworth(1000, 35, 10, 4000);
                AudioPlayManger.getInstance().resetKK(1.0F);
                MyBluetoothManager.getInstance().startRecord1();
                break;

            case MODE_STEM:
                StemListenFragment fragment = (StemListenFragment) adapter.getItem(6);
                AudioPlayManger.getInstance().initButterworth(fragment.getRound(), fragment.getHighPass(), 10, 4000);
                AudioPlayManger.getInstance().resetKK(fragment.getKk());
                MyBluetoothManager.getInstance().startRecord1();
                break;
            default:
                return;
        }

        // Heart output is turned on only for bell on page 0. Any other mode turns it off and, on
        // page 0, calls goneView on the heart fragment.
        if (currentMode == MODE_BELL) {
            if (currentPosition == 0) {
                AudioPlayManger.getInstance().setIsNeedHeart(true);
            }
        } else {
            AudioPlayManger.getInstance().setIsNeedHeart(false);

            if (currentPosition == 0) {
                ((HeartListenFragment) adapter.getItem(currentPosition)).goneView();
            }
        }

        // The wave starts only after a mode has started the device, because the default case has
        // already returned.
        waveView.start();
    }

    public void playWaveZ() {
        AudioPlayManger.getInstance().playOnline();
    }

    /**
     * Maps currentMode to a text key, and returns an empty string while no mode is set.
     */
    public String getTextType() {
        String type = "";
        switch (currentMode) {
            case MODE_BELL:
                type = "bell_mode";
                break;

            case MODE_DIA:
                type = "diaphragm_mode";
                break;

            case MODE_EXTENDED:
                type = "extend_mode";
                break;

            case MODE_STEM:
                type = "stem";
                break;
        }
        return type;
    }


    /**
     * The device stop runs 500 ms later through RxUtils and is queued at most once until isStoping
     * is cleared. The audio track and the wave stop on every call. Example: three quick taps on
     * different modes queue just one device stop.
     */
    public void stopRecord() {
        if (!isStoping) {
            isStoping = true;
            RxUtils.delayDo(500L, () -> MyBluetoothManager.getInstance().stopRecord());
        }
        AudioPlayManger.getInstance().isAudioTrack(false);
        waveView.stop();
    }

    /**
     * Saves the page once more and unregisters from the bus before stopping, so a later
     * StopResultEvent no longer reaches reStartRecord. isStoping is cleared so that this
     * stopRecord always queues a device stop.
     */
    @Override
    protected void onDestroy() {
        SPManager.getInstance().setInteger("listen_position", currentPosition);
        waveView.stop();
        BusManager.getInstance().unregiest(this);
        isStoping = false;
        stopRecord();
        //设置蓝牙为可以接受数据
        MyBluetoothManager.getInstance().setCanReadData(true);
        unregisterReceiver(mScreenOReceiver);
        super.onDestroy();
    }

    @Subscribe
    public void reStartRecord(StopResultEvent event) {
        runOnUiThread(() -> {
            LogUtils.e("收到 Stop");
            if (ActivityUtils.isForeground(this, ListenWithScopeActivity.class.getName())) {
                LogUtils.e("重新START");
                isStoping = false;
                startRecord();
                playWaveZ();
            }
        });
    }

    /**
     * Lets other code lock or unlock swiping on the pager.
     */
    public void setScroll(boolean canScroll) {
        vpBg.setScroll(canScroll);
    }

    /**
     * Stops the device at once instead of after the delay in stopRecord, and closes audio reading
     * before finishing. It also turns caching back on, which makes resetThreeMode and
     * moveToPosition return early from then on.
     */
    @Override
    public void onBackPressed() {
        MyBluetoothManager.getInstance().stopRecord();
        AudioPlayManger.getInstance().setNeedCache(true);
        AudioPlayManger.getInstance().isAudioTrack(false);
        AudioPlayManger.getInstance().closeReadAudioData();
        finish();
    }


    /**
     * Handles three cases: an image pick with result code 1004, the screen-capture consent, and a
     * return from the record screen under Constant.LISTEN_RESULT.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Matched by result code alone. The first picked image's path goes to the adapter's last
        // page, which must be a StemListenFragment for the cast to hold.
        if (resultCode == 1004) {
            if (data != null) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                if (images.size() > 0) {
                    ((StemListenFragment) adapter.getItem(adapter.getCount() - 1)).setImagePath(images.get(0).path);
                }
            }

        } else if (requestCode == RECORD_REQUEST_CODE && resultCode == RESULT_OK) {
            // The manager gets this activity before capture starts. From API level Q a media
            // projection has to run inside a foreground service, so the consent data is handed to
            // RecordService. Older versions create the projection here and start capture directly.
            ScreenCaptureManager.getInstance().setActivity(this);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                //需要使用服务
                Intent intent = new Intent(this, RecordService.class);
                intent.putExtra("code", resultCode);
                intent.putExtra("data", data);
                startForegroundService(intent);
            } else {
                MediaProjectionManager mediaProjectionManager = (MediaProjectionManager) getSystemService(Context.MEDIA_PROJECTION_SERVICE);
                ScreenCaptureManager.getInstance().start(mediaProjectionManager.getMediaProjection(resultCode, data));
            }

        } else {
            // Returning from the record screen clears the stored capture URL and restarts
            // listening, clearing isStoping first so a later stop can be queued.
            if (requestCode == Constant.LISTEN_RESULT) {
                ScreenCaptureManager.getInstance().resetUrl();
                isStoping = false;
                startRecord();
                playWaveZ();
            }
        }
    }


    /**
     * Mode taps redraw the mode bar and save the mode for the current page. Page icons go through
     * moveToPosition, which only pages while caching is off.
     */
    @OnClick({R.id.id_back, R.id.iv_heart, R.id.iv_video, R.id.iv_lung, R.id.iv_bp, R.id.iv_lg, R.id.iv_rg,
            R.id.iv_stem, R.id.ll_bell, R.id.ll_diaphragm, R.id.ll_extended, R.id.ll_audio})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_audio:
                // On page 2 the switch is locked on, so tapping its row only shows a toast
                // explaining why.
                if (currentPosition == 2) {
                    Toast.makeText(this, getString(R.string.hint_screen_record), Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.id_back:
                onBackPressed();
                break;

            case R.id.iv_heart:
                moveToPosition(0);
                break;


            case R.id.iv_video:
                moveToPosition(2);
                break;

            case R.id.iv_lung:
                moveToPosition(1);
                break;

            case R.id.iv_bp:
                moveToPosition(3);
                break;

            case R.id.iv_lg:
                moveToPosition(4);
                break;

            case R.id.iv_rg:
                moveToPosition(5);
                break;

            case R.id.iv_stem:
                moveToPosition(6);
                break;

            case R.id.ll_bell:
                resetThreeMode(MODE_BELL);
                // saveStatus stores the mode under the current page's key, so resetMode can
                // restore it when this page is selected again.
                saveStatus(MODE_BELL);
                break;

            case R.id.ll_diaphragm:
                resetThreeMode(MODE_DIA);
                saveStatus(MODE_DIA);
                break;

            case R.id.ll_extended:
                resetThreeMode(MODE_EXTENDED);
                saveStatus(MODE_EXTENDED);
                break;
        }
    }

    /**
     * Page 6 stores nothing, since its mode is always stem. The keys here and in resetMode must
     * match page for page.
     */
    private void saveStatus(int status) {
        switch (currentPosition) {
            case 0:
                SPManager.getInstance().setInteger("heart_hz_status", status);
                break;

            case 1:
                SPManager.getInstance().setInteger("lung_hz_status", status);
                break;

            case 2:
                SPManager.getInstance().setInteger("record_hz_status", status);
                break;

            case 3:
                SPManager.getInstance().setInteger("bp_hz_status", status);
                break;

            case 4:
                SPManager.getInstance().setInteger("lpet_hz_status", status);
                break;

            case 5:
                SPManager.getInstance().setInteger("rpet_hz_status", status);
                break;

            case 6:
                break;
        }
    }

    /**
     * Returns early while caching is on or when id is already the current mode. Otherwise it
     * unhighlights the old mode, shows either the stem panel or the three-mode bar with the new
     * mode highlighted, sets currentMode and stops recording. Example: going from bell to
     * diaphragm loads bell with a black label and diaphram1 with a deepskyblue label.
     */
    private void resetThreeMode(int id) {

        if (AudioPlayManger.getInstance().isNeedCache()) {
            return;
        }

        if (currentMode == id) {
            return;
        }

        // A currentMode of -1 or MODE_STEM has no mode icon to unhighlight, so nothing happens
        // here for them.
        switch (currentMode) {
            case MODE_BELL:
                GlideUtils.load(this, ivBell, R.mipmap.bell);
                tvBell.setTextColor(ContextCompat.getColor(this, R.color.black));
                break;

            case MODE_DIA:
                GlideUtils.load(this, ivDiaphragm, R.mipmap.diaphram);
                tvDiaphragm.setTextColor(ContextCompat.getColor(this, R.color.black));
                break;

            case MODE_EXTENDED:
                GlideUtils.load(this, ivExtended, R.mipmap.extended);
                tvExtended.setTextColor(ContextCompat.getColor(this, R.color.black));
                break;
        }

        if (id == MODE_STEM) {
            currentMode = MODE_STEM;
            llThreeMode.setVisibility(View.GONE);
            llStem.setVisibility(View.VISIBLE);
        } else {
            llThreeMode.setVisibility(View.VISIBLE);
            llStem.setVisibility(View.GONE);

            switch (id) {
                case MODE_BELL:
                    currentMode = MODE_BELL;
                    GlideUtils.load(this, ivBell, R.mipmap.bell1);
                    tvBell.setTextColor(ContextCompat.getColor(this, R.color.deepskyblue));
                    break;
                case MODE_DIA:
                    currentMode = MODE_DIA;
                    GlideUtils.load(this, ivDiaphragm, R.mipmap.diaphram1);
                    tvDiaphragm.setTextColor(ContextCompat.getColor(this, R.color.deepskyblue));
                    break;
                case MODE_EXTENDED:
                    currentMode = MODE_EXTENDED;
                    GlideUtils.load(this, ivExtended, R.mipmap.extended1);
                    tvExtended.setTextColor(ContextCompat.getColor(this, R.color.deepskyblue));
                    break;
            }

        }
        // Every mode change that gets this far ends with a stop; the device starts again only
        // through the restart paths.
        stopRecord();
    }

    /**
     * Only asks the pager to change page; the page-change handler does the real work, and asking
     * for the page already on show fires nothing.
     */
    private void moveToPosition(int position) {
        if (AudioPlayManger.getInstance().isNeedCache()) {
            return;
        }

        vpBg.setCurrentItem(position);
    }

    /**
     * Greys the icon and hides the label of the page held in currentPosition, then highlights the
     * requested page. When both are the same, only the highlight runs, as happens at startup.
     */
    private void realMoveToPosition(int position) {
        if (position != currentPosition) {
            switch (currentPosition) {
                case 0:
                    GlideUtils.load(this, ivHeart, R.mipmap.heart_grey);
                    tvHeart.setVisibility(View.INVISIBLE);
                    break;

                case 1:
                    GlideUtils.load(this, ivLung, R.mipmap.lung_grey);
                    tvLung.setVisibility(View.INVISIBLE);
                    break;


                case 2:
                    GlideUtils.load(this, ivVideo, R.mipmap.video_grey);
                    tvVideo.setVisibility(View.INVISIBLE);
                    break;


                case 3:
                    GlideUtils.load(this, ivBp, R.mipmap.bp_grey);
                    tvBp.setVisibility(View.INVISIBLE);
                    break;


                case 4:
                    GlideUtils.load(this, ivLg, R.mipmap.dog_grey);
                    tvPetL.setVisibility(View.INVISIBLE);
                    break;


                case 5:
                    GlideUtils.load(this, ivRg, R.mipmap.dog_right_grey);
                    tvPetR.setVisibility(View.INVISIBLE);
                    break;


                case 6:
                    GlideUtils.load(this, ivStem, R.mipmap.stem_grey);
                    tvStem.setVisibility(View.INVISIBLE);
                    break;
            }
        }

        switch (position) {
            case 0:
                GlideUtils.load(this, ivHeart, R.mipmap.heart_blue);
                tvHeart.setVisibility(View.VISIBLE);
                break;

            case 1:
                GlideUtils.load(this, ivLung, R.mipmap.lung_blue);
                tvLung.setVisibility(View.VISIBLE);
                break;


            case 2:
                GlideUtils.load(this, ivVideo, R.mipmap.video_blue);
                tvVideo.setVisibility(View.VISIBLE);
                break;


            case 3:
                GlideUtils.load(this, ivBp, R.mipmap.bp_blue);
                tvBp.setVisibility(View.VISIBLE);
                break;


            case 4:
                GlideUtils.load(this, ivLg, R.mipmap.dog_blue);
                tvPetL.setVisibility(View.VISIBLE);
                break;


            case 5:
                GlideUtils.load(this, ivRg, R.mipmap.dog_right_blue);
                tvPetR.setVisibility(View.VISIBLE);
                break;


            case 6:
                GlideUtils.load(this, ivStem, R.mipmap.stem_blue);
                tvStem.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Status 1 clears isStoping and, if the activity is in the foreground, starts recording and
     * playback. Status 2 stops recording, shows the empty battery and signal icons and tells the
     * current page fragment to stop. Other values are ignored.
     */
    @Subscribe
    public void bloothStatusChanged(BlueToothStatusEvent event) {
        runOnUiThread(() -> {
            switch (event.getStatus()) {
                case 1:
                    isStoping = false;
                    if (ActivityUtils.isForeground(this, ListenWithScopeActivity.class.getName())) {
                        startRecord();
                        playWaveZ();
                    }
                    break;
                case 2:
                    stopRecord();
                    GlideUtils.load(this, ivBatteryBar, R.mipmap.battery0);
                    GlideUtils.load(this, ivBluetoothBar, R.mipmap.bt0);
                    ((BaseListenFragment) adapter.getItem(currentPosition)).stopRecord();
                    break;
            }

        });
    }

    /**
     * The event carries a drawable id, and each known level shows that same icon except battery21,
     * which shows battery0. Any other id leaves the icon as it was.
     */
    @Subscribe
    public void getBluetoothBettry(BlueBetteryEvent event) {
        runOnUiThread(() -> {
            switch (event.getMode()) {

                case R.mipmap.battery100:
                    GlideUtils.load(this, ivBatteryBar, R.mipmap.battery100);
                    break;

                case R.mipmap.battery21:
                    GlideUtils.load(this, ivBatteryBar, R.mipmap.battery0);
                    break;

                case R.mipmap.battery25:
                    GlideUtils.load(this, ivBatteryBar, R.mipmap.battery25);
                    break;


                case R.mipmap.battery50:
                    GlideUtils.load(this, ivBatteryBar, R.mipmap.battery50);
                    break;


                case R.mipmap.battery75:
                    GlideUtils.load(this, ivBatteryBar, R.mipmap.battery75);
                    break;
            }

        });
    }

    /**
     * Both tests are strict, giving three signal levels: above -70 shows bt3, above -80 shows bt2,
     * and anything lower shows bt1. Example: -70 gives bt2 and -80 gives bt1.
     */
    @Subscribe
    public void getBlueRssi(BlueRssiEvent event) {
        runOnUiThread(() -> {
            int rssi = event.getRssi();
            if (rssi > -70) {
                GlideUtils.load(this, ivBluetoothBar, R.mipmap.bt3);
            } else if (rssi > -80) {
                GlideUtils.load(this, ivBluetoothBar, R.mipmap.bt2);
            } else {
                GlideUtils.load(this, ivBluetoothBar, R.mipmap.bt1);
            }
        });
    }

    /**
     * Locks or unlocks the record switches here and on page 6, then redraws every page icon and
     * the mode bar. When enabled, the current page shows blue and the rest grey; when disabled,
     * the _disable images are used and the current page's label turns grey. MODE_STEM has no
     * mode-bar icons to redraw.
     */
    public void setViewEnable(boolean enable) {
        srAudio.setEnabled(enable);
        ((StemListenFragment) adapter.getItem(6)).setSrEnable(enable);

        if (enable) {
            switch (currentPosition) {
                case 0:
                    tvHeart.setTextColor(ContextCompat.getColor(this, R.color.deepskyblue));
                    GlideUtils.load(this, ivHeart, R.mipmap.heart_blue);
                    GlideUtils.load(this, ivVideo, R.mipmap.video_grey);
                    GlideUtils.load(this, ivLung, R.mipmap.lung_grey);
                    GlideUtils.load(this, ivBp, R.mipmap.bp_grey);
                    GlideUtils.load(this, ivLg, R.mipmap.dog_grey);
                    GlideUtils.load(this, ivRg, R.mipmap.dog_right_grey);
                    GlideUtils.load(this, ivStem, R.mipmap.stem_grey);
                    break;

                case 1:
                    tvLung.setTextColor(ContextCompat.getColor(this, R.color.deepskyblue));
                    GlideUtils.load(this, ivLung, R.mipmap.lung_blue);
                    GlideUtils.load(this, ivVideo, R.mipmap.video_grey);
                    GlideUtils.load(this, ivHeart, R.mipmap.heart_grey);
                    GlideUtils.load(this, ivBp, R.mipmap.bp_grey);
                    GlideUtils.load(this, ivLg, R.mipmap.dog_grey);
                    GlideUtils.load(this, ivRg, R.mipmap.dog_right_grey);
                    GlideUtils.load(this, ivStem, R.mipmap.stem_grey);
                    break;

                case 2:
                    GlideUtils.load(this, ivVideo, R.mipmap.video_blue);
                    tvVideo.setTextColor(ContextCompat.getColor(this, R.color.deepskyblue));
                    GlideUtils.load(this, ivBp, R.mipmap.bp_grey);
                    GlideUtils.load(this, ivLung, R.mipmap.lung_grey);
                    GlideUtils.load(this, ivHeart, R.mipmap.heart_grey);
                    GlideUtils.load(this, ivLg, R.mipmap.dog_grey);
                    GlideUtils.load(this, ivRg, R.mipmap.dog_right_grey);
                    GlideUtils.load(this, ivStem, R.mipmap.stem_grey);
                    break;

                case 3:
                    GlideUtils.load(this, ivVideo, R.mipmap.video_grey);
                    tvBp.setTextColor(ContextCompat.getColor(this, R.color.deepskyblue));
                    GlideUtils.load(this, ivBp, R.mipmap.bp_blue);
                    GlideUtils.load(this, ivLung, R.mipmap.lung_grey);
                    GlideUtils.load(this, ivHeart, R.mipmap.heart_grey);
                    GlideUtils.load(this, ivLg, R.mipmap.dog_grey);
                    GlideUtils.load(this, ivRg, R.mipmap.dog_right_grey);
                    GlideUtils.load(this, ivStem, R.mipmap.stem_grey);
                    break;

                case 4:
                    GlideUtils.load(this, ivVideo, R.mipmap.video_grey);
                    tvPetL.setTextColor(ContextCompat.getColor(this, R.color.deepskyblue));
                    GlideUtils.load(this, ivLg, R.mipmap.dog_blue);
                    GlideUtils.load(this, ivLung, R.mipmap.lung_grey);
                    GlideUtils.load(this, ivBp, R.mipmap.bp_grey);
                    GlideUtils.load(this, ivHeart, R.mipmap.heart_grey);
                    GlideUtils.load(this, ivRg, R.mipmap.dog_right_grey);
                    GlideUtils.load(this, ivStem, R.mipmap.stem_grey);
                    break;

                case 5:
                    GlideUtils.load(this, ivVideo, R.mipmap.video_grey);
                    tvPetR.setTextColor(ContextCompat.getColor(this, R.color.deepskyblue));
                    GlideUtils.load(this, ivRg, R.mipmap.dog_right_blue);
                    GlideUtils.load(this, ivLung, R.mipmap.lung_grey);
                    GlideUtils.load(this, ivBp, R.mipmap.bp_grey);
                    GlideUtils.load(this, ivLg, R.mipmap.dog_grey);
                    GlideUtils.load(this, ivHeart, R.mipmap.heart_grey);
                    GlideUtils.load(this, ivStem, R.mipmap.stem_grey);
                    break;

                case 6:
                    GlideUtils.load(this, ivVideo, R.mipmap.video_grey);
                    tvStem.setTextColor(ContextCompat.getColor(this, R.color.deepskyblue));
                    GlideUtils.load(this, ivStem, R.mipmap.stem_blue);
                    GlideUtils.load(this, ivLung, R.mipmap.lung_grey);
                    GlideUtils.load(this, ivBp, R.mipmap.bp_grey);
                    GlideUtils.load(this, ivLg, R.mipmap.dog_grey);
                    GlideUtils.load(this, ivRg, R.mipmap.dog_right_grey);
                    GlideUtils.load(this, ivHeart, R.mipmap.heart_grey);
                    break;
            }

            // Redraws all three mode icons, so the current mode is highlighted and the other two
            // are black whatever the disabled state showed.
            switch (currentMode) {
                case MODE_BELL:
                    tvBell.setTextColor(ContextCompat.getColor(this, R.color.deepskyblue));
                    GlideUtils.load(this, ivBell, R.mipmap.bell1);
                    tvDiaphragm.setTextColor(ContextCompat.getColor(this, R.color.black));
                    GlideUtils.load(this, ivDiaphragm, R.mipmap.diaphram);
                    tvExtended.setTextColor(ContextCompat.getColor(this, R.color.black));
                    GlideUtils.load(this, ivExtended, R.mipmap.extended);
                    break;

                case MODE_DIA:
                    tvDiaphragm.setTextColor(ContextCompat.getColor(this, R.color.deepskyblue));
                    GlideUtils.load(this, ivDiaphragm, R.mipmap.diaphram1);
                    tvBell.setTextColor(ContextCompat.getColor(this, R.color.black));
                    GlideUtils.load(this, ivBell, R.mipmap.bell);
                    tvExtended.setTextColor(ContextCompat.getColor(this, R.color.black));
                    GlideUtils.load(this, ivExtended, R.mipmap.extended);
                    break;

                case MODE_EXTENDED:
                    tvExtended.setTextColor(ContextCompat.getColor(this, R.color.deepskyblue));
                    GlideUtils.load(this, ivExtended, R.mipmap.extended1);
                    tvDiaphragm.setTextColor(ContextCompat.getColor(this, R.color.black));
                    GlideUtils.load(this, ivDiaphragm, R.mipmap.diaphram);
                    tvBell.setTextColor(ContextCompat.getColor(this, R.color.black));
                    GlideUtils.load(this, ivBell, R.mipmap.bell);
                    break;
            }
        } else {

            switch (currentPosition) {
                case 0:
                    tvHeart.setTextColor(ContextCompat.getColor(this, R.color.gray));
                    GlideUtils.load(this, ivHeart, R.mipmap.heart1_disable);
                    GlideUtils.load(this, ivVideo, R.mipmap.video_grey_disable);
                    GlideUtils.load(this, ivLung, R.mipmap.lung_grey_disable);
                    GlideUtils.load(this, ivBp, R.mipmap.bp_disable);
                    GlideUtils.load(this, ivLg, R.mipmap.pet_left_disable);
                    GlideUtils.load(this, ivRg, R.mipmap.pet_right_disable);
                    GlideUtils.load(this, ivStem, R.mipmap.stem_grey_disable);
                    break;

                case 1:
                    tvLung.setTextColor(ContextCompat.getColor(this, R.color.gray));
                    GlideUtils.load(this, ivVideo, R.mipmap.video_grey_disable);
                    GlideUtils.load(this, ivLung, R.mipmap.lung1_disable);
                    GlideUtils.load(this, ivHeart, R.mipmap.heart_disable);
                    GlideUtils.load(this, ivBp, R.mipmap.bp_disable);
                    GlideUtils.load(this, ivLg, R.mipmap.pet_left_disable);
                    GlideUtils.load(this, ivRg, R.mipmap.pet_right_disable);
                    GlideUtils.load(this, ivStem, R.mipmap.stem_grey_disable);
                    break;

                case 2:
                    tvVideo.setTextColor(ContextCompat.getColor(this, R.color.gray));
                    GlideUtils.load(this, ivBp, R.mipmap.bp_disable);
                    GlideUtils.load(this, ivVideo, R.mipmap.video_blue_disable);
                    GlideUtils.load(this, ivLung, R.mipmap.lung_grey_disable);
                    GlideUtils.load(this, ivHeart, R.mipmap.heart_disable);
                    GlideUtils.load(this, ivLg, R.mipmap.pet_left_disable);
                    GlideUtils.load(this, ivRg, R.mipmap.pet_right_disable);
                    GlideUtils.load(this, ivStem, R.mipmap.stem_grey_disable);
                    break;

                case 3:
                    GlideUtils.load(this, ivVideo, R.mipmap.video_grey_disable);
                    tvBp.setTextColor(ContextCompat.getColor(this, R.color.gray));
                    GlideUtils.load(this, ivBp, R.mipmap.bp1_disable);
                    GlideUtils.load(this, ivLung, R.mipmap.lung_grey_disable);
                    GlideUtils.load(this, ivHeart, R.mipmap.heart_disable);
                    GlideUtils.load(this, ivLg, R.mipmap.pet_left_disable);
                    GlideUtils.load(this, ivRg, R.mipmap.pet_right_disable);
                    GlideUtils.load(this, ivStem, R.mipmap.stem_grey_disable);
                    break;

                case 4:
                    GlideUtils.load(this, ivVideo, R.mipmap.video_grey_disable);
                    tvPetL.setTextColor(ContextCompat.getColor(this, R.color.gray));
                    GlideUtils.load(this, ivLg, R.mipmap.pet1_disable);
                    GlideUtils.load(this, ivLung, R.mipmap.lung_grey_disable);
                    GlideUtils.load(this, ivBp, R.mipmap.bp_disable);
                    GlideUtils.load(this, ivHeart, R.mipmap.heart_disable);
                    GlideUtils.load(this, ivRg, R.mipmap.pet_right_disable);
                    GlideUtils.load(this, ivStem, R.mipmap.stem_grey_disable);
                    break;

                case 5:
                    GlideUtils.load(this, ivVideo, R.mipmap.video_grey_disable);
                    tvPetR.setTextColor(ContextCompat.getColor(this, R.color.gray));
                    GlideUtils.load(this, ivRg, R.mipmap.pet_r1_disable);
                    GlideUtils.load(this, ivLung, R.mipmap.lung_grey_disable);
                    GlideUtils.load(this, ivBp, R.mipmap.bp_disable);
                    GlideUtils.load(this, ivLg, R.mipmap.pet_left_disable);
                    GlideUtils.load(this, ivHeart, R.mipmap.heart_disable);
                    GlideUtils.load(this, ivStem, R.mipmap.stem_grey_disable);
                    break;

                case 6:
                    GlideUtils.load(this, ivVideo, R.mipmap.video_grey_disable);
                    tvStem.setTextColor(ContextCompat.getColor(this, R.color.gray));
                    GlideUtils.load(this, ivStem, R.mipmap.stem1_disable);
                    GlideUtils.load(this, ivLung, R.mipmap.lung_grey_disable);
                    GlideUtils.load(this, ivBp, R.mipmap.bp_disable);
                    GlideUtils.load(this, ivLg, R.mipmap.pet_left_disable);
                    GlideUtils.load(this, ivRg, R.mipmap.pet_right_disable);
                    GlideUtils.load(this, ivHeart, R.mipmap.heart_disable);
                    break;
            }

            // A currentMode of -1 or MODE_STEM leaves the mode icons as they are.
            switch (currentMode) {
                case MODE_BELL:
                    GlideUtils.load(this, ivBell, R.mipmap.bell1_disable);
                    GlideUtils.load(this, ivDiaphragm, R.mipmap.diaphram_disable);
                    GlideUtils.load(this, ivExtended, R.mipmap.extended_disable);
                    break;

                case MODE_DIA:
                    GlideUtils.load(this, ivDiaphragm, R.mipmap.diaphram1_disable);
                    GlideUtils.load(this, ivBell, R.mipmap.bell_disable);
                    GlideUtils.load(this, ivExtended, R.mipmap.extended_disable);
                    break;

                case MODE_EXTENDED:
                    GlideUtils.load(this, ivExtended, R.mipmap.extended1_disable);
                    GlideUtils.load(this, ivDiaphragm, R.mipmap.diaphram_disable);
                    GlideUtils.load(this, ivBell, R.mipmap.bell_disable);
                    break;
            }
        }

    }

    /**
     * Lets other code read whether the record switch is on.
     */
    public boolean isChecked() {
        return srAudio.isChecked();
    }

    /**
     * The first headset-button event, with repeat count 0, returns true and is consumed here.
     * Held-down repeats, with a count above 0, go on to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (KeyEvent.KEYCODE_HEADSETHOOK == keyCode) {
            return event.getRepeatCount() != 0 ? super.onKeyDown(keyCode, event) : true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    /**
     * The URL of the last screen capture, taken from ScreenCaptureManager; onActivityResult clears
     * it through resetUrl when the record screen returns.
     */
    public String getVideoUrl() {
        return ScreenCaptureManager.getInstance().getUrl();
    }


}
