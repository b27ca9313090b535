/*
 * Pulls raw samples from one of two ring buffers on a background thread, filters them with
 * Butterworth filters, upsamples and stitches consecutive blocks, then compresses and clips them
 * into 320-sample 16-bit frames for playback, the SIP call path and optional recording files.
 * playOnline starts a ReadAudioDataThread, whose run picks one of three loops from the Bluetooth
 * key and command flag. Each loop runs while isAudioTrack is true, so isAudioTrack(false) or
 * closeReadAudioData ends it. The filters, compressor, KK, SHIFT and point counter are singleton
 * state, so setShift and resetKK retune a loop while it runs. The 40-sample loop also fills a
 * heart-sound buffer that startHeartThread analyses on a separate thread.
 */
package com.ixvitor.app.manager;

import android.util.Log;

import com.ixvitor.app.dbmanager.RecordSaveDataManager;
import com.ixvitor.app.event.HeartEvent;
import com.ixvitor.app.event.ViewPointEvent;
import com.ixvitor.app.event.sip.SipDataEvent;
import com.ixvitor.app.gloable.Constant;
import com.ixvitor.app.util.ActivityUtils;
import com.ixvitor.app.util.LogUtils;
import com.ixvitor.app.util.SPManager;
import com.ixvitor.app.util.audio.CompressionUtils;
import com.ixvitor.app.util.audio.DynamicInPutStream;
import com.ixvitor.app.util.audio.HeartUtils;
import com.ixvitor.app.util.audio.ResampleUtil;
import com.ixvitor.app.util.audio.ResampleUtils;
import com.ixvitor.app.util.catchpackage.Start0RingFom;
import com.ixvitor.app.util.catchpackage.Start1RingFom;
import com.ixvitor.app.util.heartNumber.FFTUtils4096;
import com.ixvitor.app.util.heartNumber.HeartNextUtils;
import com.ixvitor.app.util.heartNumber.InterpolationUtils;
import com.ixvitor.app.util.heartPoints.CaculaUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.pjsip.pjsua2.app.Apps;
import org.pjsip.pjsua2.app.CallActivity;

import uk.me.berndporr.iirj.Butterworth;

public class AudioPlayManger {

    /**
     * When true the loops append PCM frames, display points and, in the 40-sample loop, raw
     * samples to files; setNeedCache prepares fresh file names before it turns this on.
     */
    private boolean isNeedCache;

    public String getStartTime() {
        return startTime;
    }

    private String startTime;
    /**
     * Static, and written statically by the setter; it gates whether getAudioTrackZData feeds
     * samples into the heart buffer.
     */
    private static boolean isNeedHeart = true;

    public void setIsNeedHeart(boolean isNeedHeart) {
        AudioPlayManger.isNeedHeart = isNeedHeart;
    }

    public String getFileName() {
        return fileName;
    }

    /**
     * fileName, wavName, imageName and startTime are only replaced together in setNeedCache(true),
     * so the getters keep returning the last recording's names after caching is turned off.
     */
    private String fileName;

    public String getImageName() {
        return imageName;
    }

    private String imageName;

    public String getWavName() {
        return wavName;
    }

    private String wavName;


    /**
     * 音频数据存取的流
     */
    private DynamicInPutStream stream;
    /**
     * Volatile so that the double-checked locking in getInstance never hands out a partly built
     * object.
     */
    public static volatile AudioPlayManger instance;
    /**
     * 主要应对于蓝牙采集卡获取数据
     */
    private ReadAudioDataThread readAudioDataThread;


    /**
     * Set by playOnline and nulled by closeReadAudioData; isReadThreadNull reports which of the
     * two happened last.
     */
    private Thread readThread;
    /**
     * Multiplied with SHIFT both as the output gain in every loop and in the compressor
     * parameters; it changes only through resetKK.
     */
    private float KK = 2f;
    /**
     * Loaded from the stored "kk" preference in the constructor and persisted again by setShift.
     */
    private int SHIFT = 1;
    /**
     * One compressor shared by all three loops; resetKK retunes this same instance instead of
     * replacing it.
     */
    private final CompressionUtils compressionUtils;

    /**
     * highFilter and lowFilter are configured by initButterworth and used by every loop, so their
     * filter state carries over from one reading session to the next.
     */
    private Butterworth highFilter;
    private Butterworth lowFilter;
    /**
     * Used only by the PRO loop; initButterworth replaces it with a first-order 100 Hz high-pass
     * at a 4000 Hz rate.
     */
    private Butterworth scHighFilter;

    /**
     * 记录当前的数据点数，每48点添加到图形上
     */
    private int currrentPointNum = 0;


    private double factor = 1;


    private int sampleRateInHz = 8000;
    /**
     * Keeps playOnline from starting a second reader; only isAudioTrack(false) clears it again.
     */
    private boolean isThreadStarted;

    byte[] factory = new byte[640];


    /**
     * Sets up the 10th-order filters (low-pass at 230 Hz, high-pass at 20 Hz, both at a 1000 Hz
     * rate in iirj's order, rate, cutoff arguments) and the compressor from the stored SHIFT.
     */
    private AudioPlayManger() {
        int kk = SPManager.getInstance().getInteger("kk");
        SHIFT = kk;
        initButterworth(230, 20, 10, 1000);

        // With KK = 2 and a stored kk of 1: f = 4 and e = 20 * 4 * log10(0.5) / 3 - 2 ≈ -10.03; 1f
        // / KK * kk evaluates as kk / KK. resetKK later recomputes the same two values.
        float f = 2f * KK * kk;
        float e = (float) (20f * f * Math.log10(1f / KK * SPManager.getInstance().getInteger("kk"))
                / (f - 1f) - 2f);
        compressionUtils = new CompressionUtils();
        compressionUtils.sf_simplecomp(8000, 0, e, 2,
                f, 0.005f, 0.02f);

    }

    public boolean isNeedCache() {
        return isNeedCache;
    }

    /**
     * Enabling deletes the previous wav file unless RecordSaveDataManager knows its path, then
     * derives new names from the current time in the app's files directory; disabling only clears
     * the flag.
     */
    public void setNeedCache(boolean needCache) {
        if (needCache) {
            if (wavName != null) {
                if (!RecordSaveDataManager.getInstance().hasUrl(wavName)) {
                    File file = new File(wavName);
                    if (file.exists()) {
                        file.delete();
                    }
                }

            }
            fileName = Apps.getInstance().getFilesDir().getAbsolutePath() + "/"
                    + System.currentTimeMillis() + ".pcm";
            // The wav path mirrors the pcm path, so files/12345.pcm pairs with files/12345.wav;
            // imageName takes its own clock reading and may differ by a millisecond.
            wavName = fileName.replace(".pcm", ".wav");
            startTime = (System.currentTimeMillis() + "");

            imageName = Apps.getInstance().getFilesDir().getAbsolutePath() + "/" + System.currentTimeMillis() + ".txt";
        }
        isNeedCache = needCache;
    }

    /**
     * Double-checked locking: the unsynchronised check skips the lock once the instance exists,
     * and the second check inside the lock stops two threads from each building one.
     */
    public static AudioPlayManger getInstance() {
        if (instance == null) {
            synchronized (AudioPlayManger.class) {
                if (instance == null) {
                    instance = new AudioPlayManger();
                }
            }
        }
        return instance;
    }

    private boolean isRealPlaying = false;

    /**
     * Passing false also clears isThreadStarted, which is what lets the next playOnline start a
     * new reader; passing true starts nothing by itself.
     */
    public void isAudioTrack(boolean isAudioTrack) {
        this.isAudioTrack = isAudioTrack;
        if (!isAudioTrack) {
            isThreadStarted   = false;
            isRealPlaying=false;

        }
    }

    /**
     * Volatile because the reader thread polls it in its loop condition while other threads change
     * it.
     */
    private volatile boolean isAudioTrack = false;

    public boolean isAudioTrack() {
        return isAudioTrack;
    }

    /**
     * The run loops check isAudioTrack, not isStop, so it is cleared here too: the loop ends and
     * playOnline may start a new thread.
     */
    public void closeReadAudioData() {
        Log.d("TAG1", "关闭蓝牙阅读");
        isAudioTrack(false);
        // Only readThread is nulled, so isReadAudioDataThreadNull stays false after a close until
        // playOnline replaces the runnable.
        if (readThread != null && readAudioDataThread != null) {
            readAudioDataThread.stopThread();
            readThread = null;
        }
    }

    public boolean isReadThreadNull() {
        return (readThread == null);
    }

    public boolean isReadAudioDataThreadNull() {
        return (readAudioDataThread == null);
    }


    public class ReadAudioDataThread implements Runnable {


        private boolean isStop;

        public void stopThread() {
            isStop = true;
        }

        public boolean isStop() {
            return isStop;
        }

        public ReadAudioDataThread() {

        }


        @Override
        public void run() {
            // Sets the flag the chosen loop polls; the loop, and with it the thread, ends once the
            // flag is cleared.
            isAudioTrack = true;


            // A key starting with "STEMO" and command flag 5 selects the 160-sample Start1RingFom
            // loop; other "STEMO" states select the 40-sample Start0RingFom loop with heart
            // analysis; any other key selects the PRO loop.
            if (MyBluetoothManager.getInstance().getQC16Key().startsWith("STEMO")) {
                if (MyBluetoothManager.getInstance().getFlagCmd() == 5) {
                    getAudioTrackZDataForSample();
                } else {
                    getAudioTrackZData();
                }


            } else {
                getAudioTrackZDataForSampleForPRO();
            }


        }

    }


    /**
     * 更改系数
     *
     * @param shift
     */
    public void setShift(int shift) {
        // Stored under "kk", the key the constructor reads, then resetKK(KK) recomputes the
        // compressor with the current KK and the new SHIFT.
        SHIFT = shift;
        SPManager.getInstance().setInteger("kk", shift);
        resetKK(KK);

    }

    public float getKK() {
        return KK;
    }

    public int getSHIFT() {
        return SHIFT;
    }

    /**
     * Filled with absolute sample values by the PRO loop and cleared once it reaches 2000 entries,
     * so it holds at most 1999.
     */
    private ArrayList<Double> avaList = new ArrayList<>();
    private float yuzhi = Constant.yuzhi;
    /**
     * Counts consecutive below-threshold samples in the PRO loop; it survives across blocks, so a
     * quiet stretch spanning many blocks keeps fading.
     */
    private int yuzhiNum = 0;

    /**
     * Takes 160 samples per block from Start1RingFom, filters them, resamples, stitches the block
     * seam, compresses and clips, then emits one 320-sample frame per block; the first block only
     * primes the carry-over buffers.
     */
    private void getAudioTrackZDataForSample() {
        //记录上一次读取的数据
        double[] tempBuffer = new double[160];
        double[] lastData = new double[80];
        //记录上一次重采样的数据
        double[] lastResample = new double[160];
        //记录重采样之后的tempBuffer

        double[] tempBufferReSample;
        double[] tempBufferReSampleNoShift = new double[160];
        double[] currentHead = new double[80];
        double[] dataWillDeal = new double[160];
        // 这是送去播放的真实数据
        double[] readyPlay = new double[320];
        short[] s = new short[320];
        Butterworth butterworth = new Butterworth();
        // A new first-order 100 Hz high-pass at a 4000 Hz rate for each session, so its state
        // starts fresh on each start, unlike the shared filters.
        butterworth.highPass(1, 4000, 100);

        /*因为第一次时候无数据，所以，需要判断 是否是第一次*/

        boolean isfirst = true;
        // Counts finished frames up to 4; the first four frames are recorded but not played, and
        // every later frame goes to setData.
        int yulei = 0;
        while (isAudioTrack) {
            // The loop polls without blocking; a block is taken only when at least 160 samples are
            // buffered and the ring reports it can start.
            if (Start1RingFom.getInstance().getOverNum() >= 160 && Start1RingFom.getInstance().isCanStart()) {
                for (int i = 0; i < 160; i++) {
                    tempBuffer[i] = Start1RingFom.getInstance().getFirst();
                    Start1RingFom.getInstance().outQueue();
                }
                for (int i = 0; i < 160; i++) {
                    tempBuffer[i] = butterworth.filter(tempBuffer[i]);
                }

                //高通滤波
                for (int i = 0; i < 160; i++) {
                    tempBuffer[i] = highFilter.filter(tempBuffer[i]);
                }

                //低通滤波
                for (int i = 0; i < 160; i++) {
                    tempBuffer[i] = lowFilter.filter(tempBuffer[i]);
                }
                //是否播放音频在线听和录制播放模块及时停止
                if (!isAudioTrack) {
                    // Checked after filtering so a stop during processing emits no further frame.
                    return;
                }
                // The result must hold at least 320 values, since its second half is read from
                // offset 160.
                tempBufferReSample = ResampleUtil.resample2(tempBuffer);
                if (!isfirst) {

                    // dataWillDeal joins the previous block's last 80 raw samples with this
                    // block's first 80, so resampling it covers the seam between blocks.
                    System.arraycopy(tempBuffer, 0, currentHead, 0, 80);
                    System.arraycopy(tempBufferReSample, 0, tempBufferReSampleNoShift, 0, 160);
                    System.arraycopy(lastData, 0, dataWillDeal, 0, 80);
                    System.arraycopy(currentHead, 0, dataWillDeal, 80, 80);

                    // readyPlay first holds the previous resample's second half followed by this
                    // resample's first half, so output lags input by half a block.
                    System.arraycopy(lastResample, 0, readyPlay, 0, 160);
                    System.arraycopy(tempBufferReSampleNoShift, 0, readyPlay, 160, 160);

                    // Slots 80 to 239 of readyPlay, the region around the block boundary, are
                    // overwritten with the middle of the seam resample.
                    double[] tempP = ResampleUtil.resample2(dataWillDeal);
                    System.arraycopy(tempP, 80, readyPlay, 80, 160);

                    // Keeps this block's second halves for the next iteration; without this the
                    // seam and the first 160 output points would use stale data.
                    System.arraycopy(tempBuffer, 80, lastData, 0, 80);
                    System.arraycopy(tempBufferReSample, 160, lastResample, 0, 160);

                    double[] transformedData =  compressionUtils.sf_compressor_process(320, readyPlay);
                    for (int i = 0; i < transformedData.length; i++) {
                        // Applies the gain and clips to ±0.99: with KK = 2 and SHIFT = 1, 0.3
                        // becomes 0.6 and 0.6 becomes 0.99.
                        if (transformedData[i] * KK * SHIFT < -0.99) {

                            transformedData[i] = -0.99;
                        } else if (transformedData[i] * KK * SHIFT > 0.99) {

                            transformedData[i] = 0.99;
                        } else {

                            transformedData[i] = (transformedData[i] * KK * SHIFT);
                        }
                    }

                    for (int i = 0; i < 320; i++) {
                        // The counter runs across blocks and sessions, so every 48th output point
                        // overall is posted; the posted value is readyPlay, before compression and
                        // gain.
                        if (currrentPointNum % 48 == 0) {
                            BusManager.getInstance().post(new ViewPointEvent(readyPlay[i]));
                            if (isNeedCache) {
                                FilePointDownLoadManager.getInstance().whiteToFile(readyPlay[i]);
                            }
                        }
                        // Scales to 16-bit range: the clip limit 0.99 maps to 32439.
                        s[i] = (short) (transformedData[i] * 32767.0f);
                        currrentPointNum++;
                    }
                    //数据存储到文件
                    if (isNeedCache) {
                        FileDownLoadManager.getInstance().whiteToFile(s);
                    }

                    if (yulei == 4) {
                        setData(s);
                    }else{
                        yulei++;
                    }


                } else {


                    // First block: nothing was carried over yet, so it only stores its halves for
                    // the next block.
                    System.arraycopy(tempBuffer, 80, lastData, 0, 80);
                    System.arraycopy(tempBufferReSample, 160, lastResample, 0, 160);
                    isfirst = false;
                }
            }
        }
    }

    /**
     * Same frame pipeline as getAudioTrackZDataForSample, but it waits for 640 buffered samples
     * while taking only 160, and it replaces the per-session filter with scHighFilter plus a fade
     * on sustained silence.
     */
    private void getAudioTrackZDataForSampleForPRO() {
        //记录上一次读取的数据
        double[] tempBuffer = new double[160];
        double[] lastData = new double[80];
        //记录上一次重采样的数据
        double[] lastResample = new double[160];
        //记录重采样之后的tempBuffer

        double[] tempBufferReSample;
        double[] tempBufferReSampleNoShift = new double[160];
        double[] currentHead = new double[80];
        double[] dataWillDeal = new double[160];
        // 这是送去播放的真实数据
        double[] readyPlay = new double[320];
        short[] s = new short[320];

        /*因为第一次时候无数据，所以，需要判断 是否是第一次*/

        boolean isfirst = true;
        int yulei = 0;
        while (isAudioTrack) {
            if (Start1RingFom.getInstance().getOverNum() >= 640 && Start1RingFom.getInstance().isCanStart()) {
                for (int i = 0; i < 160; i++) {
                    tempBuffer[i] = Start1RingFom.getInstance().getFirst();
                    Start1RingFom.getInstance().outQueue();
                }
                for (int i = 0; i < 160; i++) {
                    tempBuffer[i] = scHighFilter.filter(tempBuffer[i]);

                    // avaList receives the value after the high-pass but before the fade below
                    // changes it.
                    avaList.add(Math.abs(tempBuffer[i]));
                    if (avaList.size() >= 2000) {
                        avaList.clear();
                    }
                    if (Math.abs(tempBuffer[i]) < yuzhi) {
                        yuzhiNum++;
                        //持续低于阈值时逐步衰减，超过2400点后静音
                        if (yuzhiNum >= 2400) {
                            tempBuffer[i] = 0;
                        } else if (yuzhiNum >= 2000) {
                            // Linear fade from sample 2000 to 2399 of a quiet run: at yuzhiNum =
                            // 2200 the sample is halved, at 2399 it keeps 1/400; from 2400 on it
                            // is zeroed.
                            tempBuffer[i] = tempBuffer[i] * (2400 - yuzhiNum) / 400;
                        }
                    } else {
                        // Any sample at or above the threshold restarts the count, so the fade
                        // only applies to an unbroken quiet run.
                        yuzhiNum = 0;
                    }
                }

                //高通滤波
                for (int i = 0; i < 160; i++) {
                    tempBuffer[i] = highFilter.filter(tempBuffer[i]);
                }

                //低通滤波
                for (int i = 0; i < 160; i++) {
                    tempBuffer[i] = lowFilter.filter(tempBuffer[i]);
                }
                //是否播放音频在线听和录制播放模块及时停止
                if (!isAudioTrack) {
                    return;
                }
                tempBufferReSample = ResampleUtil.resample2(tempBuffer);
                if (!isfirst) {

                    System.arraycopy(tempBuffer, 0, currentHead, 0, 80);
                    System.arraycopy(tempBufferReSample, 0, tempBufferReSampleNoShift, 0, 160);
                    System.arraycopy(lastData, 0, dataWillDeal, 0, 80);
                    System.arraycopy(currentHead, 0, dataWillDeal, 80, 80);

                    System.arraycopy(lastResample, 0, readyPlay, 0, 160);
                    System.arraycopy(tempBufferReSampleNoShift, 0, readyPlay, 160, 160);

                    double[] tempP = ResampleUtil.resample2(dataWillDeal);
                    System.arraycopy(tempP, 80, readyPlay, 80, 160);

                    System.arraycopy(tempBuffer, 80, lastData, 0, 80);
                    System.arraycopy(tempBufferReSample, 160, lastResample, 0, 160);

                    double[] transformedData =  compressionUtils.sf_compressor_process(320, readyPlay);
                    for (int i = 0; i < transformedData.length; i++) {
                        if (transformedData[i] * KK * SHIFT < -0.99) {

                            transformedData[i] = -0.99;
                        } else if (transformedData[i] * KK * SHIFT > 0.99) {

                            transformedData[i] = 0.99;
                        } else {

                            transformedData[i] = (transformedData[i] * KK * SHIFT);
                        }
                    }

                    for (int i = 0; i < 320; i++) {
                        if (currrentPointNum % 48 == 0) {
                            BusManager.getInstance().post(new ViewPointEvent(readyPlay[i]));
                            if (isNeedCache) {
                                FilePointDownLoadManager.getInstance().whiteToFile(readyPlay[i]);
                            }
                        }
                        s[i] = (short) (transformedData[i] * 32767.0f);
                        currrentPointNum++;
                    }
                    //数据存储到文件
                    if (isNeedCache) {
                        FileDownLoadManager.getInstance().whiteToFile(s);
                    }

                    if (yulei == 4) {
                        setData(s);

                    } else {
                        yulei++;
                    }


                } else {


                    System.arraycopy(tempBuffer, 80, lastData, 0, 80);
                    System.arraycopy(tempBufferReSample, 160, lastResample, 0, 160);
                    isfirst = false;
                }
            }

        }
    }


    /**
     * AudioTrack 播放音频
     *
     * @param d 播放的数据
     */

    public void setData(short[] d) {
        // While the call screen is in front the frame also goes to the SIP side as little-endian
        // bytes; StemoPlayer receives every frame either way.
        if (ActivityUtils.isForeground(Apps.getInstance(), CallActivity.class.getName())) {//当前在通话界面的话

            EventBus.getDefault().post(new SipDataEvent(toByteArray1(d)));
        }
        StemoPlayer.getInstance().addData(d);
    }


    /**
     * lowFilter and highFilter are created once and then reconfigured on later calls, while
     * scHighFilter is replaced by a new instance each time.
     */
    public void initButterworth(int LowPassSO, int HighPassSO, int ord, int BPSO) {
        if (lowFilter == null)
            lowFilter = new Butterworth();
        lowFilter.lowPass(ord, BPSO, LowPassSO);
        if (highFilter == null)
            highFilter = new Butterworth();
        highFilter.highPass(ord, BPSO, HighPassSO);


        scHighFilter = new Butterworth();
        scHighFilter.highPass(1, 4000, 100);
    }

    //按KK和SHIFT重算压缩参数
    public void resetKK(float k) {
        LogUtils.e("设置KK的值 " + k);
        // A zero k is replaced by 0.000001 so 1 / kk stays finite, and SHIFT is raised to at least
        // 1.
        final float kk = k == 0 ? 0.000001f : k;
        SHIFT = SHIFT < 1 ? 1 : SHIFT;
        KK = kk;
        // With KK = 2 and SHIFT = 2: f = 8 and e = 20 * 8 * log10(1) / 7 - 2 = -2; 1f / kk * SHIFT
        // evaluates as SHIFT / kk.
        float f = 2f * KK * SHIFT;
        float e = (float) (20f * f * Math.log10(1f / kk * SHIFT)
                / (f - 1f) - 2f);
        compressionUtils.sf_recompressor_process(f, e);
    }

    /**
     * Processes 40-sample blocks from Start0RingFom into the same 320-sample frames, using
     * resample8 and 20-sample seam halves; every frame after the first block is played, and
     * filtered samples also feed the heart analysis.
     */
    public void getAudioTrackZData() {
        //记录上一次读取的数据
        double[] tempBuffer = new double[40];
        double[] lastData = new double[20];
        //记录上一次重采样的数据
        double[] lastResample = new double[160];
        //记录重采样之后的tempBuffer

        double[] tempBufferReSample;
        double[] tempBufferReSampleNoShift = new double[160];
        double[] currentHead = new double[20];
        double[] dataWillDeal = new double[40];
        // 这是送去播放的真实数据
        double[] readyPlay = new double[320];
        short[] s = new short[320];
        if (hearts == null) {
            hearts = Collections.synchronizedList(new ArrayList<Double>());
        }
        // Cleared on each start so the analysis never mixes samples from two sessions.
        hearts.clear();
        Butterworth butterworth = new Butterworth();
        // A fresh first-order 100 Hz high-pass at a 1000 Hz rate, matching the shared filters'
        // rate for this source.
        butterworth.highPass(1, 1000, 100);

        /*因为第一次时候无数据，所以，需要判断 是否是第一次*/

        boolean isfirst = true;
        while (isAudioTrack) {
            // Waits for at least 160 buffered samples but takes only 40 per block.
            if (Start0RingFom.getInstance().getOverNum() >= 160 && Start0RingFom.getInstance().isCanStart()) {
                for (int i = 0; i < 40; i++) {
                    tempBuffer[i] = Start0RingFom.getInstance().getFirst();
                    Start0RingFom.getInstance().outQueue();
                }
                //原声录制
                if (isNeedCache) {
                    // Raw samples are recorded before any filtering, separately from the processed
                    // PCM frames.
                    FileDownLoadManagerTest.getInstance().whiteToFile(tempBuffer);
                }
                for (int i = 0; i < 40; i++) {
                    tempBuffer[i] = butterworth.filter(tempBuffer[i]);
                }

                //高通滤波
                for (int i = 0; i < 40; i++) {
                    tempBuffer[i] = highFilter.filter(tempBuffer[i]);
                }

                //低通滤波
                for (int i = 0; i < 40; i++) {
                    tempBuffer[i] = lowFilter.filter(tempBuffer[i]);
                }

                //心率
                if (isNeedHeart) {
                    for (int i = 0; i < 40; i++) {
                        // Filtered samples are buffered before resampling; after the buffer
                        // reaches 8300, each block calls startHeartThread.
                        hearts.add(tempBuffer[i]);
                    }
                    if (hearts.size() >= HEART_NUM) {
                        startHeartThread();
                    }
                }


                //是否播放音频在线听和录制播放模块及时停止
                if (!isAudioTrack) {
                    return;
                }
                // Must return at least 320 values from 40, since its second half is read from
                // offset 160.
                tempBufferReSample = ResampleUtils.resample8(tempBuffer);
                if (!isfirst) {

                    System.arraycopy(tempBuffer, 0, currentHead, 0, 20);
                    System.arraycopy(tempBufferReSample, 0, tempBufferReSampleNoShift, 0, 160);
                    System.arraycopy(lastData, 0, dataWillDeal, 0, 20);
                    System.arraycopy(currentHead, 0, dataWillDeal, 20, 20);

                    System.arraycopy(lastResample, 0, readyPlay, 0, 160);
                    System.arraycopy(tempBufferReSampleNoShift, 0, readyPlay, 160, 160);

                    // The 40-sample seam window of 20 old and 20 new samples is resampled, and its
                    // middle 160 values again replace readyPlay slots 80 to 239.
                    double[] tempP = ResampleUtils.resample8(dataWillDeal);
                    System.arraycopy(tempP, 80, readyPlay, 80, 160);

                    System.arraycopy(tempBuffer, 20, lastData, 0, 20);
                    System.arraycopy(tempBufferReSample, 160, lastResample, 0, 160);

                    double[] transformedData =  compressionUtils.sf_compressor_process(320, readyPlay);
                    for (int i = 0; i < transformedData.length; i++) {
                        if (transformedData[i] * KK * SHIFT < -0.99) {

                            transformedData[i] = -0.99;
                        } else if (transformedData[i] * KK * SHIFT > 0.99) {

                            transformedData[i] = 0.99;
                        } else {

                            transformedData[i] = (transformedData[i] * KK * SHIFT);
                        }
                    }

                    for (int i = 0; i < 320; i++) {
                        if (currrentPointNum % 48 == 0) {
                            BusManager.getInstance().post(new ViewPointEvent(readyPlay[i]));
                            if (isNeedCache) {
                                FilePointDownLoadManager.getInstance().whiteToFile(readyPlay[i]);
                            }
                        }
                        s[i] = (short) (transformedData[i] * 32767.0f);
                        currrentPointNum++;
                    }
                    //数据存储到文件
                    if (isNeedCache) {
                        FileDownLoadManager.getInstance().whiteToFile(s);
                    }
                    // No warm-up frames here, unlike the 160-sample loops.
                    setData(s);


                } else {


                    System.arraycopy(tempBuffer, 20, lastData, 0, 20);
                    System.arraycopy(tempBufferReSample, 160, lastResample, 0, 160);
                    isfirst = false;
                }
            }

        }

    }

    /**
     * Synchronized list created in getAudioTrackZData, because the reader appends while the
     * analysis worker removes from its front.
     */
    List<Double> hearts;//心跳数组

    private final int HEART_NUM = 8300;//心率计算所需的点数
    /**
     * Set by the reader before a worker starts and cleared by the worker on every exit path, so at
     * most one analysis runs at a time.
     */
    private boolean isCacular = false;

    /**
     * Copies the buffer and analyses it on a worker thread. The main loop keeps appending to
     * hearts while the worker removes the first 2000 samples; the list is synchronized for that.
     */
    private void startHeartThread() {
        // Removes only the first null; the copy is checked for the count and each read below turns
        // null into 0.
        hearts.remove(null);//去掉空值
        ArrayList<Double> heartsResult = new ArrayList<>();//心跳数组副本
        heartsResult.addAll(hearts);
        heartsResult.remove(null);//去掉空值


        // While a worker is running, each call only makes a copy and starts nothing.
        if (isCacular == false && heartsResult.size() >= HEART_NUM) {
            isCacular = true;

            new Thread(() -> {
                        double sum = 0;//接受心跳的总值
                        // Every second sample of the first 8300 is kept, giving 4150 values from
                        // indices 0, 2, ... 8298.
                        int HEART_AFTER_RESULT_NUM = 4150;//隔点取样
                        double[] heartsResultArr = new double[HEART_AFTER_RESULT_NUM];

                        for (int i = 0; i < HEART_AFTER_RESULT_NUM; i++) {
                            Double d = heartsResult.get(i * 2);
                            heartsResultArr[i] = d == null ? 0 : d;
                        }

                        double[] heartsResultArr2 = new double[2000];

                        for (int i = 0; i < 2000; i++) {
                            // The last 2000 of the first 8300 samples (indices 6300 to 8299),
                            // undecimated, go to the beat check.
                            Double d = heartsResult.get(i + HEART_NUM - 2000);
                            heartsResultArr2[i] = d == null ? 0 : d;
                        }

                        //hearts 移除最早的2000个点
                        if (hearts.size() > 2000 && isCacular) {
                            // Dropping 2000 samples leaves about 6300, so the next analysis starts
                            // after roughly 2000 more samples, about 50 blocks of 40.
                            for (int i = 0; i < 2000; i++) {
                                hearts.remove(0);
                            }
                        }
                        for (int j = 0; j < HEART_AFTER_RESULT_NUM; j++) {
                            sum += heartsResultArr[j] * heartsResultArr[j];

                        }
                        // RMS over all 4150 decimated samples.
                        sum /= HEART_AFTER_RESULT_NUM;
                        double finalSum = Math.sqrt(sum);


                        double sum2 = 0;
                        // RMS over only the last 1000 decimated samples, indices 3150 to 4149.
                        for (int j = 3150; j < 4150; j++) {
                            sum2 += heartsResultArr[j] * heartsResultArr[j];
                        }

                        sum2 /= 1000;
                        sum2 = Math.sqrt(sum2);

                        //噪音监测
                        LogUtils.e("检测   1");
                        int rate = 8000;

                        // Too little signal in the recent part, too little overall, or no beats
                        // found each post HeartEvent(-1) and end this run.
                        if (sum2 < 0.002) {
                            BusManager.getInstance().post(new HeartEvent(-1));//心跳消除加载

                            isCacular = false;
                            return;
                        }


                        LogUtils.e("检测   2");


                        if (finalSum < 0.004) {
                            BusManager.getInstance().post(new HeartEvent(-1));//心跳消除加载

                            isCacular = false;
                            return;
                        }

                        if(!CaculaUtils.hasBeats(heartsResultArr2)){
                            isCacular = false;
                            BusManager.getInstance().post(new HeartEvent(-1));//心跳消除加载
                            return;
                        }

                        LogUtils.e("检测   3");


                        // rate / 8 passes 1000 as the envelope function's second argument.
                        double[] shannonResult = HeartUtils.shannon_envelope(heartsResultArr, rate / 8);

                        double max = shannonResult[0], min = shannonResult[0];
                        for (double s : shannonResult) {
                            max = (s > max ? s : max);
                            min = (s < min ? s : min);
                        }
                        // Scales the envelope to 0..1 so that its minimum becomes 0 and its
                        // maximum 1.
                        for (int i = 0; i < shannonResult.length; i++) {
                            shannonResult[i] = (shannonResult[i] - min) / (max - min);
                        }
                        double[] autoresult = new double[shannonResult.length];

                        for (int i = 0; i < autoresult.length; i++) {
                            double sum_auto = HeartUtils.AutoCorrelation(shannonResult, i, autoresult.length);
                            // Divides each lag's sum by the number of overlapping terms, length -
                            // i, so long lags are not biased toward zero.
                            sum_auto = 1f / (autoresult.length - i) * sum_auto;
                            autoresult[i] = sum_auto;
                        }

//进行fft变换
                        if (autoresult.length >= 4096) {
                            double[] dealDate = new double[4096];
                            // Only the first 4096 lags go to the 4096-point FFT; a shorter
                            // autocorrelation skips the rate step entirely and posts nothing.
                            System.arraycopy(autoresult, 0, dealDate, 0, 4096);
                            min = dealDate[0];
                            max = min;
                            for (double a :
                                    dealDate) {
                                max = (a > max ? a : max);
                                min = (a < min ? a : min);
                            }
                            for (int i = 0; i < dealDate.length; i++) {
                                dealDate[i] = (dealDate[i] - min) / (max - min);
                            }

                            double[] dispData = FFTUtils4096.fft_zh(dealDate);

                            // Only the first 55 FFT outputs are kept for the peak search.
                            double[] disdealData = new double[55];

                            //参数分别指：被复制数组（源数组）、从被复制数组的哪一个位置处开始复制、目标数组（目标数组）、从目标数组的哪一个位置处开始存储、被复制数组的长度。
                            //对mag数组进行了截取。
                            System.arraycopy(dispData, 0, disdealData, 0, 55);

                            //取对数  20log10(A)
                            for (int i = 0; i < disdealData.length; i++) {
                                // Converts magnitudes to decibels, 20 * log10(A); an A of 10 gives
                                // 20.
                                disdealData[i] = 20 * Math.log10(disdealData[i]);
                            }
//进行样条插值

                            double[] spline3 = InterpolationUtils.spline3(disdealData);

                            //峰值检测 获得最大频率和最大峰值
                            HeartNextUtils.findHeartRate(spline3);


                        }
                        // Reached after a full analysis or when the autocorrelation is too short,
                        // so the next block can start another worker.
                        isCacular = false;


                    }
            ).start();


        }
    }







    /**
     * Does nothing while a reader is marked as started; after isAudioTrack(false) it builds a
     * fresh runnable and thread.
     */
    public void playOnline() {
        if (!isThreadStarted) {
            readThread = null;
            readAudioDataThread = null;
            readAudioDataThread = new ReadAudioDataThread();
            readThread = new Thread(readAudioDataThread);
            readThread.start();
            isThreadStarted = true;
        }

    }


    /**
     * Big-endian: 0x1234 becomes the bytes 0x12, 0x34.
     */
    public static byte[] toByteArray(short[] sArr) {
        int N = sArr.length;
        byte[] b = new byte[N * 2];
        for (int i = 0; i < N; i++) {
            b[i * 2] = (byte) (sArr[i] >> 8); // MSB
            b[i * 2 + 1] = (byte) (sArr[i] >> 0); // LSB
        }
        return b;
    }

    /**
     * Little-endian, the order setData sends to the SIP side: 0x1234 becomes 0x34, 0x12.
     */
    public static byte[] toByteArray1(short[] sArr) {
        int N = sArr.length;
        byte[] b = new byte[N * 2];
        for (int i = 0; i < N; i++) {
            b[i * 2] = (byte) (sArr[i] >> 0); // LSB
            b[i * 2 + 1] = (byte) (sArr[i] >> 8); // MSB
        }
        return b;
    }

}
