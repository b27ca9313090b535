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

/**
 * Base for the listening screens. Every method that casts getContext() assumes the fragment is
 * attached to a ListenWithScopeActivity; used with any other host, the cast throws
 * ClassCastException.
 */
public abstract class BaseListenFragment extends Fragment {

    protected boolean isStartTimer;
    protected float currentSecond = 0;
    protected String filePath = null;

    /**
     * Holds the last button index passed to startRecord, or -1 if none. stopRecord() maps 1..19
     * onto positions 20..38 and 40 onto 41; any other value makes stopRecord() do nothing.
     */
    private int currentClick = -1;
    /**
     * Set when a recording starts and read in stopRecord(int) to get the elapsed time. It is never
     * reset, so a stop with no start measures from the epoch.
     */
    private long startTimeStamp = 0;
    protected Disposable subscribe;
    protected RxPermissions rxPermissions;

    /**
     * Ends a recording and opens the result screen. The elapsed seconds are computed first, so the
     * UI and audio teardown after it is not counted. Example: 12345 ms elapsed gives 12.345f.
     */
    protected void stopRecord(int position) {
        currentSecond = (System.currentTimeMillis() - startTimeStamp) / 1000f;
        ((ListenWithScopeActivity) getContext()).setViewEnable(true);
        setViewEnable(position, true);
        // Screen capture is stopped only if the host's checkbox is on, which is the same condition
        // under which startRecord started it.
        if (((ListenWithScopeActivity) getContext()).isChecked())
            ((ListenWithScopeActivity) getContext()).stopRecordScreen();
        isStartTimer = false;
        setListener(position, false);
        ((ListenWithScopeActivity) getContext()).setScroll(true);
        // Turns off the audio caching that startRecord turned on, before stopping the host
        // recording, so no more samples are buffered once the clip is closed.
        AudioPlayManger.getInstance().setNeedCache(false);
        ((ListenWithScopeActivity) getContext()).stopRecord();
        // Must run last, because it reads currentSecond and the wav and image names that the steps
        // above have just settled.
        startRecordSoundActivity(position);
    }

    /**
     * Builds a RecordSaveData for the finished clip and opens RecordHistoryActivity with request
     * code 1001. A position outside 20..38 and 41 leaves pointName empty and the image id 0.
     */
    protected void startRecordSoundActivity(int position) {
        String pointName = "";
        int flag = 0;
        int imgResource = 0;
        switch (position) {
            case 20:
                imgResource = R.mipmap.a;
                pointName = "A";
                break;
            case 21:
                imgResource = R.mipmap.a2;
                pointName = "P";
                break;
            case 22:
                imgResource = R.mipmap.a3;
                pointName = "T";
                break;
            case 23:
                imgResource = R.mipmap.a4;
                pointName = "M";
                break;
            case 24:
                imgResource = R.mipmap.l1;
                pointName = "L1";
                break;
            case 25:
                imgResource = R.mipmap.l2;
                pointName = "L2";
                break;
            case 26:
                imgResource = R.mipmap.l3;
                pointName = "L3";
                break;
            case 27:
                imgResource = R.mipmap.l4;
                pointName = "L4";
                break;
            case 28:
                imgResource = R.mipmap.r1;
                pointName = "R1";
                break;
            case 29:
                imgResource = R.mipmap.r2;
                pointName = "R2";
                break;
            case 30:
                imgResource = R.mipmap.r3;
                pointName = "R3";
                break;
            case 31:
                imgResource = R.mipmap.r4;
                pointName = "R4";
                break;
            case 32:
                imgResource = R.mipmap.bp1;
                pointName = "BP";
                break;
            case 33:
                imgResource = R.mipmap.va;
                pointName = "LVA";
                break;
            case 34:
                imgResource = R.mipmap.vp;
                pointName = "LVP";
                break;
            case 35:
                imgResource = R.mipmap.vm;
                pointName = "LVM";
                break;
            case 36:
                imgResource = R.mipmap.rva;
                pointName = "RVA";
                break;
            case 37:
                imgResource = R.mipmap.rvt;
                pointName = "RVT";
                break;
            case 38:
                imgResource = R.mipmap.stemplaceholder;
                pointName = "STEM";
                break;
            case 41:
                imgResource = R.mipmap.result_record_screen;
                pointName = "RECORD_SCREEN";
                break;
        }
        // An unknown or empty text type keeps flag 0 and an empty modeHzName, so its flag looks
        // the same as diaphragm_mode.
        String modeHzName = "";
        String textType = ((ListenWithScopeActivity) getContext()).getTextType();
        if (!TextUtils.isEmpty(textType) && textType.equals("diaphragm_mode")) {
            flag = 0;
            modeHzName = "100-1000HZ";
        } else if (!TextUtils.isEmpty(textType) && textType.equals("extend_mode")) {
            flag = 1;
            modeHzName = "20-1000HZ";
        } else if (!TextUtils.isEmpty(textType) && textType.equals("bell_mode")) {
            flag = 2;
            modeHzName = "20-200HZ";
        } else if (!TextUtils.isEmpty(textType) && textType.equals("stem")) {
            flag = 3;
            modeHzName = "Customized audio filter";
        }
        // new BigDecimal(float) keeps the binary value exactly, and setScale then rounds half-up
        // to two places. Example: 12.345f is stored as about 12.3449993, so it rounds to 12.34,
        // not 12.35.
        BigDecimal mBigDecimal = new BigDecimal(currentSecond);
        double timer = mBigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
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
        // stemImgPath is left unset while filePath is null.
        if (filePath != null)
            bean.setStemImgPath(filePath);
        bean.setStemoName(MyBluetoothManager.getInstance().getQC16Key());
        bean.setUrl(AudioPlayManger.getInstance().getWavName());
        bean.setPass(AudioPlayManger.getInstance().getImageName());
        bean.setStartTimer(AudioPlayManger.getInstance().getStartTime());
        bean.setPointName(pointName);
        bean.setModeHzName(modeHzName);
        // A video URL is attached only when screen recording was on, which matches startRecord.
        if (((ListenWithScopeActivity) getContext()).isChecked())
            bean.setVideoUrl(((ListenWithScopeActivity) getContext()).getVideoUrl());
        IntentUtils.startActivityWithBeanForResult((ListenWithScopeActivity) getContext(),
                RecordHistoryActivity.class, bean, 1001);
    }

    protected abstract void setListener(int position, boolean listen);

    protected abstract void initRxPermissions();

    protected abstract void startTimer(int position);

    protected abstract void initView();

    protected abstract void setViewEnable(int position, boolean tag);

    /**
     * Applies the asset font at Constant.PATH_FOUNTS to every TextView under container.
     */
    protected void changeTextStyle(View container) {
        TypefaceUtil.replaceFont(container, Constant.PATH_FOUNTS);
    }

    /**
     * Starts recording at the given position. On API 23 and later, if any storage or audio
     * permission is missing, it shows a toast and returns before currentClick changes. Earlier API
     * levels skip these checks.
     */
    protected void startRecord(int position) {
        if (Build.VERSION.SDK_INT >= 23) {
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
        // Updated even while a timer is already running, so a second tap switches which position
        // stopRecord() will close, but does not restart anything.
        currentClick = position;
        if (!isStartTimer) {
            ((ListenWithScopeActivity) getContext()).setViewEnable(false);
            setViewEnable(position, false);
            setListener(position, true);
            // Taken right before startTimer, so the measured duration starts with the timer.
            startTimeStamp = System.currentTimeMillis();
            startTimer(position);
            ((ListenWithScopeActivity) getContext()).setScroll(false);
            AudioPlayManger.getInstance().setNeedCache(true);
            if (((ListenWithScopeActivity) getContext()).isChecked()) {
                // The AAC flag is set before screen capture starts, and only when the checkbox is
                // on.
                FileDownLoadManager.getInstance().setNeedToAAC(true);
                ((ListenWithScopeActivity) getContext()).startRecordScreen();
            }
        }
    }

    public boolean isStartTimer() {
        return isStartTimer;
    }

    /**
     * Clears the timer flag and the heartbeat audio flag so the shared AudioPlayManger does not
     * keep running for a fragment that is gone.
     */
    @Override
    public void onDestroy() {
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
        if (currentClick != -1)
            switch (currentClick) {
                case 1:
                    stopRecord(20);
                    break;
                case 2:
                    stopRecord(21);
                    break;
                case 3:
                    stopRecord(22);
                    break;
                case 4:
                    stopRecord(23);
                    break;
                case 5:
                    stopRecord(24);
                    break;
                case 6:
                    stopRecord(25);
                    break;
                case 7:
                    stopRecord(26);
                    break;
                case 8:
                    stopRecord(27);
                    break;
                case 9:
                    stopRecord(28);
                    break;
                case 10:
                    stopRecord(29);
                    break;
                case 11:
                    stopRecord(30);
                    break;
                case 12:
                    stopRecord(31);
                    break;
                case 13:
                    stopRecord(32);
                    break;
                case 14:
                    stopRecord(33);
                    break;
                case 15:
                    stopRecord(34);
                    break;
                case 16:
                    stopRecord(35);
                    break;
                case 17:
                    stopRecord(36);
                    break;
                case 18:
                    stopRecord(37);
                    break;
                case 19:
                    stopRecord(38);
                    break;
                case 40:
                    stopRecord(41);
                    break;
            }
    }
}
