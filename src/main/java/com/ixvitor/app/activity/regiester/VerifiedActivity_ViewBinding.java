/*
 * Connects VerifiedActivity's tvEmail field and click handler to its layout, and undoes this in
 * unbind. Each of the four clickable views gets a debouncing listener that calls target.onClick,
 * and each is kept in a field so unbind can remove its listener.
 */
package com.ixvitor.app.activity.regiester;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvitor.app.R;

public class VerifiedActivity_ViewBinding implements Unbinder {
    private VerifiedActivity target;
    private View view2131297055;
    private View view2131297071;
    private View view2131296594;
    private View view2131297105;

    /**
     * Searches the whole window through its decor view.
     */
    public VerifiedActivity_ViewBinding(VerifiedActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public VerifiedActivity_ViewBinding(final VerifiedActivity target, View source) {
        this.target = target;

        View view;
        // tvEmail is only displayed, so it gets a field but no listener; findRequiredViewAsType
        // throws if the view is missing or has another type.
        target.tvEmail = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'tvEmail'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_close, "method 'onClick'");
        view2131296594 = view;
        // Every listener forwards to the same onClick, which picks the action from the view id, so
        // the order of binding here does not change behaviour.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_just, "method 'onClick'");
        view2131297055 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_resent, "method 'onClick'");
        view2131297105 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_new, "method 'onClick'");
        view2131297071 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        VerifiedActivity target = this.target;
        // Calling unbind a second time throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvEmail = null;

        // Removing the listeners releases their hold on target, so the views no longer keep the
        // activity alive.
        view2131296594.setOnClickListener(null);
        view2131296594 = null;
        view2131297055.setOnClickListener(null);
        view2131297055 = null;
        view2131297105.setOnClickListener(null);
        view2131297105 = null;
        view2131297071.setOnClickListener(null);
        view2131297071 = null;
    }
}
