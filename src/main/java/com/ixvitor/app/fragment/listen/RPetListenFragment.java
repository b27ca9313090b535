/*
 * Shows two tappable points, top and bottom, over a square background, and runs a seconds counter
 * in a point's text view while that point is being recorded. A tap on a plain image calls
 * startRecord with a PET_RIGHT value, and a tap on its close image calls stopRecord with a
 * CLICK_PET_RIGHT value. The hooks setListener, startTimer and setViewEnable switch on these same
 * two value families. subscribe, isStartTimer and rxPermissions are state inherited from
 * BaseListenFragment.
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

public class RPetListenFragment extends BaseListenFragment {
    Unbinder unbinder;
    @BindView(R.id.iv_top)
    ImageView ivTop;
    @BindView(R.id.iv_top_close)
    ImageView ivTopClose;
    @BindView(R.id.tv_top)
    TextView tvTop;
    @BindView(R.id.iv_bottom)
    ImageView ivBottom;
    @BindView(R.id.iv_bottom_close)
    ImageView ivBottomClose;
    @BindView(R.id.tv_bottom)
    TextView tvBottom;
    @BindView(R.id.iv_bg)
    ImageView ivBg;


    public static RPetListenFragment newInstance() {
        return new RPetListenFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_rpet_listen, container, false);
        // Binding must come before initView, which reads ivBg and the point views; those fields
        // stay null until ButterKnife.bind fills them.
        unbinder = ButterKnife.bind(this, view);
        initView();
        changeTextStyle(view);
        return view;
    }


    @Override
    protected void initView() {
        // Makes the background square with a side equal to the screen width: for example, a width
        // of 1080 gives a 1080 by 1080 image.
        ViewGroup.LayoutParams layoutParams = ivBg.getLayoutParams();
        layoutParams.width = ScreenUtils.getScreenWidth(getContext());
        layoutParams.height = ScreenUtils.getScreenWidth(getContext());
        ivBg.setLayoutParams(layoutParams);

        // Each point's image, close image and text are placed together, with the same coordinate
        // pair passed for all three.
        ListenMapPoint.setViewLocation(ivTop, ivTopClose, tvTop, 345, 333);
        ListenMapPoint.setViewLocation(ivBottom, ivBottomClose, tvBottom, 253, 404);
    }

    @Override
    protected void initRxPermissions() {
        rxPermissions = new RxPermissions(this);
    }

    @Override
    protected void setListener(int type, boolean isRecord) {
        if (isRecord) {
            switch (type) {
                case TimeUtil.PET_RIGHT_1:
                    ivTop.setVisibility(View.INVISIBLE);
                    ivTopClose.setVisibility(View.VISIBLE);
                    tvTop.setVisibility(View.VISIBLE);
                    break;
                case TimeUtil.PET_RIGHT_2:
                    ivBottom.setVisibility(View.INVISIBLE);
                    ivBottomClose.setVisibility(View.VISIBLE);
                    tvBottom.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
        } else {
            // This branch matches only CLICK_PET_RIGHT values, the ones stopRecord receives. It
            // restores the plain image and hides the close image and timer text, using INVISIBLE
            // so the layout space is kept.
            switch (type) {
                case TimeUtil.CLICK_PET_RIGHT_1:
                    ivTop.setVisibility(View.VISIBLE);
                    ivTopClose.setVisibility(View.INVISIBLE);
                    tvTop.setVisibility(View.INVISIBLE);
                    break;
                case TimeUtil.CLICK_PET_RIGHT_2:
                    ivBottomClose.setVisibility(View.INVISIBLE);
                    ivBottom.setVisibility(View.VISIBLE);
                    tvBottom.setVisibility(View.INVISIBLE);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void startTimer(int type) {
        // Any earlier counter is disposed first, so only one subscription updates a text view at a
        // time.
        if (subscribe != null) {
            subscribe.dispose();
        }
        isStartTimer = true;
        // interval(0, 1, SECONDS) emits 0 at once and then 1, 2, 3 each second, so v counts
        // elapsed seconds; after 75 seconds, 75 goes to TimeUtil.getFromSeconds. Ticks the
        // consumer cannot take are dropped, and observeOn keeps the text updates on the main
        // thread.
        subscribe = Flowable.interval(0, 1, TimeUnit.SECONDS)
                .onBackpressureDrop()
                .observeOn(AndroidSchedulers.mainThread())
                .takeWhile(v -> {
                    // Once isStartTimer is cleared, the next tick returns false here, the stream
                    // completes and the text keeps its last value.
                    if (!isStartTimer) {
                        return false;
                    }
                    switch (type) {
                        case TimeUtil.PET_RIGHT_1:
                            tvTop.setText(TimeUtil.getFromSeconds(v));
                            break;
                        case TimeUtil.PET_RIGHT_2:
                            tvBottom.setText(TimeUtil.getFromSeconds(v));
                            break;
                        default:
                            break;
                    }
                    return true;
                }).subscribe();
    }

    @Override
    protected void setViewEnable(int type, boolean isEnable) {
        // Recording one point disables the other point; stopping re-enables it.
        if (isEnable) {
            // Enabling is keyed on the CLICK_PET_RIGHT values and disabling on the PET_RIGHT
            // values. For example, stopping the top point reloads ivBottom's normal image.
            switch (type) {
                case TimeUtil.CLICK_PET_RIGHT_1:
                    GlideUtils.load(getContext(), ivBottom, R.mipmap.redcircle);
                    break;
                case TimeUtil.CLICK_PET_RIGHT_2:
                    GlideUtils.load(getContext(), ivTop, R.mipmap.redcircle);
                    break;
                default:
                    break;
            }
        } else {
            switch (type) {
                case TimeUtil.PET_RIGHT_1:
                    GlideUtils.load(getContext(), ivBottom, R.mipmap.redcircle_disable);
                    break;
                case TimeUtil.PET_RIGHT_2:
                    GlideUtils.load(getContext(), ivTop, R.mipmap.redcircle_disable);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind throws if it runs twice; unbinder is assigned only in onCreateView.
        unbinder.unbind();
    }

    @Override
    public void resetAll() {

    }

    /**
     * Only these four images reach this method. Each id maps to a start with a PET_RIGHT value or
     * to a stop with the matching CLICK_PET_RIGHT value.
     */
    @OnClick({R.id.iv_top, R.id.iv_top_close, R.id.iv_bottom, R.id.iv_bottom_close})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_top:
                startRecord(TimeUtil.PET_RIGHT_1);
                break;
            case R.id.iv_top_close:
                stopRecord(TimeUtil.CLICK_PET_RIGHT_1);
                break;
            case R.id.iv_bottom:
                startRecord(TimeUtil.PET_RIGHT_2);
                break;
            case R.id.iv_bottom_close:
                stopRecord(TimeUtil.CLICK_PET_RIGHT_2);
                break;
            default:
                break;
        }
    }
}
