/*
 * Keeps one application-wide instance that tracks live activities, detects when the app goes to
 * the background, and owns a persistent device identifier. onCreate sets up the libraries and
 * registers this object for activity lifecycle events. onActivityCreated and onActivityDestroyed
 * keep acList in creation order, while onActivityStarted and onActivityStopped keep a count of
 * visible activities. When that count reaches zero the music volume is saved and lowered, and
 * resetVolume restores it if called within a second. getDeviceId_2 lazily reconciles the ID held
 * in preferences with a copy in a file on external storage.
 */
package org.pjsip.pjsua2.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;

import androidx.multidex.MultiDex;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.view.CropImageView;
import com.ixvitor.app.activity.sip.SipLoginActivity;
import com.ixvitor.app.greendaodb.DbHelper;
import com.ixvitor.app.manager.BusManager;
import com.ixvitor.app.manager.MyBluetoothManager;
import com.ixvitor.app.util.GlideImageLoader;
import com.ixvitor.app.util.IntentUtils;
import com.ixvitor.app.util.LogUtils;
import com.ixvitor.app.util.SPManager;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mmkv.MMKV;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class Apps extends Application implements Application.ActivityLifecycleCallbacks {

    /**
     * Assigned in onCreate, so getInstance returns null before the application has been created.
     */
    private static Apps instance;

    private boolean isShowHint;
    /**
     * Live activities in the order they were created. The last element is the newest one still
     * alive, which goLogin starts from and exit finishes first.
     */
    private List<Activity> acList;

    public boolean isShowHint() {
        return isShowHint;
    }

    public void setShowHint(boolean showHint) {
        isShowHint = showHint;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        MultiDex.install(this);
        instance = this;
        isShowHint = false;
        DbHelper.getInstance();
        initImageLoader();
        initCrash();
        CrashReport.initCrashReport(this, "YOUR_BUGLY_APP_ID", true);
        registerActivityLifecycleCallbacks(this);
        MMKV.initialize(this);
        acList = new ArrayList<>();
    }

    /**
     * Empty until getDeviceId_2 runs initDeviceId, then cached for later calls.
     */
    private String deviceId;

    /**
     * Reconciles the "device_id" preference with the stemo/id file under the external storage
     * root. If both are empty, a new UUID is written to both. If only the preference is empty, the
     * file value is adopted and saved. If only the file is empty, it is rewritten from the
     * preference. If both exist but differ, the file is overwritten, so the preference value wins.
     */
    private void initDeviceId() {
        deviceId = SPManager.getInstance().getString("device_id");
        File file = new File(Environment.getExternalStorageDirectory(), "/stemo");
        if (!file.exists()) {
            file.mkdirs();
        }
        File afile = new File(file.getAbsolutePath() + "/id");
        // load swallows IOException and returns what it read, so a missing file yields "" and
        // counts as empty below.
        String fileId = load(afile.getAbsolutePath());
        if (TextUtils.isEmpty(deviceId) && TextUtils.isEmpty(fileId)) {
            //第一次安装。
            createDeviceID();
        } else if (TextUtils.isEmpty(deviceId)) {
            //查找文件里面有没有，有则保存使用
            deviceId = fileId;
            SPManager.getInstance().setString("device_id", deviceId);
        } else if (TextUtils.isEmpty(fileId)) {
            //如果本地文件里没有 有可能是被删除了，就创建文件保存。
            createDeviceFile();
        } else {
            //如果两个id都有。检查他们是否相等
            if (!deviceId.equals(fileId)) {
                createDeviceFile();
            }
        }
        LogUtils.e(" 111 " + deviceId);
    }

    /**
     * Overwrites the whole file with deviceId. It relies on the stemo directory created in
     * initDeviceId, and a write failure is only printed, leaving the preference as the sole copy.
     */
    private void createDeviceFile() {
        File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/stemo/id");
        try (FileWriter fileWriter = new FileWriter(file)) {
            fileWriter.write(deviceId);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载指定文件
     *
     * @param fileName：文件名
     * @return 文件内容
     */
    private String load(String fileName) {
        // Lines are appended without separators, so a file holding "ab\ncd" loads as "abcd" and a
        // trailing newline is dropped.
        StringBuilder sb = new StringBuilder();//保存读取到的文件内容
        BufferedReader br = null;
        try {
            FileInputStream fis = new FileInputStream(fileName);
            InputStreamReader isr = new InputStreamReader(fis);
            br = new BufferedReader(isr);
            String line = "";//循环读文件的每一行内容
            while ((line = br.readLine()) != null) {
                sb.append(line);
            }

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            //关闭流
            try {
                if (br != null) {
                    br.close();
                    br = null;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
        // On a read error this returns whatever was read before it, which is "" if the file could
        // not be opened.
        return sb.toString();
    }

    /**
     * 保存自定义id
     */
    private void createDeviceID() {
        // The preference is written before the file, so the ID survives in preferences even if
        // createDeviceFile fails.
        deviceId = UUID.randomUUID().toString();
        SPManager.getInstance().setString("device_id", deviceId);
        createDeviceFile();
    }

    private void initCrash() {
    }

    private void initImageLoader() {
        // Sets global defaults on the shared ImagePicker: single selection with cropping, an
        // 800x800 rectangular crop frame and 1000x1000 saved output. The limit of 9 applies only
        // in multi mode, which is switched off here.
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());   //设置图片加载器
        imagePicker.setShowCamera(true);  //显示拍照按钮
        imagePicker.setCrop(true);        //允许裁剪（单选才有效）
        imagePicker.setSaveRectangle(true); //是否按矩形区域保存
        imagePicker.setSelectLimit(9);    //选中数量限制
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);  //裁剪框的形状
        imagePicker.setFocusWidth(800);   //裁剪框的宽度。单位像素（圆形自动取宽高最小值）
        imagePicker.setFocusHeight(800);  //裁剪框的高度。单位像素（圆形自动取宽高最小值）
        imagePicker.setOutPutX(1000);//保存文件的宽度。单位像素
        imagePicker.setOutPutY(1000);//保存文件的高度。单位像素
        imagePicker.setMultiMode(false);
    }

    public static Apps getInstance() {
        return instance;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        acList.add(activity);
        LogUtils.e("添加activity到acList");
    }

    /**
     * count holds the number of started but not yet stopped activities, and lastTime is when it
     * last fell to zero.
     */
    private int count = 0;
    private long lastTime = 0;

    @Override
    public void onActivityStarted(Activity activity) {
        count++;
    }

    /**
     * Music stream volume captured at the most recent move to the background, restored by
     * resetVolume.
     */
    private int cVolume;

    @Override
    public void onActivityStopped(Activity activity) {
        count--;

        // Zero means no activity is visible. The time and current volume are recorded, then the
        // volume is set to 40% of the maximum using integer arithmetic, so a maximum of 15 gives
        // 4*15/10 = 6.
        if (count == 0) {
            lastTime = System.currentTimeMillis();
            AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            if (null != audioManager) {
                cVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                LogUtils.e("进入后台银两 " + cVolume);
                int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 4 * maxVolume / 10, 0);
            }
        }
    }


    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {


    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }


    @Override
    public void onActivityDestroyed(Activity activity) {
        acList.remove(activity);
    }

    /**
     * Acts only when currentTime is less than 1000 ms after lastTime, which makes a negative
     * difference pass too. While lastTime is still 0, any real timestamp is far past it and
     * nothing happens. When it does act, it starts a BLE scan and then restores the saved volume.
     */
    public void resetVolume(long currentTime) {
        if (currentTime - lastTime < 1000) {
            LogUtils.e("重新设置音量");
            MyBluetoothManager.getInstance().scanLeDevice(true);

            AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            if (null != audioManager) {
                LogUtils.e("重新设置音量 " + cVolume);
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, cVolume, 0);
            }
        }

    }

    /**
     * After the first call, deviceId is non-empty and is returned without touching storage again.
     */
    public String getDeviceId_2() {
        if (TextUtils.isEmpty(deviceId)) {
            initDeviceId();
        }
        return deviceId;
    }

    private boolean isLoginSip = false;

    public boolean isLoginSip() {
        return isLoginSip;
    }

    /**
     * Posts a LoginResultEvent on every call, even when the value is unchanged.
     */
    public void setLoginSip(boolean loginSip) {
        isLoginSip = loginSip;
        BusManager.getInstance().post(new LoginResultEvent());
    }

    public void exit() {
        // Iterates backwards from the newest activity. Removal happens later in
        // onActivityDestroyed, so the list does not shift during the loop.
        for (int i = acList.size() - 1; i >= 0; i--) {
            acList.get(i).finish();
        }
    }

    public void goLogin() {
        // Opens the login screen from the most recently created live activity, and does nothing
        // when none is alive.
        if (acList.size() != 0) {
            IntentUtils.startActivity(acList.get(acList.size() - 1), SipLoginActivity.class);
        }
    }
}
