/*
 * Plays back one saved recording and shows it as a waveform with editable notes, five time labels
 * and an FFT spectrum in decibels. onCreate reads the RecordSaveData from the intent, gives its
 * audio file to the shared MediaPlayManager and computes the spectrum on the main thread. onResume
 * loads the stored sample values on the IO thread and passes them, with the parsed note map, to
 * the waveform. The play and slow buttons switch the player between stopped, normal speed and half
 * speed. Progress events move the waveform cursor and reset both icons at the end.
 */
package com.ixvitor.app.activity;

import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.ixvitor.app.R;
import com.ixvitor.app.base.BaseActivity;
import com.ixvitor.app.event.MusicProgressEvent;
import com.ixvitor.app.manager.BusManager;
import com.ixvitor.app.manager.MediaPlayManager;
import com.ixvitor.app.model.RecordSaveData;
import com.ixvitor.app.util.FileUtils;
import com.ixvitor.app.util.GlideUtils;
import com.ixvitor.app.util.IntentUtils;
import com.ixvitor.app.util.audio.FFTUtils;
import com.ixvitor.app.util.audio.WavUtils;
import com.ixvitor.app.util.keybord.SoftKeyBoardListener;
import com.ixvitor.app.view.FFTView;
import com.ixvitor.app.view.WaveFromResultView;
import com.ixvitor.app.view.WaveFromResultWithNoteView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class FFTViewActivity extends BaseActivity {

    /**
     * Note input whose text is copied into the waveform view as it changes and saved there when
     * the keyboard hides.
     */
    @BindView(R.id.iv_add_note)
    EditText edNote;
    @BindView(R.id.wv_music)
    WaveFromResultWithNoteView wvMusic;
    @BindView(R.id.iv_play)
    ImageView ivPlay;
    @BindView(R.id.tv_time_one)
    TextView tvTimeOne;
    @BindView(R.id.tv_time_two)
    TextView tvTimeTwo;
    @BindView(R.id.tv_time_three)
    TextView tvTimeThree;
    @BindView(R.id.tv_time_four)
    TextView tvTimeFour;
    @BindView(R.id.tv_time_five)
    TextView tvTimeFive;
    @BindView(R.id.iv_speed)
    ImageView ivSpeed;
    @BindView(R.id.fv_fft)
    FFTView fvFft;

    /**
     * Recording passed in the intent; initView sets it and every later step reads it.
     */
    private RecordSaveData data;
    /**
     * Pending read of the stored samples, kept so a later resume or onDestroy can cancel it.
     */
    private Subscription reading;

    @OnClick({R.id.id_back, R.id.iv_play, R.id.iv_speed})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_back:
                finish();
                break;
            // The slow button has three cases. While playing at normal speed, it switches to 0.5x,
            // resets the play icon, shows stop on the slow button and restarts. While playing
            // slowly, it stops and restores the slow icon. While stopped, it starts at 0.5x.
            case R.id.iv_speed:
                if (MediaPlayManager.getInstance().isPlaying()) {
                    if (MediaPlayManager.getInstance().isNormalSpeed()) {
                        MediaPlayManager.getInstance().changeplayerSpeed(0.5f);
                        GlideUtils.load(this,
                                ivPlay,
                                R.mipmap.icon_play);
                        GlideUtils.load(this,
                                ivSpeed,
                                R.mipmap.icon_stop);
                        MediaPlayManager.getInstance().statPlay();
                    } else {
                        GlideUtils.load(this,
                                ivSpeed,
                                R.mipmap.slowplay);
                        MediaPlayManager.getInstance().stop();
                    }
                } else {
                    MediaPlayManager.getInstance().changeplayerSpeed(0.5f);
                    GlideUtils.load(this,
                            ivSpeed,
                            R.mipmap.icon_stop);
                    MediaPlayManager.getInstance().statPlay();
                }

                break;
            // The play button mirrors the slow button. Normal-speed playback stops. Slow playback
            // switches to 1x and restarts with the icons swapped. When stopped, it starts at 1x.
            case R.id.iv_play:
                if (MediaPlayManager.getInstance().isPlaying()) {
                    if (MediaPlayManager.getInstance().isNormalSpeed()) {
                        GlideUtils.load(this,
                                ivPlay,
                                R.mipmap.icon_play);
                        MediaPlayManager.getInstance().stop();
                    } else {
                        MediaPlayManager.getInstance().changeplayerSpeed(1f);
                        GlideUtils.load(this,
                                ivPlay,
                                R.mipmap.icon_stop);
                        GlideUtils.load(this,
                                ivSpeed,
                                R.mipmap.slowplay);
                        MediaPlayManager.getInstance().statPlay();
                    }
                } else {
                    MediaPlayManager.getInstance().changeplayerSpeed(1f);
                    GlideUtils.load(this,
                            ivPlay,
                            R.mipmap.icon_stop);
                    MediaPlayManager.getInstance().statPlay();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ButterKnife.bind(this);
        // Registers getMusicProgress for progress events; onDestroy unregisters it.
        BusManager.getInstance().regiest(this);
        SoftKeyBoardListener.setListener(FFTViewActivity.this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {

            }

            @Override
            public void keyBoardHide(int height) {
                // The note is saved before the input is cleared. Clearing it first would, through
                // afterTextChanged, blank the waveform's text before saveNote could store it.
                wvMusic.saveNote();
                edNote.setText("");
            }
        });

        edNote.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {

                wvMusic.setText(s.toString());
            }
        });
        // IME_FLAG_NO_EXTRACT_UI stops the keyboard from opening its full-screen editor in
        // landscape, so the waveform stays visible while typing.
        edNote.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        edNote.setLongClickable(false);
        edNote.setTextIsSelectable(false);

        // initView must run first because it loads the record that initWaveView and setFFTData
        // both read.
        initView();
        initWaveView();

        setFFTData();
    }

    private void setFFTData(){
        List<Float> list = new ArrayList<>();
        // toFloatArray reads the returned bytes as 16-bit little-endian samples, two bytes each,
        // so an odd trailing byte is left out.
        byte[] bytes1 = WavUtils.convertAudioFiles(data.getUrl());
        int length = bytes1.length / 2;
        // From here on, data names this local sample array, not the record field read just above.
        float[] data = new float[length];
        toFloatArray(bytes1, 0, data, 0, length);
        int n = 512;
        // Samples are cut into whole frames of 512 and any remainder is dropped; for example, 1300
        // samples give count 2 and leave 276 unused.
        int count = length / n;
        float[] in = new float[n];
        for (int i = 0; i < count; i++) {
            System.arraycopy(data, i * n, in, 0, n);
            float[] fft = FFTUtils.fft_zh(in);
            for (float f :
                    fft) {
                // Each FFT value is converted to decibels with 20·log10 (1 gives 0 dB, 100 gives
                // 40 dB). All frames are appended to one flat list in order.
                list.add((float) (20 * Math.log10(f)));
            }
        }
        // setData is posted to the view's queue, so it runs on the UI thread once the view is
        // attached.
        fvFft.post(() -> fvFft.setData(list));

    }

    private void initWaveView() {
        wvMusic.setData(data);
        // setFile comes before the getMusicLength call below, so the time labels come from this
        // recording.
        MediaPlayManager.getInstance().setFile(data.getUrl());
        wvMusic.setListener(new WaveFromResultView.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(float position) {
                MediaPlayManager.getInstance().seekTo(position);
            }
        });

        // The labels mark 0, 1/5, 2/5, 3/5 and 4/5 of the length divided by 1000, multiplying
        // before the integer division; a value of 47 gives 0, 9, 18, 28 and 37.
        int musicLength = MediaPlayManager.getInstance().getMusicLength() / 1000;
        tvTimeOne.setText(0 + "");
        tvTimeTwo.setText((musicLength / 5) + "");
        tvTimeThree.setText((musicLength * 2 / 5) + "");
        tvTimeFour.setText((musicLength * 3 / 5) + "");
        tvTimeFive.setText((musicLength * 4 / 5) + "");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The stored sample file is read on the IO thread and the result handed over on the main
        // thread; a file that cannot be read or parsed is only logged. A read still running from
        // an earlier resume is dropped first.
        if (reading != null) {
            reading.unsubscribe();
        }
        reading = Observable.create(new Observable.OnSubscribe<List<Short>>() {
            @Override
            public void call(Subscriber<? super List<Short>> subscriber) {

                String pass = FileUtils.getStringFromFile(data.getPass());
                List<Short> list = new ArrayList<>();

                // The file holds comma-separated floats. Empty pieces, such as the one after a
                // trailing comma, are skipped. Each value is scaled by 32767 and truncated toward
                // zero: 0.5 becomes 16383.5 and then 16383, and -1 becomes -32767.
                for (String s : pass.split(",")) {
                    if (!TextUtils.isEmpty(s)) {
                        float v = Float.valueOf(s) * Short.MAX_VALUE;
                        list.add(((short) v));
                    }
                }

                subscriber.onNext(list);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<Short>>() {
                    @Override
                    public void call(List<Short> list) {
                        // The note map parsed from the record's JSON is set before the sample
                        // list, and both calls run posted on the waveform view.
                        wvMusic.post(() -> {
                            wvMusic.initMap(JSONObject.parseObject(data.getNoteJson(), Map.class));
                            wvMusic.setList(list);
                        });
                    }
                }, Throwable::printStackTrace);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fftview;
    }

    @Override
    protected boolean isNeedInitTitle() {
        return true;
    }

    private void initView() {
        data = getIntent().getParcelableExtra(IntentUtils.SERIALIZABLE);
        // The slow-speed button is shown only on API 23 (M) and above.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            ivSpeed.setVisibility(View.GONE);
        } else {
            ivSpeed.setVisibility(View.VISIBLE);
        }
    }

    @Subscribe
    public void getMusicProgress(MusicProgressEvent event) {
        wvMusic.setProgress(event.getProgress());
        // A progress of 1.0 or more means playback ended, so both buttons go back to their idle
        // icons on the UI thread.
        if (event.getProgress() >= 1.0f) {
            runOnUiThread(() -> {
                GlideUtils.load(this,
                        ivPlay,
                        R.mipmap.icon_play);
                GlideUtils.load(this,
                        ivSpeed,
                        R.mipmap.slowplay);
            });
        }
    }

    @Override
    protected void onDestroy() {
        // Calls the player's onDestroy, unregisters from the bus and cancels any pending read
        // before super.onDestroy.
        MediaPlayManager.getInstance().onDestroy();
        BusManager.getInstance().unregiest(this);
        if (reading != null) {
            reading.unsubscribe();
        }
        super.onDestroy();
    }

    public static float[] toFloatArray(
            byte[] input,
            int inputOffset,
            float[] output,
            int outputOffset,
            int length) {

        // Reads 2·length bytes starting at inputOffset, low byte first. The low byte is masked to
        // 0..255 while the high byte keeps its sign, and Java's left-to-right evaluation of the
        // two i++ guarantees that order.
        int end = outputOffset + length;
        int i = inputOffset;
        for (int j = outputOffset; j < end; j++) {
            // The short is scaled by 1/32767: bytes FF 7F give 32767, which becomes 1.0, and bytes
            // 00 80 give -32768, which becomes about -1.00003.
            output[j] = (short) ((input[i++] & 0xff) | (input[i++] << 8)) * (1.0f / 32767.0f);
        }
        return output;
    }
}
