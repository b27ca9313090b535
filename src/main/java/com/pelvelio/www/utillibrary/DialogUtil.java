/*
 * Builds and shows modal UI over an Activity: bottom sheets, edge-anchored popup windows, a
 * centered custom dialog and MaterialDialog prompts. Custom layouts come from a callback in a
 * fixed order: setLayoutId is read to inflate the view, then installDialog or installPopupWindow
 * receives the new dialog or window before it is shown, so the caller can bind views and
 * listeners. Each popup window dims the activity by animating its window alpha from 1.0 to 0.5
 * when shown and back to 1.0 on dismiss, through the shared backgroundAlpha helper. The prompt
 * dialogs pass button presses to caller interfaces; the context must be an Activity wherever its
 * window is cast and used.
 */
package com.pelvelio.www.utillibrary;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.ixvitor.app.R;
import com.ixvitor.app.base.TypefaceUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 定义对话框的相关工具
 */

public class DialogUtil {

    /**
     * Receives true when the positive button is pressed and false for the negative one;
     * warnDoubleDirection and warnOnlyDismissDialog call it before dismissing their dialog.
     */
    public interface OnClickCallBack { //获取用户真正点击点击按钮后
        void click(boolean positive);
    }

    /**
     * Receives the text in the input field of inputDoubleDirection, read when the confirm button
     * is pressed; cancelling never calls it.
     */
    public interface OnClickInputMakeTrue { //获取用户真正点击点击按钮后
        void click(String input);
    }

    /**
     * Contract for the custom-layout dialogs: setLayoutId is called once to inflate a root with no
     * parent, then installDialog gets the dialog and that root before show(), so views can be
     * found and wired there.
     */
    public interface OnDialogCallBack {
        int setLayoutId();

        void installDialog(Dialog dialog, View view);
    }

    /**
     * Same contract for popup windows. installPopupWindow runs after the window is built but
     * before the helper sets soft input mode, touchability, background, dismiss listener and
     * animation, so the helper's values replace any of those the callback sets.
     */
    public interface OnPopupWindow {
        int setLayoutId();

        void installPopupWindow(PopupWindow popupWindow);
    }


    /**
     * Used by warn, where it fires once the dialog is dismissed, and by the warnDoubleDirection
     * adapters, where it fires only on confirm.
     */
    public interface OnClickMakeTrue { //如果用户点击确实就继续向下执行操作，否则不执行
        void click();
    }


    //获取内部popwindow的集合
    private static final Map<Context, PopupWindow> mPopupWindowsMap = new HashMap<>();

    /**
     * Sets only the window animation resource of the activity, the bottom exit animation when isUp
     * is true and the bottom enter one otherwise; it does not touch alpha, and a context that is
     * not an AppCompatActivity throws ClassCastException.
     */
    private static void backgroundAlphaBottom(Context context, boolean isUp) {

        if (isUp) {

            ((AppCompatActivity) context).getWindow().setWindowAnimations(R.anim.window_out_bottom);
        } else {
            ((AppCompatActivity) context).getWindow().setWindowAnimations(R.anim.window_in_bottom);
        }
    }

    /**
     * Centered counterpart of the method above: the center exit animation when isOut is true, the
     * center enter animation otherwise, with the same AppCompatActivity cast.
     */
    private static void backgroundAlphaCenter(Context context, boolean isOut) {

        if (isOut) {
            ((AppCompatActivity) context).getWindow().setWindowAnimations(R.anim.window_out_center);

        } else {
            ((AppCompatActivity) context).getWindow().setWindowAnimations(R.anim.window_in_center);
        }
    }

    /**
     * 设置透明度活动时间
     *
     * @param context
     * @param duration     动画时长
     * @param from         起始透明度
     * @param to           目标透明度
     * @param interpolator 为空时使用线性插值
     */
    private static void backgroundAlpha(Context context, int duration, float from, final float to, Interpolator interpolator) {

        // lp is the activity window's attributes object; the listener below changes its alpha and
        // writes the same object back every frame.
        final WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();

        // Nothing is animated when the window already sits at the target, so a dismiss that wants
        // 1.0 on an undimmed window is skipped rather than jumping to from.
        if (lp.alpha == to) {
            return;
        }
        // The start value is the from argument, not lp.alpha, so the first frame sets alpha to
        // from whatever the window held before.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(from, to);
        interpolator = interpolator == null ? new LinearInterpolator() : interpolator;
        valueAnimator.setDuration(duration); //动画间隔时间
        valueAnimator.setInterpolator(interpolator);

        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each frame copies the animated value into the window. With 500 ms, 1.0 to 0.5
                // and linear timing, the frame at 250 ms sets alpha 0.75, and the last frame
                // leaves 0.5.
                lp.alpha = (float) animation.getAnimatedValue();
                ((Activity) context).getWindow().setAttributes(lp);
                ((Activity) context).getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            }
        });
        valueAnimator.start();

    }

    /**
     * 底部半圆的dialog弹窗
     *
     * @param context
     * @param callBack 用来返回给外部视图关系
     */
    public static void showBottomSheetDialog(@NonNull Context context, @NonNull OnDialogCallBack callBack) {
        // Uses a 30 dp margin, which the full overload subtracts once from the screen width to get
        // the sheet width.
        showBottomSheetDialog(context, callBack, 30);
    }

    /**
     * @param context        上下文
     * @param callBack       回调函数
     * @param isShowMaskView 为 true 时去掉背景变暗
     */
    public static void showBottomSheetDialog(@NonNull Context context, @NonNull OnDialogCallBack callBack, boolean isShowMaskView) {
        // Same 30 dp margin, forwarding the flag as the single vararg element.
        showBottomSheetDialog(context, callBack, 30, isShowMaskView);
    }

    /**
     * @param context        上下文环境
     * @param callBack       回调
     * @param paddingWidth   距离屏幕两侧的距离 dp 为单位
     * @param isShowMaskView 第一个值为 true 时去掉背景变暗
     */
    public static void showBottomSheetDialog(@NonNull Context context, @NonNull OnDialogCallBack callBack, int paddingWidth, boolean... isShowMaskView) {
        // Returns silently on null input, showing nothing.
        if (context == null || callBack == null) {
            return;
        }
        // Inflated with no parent, so the root's XML layout params are dropped; the width, height
        // and gravity below take their place.
        ViewGroup root = (ViewGroup) LayoutInflater.from(context).inflate(callBack.setLayoutId(), null);
        FullBottomSheetDialog dialog = new FullBottomSheetDialog(context);

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // If dp2px returns 90 for the default 30 dp on a 1080 px wide screen, the sheet is 990 px
        // wide and centered, leaving 45 px on each side.
        layoutParams.width = ScreenUtil.getScreenWidth(context) - DensityUtil.dp2px(context, paddingWidth);
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;

        dialog.setContentView(root, layoutParams);

        // The lookup comes after setContentView, which places the content in the sheet container;
        // clearing that container's background lets the inflated layout's own shape and corners
        // show through.
        View bottomSheet = dialog.getDelegate().findViewById(com.google.android.material.R.id.design_bottom_sheet);
        bottomSheet.setBackgroundColor(Color.TRANSPARENT);
        callBack.installDialog(dialog, root);
        dialog.show();

        // Only the first vararg is read; with none, or false, the default dim stays. The dim
        // amount is changed on the window of the dialog that is already showing.
        if (isShowMaskView != null && isShowMaskView.length > 0 && isShowMaskView[0]) {
            WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
            params.dimAmount = 0f;
            dialog.getWindow().setAttributes(params);
        }
    }

    /**
     * 底部半圆的dialog弹窗
     *
     * @param context
     * @param callBack 用来返回给外部视图关系
     * @param height   要设置的高度
     */
    public static void showBottomSheetDialogWithHeight(@NonNull Context context, @NonNull OnDialogCallBack callBack, int height) {
        if (context == null || callBack == null) {
            return;
        }
        ViewGroup root = (ViewGroup) LayoutInflater.from(context).inflate(callBack.setLayoutId(), null);
        FullBottomSheetDialog dialog = new FullBottomSheetDialog(context);

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Unlike showBottomSheetDialog, the sheet spans the full screen width with no side margin.
        layoutParams.width = ScreenUtil.getScreenWidth(context);
        // height is in pixels and goes straight into the layout params with no conversion.
        layoutParams.height = height;
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;

        dialog.setContentView(root, layoutParams);

        View bottomSheet = dialog.getDelegate().findViewById(com.google.android.material.R.id.design_bottom_sheet);
        bottomSheet.setBackgroundColor(Color.TRANSPARENT);

        callBack.installDialog(dialog, root);
        dialog.show();

    }


    /**
     * 从底部到顶部
     *
     * @param context  上下文
     * @param callBack 回调
     */
    public static void showPopWindowFromBottomToTop(Context context, final OnPopupWindow callBack) {
        if (context == null || callBack == null) {
            return;
        }
        ViewGroup contentView = (ViewGroup) LayoutInflater.from(context).inflate(callBack.setLayoutId(), null);
        // Filling the screen with focusable set to true lets the popup take key events such as
        // back and keyboard input.
        final PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        callBack.installPopupWindow(popupWindow);

        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setTouchable(true);//设置触摸事件
        //有这个空的背景才能相应用户点击其他地方消失的效果
        popupWindow.setBackgroundDrawable(new ColorDrawable());//必须设置

        // Each dismissal, however caused, restores the activity alpha from 0.5 to 1.0 over 500 ms,
        // pairing with the dim started after showAtLocation.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(context, 500, 0.5f, 1.0f, null);
            }
        });

        popupWindow.setAnimationStyle(R.style.popWindow_animation_bottom);
        // The popup is anchored to the activity's decor view, so the context must be an Activity;
        // the dim starts only after the window is shown.
        popupWindow.showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        backgroundAlpha(context, 500, 1.0f, 0.5f, null);
    }

    /**
     * 右侧弹出的样式
     *
     * @param context
     * @param callBack
     */
    public static void showPopFromRight(Context context, final OnPopupWindow callBack, float... paddingLeftPercentWidth) {
        if (context == null || callBack == null) {
            return;
        }
        ViewGroup contentView = (ViewGroup) LayoutInflater.from(context).inflate(callBack.setLayoutId(), null);

        // The bundled font asset is applied across the inflated view tree before the window is
        // created.
        TypefaceUtil.replaceFont(contentView, "fonts/Futura-CondensedMedium-04.ttf");

        final PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        // An optional first vararg sets the width as a fraction of screen width: 0.8 on a 1080 px
        // screen gives 864 px, truncated by the int cast. With no value the width stays
        // MATCH_PARENT; extra values are ignored.
        if (!(paddingLeftPercentWidth == null || paddingLeftPercentWidth.length == 0)) {
            float percentWidth = paddingLeftPercentWidth[0];
            popupWindow.setWidth((int) (ScreenUtil.getScreenWidth(context) * percentWidth));
        }

        // Called after the width is applied, so the callback can still change the width.
        callBack.installPopupWindow(popupWindow);

        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setTouchable(true);//设置触摸事件
        //有这个空的背景才能相应用户点击其他地方消失的效果
        popupWindow.setBackgroundDrawable(new ColorDrawable());//必须设置

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(context, 500, 0.5f, 1.0f, null);
            }
        });

        popupWindow.setAnimationStyle(R.style.popWindow_animation_right);
        // Gravity.RIGHT pins the window to the right edge, so a window narrowed above leaves the
        // left part of the screen showing the dimmed activity.
        popupWindow.showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.RIGHT, 0, 0);
        backgroundAlpha(context, 500, 1.0f, 0.5f, null);
    }


    /** 从上边 */
    public static void showPopFromTop(Context context, final OnPopupWindow callBack) {
        if (context == null || callBack == null) {
            return;
        }
        ViewGroup contentView = (ViewGroup) LayoutInflater.from(context).inflate(callBack.setLayoutId(), null);
        final PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        callBack.installPopupWindow(popupWindow);

        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setTouchable(true);//设置触摸事件
        //有这个空的背景才能相应用户点击其他地方消失的效果
        popupWindow.setBackgroundDrawable(new ColorDrawable());//必须设置

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(context, 500, 0.5f, 1.0f, null);
            }
        });

        // Same flow as the bottom and right popups, with the top animation style and the window
        // anchored at Gravity.TOP.
        popupWindow.setAnimationStyle(R.style.popWindow_animation_top);
        popupWindow.showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.TOP, 0, 0);
        backgroundAlpha(context, 500, 1.0f, 0.5f, null);
    }

    /** 从中间出现的弹窗 */
    public static void showPopWindowFromCenter(Context context, final OnDialogCallBack callBack) {
        // Defaults to an 80 dp margin and discards the returned dialog.
        showPopWindowFromCenter(context, 80, callBack);
    }

    /**
     * @param margin 左右的距离 80的话 是dp80
     */
    public static Dialog showPopWindowFromCenter(Context context, int margin, final OnDialogCallBack callBack) {
        // Treats margin as dp before delegating.
        return showPopWindowFromCenter(context, true, margin, callBack);
    }

    /**
     * @param isDpOrPx true 时 margin 以 dp 为单位，否则以 px 为单位
     * @param margin   从屏幕宽度中减去的距离
     * @param callBack 回调
     */

    public static Dialog showPopWindowFromCenter(Context context, boolean isDpOrPx, int margin, final OnDialogCallBack callBack) {
        if (context == null || callBack == null) {
            return null;
        }
        ViewGroup contentView = (ViewGroup) LayoutInflater.from(context).inflate(callBack.setLayoutId(), null);

        TypefaceUtil.replaceFont(contentView, "fonts/Futura-CondensedMedium-04.ttf");


        // Gives the parentless root wrap-content params before it is handed to the dialog builder.
        contentView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The second customView argument is the library's wrap-in-scroll-view flag, so tall
        // content can scroll inside the dialog.
        MaterialDialog dialog = new MaterialDialog.Builder(context)
                .backgroundColor(Color.TRANSPARENT)
                .customView(contentView,true)
                .build();
        // Clearing the decor background leaves only the custom view visible, with no frame behind
        // it.
        dialog.getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);
        // The window resizes for the soft keyboard and starts with the keyboard hidden.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE |
        WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        callBack.installDialog(dialog, contentView);

        // Runs after installDialog, so any padding the layout or the callback put on the custom
        // view is reset to zero here.
        dialog.getCustomView().setPadding(0,0,0,0);//改变自定义视图的padding

        dialog.show();

        // The width is set on the attributes of the already shown window. With isDpOrPx false and
        // margin 80 on a 1080 px screen the dialog is 1000 px wide.
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = ScreenUtil.getScreenWidth(context) - (isDpOrPx ? DensityUtil.dp2px(context, margin) : margin);
        dialog.getWindow().setAttributes(params);
        // Returned so the caller can dismiss it later; null only when context or callBack is null.
        return dialog;
    }

    /**
     * 两个按钮的显示
     */
    public static void showBasicDialog(Context context, String title, int confirmText, int cancelText,
                                       String content, final View.OnClickListener submitListener, final View.OnClickListener cancelListener) {
        // In this overload confirmText and cancelText are string resource ids rather than text.
        if (context == null) {
            return;
        }


        new MaterialDialog.Builder(context)
                .title(title)
                .content(content)
                .positiveText(confirmText)
                .negativeText(cancelText)
                .onPositive(new MaterialDialog.SingleButtonCallback() {

                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        if (submitListener != null) {
                            // Button presses call the listener with a null view, so listeners must
                            // not use their view argument.
                            submitListener.onClick(null);
                        }
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {

                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        if (cancelListener != null) {
                            cancelListener.onClick(null);
                        }
                    }
                })
                .show();

    }

    /**
     * String overload of the same prompt: it builds the dialog, applies the bundled font, shows it
     * and returns it, or null when context is null.
     */
    public static Dialog showBasicDialog(Context context, String title, String confirmText, String cancelText,
                                         String content, final View.OnClickListener submitListener, final View.OnClickListener cancelListener) {
        if (context == null) {
            return null;
        }


        MaterialDialog materialDialog = new MaterialDialog.Builder(context)
                .title(title)
                .content(content)
                .positiveText(confirmText)
                .negativeText(cancelText)
                .onPositive(new MaterialDialog.SingleButtonCallback() {

                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        if (submitListener != null) {
                            submitListener.onClick(null);
                        }
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {

                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        if (cancelListener != null) {
                            cancelListener.onClick(null);
                        }
                    }
                })
                .build();
        // The font is replaced on the built view tree before show, so the dialog appears with it
        // already applied.
        TypefaceUtil.replaceFont(materialDialog.getView(), "fonts/Futura-CondensedMedium-04.ttf");
        materialDialog.show();

        return materialDialog;

    }


    //只是确定的单按钮弹窗
    public static void warn(Context context, int confirmTextId, final OnClickMakeTrue ocmt) {
        // Resolves the resource id through context before the String overload's null check, then
        // delegates.
        warn(context, context.getString(confirmTextId), ocmt);
    }

    public static Dialog warn(Context context, String confirmText, final OnClickMakeTrue ocmt) {
        if (context == null) {
            return null;
        }

        // A one-button notice; the button only dismisses, and the caller's action runs from the
        // dismiss listener below.
        Dialog warnDialog = new MaterialDialog.Builder(context)
                .title(R.string.tip_title)
                .content(confirmText)
                .backgroundColor(Color.WHITE)
                .titleColor(Color.BLACK)
                .contentColor(Color.GRAY)
                .positiveText(R.string.yes_know)
                .onPositive(new MaterialDialog.SingleButtonCallback() {

                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                    }
                })
                .build();
        // Hooked to dismissal, ocmt fires for any way the dialog closes: the button, back, an
        // outside touch or a dismiss() call by code.
        warnDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (ocmt != null) {
                    ocmt.click();
                }
            }
        });
        warnDialog.show();

        return warnDialog;
    }


    /** 警告对话框的双功能逻辑的弹窗 */
    public static void warnDoubleDirection(Context context, int confirmTextId, final OnClickMakeTrue ocmt) {
        // Resolves the resource id and delegates to the String overload.
        warnDoubleDirection(context, context.getString(confirmTextId), ocmt);
    }

    public static void warnDoubleDirection(Context context, String confirmText, final OnClickMakeTrue ocmt) {
        // Delegates with isHandDismiss set to false.
        warnDoubleDirection(context, confirmText, ocmt, false);
    }

    public static void warnDoubleDirection(Context context, String confirmText, final OnClickMakeTrue ocmt, boolean isHandDismiss) {
        // Adapts OnClickMakeTrue to OnClickCallBack so only the confirm button runs ocmt and
        // cancel does nothing.
        warnDoubleDirection(context, confirmText, new OnClickCallBack() {
            @Override
            public void click(boolean positive) {//点击了确定
                if (positive) {
                    ocmt.click();
                }
            }
        });
    }

    /** 双按钮的  */
    public static Dialog warnDoubleDirection(Context context, String confirmText, final OnClickCallBack onClickCallBack) {
        if (context == null) {
            return null;
        }
        // Outside touches cannot close this dialog, so it closes through its two buttons or back;
        // closing by back calls neither callback.
        Dialog warnDialog = new MaterialDialog.Builder(context)
                .title(R.string.tip_title)
                .content(confirmText)
                .backgroundColor(Color.WHITE)
                .titleColor(Color.BLACK)
                .contentColor(Color.GRAY)
                .canceledOnTouchOutside(false)
                .negativeText(R.string.cancel)
                .onNegative(new MaterialDialog.SingleButtonCallback() {

                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // The callback runs before dismiss, so it still sees the dialog open.
                        if (onClickCallBack != null) {
                            onClickCallBack.click(false);
                        }
                        dialog.dismiss();
                    }
                })
                .positiveText(R.string.confirm)
                .onPositive(new MaterialDialog.SingleButtonCallback() {

                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        if (onClickCallBack != null) {
                            onClickCallBack.click(true);
                        }
                        dialog.dismiss();
                    }
                })
                .show();
        // show() builds and shows in one step; the returned dialog lets the caller close it later.
        return warnDialog;
    }


    /**
     * 带输入内容的对话框
     */
    public static void inputDoubleDirection(Context context, int contentStringId, int inputTypeI, int hintStringId, int maxLength, final OnClickInputMakeTrue onClickInputMakeTrue) {
       // The input callback below does nothing; the text is read only when confirm is pressed.
       new MaterialDialog.Builder(context)
                .content(contentStringId)
                .inputType(inputTypeI)
                .input(context.getString(hintStringId), "", new MaterialDialog.InputCallback() {
                    @Override
                    public void onInput(@NonNull MaterialDialog dialog, CharSequence input) {
                    }
                })
                .inputRange(0, maxLength)
                .negativeText(R.string.cancel)
                .positiveText(R.string.confirm)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // The dialog is dismissed first and the text read afterwards; the input
                        // field still holds what was typed at that point.
                        dialog.dismiss();
                        if (onClickInputMakeTrue != null) {
                            onClickInputMakeTrue.click(dialog.getInputEditText().getText().toString());
                        }
                    }
                }).show();
    }

    /** 简单警告对话框 */
    public static Dialog warnOnlyDismissDialog(Context context, String title, String content, String negativeText, final OnClickCallBack onClickCallBack) {
        if (context == null) {
            return null;
        }
        // With both cancelable and canceledOnTouchOutside false, back and outside touches are
        // ignored, so the negative button is the only way to close it and the callback always
        // receives false.
        Dialog warnDialog = new MaterialDialog.Builder(context)
                .title(title)
                .content(content)
                .backgroundColor(Color.WHITE)
                .titleColor(Color.BLACK)
                .contentColor(Color.GRAY)
                .canceledOnTouchOutside(false)
                .cancelable(false)
                .negativeText(negativeText)
                .onNegative(new MaterialDialog.SingleButtonCallback() {

                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        if (onClickCallBack != null) {
                            onClickCallBack.click(false);
                        }
                        dialog.dismiss();
                    }
                })
                .show();
        return warnDialog;
    }
}
