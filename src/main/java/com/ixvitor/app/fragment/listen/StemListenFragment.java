/*
 * Builds the stethoscope listening screen, where the user sets a low and a high filter cutoff, an
 * amplification gain and a recording switch, and starts or stops recording. Cutoffs can be set
 * with the two-thumb seek bar or typed into the two edit boxes. Both paths end in
 * resetButterworth, which turns seek-bar progress into rounded frequencies on a log scale, writes
 * them back into the boxes, saves them with SPManager and pushes them to AudioPlayManger. The gain
 * bar goes the same way through resetKK. resetAll later reads the saved values back and applies
 * them again.
 */
package com.ixvitor.app.fragment.listen;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.kyleduo.switchbutton.SwitchButton;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.ixvitor.app.ListenWithScopeActivity;
import com.ixvitor.app.R;
import com.ixvitor.app.base.BaseListenFragment;
import com.ixvitor.app.gloable.Constant;
import com.ixvitor.app.manager.AudioPlayManger;
import com.ixvitor.app.util.GlideUtils;
import com.ixvitor.app.util.KeyboardUtil;
import com.ixvitor.app.util.LogUtils;
import com.ixvitor.app.util.SPManager;
import com.ixvitor.app.util.ScreenUtils;
import com.ixvitor.app.util.TimeUtil;
import com.ixvitor.app.view.BidirectionalSeekBar;
import com.ixvitor.app.view.SingleScrollSeekBar;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.concurrent.TimeUnit;

import org.pjsip.ScreenUtil;

public class StemListenFragment extends BaseListenFragment {
    Unbinder unbinder;
    @BindView(R.id.ed_right)
    EditText edRight;
    @BindView(R.id.ed_left)
    EditText edLeft;
    @BindView(R.id.seekBar_double)
    BidirectionalSeekBar seekBarDouble;
    @BindView(R.id.bar_amplify)
    SingleScrollSeekBar barAmplify;
    @BindView(R.id.iv_stem_record)
    ImageView ivStemRecord;
    @BindView(R.id.iv_stem_record_stop)
    ImageView ivStemRecordStop;
    @BindView(R.id.tv_record_time)
    TextView tvRecordTime;
    @BindView(R.id.iv_picture)
    ImageView ivPicture;
    @BindView(R.id.fl_picture)
    FrameLayout flPicture;
    @BindView(R.id.fl_record)
    FrameLayout flRecord;
    @BindView(R.id.switch_record)
    SwitchButton recordAudio;

    @BindView(R.id.ll_frequency)
    LinearLayout llFre;
    @BindView(R.id.ll_amp)
    LinearLayout llAmp;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.view1)
    View view1;
    @BindView(R.id.view2)
    View view2;
    @BindView(R.id.view4)
    View view4;

    /**
     * Gain from the amplify bar, computed as progress*0.03+1: 1.0 at progress 0 and 4.0 at
     * progress 100. getKk returns it.
     */
    private float amplifyGain = 1.0f;
    private double pow = 1.0;
    /**
     * Low cutoff in Hz. The default of 20 maps to seek-bar progress 150 in initView.
     */
    private int highPass = 20;
    /**
     * High cutoff in Hz. The default of 1000 maps to progress 1000, the right end of the scale.
     */
    private int round = 1000;

    public static StemListenFragment newInstance() {
        return new StemListenFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_stem_listen, container, false);
        unbinder = ButterKnife.bind(this, view);
        resetAllView();
        initView();
        changeTextStyle(view);
        return view;
    }

    /**
     * Sizes the rows from the screen width minus 50dp, using 168ths: 53, 54 and 46 for the three
     * rows and 5 for each of the three spacer views. These add up to 168, so together they fill
     * that length apart from integer truncation. Example: a width of 1080px at density 3 gives
     * 930, so the rows are 293, 298 and 254 and each spacer is 27.
     */
    private void resetAllView() {
        int screenWidth = ScreenUtil.getScreenWidth(getContext());
        int dp50 = ScreenUtils.dip2px(getContext(), 50);
        int totalLenth = screenWidth - dp50;
        int llAmp = totalLenth*53/168;
        int llFre = totalLenth*54/168;
        int llBottom = totalLenth*46/168;
        int viewHeight = totalLenth*5/168;

        ViewGroup.LayoutParams llFrequencyLayoutParams = this.llFre.getLayoutParams();
        llFrequencyLayoutParams.height = llFre;
        this.llFre.setLayoutParams(llFrequencyLayoutParams);

        ViewGroup.LayoutParams llAmpLayoutParams = this.llAmp.getLayoutParams();
        llAmpLayoutParams.height = llAmp;
        this.llAmp.setLayoutParams(llAmpLayoutParams);

        ViewGroup.LayoutParams llBottomLayoutParams = this.llBottom.getLayoutParams();
        llBottomLayoutParams.height = llBottom;
        this.llBottom.setLayoutParams(llBottomLayoutParams);

        ViewGroup.LayoutParams view1LayoutParams = this.view1.getLayoutParams();
        ViewGroup.LayoutParams view2LayoutParams = this.view2.getLayoutParams();
        ViewGroup.LayoutParams view4LayoutParams = this.view4.getLayoutParams();

        view1LayoutParams.height = viewHeight;
        view2LayoutParams.height = viewHeight;
        view4LayoutParams.height = viewHeight;

        this.view1.setLayoutParams(view1LayoutParams);
        this.view2.setLayoutParams(view2LayoutParams);
        this.view4.setLayoutParams(view4LayoutParams);
    }

    @Override
    protected void initView() {
        //根据频率值 反算出 Scroll上对应的位置 (频率 = 10^(位置/1000*2+1) 的反函数)
        double h = (Math.log10(highPass) - 1);
        // For highPass 20, log10(20)-1 = 0.301, which gives progress 150. The cast to int
        // truncates, so the thumb can sit slightly below the exact value.
        int proHigh = (int) (h / 2.0d * 1000);
        seekBarDouble.setLeftProgress(proHigh);

        double r = (Math.log10(round) - 1);
        int proRound = (int) (r / 2.0d * 1000);
        seekBarDouble.setRightProgress(proRound);

        seekBarDouble.setOnSeekBarChangeListener((leftValue, rightValue) -> {
            resetButterworth(leftValue, rightValue);
        });

        // When the box loses focus, the typed value is held in 10..1000 and at most the right box,
        // then turned into left progress. The refilter runs through resetButterworth, which
        // rewrites the box with the rounded value: typing 999 gives progress 999, which shows as
        // 995.
        edLeft.setOnFocusChangeListener((v, hasFocus) -> {
            if (edLeft == null) {
                return;
            }
            if (!hasFocus) {
                // 此处为失去焦点时的处理内容
                if ("".equals(edLeft.getText().toString())) {
                    edLeft.setText("10");
                } else if (10 > Integer.valueOf(edLeft.getText().toString())) {
                    edLeft.setText("10");
                }
                if ("".equals(edLeft.getText().toString())) {
                    edLeft.setText("1000");
                } else if (1000 < Integer.valueOf(edLeft.getText().toString())) {
                    edLeft.setText("1000");
                }
                // Checks against the current right box, so the low cutoff can never pass the high
                // one.
                if (Integer.valueOf(edLeft.getText().toString()) > Integer.valueOf(edRight.getText().toString())) {
                    edLeft.setText(edRight.getText().toString());
                }

                double lo = (Math.log10(Integer.valueOf(edLeft.getText().toString())) - 1);
                LogUtils.e("设置2");
                seekBarDouble.setLeftProgress((int) (lo / 2.0d * 1000));
                resetButterworth(seekBarDouble.getLeftProgress(), seekBarDouble.getRightProgress());
            }
        });

        // Enter clears focus, which runs the focus listener above and so applies the typed value.
        // Returning false lets the key event carry on to the default handling.
        edLeft.setOnKeyListener((v, keyCode, event) -> {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    edLeft.clearFocus();
                    KeyboardUtil.closeKeyboard(edLeft);
                }
            }
            return false;
        });

        edRight.setOnKeyListener((v, keyCode, event) -> {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    edRight.clearFocus();
                    KeyboardUtil.closeKeyboard(edRight);
                }
            }
            return false;
        });

        // Mirror of the left-box handler. An empty entry or one above 1000 becomes 1000, and a
        // value below the left box is raised to match it. Progress is passed as a float here, not
        // truncated to int.
        edRight.setOnFocusChangeListener((v, hasFocus) -> {
            if (edRight == null) {
                return;
            }
            if (!hasFocus) {
                // 此处为失去焦点时的处理内容
                if ("".equals(edRight.getText().toString())) {
                    edRight.setText("1000");
                } else if (1000 < Integer.valueOf(edRight.getText().toString())) {
                    edRight.setText("1000");
                }
                if (Integer.valueOf(edLeft.getText().toString()) > Integer.valueOf(edRight.getText().toString())) {
                    edRight.setText(edLeft.getText().toString());
                }

                double lo = (Math.log10(Integer.valueOf(edRight.getText().toString())) - 1);
                seekBarDouble.setRightProgress((float) (lo / 2.0d * 1000));
                resetButterworth(seekBarDouble.getLeftProgress(), seekBarDouble.getRightProgress());
            }
        });

        barAmplify.setOnSeekBarChangeListener(progress -> {
            // Example: progress 50 gives (3+2)/2 = 2.5. The raw progress is saved so resetAll can
            // restore the bar and the gain.
            amplifyGain = (((progress * 6.0f) / 100.0f) + 2.0f) / 2.0f;
            AudioPlayManger.getInstance().resetKK(amplifyGain);
            SPManager.getInstance().setInteger("progress_amlify", progress);
        });
        // The bar's width is set to half the screen width plus 14dp. The params object is changed
        // in place, without a setLayoutParams call.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) barAmplify.getLayoutParams();
        int width = ScreenUtils.getScreenWidth(getContext()) / 2 - ScreenUtils.dip2px(getContext(), 15);
        params.width = width + ScreenUtils.dip2px(getContext(), 29);
        // Posted so the width is set after layout, when getHeight returns the measured height.
        // This makes the picture frame square.
        flPicture.post(() -> {
            ViewGroup.LayoutParams params1 = flPicture.getLayoutParams();
            params1.width = flPicture.getHeight();
            flPicture.setLayoutParams(params1);
        });

        // Requires the host to be a ListenWithScopeActivity, because the cast fails otherwise. The
        // listener is attached before the initial setChecked below, so setting the switch from the
        // activity's state can echo the same value back to it.
        recordAudio.setOnCheckedChangeListener((view, isChecked) -> {
            ((ListenWithScopeActivity) getContext()).setChecked(isChecked);
        });

        recordAudio.setChecked(((ListenWithScopeActivity) getContext()).isChecked());

        flRecord.post(() -> {
            ViewGroup.LayoutParams params12 = flRecord.getLayoutParams();
            params12.width = flRecord.getHeight();
            flRecord.setLayoutParams(params12);
        });
    }

    /**
     * Takes seek-bar progress, not Hz. Progress p becomes round(10^(p/1000*2+1)), so p=500 is 100
     * Hz and p=1000 is 1000 Hz. The left clamp of 10 progress gives 10^1.02 = 10.47, which rounds
     * to 10 Hz.
     */
    private void resetButterworth(float leftValue, float rightValue) {

        if (leftValue < 10) {
            leftValue = 10;
        }

        if (rightValue > 1000) {
            rightValue = 1000;
        }

        if (leftValue > 1000) {
            leftValue = 1000;
        }
        float b = leftValue / 1000.0f;
        float a = rightValue / 1000.0f;

        highPass = (int) Math.round((Math.pow(10, ((b * 2) + 1))));

        // Rewrites both edit boxes with the rounded frequencies, so the boxes always show what was
        // actually applied.
        edLeft.setText(highPass + "");

        round = (int) Math.round((Math.pow(10, ((a * 2) + 1))));
        edRight.setText(round + "");

        // The saved values are frequencies in Hz, even though the keys are named progress.
        // resetAll converts them back to progress.
        SPManager.getInstance().setFloat("progress_left", highPass);
        SPManager.getInstance().setFloat("progress_right", round);
        // Passes the high cutoff first and the low cutoff second, followed by fixed values of 10
        // and 4000.
        AudioPlayManger.getInstance().initButterworth(round, highPass, 10, 4000);
    }

    @Override
    protected void initRxPermissions() {
        rxPermissions = new RxPermissions(this);
    }

    @Override
    protected void setListener(int tag, boolean isStartRecord) {
        if (isStartRecord) {
            ivStemRecord.setVisibility(View.INVISIBLE);
            ivStemRecordStop.setVisibility(View.VISIBLE);
            tvRecordTime.setVisibility(View.VISIBLE);
        } else {
            ivStemRecord.setVisibility(View.VISIBLE);
            ivStemRecordStop.setVisibility(View.INVISIBLE);
            tvRecordTime.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void setViewEnable(int item, boolean enable) {

    }

    @Override
    protected void startTimer(int sec) {
        if (subscribe != null)
            subscribe.dispose();
        isStartTimer = true;
        subscribe = Flowable.interval(0, 1, TimeUnit.SECONDS).onBackpressureDrop().
                observeOn(AndroidSchedulers.mainThread()).takeWhile(aLong -> {
            if (!isStartTimer) {
                return false;
            }
            tvRecordTime.setText(TimeUtil.getFromSeconds(aLong));
            return true;
        }).subscribe();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this call every bound view field is null. That is why the focus listeners and the
        // public setters check for null.
        unbinder.unbind();
    }

    @OnClick({R.id.iv_stem_record, R.id.iv_stem_record_stop, R.id.iv_picture})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_stem_record:
               startRecord(TimeUtil.STEM_RECORD);
                break;
            case R.id.iv_stem_record_stop:
                stopRecord(TimeUtil.CLICK_STEM);
                break;
            case R.id.iv_picture:
                // Opens the image picker with the TAKE extra set, using request code IMAGE_PICKER.
                Intent intent = new Intent(getContext(), ImageGridActivity.class);
                intent.putExtra("TAKE", true);
                startActivityForResult(intent, Constant.IMAGE_PICKER);
                break;
            default:
        }
    }

    /**
     * Keeps the path in the inherited filePath and shows the image in the picture view.
     */
    public void setImagePath(String path) {
        filePath = path;
        GlideUtils.load(getContext(), ivPicture, path);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public int getRound() {
        return round;
    }

    public int getHighPass() {
        return highPass;
    }

    public float getKk() {
        return amplifyGain;
    }

    /**
     * These setters may be called while no view is bound, so they do nothing when the switch is
     * null.
     */
    public void setSrEnable(boolean isEnabled) {
        if (recordAudio != null) {
            recordAudio.setEnabled(isEnabled);
        }
    }

    public void setChecked(boolean isChecked) {
        if (recordAudio != null) {
            recordAudio.setChecked(isChecked);
        }
    }

    @Override
    public void resetAll() {
        if (seekBarDouble != null) {
            seekBarDouble.post(() -> {
                int left = (int) SPManager.getInstance().getFloat("progress_left");
                // The right value is read with getFloatRight, while the left one is read with
                // getFloat.
                int right = (int) SPManager.getInstance().getFloatRight("progress_right");

                edLeft.setText(String.valueOf(left));
                double lo = (Math.log10(Integer.valueOf(edLeft.getText().toString())) - 1);
                LogUtils.e("设置3");
                seekBarDouble.setLeftProgress((int) (lo / 2.0d * 1000));

                edRight.setText(String.valueOf(right));
                double loRight = (Math.log10(Integer.valueOf(edRight.getText().toString())) - 1);
                seekBarDouble.setRightProgress((float) (loRight / 2.0d * 1000));

                resetButterworth(seekBarDouble.getLeftProgress(), seekBarDouble.getRightProgress());
                LogUtils.e(" a = " + left + " b = " + right);
            });
        }

        if (barAmplify != null) {
            // Restores the saved gain with the same formula as the bar listener. Unlike the
            // listener, it does not write the progress back to preferences.
            barAmplify.post(() -> {
                int amplifyValue = SPManager.getInstance().getInt("progress_amlify");
                barAmplify.setProgress(amplifyValue);
                amplifyGain = (((amplifyValue * 6.0f) / 100.0f) + 2.0f) / 2.0f;
                AudioPlayManger.getInstance().resetKK(amplifyGain);
            });
        }
    }
}
