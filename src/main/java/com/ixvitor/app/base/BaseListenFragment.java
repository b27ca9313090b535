/*
 * Runs one timed recording at a time for a fragment hosted in ListenWithScopeActivity. startRecord
 * checks storage and audio permissions, locks the host's views and scrolling, stamps the start
 * time and turns on audio caching, plus screen capture when the host's checkbox is set. stopRecord
 * undoes each of those steps and then opens RecordHistoryActivity with a RecordSaveData describing
 * the clip. The two halves share currentClick, startTimeStamp, isStartTimer and currentSecond, so
 * a stop only measures a real duration after a start. Subclasses supply the timer, the listeners
 * and the per-button view enabling.
 */
package com.ixvitor.app.base;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.ixvitor.app.ListenWithScopeActivity;
import com.ixvitor.app.R;
import com.ixvitor.app.activity.RecordHistoryActivity;
import com.ixvitor.app.gloable.Constant;
import com.ixvitor.app.manager.AudioPlayManger;
import com.ixvitor.app.manager.FileDownLoadManager;
import com.ixvitor.app.manager.MyBluetoothManager;
import com.ixvitor.app.model.RecordSaveData;
import com.ixvitor.app.util.IntentUtils;
import com.ixvitor.app.util.TimeUtil;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.disposables.Disposable;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;

public abstract class BaseListenFragment extends Fragment {

    /**
     * Cleared by stopRecord and onDestroy. Nothing in this class sets it to true, so startTimer or
     * other subclass code must, or each startRecord call repeats the whole setup.
     */
    protected boolean isStartTimer;
    /**
     * Elapsed seconds of the last recording, set by stopRecord and rounded to two decimals when
     * copied into the saved record.
     */
    protected float currentSecond = 0;
    /**
     * Optional image path, copied into the record as the stem image only when it is not null.
     */
    protected String filePath = null;

    /**
     * Holds the last button index passed to startRecord, or -1 if none. stopRecord() maps 1..19
     * onto positions 20..38 and 40 onto 41; any other value makes stopRecord() do nothing.
     */
    private int currentClick = -1;
    /**
     * Wall-clock millis at which the current recording began; it stays 0 until the first
     * startRecord.
     */
    private long startTimeStamp = 0;
    protected Disposable subscribe;
    protected RxPermissions rxPermissions;

    /**
     * Every host call casts getContext(), so the fragment must be attached to a
     * ListenWithScopeActivity. The steps reverse those of startRecord, and the history screen is
     * opened last, after caching and the host's own recording are stopped.
     */
    protected void stopRecord(int position) {
        // Float division keeps the fraction: a start at 10000 ms and a stop at 14127 ms give 4127
        // / 1000f = 4.127 seconds.
        currentSecond = (System.currentTimeMillis() - startTimeStamp) / 1000f;
        ((ListenWithScopeActivity) getContext()).setViewEnable(true);
        setViewEnable(position, true);
        // Screen capture is stopped only while the host's checkbox is set, the same condition
        // under which startRecord began it.
        if (((ListenWithScopeActivity) getContext()).isChecked())
            ((ListenWithScopeActivity) getContext()).stopRecordScreen();
        isStartTimer = false;
        setListener(position, false);
        ((ListenWithScopeActivity) getContext()).setScroll(true);
        // Turns off the caching flag on the AudioPlayManger singleton that startRecord switched
        // on.
        AudioPlayManger.getInstance().setNeedCache(false);
        ((ListenWithScopeActivity) getContext()).stopRecord();
        startRecordSoundActivity(position);
    }

    /**
     * Builds a RecordSaveData for the finished clip and opens RecordHistoryActivity with request
     * code LISTEN_RESULT. A position outside 20..38 and 41 leaves pointName empty and the image id
     * 0.
     */
    protected void startRecordSoundActivity(int position) {
        // Defaults kept when the position matches no case below.
        String pointName = "";
        int flag = 0;
        int imgResource = 0;
        // Each CLICK_ constant picks a body-point image and a short label, both stored in the
        // record.
        switch (position) {
            case TimeUtil.CLICK_HEART_1:
                imgResource = R.mipmap.a;
                pointName = "A";
                break;
            case TimeUtil.CLICK_HEART_2:
                imgResource = R.mipmap.a2;
                pointName = "P";
                break;
            case TimeUtil.CLICK_HEART_3:
                imgResource = R.mipmap.a3;
                pointName = "T";
                break;
            case TimeUtil.CLICK_HEART_4:
                imgResource = R.mipmap.a4;
                pointName = "M";
                break;
            case TimeUtil.CLICK_LUNG_1:
                imgResource = R.mipmap.l1;
                pointName = "L1";
                break;
            case TimeUtil.CLICK_LUNG_2:
                imgResource = R.mipmap.l2;
                pointName = "L2";
                break;
            case TimeUtil.CLICK_LUNG_3:
                imgResource = R.mipmap.l3;
                pointName = "L3";
                break;
            case TimeUtil.CLICK_LUNG_4:
                imgResource = R.mipmap.l4;
                pointName = "L4";
                break;
            case TimeUtil.CLICK_LUNG_5:
                imgResource = R.mipmap.r1;
                pointName = "R1";
                break;
            case TimeUtil.CLICK_LUNG_6:
                imgResource = R.mipmap.r2;
                pointName = "R2";
                break;
            case TimeUtil.CLICK_LUNG_7:
                imgResource = R.mipmap.r3;
                pointName = "R3";
                break;
            case TimeUtil.CLICK_LUNG_8:
                imgResource = R.mipmap.r4;
                pointName = "R4";
                break;
            case TimeUtil.CLICK_BP:
                imgResource = R.mipmap.bp1;
                pointName = "BP";
                break;
            case TimeUtil.CLICK_PET_LEFT_1:
                imgResource = R.mipmap.va;
                pointName = "LVA";
                break;
            case TimeUtil.CLICK_PET_LEFT_2:
                imgResource = R.mipmap.vp;
                pointName = "LVP";
                break;
            case TimeUtil.CLICK_PET_LEFT_3:
                imgResource = R.mipmap.vm;
                pointName = "LVM";
                break;
            case TimeUtil.CLICK_PET_RIGHT_1:
                imgResource = R.mipmap.rva;
                pointName = "RVA";
                break;
            case TimeUtil.CLICK_PET_RIGHT_2:
                imgResource = R.mipmap.rvt;
                pointName = "RVT";
                break;
            case TimeUtil.CLICK_STEM:
                imgResource = R.mipmap.stemplaceholder;
                pointName = "STEM";
                break;
            case TimeUtil.CLICK_VIDEO_STOP:
                imgResource = R.mipmap.result_record_screen;
                pointName = "RECORD_SCREEN";
                break;
        }
        // The host's mode string picks the mode flag and a frequency-range label. A null, empty or
        // unknown string leaves the flag 0 and the label empty.
        String modeHzName = "";
        String textType = ((ListenWithScopeActivity) getContext()).getTextType();
        if (!TextUtils.isEmpty(textType) && textType.equals("diaphragm_mode")) {
            flag = Constant.MODE_DIAPHRAM;
            modeHzName = "100-1000HZ";
        } else if (!TextUtils.isEmpty(textType) && textType.equals("extend_mode")) {
            flag = Constant.MODE_EXTENDED;
            modeHzName = "20-1000HZ";
        } else if (!TextUtils.isEmpty(textType) && textType.equals("bell_mode")) {
            flag = Constant.MODE_BELL;
            modeHzName = "20-200HZ";
        } else if (!TextUtils.isEmpty(textType) && textType.equals("stem")) {
            flag = Constant.MODE_STEMF;
            modeHzName = "Customized audio filter";
        }
        // new BigDecimal(float) takes the float's exact binary value, which is then rounded
        // half-up to two decimals. For example, 4.127f (about 4.12699985) becomes 4.13.
        BigDecimal mBigDecimal = new BigDecimal(currentSecond);
        double timer = mBigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        // Local-time stamp of when the record is built, not of when recording started.
        SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date curDate = new Date(
                System.currentTimeMillis());
        RecordSaveData bean = new RecordSaveData();
        bean.setCurrentYear(TimeUtil.getYear());
        bean.setCurrentTime(TimeUtil.getCurrentTime());
        bean.setStringTime(mSimpleDateFormat.format(curDate));
        bean.setImageBodyId(imgResource);
        bean.setImageModeId(flag);
        bean.setDoubleTime(timer);
        if (filePath != null)
            bean.setStemImgPath(filePath);
        // These four values are read at this moment from the Bluetooth and audio singletons.
        bean.setStemoName(MyBluetoothManager.getInstance().getQC16Key());
        bean.setUrl(AudioPlayManger.getInstance().getWavName());
        bean.setPass(AudioPlayManger.getInstance().getImageName());
        bean.setStartTimer(AudioPlayManger.getInstance().getStartTime());
        bean.setPointName(pointName);
        bean.setModeHzName(modeHzName);
        // The video URL is attached only when screen capture was enabled.
        if (((ListenWithScopeActivity) getContext()).isChecked())
            bean.setVideoUrl(((ListenWithScopeActivity) getContext()).getVideoUrl());
        IntentUtils.startActivityWithBeanForResult((ListenWithScopeActivity) getContext(),
                RecordHistoryActivity.class, bean, Constant.LISTEN_RESULT);
    }

    /**
     * Called with true when recording starts and with false when it stops, for the same position.
     */
    protected abstract void setListener(int position, boolean listen);

    protected abstract void initRxPermissions();

    /**
     * Called just after startTimeStamp is set, once the host's views and this position's views are
     * already disabled.
     */
    protected abstract void startTimer(int position);

    protected abstract void initView();

    /**
     * Called with false on start and with true on stop for the pressed position.
     */
    protected abstract void setViewEnable(int position, boolean tag);

    /**
     * Applies the asset font at Constant.PATH_FOUNTS to every TextView under container, keeping
     * each view's existing style.
     */
    protected void changeTextStyle(View container) {
        TypefaceUtil.replaceFont(container, Constant.PATH_FOUNTS);
    }

    /**
     * On API 23 and above, storage write, storage read and audio permissions are checked in that
     * order. The first one missing shows a toast and returns without recording and without asking
     * for the permission.
     */
    protected void startRecord(int position) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (getContext().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(getContext(), getString(R.string.hint_storage_permission), Toast.LENGTH_SHORT).show();
                return;
            }
            if (getContext().checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(getContext(), getString(R.string.hint_storage_permission), Toast.LENGTH_SHORT).show();
                return;
            }
            if (getContext().checkSelfPermission(Manifest.permission.RECORD_AUDIO)
                    != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(getContext(), getString(R.string.hint_audio_record_permission), Toast.LENGTH_SHORT).show();
                return;
            }
        }
        // Stored even when a recording is already running, so stopRecord() then acts on this
        // newest position while the running setup is left untouched.
        currentClick = position;
        // The setup runs only when no recording is marked as running; see the note on isStartTimer
        // about who sets it.
        if (!isStartTimer) {
            ((ListenWithScopeActivity) getContext()).setViewEnable(false);
            setViewEnable(position, false);
            setListener(position, true);
            // Stamped before startTimer runs; stopRecord measures the elapsed time from this
            // value.
            startTimeStamp = System.currentTimeMillis();
            startTimer(position);
            ((ListenWithScopeActivity) getContext()).setScroll(false);
            AudioPlayManger.getInstance().setNeedCache(true);
            // With the host's checkbox set, audio is flagged for AAC conversion and the host
            // starts screen capture; stopRecord stops it under the same check.
            if (((ListenWithScopeActivity) getContext()).isChecked()) {
                FileDownLoadManager.getInstance().setNeedToAAC(true);
                ((ListenWithScopeActivity) getContext()).startRecordScreen();
            }
        }
    }

    public boolean isStartTimer() {
        return isStartTimer;
    }

    @Override
    public void onDestroy() {
        // Clears the running flag and the heart flag on the AudioPlayManger singleton before the
        // fragment is torn down.
        isStartTimer = false;
        AudioPlayManger.getInstance().setIsNeedHeart(false);
        super.onDestroy();
    }

    public abstract void resetAll();

    /**
     * Stops whatever recording currentClick refers to, mapping button index n (1..19) to position
     * n+19, and the video page's 40 to 41.
     */
    public void stopRecord() {
        // -1 means nothing was started since creation. The field is not reset here, so a second
        // call runs the stop sequence again for the same position.
        if (currentClick != -1)
            switch (currentClick) {
                case TimeUtil.HEART_RECORD_1:
                    stopRecord(TimeUtil.CLICK_HEART_1);
                    break;
                case TimeUtil.HEART_RECORD_2:
                    stopRecord(TimeUtil.CLICK_HEART_2);
                    break;
                case TimeUtil.HEART_RECORD_3:
                    stopRecord(TimeUtil.CLICK_HEART_3);
                    break;
                case TimeUtil.HEART_RECORD_4:
                    stopRecord(TimeUtil.CLICK_HEART_4);
                    break;
                case TimeUtil.LUNG_RECORD_1:
                    stopRecord(TimeUtil.CLICK_LUNG_1);
                    break;
                case TimeUtil.LUNG_RECORD_2:
                    stopRecord(TimeUtil.CLICK_LUNG_2);
                    break;
                case TimeUtil.LUNG_RECORD_3:
                    stopRecord(TimeUtil.CLICK_LUNG_3);
                    break;
                case TimeUtil.LUNG_RECORD_4:
                    stopRecord(TimeUtil.CLICK_LUNG_4);
                    break;
                case TimeUtil.LUNG_RECORD_5:
                    stopRecord(TimeUtil.CLICK_LUNG_5);
                    break;
                case TimeUtil.LUNG_RECORD_6:
                    stopRecord(TimeUtil.CLICK_LUNG_6);
                    break;
                case TimeUtil.LUNG_RECORD_7:
                    stopRecord(TimeUtil.CLICK_LUNG_7);
                    break;
                case TimeUtil.LUNG_RECORD_8:
                    stopRecord(TimeUtil.CLICK_LUNG_8);
                    break;
                case TimeUtil.BP_RECORD:
                    stopRecord(TimeUtil.CLICK_BP);
                    break;
                case TimeUtil.PET_LEFT_1:
                    stopRecord(TimeUtil.CLICK_PET_LEFT_1);
                    break;
                case TimeUtil.PET_LEFT_2:
                    stopRecord(TimeUtil.CLICK_PET_LEFT_2);
                    break;
                case TimeUtil.PET_LEFT_3:
                    stopRecord(TimeUtil.CLICK_PET_LEFT_3);
                    break;
                case TimeUtil.PET_RIGHT_1:
                    stopRecord(TimeUtil.CLICK_PET_RIGHT_1);
                    break;
                case TimeUtil.PET_RIGHT_2:
                    stopRecord(TimeUtil.CLICK_PET_RIGHT_2);
                    break;
                case TimeUtil.STEM_RECORD:
                    stopRecord(TimeUtil.CLICK_STEM);
                    break;
                case TimeUtil.VIDEO_RECORD:
                    stopRecord(TimeUtil.CLICK_VIDEO_STOP);
                    break;
            }
    }
}
