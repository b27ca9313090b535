/*
 * Shows one recording passed in the intent: its image, mode label, note, a waveform read from a
 * file, and playback through the shared MediaPlayManager. When the record has a screen-capture
 * video, its audio (the .aac beside the .wav) and the video are muxed into an MP4 on demand, from
 * the play-video button, from save or from email, and the MP4 path is stored on the record. Saving
 * persists the record through RecordSaveDataManager and closes the screen. Email sends the audio,
 * the MP4, or a zip of audio, MP4 and image. Leaving without saving deletes the files held by the
 * shared audio and capture managers unless the record is already stored.
 */
package com.ixvitor.app.activity;

import android.app.ActionBar;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixvitor.app.R;
import com.ixvitor.app.audiomix.Mp4ParseUtil;
import com.ixvitor.app.base.BaseActivity;
import com.ixvitor.app.dbmanager.RecordSaveDataManager;
import com.ixvitor.app.event.MusicProgressEvent;
import com.ixvitor.app.gloable.Constant;
import com.ixvitor.app.manager.AudioPlayManger;
import com.ixvitor.app.manager.BusManager;
import com.ixvitor.app.manager.MediaPlayManager;
import com.ixvitor.app.model.RecordSaveData;
import com.ixvitor.app.recordscreen.ScreenCaptureManager;
import com.ixvitor.app.util.EmailUtils;
import com.ixvitor.app.util.FileUtils;
import com.ixvitor.app.util.GlideUtils;
import com.ixvitor.app.util.ImagePointUtils;
import com.ixvitor.app.util.IntentUtils;
import com.ixvitor.app.util.LogUtils;
import com.ixvitor.app.util.ScreenUtils;
import com.ixvitor.app.util.ToastUtil;
import com.ixvitor.app.util.ZipUtils;
import com.ixvitor.app.view.WaveFromResultView;
import com.wang.avi.AVLoadingIndicatorView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class RecordHistoryActivity extends BaseActivity {


    /**
     * ivFullScreen and mainBg are shown one at a time: tapping the small image hides the main
     * layout, and tapping the full-screen image brings it back.
     */
    @BindView(R.id.iv_full_screen)
    ImageView ivFullScreen;
    /**
     * Dragging on the waveform seeks the shared player, and progress events from the bus move its
     * marker.
     */
    @BindView(R.id.view_sound)
    WaveFromResultView viewSound;
    @BindView(R.id.iv_record_left)
    ImageView ivRecordLeft;
    @BindView(R.id.ll_main)
    LinearLayout mainBg;
    @BindView(R.id.iv_play)
    ImageView ivPlay;
    @BindView(R.id.iv_play_audio)
    ImageView ivPlayAudio;
    @BindView(R.id.ed_note)
    EditText edNote;
    @BindView(R.id.iv_record)
    ImageView ivRecord;
    @BindView(R.id.tv_record_mode)
    TextView tvRecordMode;
    /**
     * Besides signalling background work, the indicator's visibility decides whether a back press
     * is honoured.
     */
    @BindView(R.id.av_loading)
    AVLoadingIndicatorView ivLoading;
    @BindView(R.id.fl_iv_loading)
    ViewGroup flAv;

    /**
     * Starts as the record from the intent extra and may be replaced in onResume by the stored
     * copy. The mux paths change its video URL and MP4 address from background threads.
     */
    private RecordSaveData data;

    @Override
    protected int getLayoutId() {
        // Returned for BaseActivity to use as this screen's layout.
        return R.layout.activity_record_history;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be bound before initView loads images into them. initView must run before
        // initWaveView, which reads the waveform path from data.
        ButterKnife.bind(this);
        initView();
        initWaveView();
        initAnimation();
    }

    /**
     * A continuous rotation built by initAnimation.
     */
    Animation animation;

    private void initAnimation() {
        // A pivot of 0.5 relative to self spins the view about its centre, one turn every 3000 ms
        // at constant speed, restarting forever.
        animation = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(3000);
        animation.setInterpolator(new LinearInterpolator());
        animation.setRepeatMode(Animation.RESTART);
        animation.setRepeatCount(Animation.INFINITE);
    }


    private void initWaveView() {
        // The position the waveform view reports is passed straight to the player's seekTo.
        viewSound.setListener(progress -> MediaPlayManager.getInstance().seekTo(progress));
        // The indicator stays up until the parsed list reaches the view on the main thread.
        showLoadingView();
        // The waveform file holds comma-separated numbers. Empty tokens, such as from a trailing
        // comma, are skipped. A token that is not a number makes Double.valueOf throw on the io
        // thread, and the error is only logged.
        Observable.create(new Observable.OnSubscribe<List<Double>>() {
            @Override
            public void call(Subscriber<? super List<Double>> subscriber) {
                String str = FileUtils.getStringFromFile(data.getPass());
                List<Double> dataList = new ArrayList<>();
                String[] parts = str.split(",");
                // For example, "1.5,2,,3," gives the list [1.5, 2.0, 3.0].
                for (String aDouble : parts) {
                    if (!TextUtils.isEmpty(aDouble)) {
                        dataList.add(Double.valueOf(aDouble));
                    }
                }
                subscriber.onNext(dataList);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<Double>>() {
                    @Override
                    public void call(List<Double> doubles) {
                        // setList runs on the main thread because of observeOn, and the loading
                        // view is hidden only after this success path.
                        viewSound.setList(doubles);
                        LogUtils.e("隐藏菊花1");
                        hideLoadView();
                    }
                }, Throwable::printStackTrace);

    }

    private void initView() {
        // The intent must carry the record under this key, or the next line throws.
        data = getIntent().getParcelableExtra(IntentUtils.SERIALIZABLE);
        // The shared player is pointed at the audio file, so the play button toggles this record's
        // audio.
        MediaPlayManager.getInstance().setFile(data.getUrl());

        // Without a stored image path, the image is the built-in resource that ImagePointUtils
        // resolves from the point name. Both the full-screen and small views get the same image.
        if (TextUtils.isEmpty(data.getStemImgPath())) {
            GlideUtils.load(this, ivFullScreen, ImagePointUtils.getRealImageId(data.getPointName()));
            GlideUtils.load(this, ivRecord, ImagePointUtils.getRealImageId(data.getPointName()));
        } else {
            GlideUtils.load(this, ivFullScreen, data.getStemImgPath());
            GlideUtils.load(this, ivRecord, data.getStemImgPath());
        }

        // A mode id matching none of the four cases leaves the left icon and mode label as the
        // layout sets them.
        switch (data.getImageModeId()) {
            case Constant.MODE_DIAPHRAM:
                GlideUtils.load(this, ivRecordLeft, R.mipmap.diaphram);
                tvRecordMode.setText(getString(R.string.diaphragm_mode));
                break;
            case Constant.MODE_EXTENDED:
                GlideUtils.load(this, ivRecordLeft, R.mipmap.extended);
                tvRecordMode.setText(getString(R.string.extend_mode));
                break;
            case Constant.MODE_BELL:
                GlideUtils.load(this, ivRecordLeft, R.mipmap.bell);
                tvRecordMode.setText(getString(R.string.bell_mode));
                break;
            case Constant.MODE_STEMF:
                GlideUtils.load(this, ivRecordLeft, R.mipmap.stem);
                tvRecordMode.setText(getString(R.string.stem_mode));
                break;
        }
        edNote.setText(data.getNote());
        // Pads the top by the status bar height so the content starts below it.
        mainBg.setPadding(0, ScreenUtils.getStatusHeight(this), 0, 0);

        // With no video the play-video button is greyed out and disabled. The mux paths also
        // disable it when a mux fails.
        if (TextUtils.isEmpty(data.getVideoUrl())) {
            LogUtils.e("videourl 为null");
            GlideUtils.load(this, ivPlayAudio, R.mipmap.icon_play_disable);
            ivPlayAudio.setEnabled(false);
        }


    }

    @OnClick({R.id.iv_full_screen, R.id.iv_rotate, R.id.iv_play, R.id.iv_record, R.id.tv_send_mail, R.id.iv_play_audio, R.id.id_back, R.id.id_save})
    public void onClick(View view) {
        switch (view.getId()) {
            // Deletes the unsaved files and closes without storing the record. The note typed so
            // far is not saved.
            case R.id.id_back:
                deleteFile();
                finish();
                break;
            case R.id.id_save:
                saveRecord(false);
                break;
            case R.id.iv_full_screen:
                ivFullScreen.setVisibility(View.GONE);
                mainBg.setVisibility(View.VISIBLE);
                break;
            case R.id.iv_rotate:
                // Playback stops before the spectrum screen opens, which receives the same record.
                MediaPlayManager.getInstance().stop();
                IntentUtils.startActivityWithBean(this, FFTViewActivity.class, data);
                break;
            case R.id.iv_play:
                // The icon shows the action that the next tap will take: play while stopped, stop
                // while playing.
                if (MediaPlayManager.getInstance().isPlaying()) {
                    GlideUtils.load(this, ivPlay, R.mipmap.play);
                    MediaPlayManager.getInstance().stop();
                } else {
                    GlideUtils.load(this, ivPlay, R.mipmap.stop);
                    MediaPlayManager.getInstance().statPlay();
                }
                break;
            case R.id.iv_record:
                mainBg.setVisibility(View.GONE);
                ivFullScreen.setVisibility(View.VISIBLE);

                break;
            case R.id.iv_play_audio:
                // The button is disabled when there is no video, but the check is repeated because
                // the URL can be cleared after a failed mux.
                if (!TextUtils.isEmpty(data.getVideoUrl())) {
                    // 还没有合成 MP4 时先把音频和视频合成
                    if (TextUtils.isEmpty(data.getMp4Address())) {
                        // The first tap muxes the MP4. Later taps take the else branch and open
                        // the stored MP4 at once.
                        showLoadingView();
                        // The mux runs off the main thread, so the loading view shows and the
                        // screen stays responsive; the steps after it return to the main thread.
                        new Thread(() -> {
                        boolean audioMissing = false;
                        boolean videoMissing = false;
                        try {
                            String videoUrl = data.getVideoUrl();
                            LogUtils.e("1");
                            // MediaPlayer.create returns null when it cannot open a file.
                            // getDuration then throws NullPointerException, and the catch reports
                            // which player was missing.
                            MediaPlayer mpVideo = MediaPlayer.create(this, Uri.fromFile(new File(videoUrl)));
                            LogUtils.e("2");
                            MediaPlayer mpAudio = MediaPlayer.create(this, Uri.fromFile(new File(data.getUrl())));
                            LogUtils.e("3");
                            videoMissing = mpVideo == null;
                            audioMissing = mpAudio == null;
                            LogUtils.e("4");
                            LogUtils.e("5");
                            // Durations are in milliseconds. With 10000 ms of audio and 8000 ms of
                            // video, surplus is 2000 and surplusFraction is 0.2, the share of the
                            // audio that runs past the video.
                            int surplus = mpAudio.getDuration() - mpVideo.getDuration();
                            LogUtils.e("6");
                            float surplusFraction = surplus * 1.0f / mpAudio.getDuration();
                            mpVideo.release();
                            mpAudio.release();
                            LogUtils.e("7");
                            // The output sits in the app's files directory, named by the record's
                            // start timer, so a start timer of 42 gives <filesDir>/42.mp4. All
                            // three mux paths use this same name.
                            String mainUrl = getFilesDir() + "/" + data.getStartTimer() + ".mp4";


                            LogUtils.e("8");
                            // The AAC source is found by swapping the extension, so rec.wav
                            // becomes rec.aac.
                            Mp4ParseUtil.muxAacMp4(data.getUrl().replace(".wav", ".aac"), data.getVideoUrl(), mainUrl, surplusFraction);
                            LogUtils.e("9");
                            data.setMp4Address(mainUrl);
                        } catch (Exception ex) {
                            LogUtils.e("269 捕捉异常");
                            ex.printStackTrace();
                            // A cleared video URL marks the failure. The finally block reads it to
                            // choose between opening the video and disabling the button.
                            data.setVideoUrl(null);
                            String message = ex.getMessage() + " videoUrl =   " + data.getVideoUrl() + "  audioUrl = " + data.getUrl() + "  " + audioMissing + videoMissing;
                            runOnUiThread(() -> ToastUtil.showLongToast(this, message));
                        } finally {
                            // Runs after both success and failure, and hops to the main thread
                            // because it touches views and starts an activity.
                            runOnUiThread(() -> {
                            LogUtils.e("隐藏菊花2");
                            hideLoadView();
                            // On success, playback of the audio stops so it does not overlap the
                            // video.
                            if (data.getVideoUrl() != null) {
                                if (MediaPlayManager.getInstance().isPlaying()) {
                                    MediaPlayManager.getInstance().stop();
                                }
                                IntentUtils.startActivity(RecordHistoryActivity.this, VideoActivity.class, data.getMp4Address());
                            } else {
                                GlideUtils.load(this, ivPlayAudio, R.mipmap.icon_play_disable);
                                ivPlayAudio.setEnabled(false);
                            }
                            });
                        }
                        }).start();
                    } else {
                        IntentUtils.startActivity(RecordHistoryActivity.this, VideoActivity.class, data.getMp4Address());
                    }
                }
                break;
            case R.id.tv_send_mail:
                saveRecord(true);
                break;
        }
    }

    /**
     * Returns early for a record already in the database. Otherwise it removes the audio, image,
     * wav, aac and capture files that the managers last held.
     */
    private void deleteFile() {

        // These delete the files last referenced by the shared player and capture managers, which
        // are the shown record's only while it is the new, unsaved one.
        if (RecordSaveDataManager.getInstance().hasUrl(data.getUrl())) return;
        // Each path is null-checked because new File(null) throws NullPointerException.
        if (AudioPlayManger.getInstance().getFileName() != null) {
            File file = new File(AudioPlayManger.getInstance().getFileName());
            file.delete();
        }

        if (AudioPlayManger.getInstance().getImageName() != null) {
            File file = new File(AudioPlayManger.getInstance().getImageName());
            file.delete();
        }

        if (AudioPlayManger.getInstance().getWavName() != null) {
            File file = new File(AudioPlayManger.getInstance().getWavName());
            file.delete();
        }

        // replace swaps every "wav" in the path, directories included, so x.wav becomes x.aac.
        if (AudioPlayManger.getInstance().getWavName() != null && AudioPlayManger.getInstance().getWavName().replace("wav", "aac") != null) {
            File file = new File(AudioPlayManger.getInstance().getWavName().replace("wav", "aac"));
            file.delete();
        }

        if (ScreenCaptureManager.getInstance().getUrl() != null) {
            File file = new File(ScreenCaptureManager.getInstance().getUrl());
            file.delete();
        }


    }

    /**
     * Records without video go straight to the audio email. Otherwise a bottom popup lets the user
     * pick video, audio, both, or cancel.
     */
    private void clickEmail() {
        if (TextUtils.isEmpty(data.getVideoUrl())) {
            sendAudioEmail();
        } else {
            //选择发送视频、音频或两者
            PopupWindow popupWindow = new PopupWindow();
            View v = LayoutInflater.from(this).inflate(R.layout.pop_email, null, false);
            popupWindow.setContentView(v);
            popupWindow.setWidth(ActionBar.LayoutParams.WRAP_CONTENT);
            popupWindow.setHeight(ActionBar.LayoutParams.WRAP_CONTENT);
            popupWindow.setOutsideTouchable(true);
            v.findViewById(R.id.tv_video).setOnClickListener(view -> {
                sendVideoEmail();
                popupWindow.dismiss();
            });
            v.findViewById(R.id.tv_audio).setOnClickListener(view -> {
                sendAudioEmail();
                popupWindow.dismiss();

            });
            v.findViewById(R.id.tv_both).setOnClickListener(view -> {
                sendBothEmail();
                popupWindow.dismiss();
            });
            v.findViewById(R.id.tv_cancel).setOnClickListener(view -> {
                popupWindow.dismiss();
            });

            // Restores full opacity however the popup closes: by an option, by cancel, or by an
            // outside touch.
            popupWindow.setOnDismissListener(() -> {
                WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
                layoutParams.alpha = 1f;
                getWindow().setAttributes(layoutParams);
            });
            WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
            // Dims the screen to 80% opacity while the popup is up.
            layoutParams.alpha = 0.8f;
            getWindow().setAttributes(layoutParams);

            // flAv only supplies the window token. The popup is placed at the bottom of the
            // screen.
            popupWindow.showAtLocation(flAv, Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * showDialog true comes from the mail text and leads to the email chooser. False comes from
     * the save button and leads to store and close.
     */
    private void saveRecord(boolean showDialog) {
        // The note is copied from the edit box first, so each branch stores the current text.
        data.setNote(edNote.getText().toString());
        // Muxing happens only when a video exists and no MP4 has been made for it yet.
        if (!TextUtils.isEmpty(data.getVideoUrl()) && TextUtils.isEmpty(data.getMp4Address())) {

            showLoadingView();
            // As in onClick, the mux runs off the main thread and the steps after it return to it.
            new Thread(() -> {
            boolean audioMissing = false;
            boolean videoMissing = false;
            try {
                String videoUrl = data.getVideoUrl();
                MediaPlayer mpVideo = MediaPlayer.create(this, Uri.fromFile(new File(videoUrl)));
                videoMissing = mpVideo == null;

                MediaPlayer mpAudio = MediaPlayer.create(this, Uri.fromFile(new File(data.getUrl())));
                audioMissing = mpAudio == null;

                int surplus = mpAudio.getDuration() - mpVideo.getDuration();
                float surplusFraction = surplus * 1.0f / mpAudio.getDuration();
                mpVideo.release();
                mpAudio.release();
                String mainUrl = getFilesDir() + "/" + data.getStartTimer() + ".mp4";


                Mp4ParseUtil.muxAacMp4(data.getUrl().replace(".wav", ".aac"), data.getVideoUrl(), mainUrl, surplusFraction);
                data.setMp4Address(mainUrl);


            } catch (Exception ex) {

                ex.printStackTrace();
                data.setVideoUrl(null);
                String message = ex.getMessage() + " videoUrl =   " + data.getVideoUrl() + "  audioUrl = " + data.getUrl() + "  " + audioMissing + videoMissing;
                runOnUiThread(() -> ToastUtil.showLongToast(this, message));

            } finally {
                // Stores the record whether or not the mux succeeded. After a failure the stored
                // copy has its video URL cleared and no MP4 address.
                RecordSaveDataManager.getInstance().inserOrReplace(data);
                runOnUiThread(() -> {
                LogUtils.e("隐藏菊花3");
                hideLoadView();
                // true comes from the mail text and opens the email chooser. false comes from
                // the save button and persists the record, then closes the screen.
                if (showDialog) {
                    clickEmail();
                } else {
                    uploadData(data);
                }
                });
            }
            }).start();
        } else {
            // With nothing to mux, the same choice runs at once on the main thread.
            if (showDialog) {
                clickEmail();
            } else {
                uploadData(data);
            }
        }


    }


    /**
     * Stores the record, replacing any row for it, and closes the screen.
     */
    private void uploadData(RecordSaveData data) {
        RecordSaveDataManager.getInstance().inserOrReplace(data);

        finish();

    }


    /**
     * Attaches the original audio file at the record's URL.
     */
    private void sendAudioEmail() {
        EmailUtils.sendAudioEmail(this, new File(data.getUrl()));
    }


    private void sendVideoEmail() {

        // Without an MP4 the mux runs first and setMp4File(false) sends the email when it is done.
        // The loading view is shown only on this path.
        if (TextUtils.isEmpty(data.getMp4Address())) {
            showLoadingView();
            setMp4File(false);
        } else {
            LogUtils.e("SHARE VIDEO " + data.getMp4Address());
            EmailUtils.sendVideoEmail(this, new File(data.getMp4Address()));
        }
    }

    /**
     * Muxes on a thread of its own with no exception handling, so a null player or a muxer failure
     * is thrown there uncaught. isAudioFile selects between zipping audio, MP4 and image, or
     * emailing just the MP4.
     */
    private void setMp4File(boolean isAudioFile) {
        new Thread(() -> {
        String videoUrl = data.getVideoUrl();
        MediaPlayer mpVideo = MediaPlayer.create(this, Uri.fromFile(new File(videoUrl)));

        MediaPlayer mpAudio = MediaPlayer.create(this, Uri.fromFile(new File(data.getUrl())));

        int surplus = mpAudio.getDuration() - mpVideo.getDuration();
        float surplusFraction = surplus * 1.0f / mpAudio.getDuration();
        mpVideo.release();
        mpAudio.release();
        // Same output naming as in onClick, so a later mux writes to the same file.
        String mainUrl = getFilesDir() + "/" + data.getStartTimer() + ".mp4";


        Mp4ParseUtil.muxAacMp4(data.getUrl().replace(".wav", ".aac"), data.getVideoUrl(), mainUrl, surplusFraction);
        data.setMp4Address(mainUrl);
        // The MP4 address is stored right away, so later email or play taps skip the mux.
        RecordSaveDataManager.getInstance().inserOrReplace(data);
        if (isAudioFile) {

            //压缩 音频 + MP4 + 图片
            Observable.create(new Observable.OnSubscribe<String>() {
                @Override
                public void call(Subscriber<? super String> subscriber) {
                    ArrayList<String> listPath = new ArrayList<>();
                    listPath.add((data.getUrl()));
                    listPath.add(data.getMp4Address());
                    // Falls back to a file produced from the built-in point image when no image
                    // path is stored.
                    if (TextUtils.isEmpty(data.getStemImgPath())) {
                        File file = GlideUtils.getBitMap(ImagePointUtils.getRealImageId(data.getPointName()));
                        listPath.add(file.getAbsolutePath());
                    } else {
                        listPath.add(data.getStemImgPath());
                    }
                    ZipUtils.getInstance().setZipfileName("Ixvitor_data.zip");
                    ZipUtils.getInstance().AddtoZip(listPath);
                    subscriber.onNext("");
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<String>() {
                        @Override
                        public void call(String s1) {
                            LogUtils.e("隐藏菊花5");
                            hideLoadView();
                            // The one-argument sendAudioEmail is called once the zip has been
                            // written.
                            EmailUtils.sendAudioEmail(RecordHistoryActivity.this);
                        }
                    });
        } else {

            runOnUiThread(() -> {
            LogUtils.e("隐藏菊花6");
            hideLoadView();
            // Emails the file just muxed, on the main thread after the loading view is hidden.
            EmailUtils.sendVideoEmail(RecordHistoryActivity.this, new File(mainUrl));
            });
        }
        }).start();


    }

    /**
     * Paired with showLoadingView around each background job.
     */
    private void hideLoadView() {
        LogUtils.e("隐藏菊花");
        ivLoading.hide();
    }

    /**
     * Without an MP4, setMp4File(true) muxes and then builds the zip. Otherwise the zip is built
     * here on an io thread.
     */
    private void sendBothEmail() {
        showLoadingView();
        if (TextUtils.isEmpty(data.getMp4Address())) {
            setMp4File(true);
        } else {
            //压缩 音频 + MP4 + 图片
            Observable.create(new Observable.OnSubscribe<String>() {
                @Override

                public void call(Subscriber<? super String> subscriber) {
                    // The note typed so far is copied into the record and stored before zipping.
                    data.setNote(edNote.getText().toString());
                    RecordSaveDataManager.getInstance().inserOrReplace(data);

                    ArrayList<String> listPath = new ArrayList<>();
                    listPath.add((data.getUrl()));
                    listPath.add(data.getMp4Address());
                    if (TextUtils.isEmpty(data.getStemImgPath())) {
                        File file = GlideUtils.getBitMap(ImagePointUtils.getRealImageId(data.getPointName()));
                        listPath.add(file.getAbsolutePath());
                    } else {
                        listPath.add(data.getStemImgPath());
                    }
                    ZipUtils.getInstance().setZipfileName("Ixvitor_data.zip");
                    ZipUtils.getInstance().AddtoZip(listPath);
                    subscriber.onNext("");
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<String>() {
                        @Override
                        public void call(String s1) {
                            LogUtils.e("隐藏菊花7");
                            hideLoadView();
                            // Runs on the main thread after the zip is written, as in setMp4File.
                            EmailUtils.sendAudioEmail(RecordHistoryActivity.this);

                        }
                    });
        }

    }


    /**
     * Shows the indicator with its fade-in.
     */
    private void showLoadingView() {
        LogUtils.e("显示菊花");
        ivLoading.smoothToShow();
    }

    @Override
    protected void onResume() {
        super.onResume();
        AudioPlayManger.getInstance().isAudioTrack(false);
        // Registering here and unregistering in onPause means progress events arrive only while
        // the screen is in front.
        BusManager.getInstance().regiest(this);
        if (data != null) {
            // Looks the record up by its audio URL and, if it is stored, replaces the in-memory
            // copy, so a note or MP4 address saved earlier is used.
            RecordSaveData mainData = RecordSaveDataManager.getInstance().queryId(data.getUrl());
            if (mainData != null) {
                data = mainData;
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        BusManager.getInstance().unregiest(this);
    }

    @Subscribe
    public void getMusicProgress(MusicProgressEvent event) {
        // A progress of 1 or more means playback ended and resets the play icon. Smaller values
        // move the waveform marker.
        if (event.getProgress() >= 1) {
            // EventBus delivers on the posting thread by default, so view updates are sent to the
            // main thread.
            runOnUiThread(() -> GlideUtils.load(this, ivPlay, R.mipmap.play));
        } else {
            runOnUiThread(() -> {
                viewSound.setProgress(event.getProgress());
            });
        }

    }

    @Override
    public void onBackPressed() {

        deleteFile();
        // While the loading indicator is shown, the back press is ignored and the screen stays,
        // although deleteFile has already run.
        if (!ivLoading.isShown()) {
            MediaPlayManager.getInstance().stop();
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the shared player through its manager as the screen is destroyed.
        MediaPlayManager.getInstance().onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

}
