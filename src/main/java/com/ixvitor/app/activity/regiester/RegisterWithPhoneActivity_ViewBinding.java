/*
 * Connects RegisterWithPhoneActivity's annotated fields and click handler to its layout views, and
 * undoes this in unbind. The constructor looks up each view by id, assigns the four fields, and
 * gives five views a debouncing listener that forwards to target.onClick, which then branches on
 * the view id. Each clickable view is kept in its own field so unbind can remove its listener
 * later.
 */
package com.ixvitor.app.activity.regiester;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvitor.app.R;

public class RegisterWithPhoneActivity_ViewBinding implements Unbinder {
    private RegisterWithPhoneActivity target;
    private View view2131297109;
    private View view2131297043;
    private View view2131296594;
    private View view2131296597;
    private View view2131296364;

    /**
     * Uses the window's decor view as the root, so each id is searched across the whole activity
     * layout.
     */
    public RegisterWithPhoneActivity_ViewBinding(RegisterWithPhoneActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public RegisterWithPhoneActivity_ViewBinding(final RegisterWithPhoneActivity target, View source) {
        this.target = target;

        View view;
        // tv_scan is both the tvNumber field and a click target; findRequiredView throws if the id
        // is missing, naming the field and method in its message.
        view = Utils.findRequiredView(source, R.id.tv_scan, "field 'tvNumber' and method 'onClick'");
        target.tvNumber = Utils.castView(view, R.id.tv_scan, "field 'tvNumber'", TextView.class);
        view2131297109 = view;
        // The debouncing listener ignores further taps until the first one has been handled, so a
        // quick double tap does not open two scanners or send two requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.edNickName = Utils.findRequiredViewAsType(source, R.id.ed_nick_name, "field 'edNickName'", EditText.class);
        target.edCode = Utils.findRequiredViewAsType(source, R.id.ed_code, "field 'edCode'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_get_code, "field 'tvGetCode' and method 'onClick'");
        target.tvGetCode = Utils.castView(view, R.id.tv_get_code, "field 'tvGetCode'", TextView.class);
        view2131297043 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The device icon, close and register views are only click targets, so no field of the
        // activity is assigned for them.
        view = Utils.findRequiredView(source, R.id.iv_device_icon, "method 'onClick'");
        view2131296597 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_close, "method 'onClick'");
        view2131296594 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_register, "method 'onClick'");
        view2131296364 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        RegisterWithPhoneActivity target = this.target;
        // A second unbind fails loudly instead of quietly doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target, the fields and each view's listener drops every reference between the
        // views and the activity after unbind.
        this.target = null;

        target.tvNumber = null;
        target.edNickName = null;
        target.edCode = null;
        target.tvGetCode = null;

        view2131297109.setOnClickListener(null);
        view2131297109 = null;
        view2131297043.setOnClickListener(null);
        view2131297043 = null;
        view2131296597.setOnClickListener(null);
        view2131296597 = null;
        view2131296594.setOnClickListener(null);
        view2131296594 = null;
        view2131296364.setOnClickListener(null);
        view2131296364 = null;
    }
}
