/*
 * Fragment built on BaseListenFragment, with a square background, a center start button, a close
 * button and a timer text. The start button calls startRecord with TimeUtil.BP_RECORD, and the
 * close button calls stopRecord with TimeUtil.CLICK_BP. setListener swaps which controls are
 * visible, and startTimer writes the elapsed seconds into tvCenter on the main thread.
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
import com.ixvitor.app.util.ListenMapPoint;
import com.ixvitor.app.util.ScreenUtils;
import com.ixvitor.app.util.TimeUtil;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.concurrent.TimeUnit;

public class BPListenFragment extends BaseListenFragment {


    @BindView(R.id.iv_center)
    ImageView ivCenter;
    @BindView(R.id.iv_center_close)
    ImageView ivCenterClose;
    @BindView(R.id.tv_center)
    TextView tvCenter;
    @BindView(R.id.iv_bg)
    ImageView ivBg;
    Unbinder unbinder;

    public BPListenFragment() {
        // Required empty public constructor
    }

    public static BPListenFragment newInstance() {
        return new BPListenFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        View inflate = inflater.inflate(R.layout.fragment_bplisten, container, false);
        // Binding must come before initView, which reads ivBg and the center views; unbinding
        // later sets these fields to null.
        unbinder = ButterKnife.bind(this, inflate);
        initView();
        changeTextStyle(inflate);

        return inflate;
    }

    @Override
    protected void initView() {

        ViewGroup.LayoutParams layoutParams = ivBg.getLayoutParams();
        layoutParams.width = ScreenUtils.getScreenWidth(getContext());
        // The height also takes the screen width, which makes the background a square as wide as
        // the screen.
        layoutParams.height = ScreenUtils.getScreenWidth(getContext());
        ivBg.setLayoutParams(layoutParams);

        ListenMapPoint.setViewLocation(ivCenter,ivCenterClose,tvCenter,196,295);

    }

    @Override
    protected void initRxPermissions() {
        rxPermissions = new RxPermissions(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The binding's unbind throws IllegalStateException on a second call, so it is paired with
        // the single bind in onCreateView.
        unbinder.unbind();
    }

    @OnClick({R.id.iv_center, R.id.iv_center_close})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_center:
                startRecord(TimeUtil.BP_RECORD);
                break;
            case R.id.iv_center_close:
                stopRecord(TimeUtil.CLICK_BP);
                break;
        }
    }

    @Override
    public void resetAll() {

    }

    @Override
    protected void setViewEnable(int pushChannelMode, boolean valueOf) {

    }

    @Override
    protected void setListener(int pushChannelMode, boolean valueOf) {
        // true shows the running state, with the timer text and close button visible and the start
        // button hidden. false restores the start button and blanks the text, so an old time is
        // not shown on the next run.
        if (valueOf){
            tvCenter.setVisibility(View.VISIBLE);
            ivCenterClose.setVisibility(View.VISIBLE);
            ivCenter.setVisibility(View.INVISIBLE);
        }else{
            tvCenter.setVisibility(View.INVISIBLE);
            ivCenterClose.setVisibility(View.INVISIBLE);
            ivCenter.setVisibility(View.VISIBLE);
            tvCenter.setText("");
        }
    }

    @Override
    protected void startTimer(int pushChannelMode) {
        // Any earlier ticker is disposed first, so two intervals never write to tvCenter at once.
        if (subscribe != null) {
            subscribe.dispose();
        }
        isStartTimer = true;
        subscribe = Flowable.interval(0, 1, TimeUnit.SECONDS)
                .onBackpressureDrop()
                .observeOn(AndroidSchedulers.mainThread())
                .takeWhile(aLong -> {
                    if (!isStartTimer){
                        return false;
                    }
                    String fromSeconds = TimeUtil.getFromSeconds(aLong);
                    tvCenter.setText(fromSeconds);
                    return true;
                })
                .subscribe();
    }
}
