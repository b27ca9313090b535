/*
 * Drives the heart listening screen: four tappable points over a square background start and stop
 * recordings, and a heart-rate label shows filtered values from bus events. Click handlers pass
 * codes 1–4 to startRecord and 20–23 to stopRecord, and setListener, setViewEnable and startTimer
 * switch on those same codes to swap each point's icon, close button and elapsed-time label. The
 * event subscription is tied to the view's lifetime: it is registered in onCreateView and dropped
 * in onDestroyView, after the bound views are cleared. Two stored flags decide whether the help
 * panel and its delete button appear.
 */
package com.ixvitor.app.fragment.listen;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ixvitor.app.HelpInNotGetVoiceActivity;
import com.ixvitor.app.ListenWithScopeActivity;
import com.ixvitor.app.R;
import com.ixvitor.app.base.BaseListenFragment;
import com.ixvitor.app.event.HeartEvent;
import com.ixvitor.app.gloable.Constant;
import com.ixvitor.app.manager.BusManager;
import com.ixvitor.app.util.GlideUtils;
import com.ixvitor.app.util.IntentUtils;
import com.ixvitor.app.util.ListenMapPoint;
import com.ixvitor.app.util.LogUtils;
import com.ixvitor.app.util.RxUtils;
import com.ixvitor.app.util.SPManager;
import com.ixvitor.app.util.ScreenUtils;
import com.ixvitor.app.util.TimeUtil;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;

public class HeartListenFragment extends BaseListenFragment {
    /**
     * Set by ButterKnife.bind in onCreateView and released in onDestroyView; the bound view fields
     * below are null outside that window.
     */
    Unbinder unbinder;
    /**
     * Each point has an open icon, a close icon and a time label; setListener shows only one of
     * the two icons at a time.
     */
    @BindView(R.id.iv_tl)
    ImageView ivTl;
    @BindView(R.id.iv_tl_close)
    ImageView ivTlClose;
    @BindView(R.id.tv_tl)
    TextView tvTl;
    @BindView(R.id.iv_tr)
    ImageView ivTr;
    @BindView(R.id.iv_tr_close)
    ImageView ivTrClose;
    @BindView(R.id.tv_tr)
    TextView tvTr;
    @BindView(R.id.iv_center)
    ImageView ivCenter;
    @BindView(R.id.iv_center_close)
    ImageView ivCenterClose;
    @BindView(R.id.tv_center)
    TextView tvCenter;
    @BindView(R.id.iv_bottom)
    ImageView ivBottom;
    @BindView(R.id.iv_bottom_close)
    ImageView ivBottomClose;
    @BindView(R.id.tv_bottom)
    TextView tvBottom;
    @BindView(R.id.iv_del)
    ImageView ivDel;
    @BindView(R.id.tv_can_not_listen)
    TextView tvListen;
    @BindView(R.id.ll_have_not_voice)
    ViewGroup llVoice;
    @BindView(R.id.ll_heart_number)
    LinearLayout llHeartNumber;
    @BindView(R.id.tv_heart_number)
    TextView tvHeartNumber;
    @BindView(R.id.tv_bpm)
    TextView tvBpm;

    @BindView(R.id.iv_bg)
    ImageView ivBg;

    public static HeartListenFragment newInstance() {
        return new HeartListenFragment();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Pairs with unregiest in onDestroyView, so heartPoints receives events only while this
        // view exists.
        BusManager.getInstance().regiest(this);
        View view = inflater.inflate(R.layout.fragment_heart_listen, container, false);
        // Binding must come before initView, which reads the bound fields.
        unbinder = ButterKnife.bind(this, view);
        initView();
        changeTextStyle(view);
        // Applied after changeTextStyle, so these two labels keep the default typeface whatever
        // that call set on them.
        tvHeartNumber.setTypeface(Typeface.DEFAULT);
        tvBpm.setTypeface(Typeface.DEFAULT);
        initRxPermissions();
        LogUtils.e("这里是oncreateView");

        return view;
    }

    @Override
    protected void initView() {
        // Both width and height take the screen width, giving a square background.
        ViewGroup.LayoutParams layoutParams = ivBg.getLayoutParams();
        layoutParams.width = ScreenUtils.getScreenWidth(getContext());
        layoutParams.height = ScreenUtils.getScreenWidth(getContext());
        ivBg.setLayoutParams(layoutParams);

        // Each call receives one point's three views and a fixed coordinate pair; these pairs are
        // the only per-point layout data here.
        ListenMapPoint.setViewLocation(ivTl, ivTlClose, tvTl, 229, 296);
        ListenMapPoint.setViewLocation(ivTr, ivTrClose, tvTr, 364, 296);
        ListenMapPoint.setViewLocation(ivCenter, ivCenterClose, tvCenter, 374, 454);
        ListenMapPoint.setViewLocation(ivBottom, ivBottomClose, tvBottom, 495, 491);
        FrameLayout.LayoutParams layoutParams1 = (FrameLayout.LayoutParams) llHeartNumber.getLayoutParams();
        // Puts the heart-rate block 370/645 of the screen width from the top; for a 1080-pixel
        // width that is 1080*370/645f ≈ 619.5, truncated to 619.
        layoutParams1.topMargin = (int) (ScreenUtils.getScreenWidth(getContext()) * 370 / 645f);
        llHeartNumber.setLayoutParams(layoutParams1);
        // The help panel shows unless the delete button has stored can_not_listen as true; its
        // delete icon shows only once can_not_listen_has_read is also true.
        if (!SPManager.getInstance().getBoolean("can_not_listen")) {
            llVoice.setVisibility(View.VISIBLE);
            if (SPManager.getInstance().getBoolean("can_not_listen_has_read")) {
                ivDel.setVisibility(View.VISIBLE);
            }
        }

    }

    @Override
    protected void initRxPermissions() {
        // Created on each onCreateView and stored in the inherited rxPermissions field.
        rxPermissions = new RxPermissions(this);
    }

    @Override
    public void onDestroyView() {
        // Unbinding nulls every bound field, so code that may run later, such as goneView, has to
        // check for null.
        unbinder.unbind();
        BusManager.getInstance().unregiest(this);
        super.onDestroyView();
    }


    @OnClick({R.id.iv_tl, R.id.iv_tl_close, R.id.iv_tr, R.id.iv_tr_close, R.id.iv_center, R.id.iv_center_close, R.id.iv_bottom, R.id.iv_bottom_close, R.id.iv_del, R.id.tv_can_not_listen})
    public void onClick(View view) {
        // Open icons pass codes 1–4 and close icons 20–23, in the order top-left, top-right,
        // center, bottom; setListener, setViewEnable and startTimer rely on the same numbering.
        switch (view.getId()) {
            case R.id.iv_tl:
                startRecord(TimeUtil.HEART_RECORD_1);
                break;
            case R.id.iv_tl_close:
                stopRecord(TimeUtil.CLICK_HEART_1);
                break;
            case R.id.iv_tr:
                startRecord(TimeUtil.HEART_RECORD_2);
                break;
            case R.id.iv_tr_close:
                stopRecord(TimeUtil.CLICK_HEART_2);
                break;
            case R.id.iv_center:
                startRecord(TimeUtil.HEART_RECORD_3);
                break;
            case R.id.iv_center_close:
                stopRecord(TimeUtil.CLICK_HEART_3);
                break;
            case R.id.iv_bottom:
                startRecord(TimeUtil.HEART_RECORD_4);
                break;
            case R.id.iv_bottom_close:
                stopRecord(TimeUtil.CLICK_HEART_4);
                break;
            case R.id.iv_del:
                // Once stored true, initView keeps the panel hidden on every later view creation.
                SPManager.getInstance().setBoolean("can_not_listen", true);
                llVoice.setVisibility(View.GONE);
                break;
            // Both casts below assume the host is ListenWithScopeActivity; any other host throws
            // ClassCastException. Recording is stopped before the help screen opens, and
            // LISTEN_RESULT is the request code its result carries.
            case R.id.tv_can_not_listen:
                ((ListenWithScopeActivity) getContext()).stopRecord();
                IntentUtils.startForResult((ListenWithScopeActivity) getContext(), HelpInNotGetVoiceActivity.class, Constant.LISTEN_RESULT);
                break;
        }
    }


    @Override
    protected void setListener(int type, boolean isStart) {
        // A start code shows the point's timer label and swaps the open icon for the close icon; a
        // stop code reverses it. INVISIBLE rather than GONE keeps the space reserved. A code from
        // the other range matches neither switch and changes nothing.
        if (isStart) {
            switch (type) {
                case TimeUtil.HEART_RECORD_4:
                    tvBottom.setVisibility(View.VISIBLE);
                    ivBottom.setVisibility(View.INVISIBLE);
                    ivBottomClose.setVisibility(View.VISIBLE);
                    break;
                case TimeUtil.HEART_RECORD_3:
                    tvCenter.setVisibility(View.VISIBLE);
                    ivCenter.setVisibility(View.INVISIBLE);
                    ivCenterClose.setVisibility(View.VISIBLE);
                    break;
                case TimeUtil.HEART_RECORD_2:
                    tvTr.setVisibility(View.VISIBLE);
                    ivTr.setVisibility(View.INVISIBLE);
                    ivTrClose.setVisibility(View.VISIBLE);
                    break;
                case TimeUtil.HEART_RECORD_1:
                    tvTl.setVisibility(View.VISIBLE);
                    ivTl.setVisibility(View.INVISIBLE);
                    ivTlClose.setVisibility(View.VISIBLE);
                    break;
            }
        } else {
            switch (type) {
                case TimeUtil.CLICK_HEART_4:
                    tvBottom.setVisibility(View.INVISIBLE);
                    ivBottomClose.setVisibility(View.INVISIBLE);
                    ivBottom.setVisibility(View.VISIBLE);
                    break;
                case TimeUtil.CLICK_HEART_3:
                    tvCenter.setVisibility(View.INVISIBLE);
                    ivCenterClose.setVisibility(View.INVISIBLE);
                    ivCenter.setVisibility(View.VISIBLE);
                    break;
                case TimeUtil.CLICK_HEART_2:
                    tvTr.setVisibility(View.INVISIBLE);
                    ivTrClose.setVisibility(View.INVISIBLE);
                    ivTr.setVisibility(View.VISIBLE);
                    break;
                case TimeUtil.CLICK_HEART_1:
                    tvTl.setVisibility(View.INVISIBLE);
                    ivTlClose.setVisibility(View.INVISIBLE);
                    ivTl.setVisibility(View.VISIBLE);
                    break;

            }
        }
    }

    @Override
    protected void startTimer(int type) {
        // Disposing the previous subscription first keeps only one interval writing to a label.
        if (subscribe != null) {
            subscribe.dispose();
        }
        isStartTimer = true;
        // Emits 0 at once, then 1, 2, … each second, so the label shows TimeUtil.getFromSeconds(n)
        // with n counted from this call.
        subscribe = Flowable.interval(0, 1, TimeUnit.SECONDS)
                .onBackpressureDrop()
                .observeOn(AndroidSchedulers.mainThread())
                .takeWhile(aLong -> {
                    // Clearing isStartTimer does not stop the stream at once: it ends at the next
                    // tick, when takeWhile returns false, and that tick leaves the label
                    // untouched.
                    if (!isStartTimer) {
                        return false;
                    }
                    // type is captured per call, so a timer keeps updating the label of the point
                    // it was started for.
                    switch (type) {
                        case TimeUtil.HEART_RECORD_4:
                            tvBottom.setText(TimeUtil.getFromSeconds(aLong));
                            break;
                        case TimeUtil.HEART_RECORD_3:
                            tvCenter.setText(TimeUtil.getFromSeconds(aLong));
                            break;
                        case TimeUtil.HEART_RECORD_2:
                            tvTr.setText(TimeUtil.getFromSeconds(aLong));
                            break;
                        case TimeUtil.HEART_RECORD_1:
                            tvTl.setText(TimeUtil.getFromSeconds(aLong));
                            break;
                    }
                    return true;
                })
                .subscribe();
    }

    @Override
    protected void setViewEnable(int type, boolean isEnable) {
        // Enabling takes a stop code and restores the red icon on the other three points;
        // disabling takes a start code and greys the other three. The pressed point's own icon is
        // reloaded in neither case.
        if (isEnable) {
            switch (type) {
                case TimeUtil.CLICK_HEART_1:
                    GlideUtils.load(getContext(), ivTr, R.mipmap.redcircle);
                    GlideUtils.load(getContext(), ivCenter, R.mipmap.redcircle);
                    GlideUtils.load(getContext(), ivBottom, R.mipmap.redcircle);
                    break;
                case TimeUtil.CLICK_HEART_2:
                    GlideUtils.load(getContext(), ivTl, R.mipmap.redcircle);
                    GlideUtils.load(getContext(), ivCenter, R.mipmap.redcircle);
                    GlideUtils.load(getContext(), ivBottom, R.mipmap.redcircle);
                    break;
                case TimeUtil.CLICK_HEART_3:
                    GlideUtils.load(getContext(), ivTr, R.mipmap.redcircle);
                    GlideUtils.load(getContext(), ivTl, R.mipmap.redcircle);
                    GlideUtils.load(getContext(), ivBottom, R.mipmap.redcircle);
                    break;
                case TimeUtil.CLICK_HEART_4:
                    GlideUtils.load(getContext(), ivTr, R.mipmap.redcircle);
                    GlideUtils.load(getContext(), ivCenter, R.mipmap.redcircle);
                    GlideUtils.load(getContext(), ivTl, R.mipmap.redcircle);
                    break;
            }
        } else {
            switch (type) {
                case TimeUtil.HEART_RECORD_4:
                    GlideUtils.load(getContext(), ivTr, R.mipmap.redcircle_disable);
                    GlideUtils.load(getContext(), ivCenter, R.mipmap.redcircle_disable);
                    GlideUtils.load(getContext(), ivTl, R.mipmap.redcircle_disable);
                    break;
                case TimeUtil.HEART_RECORD_3:
                    GlideUtils.load(getContext(), ivTr, R.mipmap.redcircle_disable);
                    GlideUtils.load(getContext(), ivTl, R.mipmap.redcircle_disable);
                    GlideUtils.load(getContext(), ivBottom, R.mipmap.redcircle_disable);
                    break;
                case TimeUtil.HEART_RECORD_2:
                    GlideUtils.load(getContext(), ivTl, R.mipmap.redcircle_disable);
                    GlideUtils.load(getContext(), ivCenter, R.mipmap.redcircle_disable);
                    GlideUtils.load(getContext(), ivBottom, R.mipmap.redcircle_disable);
                    break;
                case TimeUtil.HEART_RECORD_1:
                    GlideUtils.load(getContext(), ivTr, R.mipmap.redcircle_disable);
                    GlideUtils.load(getContext(), ivCenter, R.mipmap.redcircle_disable);
                    GlideUtils.load(getContext(), ivBottom, R.mipmap.redcircle_disable);
                    break;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-checked on every resume so the delete icon appears once can_not_listen_has_read
        // becomes true without needing a new view; it is never hidden here.
        if (SPManager.getInstance().getBoolean("can_not_listen_has_read")) {
            ivDel.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void resetAll() {

    }

    /**
     * True after a reading in the 40–200 range was shown; a single following zero then leaves the
     * number on screen, and a second zero hides it.
     */
    private boolean isGetValue = false;
    /**
     * Last displayed reading; 0 until the first, which disables the ratio checks below. Hidden or
     * out-of-range readings never change it.
     */
    private int lastHeartPoints;

    @Subscribe
    public void heartPoints(HeartEvent event) {
        // With lastHeartPoints 80: 190 exceeds 184 and hides; 150 is at least 136, so 80 is shown
        // again; 100 is at least 92 and hides; 90 is shown and becomes the new last value. Any
        // drop passes these checks and meets only the range test.
        RxUtils.delayDo(0, () -> {
            int heartPoints = event.getHeartPoints();
            if (lastHeartPoints != 0) {
                if (heartPoints > (lastHeartPoints * 2.3d)) {//more than 2.3 times the last value: hide
                    isGetValue = false;
                    llHeartNumber.setVisibility(View.GONE);
                    LogUtils.e("隐藏文字3");
                    return;
                } else if (heartPoints >= (lastHeartPoints * 1.7d)) {
                    isGetValue = false;
                   // A reading 1.7 to 2.3 times the last one is replaced by the last value, which
                   // then passes the range test and stays displayed.
                   heartPoints=lastHeartPoints;
                    LogUtils.e("进入了1.7-2.3之间");
                } else if (heartPoints >= (lastHeartPoints * 1.15d)) {//between 1.15 and 1.7 times the last value: hide
                    isGetValue = false;
                    llHeartNumber.setVisibility(View.GONE);

                    return;
                }
            }
            // Readings below 40 or above 200 hide the number; zero hides it only when the previous
            // event did not leave a value shown.
            if (heartPoints <= 0 || heartPoints < 40 || heartPoints > 200) {
                if (heartPoints == 0) {
                    if (!isGetValue) {
                        llHeartNumber.setVisibility(View.GONE);
                    }
                } else {
                    llHeartNumber.setVisibility(View.GONE);
                }
                isGetValue = false;
            } else {
                isGetValue = true;
                lastHeartPoints = heartPoints;
                tvHeartNumber.setText(String.valueOf(heartPoints));
                llHeartNumber.setVisibility(View.VISIBLE);
            }
        });

    }

    public void goneView(){
        // The field is null after onDestroyView unbinds, so this may be called when no view
        // exists.
        if (llHeartNumber!=null){
            llHeartNumber.setVisibility(View.GONE);
        }
    }
}
