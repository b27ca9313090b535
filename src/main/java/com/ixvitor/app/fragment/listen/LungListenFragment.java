/*
 * Drives a screen of eight tap points laid over a square background image, each point made of a
 * start icon, a close icon and a time label. Tapping a start icon passes that point's LUNG_RECORD
 * constant to the inherited startRecord, and tapping its close icon passes the matching CLICK_LUNG
 * constant to stopRecord. The overridden hooks setListener, setViewEnable and startTimer switch on
 * those same constants to swap which of a point's views show, grey out or restore the other seven
 * start icons, and tick the point's label once a second. Left-column points are numbered 1 to 4
 * from top to bottom, right-column points 5 to 8.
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

/**
 * Supplies the layout, view positions and per-point view switching for the eight points; the
 * recording itself goes through the inherited startRecord and stopRecord.
 */
public class LungListenFragment extends BaseListenFragment {

    /**
     * Every point has three bound views sharing one suffix, in this order: a label that shows
     * elapsed time while recording, a close icon that stops recording, and a start icon. All three
     * views of a point are switched together in each switch below, so adding or renaming a point
     * means touching every one of them.
     */
    @BindView(R.id.tv_tl)
    TextView tvTl;
    @BindView(R.id.iv_tl_close)
    ImageView ivTlClose;
    @BindView(R.id.iv_tl)
    ImageView ivTl;
    @BindView(R.id.tv_tr)
    TextView tvTr;
    @BindView(R.id.iv_tr_close)
    ImageView ivTrClose;
    @BindView(R.id.iv_tr)
    ImageView ivTr;
    @BindView(R.id.tv_middlel)
    TextView tvMiddlel;
    @BindView(R.id.iv_middlel_close)
    ImageView ivMiddlelClose;
    @BindView(R.id.iv_middlel)
    ImageView ivMiddlel;
    @BindView(R.id.tv_middler)
    TextView tvMiddler;
    @BindView(R.id.iv_middler_close)
    ImageView ivMiddlerClose;
    @BindView(R.id.iv_middler)
    ImageView ivMiddler;
    @BindView(R.id.tv_centerl)
    TextView tvCenterl;
    @BindView(R.id.iv_centerl_close)
    ImageView ivCenterlClose;
    @BindView(R.id.iv_centerl)
    ImageView ivCenterl;
    @BindView(R.id.tv_centerr)
    TextView tvCenterr;
    @BindView(R.id.iv_centerr_close)
    ImageView ivCenterrClose;
    @BindView(R.id.iv_centerr)
    ImageView ivCenterr;
    @BindView(R.id.tv_bottoml)
    TextView tvBottoml;
    @BindView(R.id.iv_bottoml_close)
    ImageView ivBottomlClose;
    @BindView(R.id.iv_bottoml)
    ImageView ivBottoml;
    @BindView(R.id.tv_bottomr)
    TextView tvBottomr;
    @BindView(R.id.iv_bottomr_close)
    ImageView ivBottomrClose;
    @BindView(R.id.iv_bottomr)
    ImageView ivBottomr;
    /**
     * Background image behind the points; initView resizes it to a square.
     */
    @BindView(R.id.iv_bg)
    ImageView ivBg;
    /**
     * Holds the ButterKnife binding made in onCreateView so onDestroyView can release it; it is
     * null until onCreateView runs.
     */
    Unbinder unbinder;

    /**
     * Creates the fragment without an arguments bundle; nothing in this class reads arguments.
     */
    public static LungListenFragment newInstance() {
        return new LungListenFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_lung_listen, container, false);
        // Binding has to happen before initView, which reads ivBg and every point view through the
        // bound fields; calling initView first would find those fields null.
        unbinder = ButterKnife.bind(this, view);
        initView();
        changeTextStyle(view);
        return view;
    }

    @Override
    protected void initView() {
        // Width and height both take the screen width, so a 1080-wide screen gives a 1080 by 1080
        // image whatever the screen height.
        ViewGroup.LayoutParams params = ivBg.getLayoutParams();
        params.width = ScreenUtils.getScreenWidth(getContext());
        params.height = ScreenUtils.getScreenWidth(getContext());
        ivBg.setLayoutParams(params);
        // Each call places one point's start icon, close icon and label together; the two points
        // in each row share the second argument (90, 228, 377, 565) and differ only in the first.
        ListenMapPoint.setViewLocation(ivTl, ivTlClose, tvTl, 203, 90);
        ListenMapPoint.setViewLocation(ivTr, ivTrClose, tvTr, 385, 90);

        ListenMapPoint.setViewLocation(ivMiddlel, ivMiddlelClose, tvMiddlel, 205, 228);
        ListenMapPoint.setViewLocation(ivMiddler, ivMiddlerClose, tvMiddler, 383, 228);

        ListenMapPoint.setViewLocation(ivCenterl, ivCenterlClose, tvCenterl, 204, 377);
        ListenMapPoint.setViewLocation(ivCenterr, ivCenterrClose, tvCenterr, 384, 377);

        // The bottom row's first arguments (74 and 515) lie further apart than those of the rows
        // above, which stay near 204 and 384.
        ListenMapPoint.setViewLocation(ivBottoml, ivBottomlClose, tvBottoml, 74, 565);
        ListenMapPoint.setViewLocation(ivBottomr, ivBottomrClose, tvBottomr, 515, 565);
    }

    @Override
    protected void initRxPermissions() {
        // Stores a permission helper tied to this fragment in the inherited rxPermissions field.
        rxPermissions = new RxPermissions(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bindings after the view is torn down; ButterKnife then clears the bound
        // fields, so later code that touches them would see null.
        unbinder.unbind();
    }

    /**
     * One handler serves all sixteen icons; the background image is not listed, so taps on it are
     * ignored. Start icons map to LUNG_RECORD_n and close icons to CLICK_LUNG_n with the same n,
     * e.g. iv_middler starts with LUNG_RECORD_6 and iv_middler_close stops with CLICK_LUNG_6.
     */
    @OnClick({R.id.iv_bottoml, R.id.iv_bottoml_close, R.id.iv_bottomr, R.id.iv_bottomr_close,
            R.id.iv_centerl, R.id.iv_centerl_close, R.id.iv_centerr, R.id.iv_centerr_close,
            R.id.iv_middlel, R.id.iv_middlel_close, R.id.iv_middler, R.id.iv_middler_close,
            R.id.iv_tl, R.id.iv_tl_close, R.id.iv_tr, R.id.iv_tr_close})
    public void onClick(View view) {
        // The numbering does not run across rows: the left column is 1 to 4 and the right column 5
        // to 8, so iv_tr is 5, not 2.
        switch (view.getId()) {
            case R.id.iv_tl:
                startRecord(TimeUtil.LUNG_RECORD_1);
                break;
            case R.id.iv_tl_close:
                stopRecord(TimeUtil.CLICK_LUNG_1);
                break;
            case R.id.iv_tr:
                startRecord(TimeUtil.LUNG_RECORD_5);
                break;
            case R.id.iv_tr_close:
                stopRecord(TimeUtil.CLICK_LUNG_5);
                break;
            case R.id.iv_middlel:
                startRecord(TimeUtil.LUNG_RECORD_2);
                break;
            case R.id.iv_middlel_close:
                stopRecord(TimeUtil.CLICK_LUNG_2);
                break;
            case R.id.iv_middler:
                startRecord(TimeUtil.LUNG_RECORD_6);
                break;
            case R.id.iv_middler_close:
                stopRecord(TimeUtil.CLICK_LUNG_6);
                break;
            case R.id.iv_centerl:
                startRecord(TimeUtil.LUNG_RECORD_3);
                break;
            case R.id.iv_centerl_close:
                stopRecord(TimeUtil.CLICK_LUNG_3);
                break;
            case R.id.iv_centerr:
                startRecord(TimeUtil.LUNG_RECORD_7);
                break;
            case R.id.iv_centerr_close:
                stopRecord(TimeUtil.CLICK_LUNG_7);
                break;
            case R.id.iv_bottoml:
                startRecord(TimeUtil.LUNG_RECORD_4);
                break;
            case R.id.iv_bottoml_close:
                stopRecord(TimeUtil.CLICK_LUNG_4);
                break;
            case R.id.iv_bottomr:
                startRecord(TimeUtil.LUNG_RECORD_8);
                break;
            case R.id.iv_bottomr_close:
                stopRecord(TimeUtil.CLICK_LUNG_8);
                break;
            // No listed id reaches this branch; it is a no-op.
            default:
                break;
        }
    }

    /**
     * Swaps a point's views between recording and idle. With isRecording true the index is matched
     * against LUNG_RECORD constants: the label appears, the start icon goes INVISIBLE and the
     * close icon appears. With false it is matched against CLICK_LUNG constants and the opposite
     * happens. An index that matches no case in the chosen branch changes nothing.
     */
    @Override
    protected void setListener(int index, boolean isRecording) {
        if (isRecording) {
            switch (index) {
                case TimeUtil.LUNG_RECORD_1:
                    tvTl.setVisibility(View.VISIBLE);
                    // INVISIBLE rather than GONE keeps the start icon's space in the layout while
                    // the close icon is shown.
                    ivTl.setVisibility(View.INVISIBLE);
                    ivTlClose.setVisibility(View.VISIBLE);
                    break;
                case TimeUtil.LUNG_RECORD_2:
                    tvMiddlel.setVisibility(View.VISIBLE);
                    ivMiddlel.setVisibility(View.INVISIBLE);
                    ivMiddlelClose.setVisibility(View.VISIBLE);
                    break;
                case TimeUtil.LUNG_RECORD_3:
                    tvCenterl.setVisibility(View.VISIBLE);
                    ivCenterl.setVisibility(View.INVISIBLE);
                    ivCenterlClose.setVisibility(View.VISIBLE);
                    break;
                case TimeUtil.LUNG_RECORD_4:
                    tvBottoml.setVisibility(View.VISIBLE);
                    ivBottoml.setVisibility(View.INVISIBLE);
                    ivBottomlClose.setVisibility(View.VISIBLE);
                    break;
                case TimeUtil.LUNG_RECORD_5:
                    tvTr.setVisibility(View.VISIBLE);
                    ivTr.setVisibility(View.INVISIBLE);
                    ivTrClose.setVisibility(View.VISIBLE);
                    break;
                case TimeUtil.LUNG_RECORD_6:
                    tvMiddler.setVisibility(View.VISIBLE);
                    ivMiddler.setVisibility(View.INVISIBLE);
                    ivMiddlerClose.setVisibility(View.VISIBLE);
                    break;
                case TimeUtil.LUNG_RECORD_7:
                    tvCenterr.setVisibility(View.VISIBLE);
                    ivCenterr.setVisibility(View.INVISIBLE);
                    ivCenterrClose.setVisibility(View.VISIBLE);
                    break;
                case TimeUtil.LUNG_RECORD_8:
                    tvBottomr.setVisibility(View.VISIBLE);
                    ivBottomr.setVisibility(View.INVISIBLE);
                    ivBottomrClose.setVisibility(View.VISIBLE);
                    break;
            }
        } else {
            switch (index) {
                case TimeUtil.CLICK_LUNG_1:
                    // Hiding the label keeps its last elapsed-time text; the next timer for this
                    // point overwrites it on its first tick, which arrives at once.
                    tvTl.setVisibility(View.INVISIBLE);
                    ivTl.setVisibility(View.VISIBLE);
                    ivTlClose.setVisibility(View.INVISIBLE);
                    break;
                case TimeUtil.CLICK_LUNG_2:
                    tvMiddlel.setVisibility(View.INVISIBLE);
                    ivMiddlel.setVisibility(View.VISIBLE);
                    ivMiddlelClose.setVisibility(View.INVISIBLE);
                    break;
                case TimeUtil.CLICK_LUNG_3:
                    tvCenterl.setVisibility(View.INVISIBLE);
                    ivCenterl.setVisibility(View.VISIBLE);
                    ivCenterlClose.setVisibility(View.INVISIBLE);
                    break;
                case TimeUtil.CLICK_LUNG_4:
                    tvBottoml.setVisibility(View.INVISIBLE);
                    ivBottoml.setVisibility(View.VISIBLE);
                    ivBottomlClose.setVisibility(View.INVISIBLE);
                    break;
                case TimeUtil.CLICK_LUNG_5:
                    tvTr.setVisibility(View.INVISIBLE);
                    ivTr.setVisibility(View.VISIBLE);
                    ivTrClose.setVisibility(View.INVISIBLE);
                    break;
                case TimeUtil.CLICK_LUNG_6:
                    tvMiddler.setVisibility(View.INVISIBLE);
                    ivMiddler.setVisibility(View.VISIBLE);
                    ivMiddlerClose.setVisibility(View.INVISIBLE);
                    break;
                case TimeUtil.CLICK_LUNG_7:
                    tvCenterr.setVisibility(View.INVISIBLE);
                    ivCenterr.setVisibility(View.VISIBLE);
                    ivCenterrClose.setVisibility(View.INVISIBLE);
                    break;
                case TimeUtil.CLICK_LUNG_8:
                    tvBottomr.setVisibility(View.INVISIBLE);
                    ivBottomr.setVisibility(View.VISIBLE);
                    ivBottomrClose.setVisibility(View.INVISIBLE);
                    break;
            }
        }
    }

    /**
     * Runs the elapsed-time display for one point, chosen by a LUNG_RECORD index. The isStartTimer
     * flag and the subscribe handle are inherited fields, not declared in this class.
     */
    @Override
    protected void startTimer(int index) {
        // Disposing any earlier subscription first means only one timer writes to the labels;
        // without it, a second start would leave the first point's label still ticking.
        if (subscribe != null) subscribe.dispose();
        isStartTimer = true;
        // interval(0, 1, SECONDS) emits 0 at once, then 1, 2 and so on each second, so the label
        // shows getFromSeconds(0) immediately and getFromSeconds(90) after ninety seconds.
        // Dropping under backpressure skips ticks rather than queueing them if the main thread
        // falls behind.
        subscribe = Flowable.interval(0, 1, TimeUnit.SECONDS)
                .onBackpressureDrop()
                .observeOn(AndroidSchedulers.mainThread())
                .takeWhile(aLong -> {
                    if (!isStartTimer) return false;
                    // A CLICK_LUNG or unknown index updates no label but still returns true, so
                    // the stream keeps running until the flag is cleared or the subscription is
                    // disposed.
                    switch (index) {
                        case TimeUtil.LUNG_RECORD_1:
                            tvTl.setText(TimeUtil.getFromSeconds(aLong));
                            break;
                        case TimeUtil.LUNG_RECORD_2:
                            tvMiddlel.setText(TimeUtil.getFromSeconds(aLong));
                            break;
                        case TimeUtil.LUNG_RECORD_3:
                            tvCenterl.setText(TimeUtil.getFromSeconds(aLong));
                            break;
                        case TimeUtil.LUNG_RECORD_4:
                            tvBottoml.setText(TimeUtil.getFromSeconds(aLong));
                            break;
                        case TimeUtil.LUNG_RECORD_5:
                            tvTr.setText(TimeUtil.getFromSeconds(aLong));
                            break;
                        case TimeUtil.LUNG_RECORD_6:
                            tvMiddler.setText(TimeUtil.getFromSeconds(aLong));
                            break;
                        case TimeUtil.LUNG_RECORD_7:
                            tvCenterr.setText(TimeUtil.getFromSeconds(aLong));
                            break;
                        case TimeUtil.LUNG_RECORD_8:
                            tvBottomr.setText(TimeUtil.getFromSeconds(aLong));
                            break;
                    }
                    return true;
                })
                .subscribe();
    }

    /**
     * Restores or greys out the start icons of the seven points other than the given one, leaving
     * that point's own icon untouched. With isEnable true the index is matched against CLICK_LUNG
     * constants and each other icon gets redcircle; with false it is matched against LUNG_RECORD
     * constants and each gets redcircle_disable. Only the images change here, not whether the
     * icons accept clicks.
     */
    @Override
    protected void setViewEnable(int index, boolean isEnable) {
        if (isEnable) {
            switch (index) {
                // Each case lists all start icons but one, in an order where ivTl usually takes
                // the slot of the excluded icon; e.g. CLICK_LUNG_3 covers every icon except
                // ivCenterl, and CLICK_LUNG_1 every icon except ivTl.
                case TimeUtil.CLICK_LUNG_1:
                    GlideUtils.load(getContext(), ivTr, R.mipmap.redcircle);
                    GlideUtils.load(getContext(), ivMiddlel, R.mipmap.redcircle);
                    GlideUtils.load(getContext(), ivMiddler, R.mipmap.redcircle);
                    GlideUtils.load(getContext(), ivCenterl, R.mipmap.redcircle);
                    GlideUtils.load(getContext(), ivCenterr, R.mipmap.redcircle);
                    GlideUtils.load(getContext(), ivBottoml, R.mipmap.redcircle);
                    GlideUtils.load(getContext(), ivBottomr, R.mipmap.redcircle);
                    break;
                case TimeUtil.CLICK_LUNG_2:
                    GlideUtils.load(getContext(), ivTr, R.mipmap.redcircle);
                    GlideUtils.load(getContext(), ivTl, R.mipmap.redcircle);
                    GlideUtils.load(getContext(), ivMiddler, R.mipmap.redcircle);
                    GlideUtils.load(getContext(), ivCenterl, R.mipmap.redcircle);
                    GlideUtils.load(getContext(), ivCenterr, R.mipmap.redcircle);
                    GlideUtils.load(getContext(), ivBottoml, R.mipmap.redcircle);
                    GlideUtils.load(getContext(), ivBottomr, R.mipmap.redcircle);
                    break;
                case TimeUtil.CLICK_LUNG_3:
                    GlideUtils.load(getContext(), ivTr, R.mipmap.redcircle);
                    GlideUtils.load(getContext(), ivMiddlel, R.mipmap.redcircle);
                    GlideUtils.load(getContext(), ivMiddler, R.mipmap.redcircle);
                    GlideUtils.load(getContext(), ivTl, R.mipmap.redcircle);
                    GlideUtils.load(getContext(), ivCenterr, R.mipmap.redcircle);
                    GlideUtils.load(getContext(), ivBottoml, R.mipmap.redcircle);
                    GlideUtils.load(getContext(), ivBottomr, R.mipmap.redcircle);
                    break;
                case TimeUtil.CLICK_LUNG_4:
                    GlideUtils.load(getContext(), ivTr, R.mipmap.redcircle);
                    GlideUtils.load(getContext(), ivMiddlel, R.mipmap.redcircle);
                    GlideUtils.load(getContext(), ivMiddler, R.mipmap.redcircle);
                    GlideUtils.load(getContext(), ivCenterl, R.mipmap.redcircle);
                    GlideUtils.load(getContext(), ivCenterr, R.mipmap.redcircle);
                    GlideUtils.load(getContext(), ivTl, R.mipmap.redcircle);
                    GlideUtils.load(getContext(), ivBottomr, R.mipmap.redcircle);
                    break;
                case TimeUtil.CLICK_LUNG_5:
                    GlideUtils.load(getContext(), ivTl, R.mipmap.redcircle);
                    GlideUtils.load(getContext(), ivMiddlel, R.mipmap.redcircle);
                    GlideUtils.load(getContext(), ivMiddler, R.mipmap.redcircle);
                    GlideUtils.load(getContext(), ivCenterl, R.mipmap.redcircle);
                    GlideUtils.load(getContext(), ivCenterr, R.mipmap.redcircle);
                    GlideUtils.load(getContext(), ivBottoml, R.mipmap.redcircle);
                    GlideUtils.load(getContext(), ivBottomr, R.mipmap.redcircle);
                    break;
                case TimeUtil.CLICK_LUNG_6:
                    GlideUtils.load(getContext(), ivTr, R.mipmap.redcircle);
                    GlideUtils.load(getContext(), ivMiddlel, R.mipmap.redcircle);
                    GlideUtils.load(getContext(), ivTl, R.mipmap.redcircle);
                    GlideUtils.load(getContext(), ivCenterl, R.mipmap.redcircle);
                    GlideUtils.load(getContext(), ivCenterr, R.mipmap.redcircle);
                    GlideUtils.load(getContext(), ivBottoml, R.mipmap.redcircle);
                    GlideUtils.load(getContext(), ivBottomr, R.mipmap.redcircle);
                    break;
                case TimeUtil.CLICK_LUNG_7:
                    GlideUtils.load(getContext(), ivTr, R.mipmap.redcircle);
                    GlideUtils.load(getContext(), ivMiddlel, R.mipmap.redcircle);
                    GlideUtils.load(getContext(), ivMiddler, R.mipmap.redcircle);
                    GlideUtils.load(getContext(), ivCenterl, R.mipmap.redcircle);
                    GlideUtils.load(getContext(), ivTl, R.mipmap.redcircle);
                    GlideUtils.load(getContext(), ivBottoml, R.mipmap.redcircle);
                    GlideUtils.load(getContext(), ivBottomr, R.mipmap.redcircle);
                    break;
                case TimeUtil.CLICK_LUNG_8:
                    GlideUtils.load(getContext(), ivTr, R.mipmap.redcircle);
                    GlideUtils.load(getContext(), ivMiddlel, R.mipmap.redcircle);
                    GlideUtils.load(getContext(), ivMiddler, R.mipmap.redcircle);
                    GlideUtils.load(getContext(), ivCenterl, R.mipmap.redcircle);
                    GlideUtils.load(getContext(), ivCenterr, R.mipmap.redcircle);
                    GlideUtils.load(getContext(), ivBottoml, R.mipmap.redcircle);
                    GlideUtils.load(getContext(), ivTl, R.mipmap.redcircle);
                    break;
                // Any index matching none of the CLICK_LUNG constants leaves every icon as it is.
                default:
                    break;
            }
        } else {
            switch (index) {
                // Disabling is keyed by the LUNG_RECORD index that startRecord receives, enabling
                // by the CLICK_LUNG index that stopRecord receives; the excluded icon is the same
                // point in both, e.g. LUNG_RECORD_6 and CLICK_LUNG_6 both leave ivMiddler alone.
                case TimeUtil.LUNG_RECORD_1:
                    GlideUtils.load(getContext(), ivTr, R.mipmap.redcircle_disable);
                    GlideUtils.load(getContext(), ivMiddlel, R.mipmap.redcircle_disable);
                    GlideUtils.load(getContext(), ivMiddler, R.mipmap.redcircle_disable);
                    GlideUtils.load(getContext(), ivCenterl, R.mipmap.redcircle_disable);
                    GlideUtils.load(getContext(), ivCenterr, R.mipmap.redcircle_disable);
                    GlideUtils.load(getContext(), ivBottoml, R.mipmap.redcircle_disable);
                    GlideUtils.load(getContext(), ivBottomr, R.mipmap.redcircle_disable);
                    break;
                case TimeUtil.LUNG_RECORD_2:
                    GlideUtils.load(getContext(), ivTr, R.mipmap.redcircle_disable);
                    GlideUtils.load(getContext(), ivTl, R.mipmap.redcircle_disable);
                    GlideUtils.load(getContext(), ivMiddler, R.mipmap.redcircle_disable);
                    GlideUtils.load(getContext(), ivCenterl, R.mipmap.redcircle_disable);
                    GlideUtils.load(getContext(), ivCenterr, R.mipmap.redcircle_disable);
                    GlideUtils.load(getContext(), ivBottoml, R.mipmap.redcircle_disable);
                    GlideUtils.load(getContext(), ivBottomr, R.mipmap.redcircle_disable);
                    break;
                case TimeUtil.LUNG_RECORD_3:
                    GlideUtils.load(getContext(), ivTr, R.mipmap.redcircle_disable);
                    GlideUtils.load(getContext(), ivMiddlel, R.mipmap.redcircle_disable);
                    GlideUtils.load(getContext(), ivMiddler, R.mipmap.redcircle_disable);
                    GlideUtils.load(getContext(), ivTl, R.mipmap.redcircle_disable);
                    GlideUtils.load(getContext(), ivCenterr, R.mipmap.redcircle_disable);
                    GlideUtils.load(getContext(), ivBottoml, R.mipmap.redcircle_disable);
                    GlideUtils.load(getContext(), ivBottomr, R.mipmap.redcircle_disable);
                    break;
                case TimeUtil.LUNG_RECORD_4:
                    GlideUtils.load(getContext(), ivTr, R.mipmap.redcircle_disable);
                    GlideUtils.load(getContext(), ivMiddlel, R.mipmap.redcircle_disable);
                    GlideUtils.load(getContext(), ivMiddler, R.mipmap.redcircle_disable);
                    GlideUtils.load(getContext(), ivCenterl, R.mipmap.redcircle_disable);
                    GlideUtils.load(getContext(), ivCenterr, R.mipmap.redcircle_disable);
                    GlideUtils.load(getContext(), ivTl, R.mipmap.redcircle_disable);
                    GlideUtils.load(getContext(), ivBottomr, R.mipmap.redcircle_disable);
                    break;
                case TimeUtil.LUNG_RECORD_5:
                    GlideUtils.load(getContext(), ivTl, R.mipmap.redcircle_disable);
                    GlideUtils.load(getContext(), ivMiddlel, R.mipmap.redcircle_disable);
                    GlideUtils.load(getContext(), ivMiddler, R.mipmap.redcircle_disable);
                    GlideUtils.load(getContext(), ivCenterl, R.mipmap.redcircle_disable);
                    GlideUtils.load(getContext(), ivCenterr, R.mipmap.redcircle_disable);
                    GlideUtils.load(getContext(), ivBottoml, R.mipmap.redcircle_disable);
                    GlideUtils.load(getContext(), ivBottomr, R.mipmap.redcircle_disable);
                    break;
                case TimeUtil.LUNG_RECORD_6:
                    GlideUtils.load(getContext(), ivTr, R.mipmap.redcircle_disable);
                    GlideUtils.load(getContext(), ivMiddlel, R.mipmap.redcircle_disable);
                    GlideUtils.load(getContext(), ivTl, R.mipmap.redcircle_disable);
                    GlideUtils.load(getContext(), ivCenterl, R.mipmap.redcircle_disable);
                    GlideUtils.load(getContext(), ivCenterr, R.mipmap.redcircle_disable);
                    GlideUtils.load(getContext(), ivBottoml, R.mipmap.redcircle_disable);
                    GlideUtils.load(getContext(), ivBottomr, R.mipmap.redcircle_disable);
                    break;
                case TimeUtil.LUNG_RECORD_7:
                    GlideUtils.load(getContext(), ivTr, R.mipmap.redcircle_disable);
                    GlideUtils.load(getContext(), ivMiddlel, R.mipmap.redcircle_disable);
                    GlideUtils.load(getContext(), ivMiddler, R.mipmap.redcircle_disable);
                    GlideUtils.load(getContext(), ivCenterl, R.mipmap.redcircle_disable);
                    GlideUtils.load(getContext(), ivTl, R.mipmap.redcircle_disable);
                    GlideUtils.load(getContext(), ivBottoml, R.mipmap.redcircle_disable);
                    GlideUtils.load(getContext(), ivBottomr, R.mipmap.redcircle_disable);
                    break;
                case TimeUtil.LUNG_RECORD_8:
                    GlideUtils.load(getContext(), ivTr, R.mipmap.redcircle_disable);
                    GlideUtils.load(getContext(), ivMiddlel, R.mipmap.redcircle_disable);
                    GlideUtils.load(getContext(), ivMiddler, R.mipmap.redcircle_disable);
                    GlideUtils.load(getContext(), ivCenterl, R.mipmap.redcircle_disable);
                    GlideUtils.load(getContext(), ivCenterr, R.mipmap.redcircle_disable);
                    GlideUtils.load(getContext(), ivBottoml, R.mipmap.redcircle_disable);
                    GlideUtils.load(getContext(), ivTl, R.mipmap.redcircle_disable);
                    break;
                // Any index matching none of the LUNG_RECORD constants leaves every icon
                // unchanged.
                default:
                    break;
            }
        }
    }

    @Override
    public void resetAll() {

    }
}
