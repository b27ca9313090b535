/*
 * Drives a pet listening screen with three record spots (top, center and bottom), each made of a
 * start image, a close image and a timer text. Taps on the images go through onClick to the
 * inherited startRecord or stopRecord with a per-spot constant: PET_LEFT_1, 2 or 3 to start and
 * the matching CLICK_PET_LEFT_ constant to stop. The overridden hooks setListener, startTimer and
 * setViewEnable switch on those same constants. They swap which image and text of a spot are
 * visible, tick that spot's text once a second, and grey out or restore the other two spots. The
 * ticker uses the inherited subscribe and isStartTimer fields, so the base class can stop or
 * replace it.
 */
package com.ixvitor.app.fragment.listen;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ixvitor.app.R;
import com.ixvitor.app.base.BaseListenFragment;
import com.ixvitor.app.util.GlideUtils;
import com.ixvitor.app.util.ListenMapPoint;
import com.ixvitor.app.util.ScreenUtils;
import com.ixvitor.app.util.TimeUtil;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.concurrent.TimeUnit;

public class LPetListenFragment extends BaseListenFragment {
    @BindView(R.id.iv_top)
    ImageView ivTop;
    @BindView(R.id.iv_top_close)
    ImageView ivTopClose;
    @BindView(R.id.tv_top)
    TextView tvTop;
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
    @BindView(R.id.iv_bg)
    ImageView ivBg;
    /**
     * Set by ButterKnife.bind in onCreateView and released in onDestroyView; the bound view fields
     * can only be used between those two calls.
     */
    Unbinder unbinder;

    public static LPetListenFragment newInstance() {
        return new LPetListenFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_lpet_listen, container, false);
        // Binding has to come before initView, because initView reads ivBg and the nine spot views
        // through the fields that ButterKnife fills.
        unbinder = ButterKnife.bind(this, view);
        initView();
        changeTextStyle(view);
        return view;
    }

    @Override
    protected void initView() {
        // Uses the screen width for both width and height, so the background is always a square as
        // wide as the screen.
        ViewGroup.LayoutParams layoutParams = ivBg.getLayoutParams();
        layoutParams.width = ScreenUtils.getScreenWidth(getContext());
        layoutParams.height = ScreenUtils.getScreenWidth(getContext());
        ivBg.setLayoutParams(layoutParams);
        // ListenMapPoint places each spot's start image, close image and text using that spot's
        // own numeric pair, so changing one pair moves only that spot.
        ListenMapPoint.setViewLocation(ivTop, ivTopClose, tvTop, 284, 328);
        ListenMapPoint.setViewLocation(ivCenter, ivCenterClose, tvCenter, 247, 376);
        ListenMapPoint.setViewLocation(ivBottom, ivBottomClose, tvBottom, 335, 398);
    }

    @Override
    protected void initRxPermissions() {
        rxPermissions = new RxPermissions(this);
    }

    @Override
    protected void setListener(int voice_type, boolean status) {
        // With status true only the start constants (PET_LEFT_n) match, and with false only the
        // stop constants (CLICK_PET_LEFT_n); a constant from the other set matches no case and
        // changes nothing.
        if (status) {
            switch (voice_type) {
                case TimeUtil.PET_LEFT_2:
                    // INVISIBLE rather than GONE keeps the start image's space, so the layout
                    // around the spot does not shift while the close image and timer text are
                    // shown.
                    ivCenter.setVisibility(View.INVISIBLE);
                    ivCenterClose.setVisibility(View.VISIBLE);
                    tvCenter.setVisibility(View.VISIBLE);
                    break;
                case TimeUtil.PET_LEFT_1:
                    ivTop.setVisibility(View.INVISIBLE);
                    ivTopClose.setVisibility(View.VISIBLE);
                    tvTop.setVisibility(View.VISIBLE);
                    break;
                case TimeUtil.PET_LEFT_3:
                    ivBottom.setVisibility(View.INVISIBLE);
                    ivBottomClose.setVisibility(View.VISIBLE);
                    tvBottom.setVisibility(View.VISIBLE);
                    break;

            }
        } else {
            switch (voice_type) {
                case TimeUtil.CLICK_PET_LEFT_2:
                    ivCenter.setVisibility(View.VISIBLE);
                    ivCenterClose.setVisibility(View.INVISIBLE);
                    tvCenter.setVisibility(View.INVISIBLE);
                    break;
                case TimeUtil.CLICK_PET_LEFT_1:
                    ivTop.setVisibility(View.VISIBLE);
                    ivTopClose.setVisibility(View.INVISIBLE);
                    tvTop.setVisibility(View.INVISIBLE);
                    break;
                case TimeUtil.CLICK_PET_LEFT_3:
                    ivBottom.setVisibility(View.VISIBLE);
                    ivBottomClose.setVisibility(View.INVISIBLE);
                    tvBottom.setVisibility(View.INVISIBLE);
                    break;
            }
        }
    }

    @Override
    protected void startTimer(int voice_type) {
        // Disposing any earlier subscription first means only one ticker updates a text at a time,
        // even if a second spot is started.
        if (subscribe != null) {
            subscribe.dispose();
        }
        isStartTimer = true;
        // The first tick fires at once and the rest follow every second, so aLong counts elapsed
        // seconds from 0; the fourth tick passes 3. Dropping on backpressure avoids queuing ticks
        // when the main thread falls behind, and observeOn moves setText onto the main thread.
        subscribe = Flowable.interval(0, 1, TimeUnit.SECONDS)
                .onBackpressureDrop()
                .observeOn(AndroidSchedulers.mainThread())
                .takeWhile(aLong -> {
                    // Once isStartTimer is false, the stream completes at the next tick, so the
                    // text keeps its last value, which can be up to a second old.
                    if (!isStartTimer) {
                        return false;
                    }
                    switch (voice_type) {
                        case TimeUtil.PET_LEFT_2:
                            tvCenter.setText(TimeUtil.getFromSeconds(aLong));
                            break;
                        case TimeUtil.PET_LEFT_1:
                            tvTop.setText(TimeUtil.getFromSeconds(aLong));
                            break;
                        case TimeUtil.PET_LEFT_3:
                            tvBottom.setText(TimeUtil.getFromSeconds(aLong));
                            break;
                    }
                    return true;
                }).subscribe();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick({R.id.iv_top, R.id.iv_top_close, R.id.iv_center, R.id.iv_center_close, R.id.iv_bottom, R.id.iv_bottom_close})
    public void onClick(View view) {
        // Start images map to PET_LEFT_n and close images to CLICK_PET_LEFT_n, with top as 1,
        // center as 2 and bottom as 3; setListener and setViewEnable rely on the same mapping.
        switch (view.getId()) {
            case R.id.iv_top:
                startRecord(TimeUtil.PET_LEFT_1);
                break;
            case R.id.iv_top_close:
                stopRecord(TimeUtil.CLICK_PET_LEFT_1);
                break;
            case R.id.iv_center:
                startRecord(TimeUtil.PET_LEFT_2);
                break;
            case R.id.iv_center_close:
                stopRecord(TimeUtil.CLICK_PET_LEFT_2);
                break;
            case R.id.iv_bottom:
                startRecord(TimeUtil.PET_LEFT_3);
                break;
            case R.id.iv_bottom_close:
                stopRecord(TimeUtil.CLICK_PET_LEFT_3);
                break;
        }
    }

    @Override
    protected void setViewEnable(int voice_type, boolean enable) {
        // Enabling matches only stop constants and disabling only start constants, and in each
        // case the two other spots change image. For example, PET_LEFT_1 (top) gives center and
        // bottom redcircle_disable, and CLICK_PET_LEFT_1 puts redcircle back on them.
        if (enable) {
            switch (voice_type) {
                case TimeUtil.CLICK_PET_LEFT_1:
                    GlideUtils.load(getContext(), ivCenter, R.mipmap.redcircle);
                    GlideUtils.load(getContext(), ivBottom, R.mipmap.redcircle);
                    break;
                case TimeUtil.CLICK_PET_LEFT_2:
                    GlideUtils.load(getContext(), ivTop, R.mipmap.redcircle);
                    GlideUtils.load(getContext(), ivBottom, R.mipmap.redcircle);
                    break;
                case TimeUtil.CLICK_PET_LEFT_3:
                    GlideUtils.load(getContext(), ivCenter, R.mipmap.redcircle);
                    GlideUtils.load(getContext(), ivTop, R.mipmap.redcircle);
                    break;
            }
        } else {
            switch (voice_type) {
                case TimeUtil.PET_LEFT_1:
                    GlideUtils.load(getContext(), ivCenter, R.mipmap.redcircle_disable);
                    GlideUtils.load(getContext(), ivBottom, R.mipmap.redcircle_disable);
                    break;
                case TimeUtil.PET_LEFT_2:
                    GlideUtils.load(getContext(), ivTop, R.mipmap.redcircle_disable);
                    GlideUtils.load(getContext(), ivBottom, R.mipmap.redcircle_disable);
                    break;
                case TimeUtil.PET_LEFT_3:
                    GlideUtils.load(getContext(), ivCenter, R.mipmap.redcircle_disable);
                    GlideUtils.load(getContext(), ivTop, R.mipmap.redcircle_disable);
                    break;
            }
        }
    }

    @Override
    public void resetAll() {

    }
}
