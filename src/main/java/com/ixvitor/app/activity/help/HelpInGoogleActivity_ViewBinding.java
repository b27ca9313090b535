/*
 * Wires HelpInGoogleActivity to its layout: the constructor finds the title text view and eleven
 * clickable views under a root view. Each click goes through a debouncing listener to the
 * activity's single onClick(View), which must tell the views apart by id. Each clickable view is
 * kept in a field so that unbind() can later detach its listener. Construction comes first and
 * unbind() may run only once; a second call throws because target is already null.
 */
package com.ixvitor.app.activity.help;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvitor.app.R;

public class HelpInGoogleActivity_ViewBinding implements Unbinder {
    /**
     * Activity that receives the bindings; set to null by unbind(), which is how a repeated unbind
     * is detected.
     */
    private HelpInGoogleActivity target;
    /**
     * Clickable views held only so unbind() can clear their listeners; each one matches a
     * findRequiredView call in the constructor.
     */
    private View view7f090128;
    private View view7f09034a;
    private View view7f09036d;
    private View view7f090136;
    private View view7f090113;
    private View view7f090320;
    private View view7f09031e;
    private View view7f090359;
    private View view7f090360;
    private View view7f09035f;
    private View view7f0902ec;

    /**
     * Uses the window's decor view as the root, so ids are searched across the activity's whole
     * view tree; the content view must already be set or the required lookups throw.
     */
    public HelpInGoogleActivity_ViewBinding(HelpInGoogleActivity helpInGoogleActivity) {
        this(helpInGoogleActivity, helpInGoogleActivity.getWindow().getDecorView());
    }

    /**
     * If any id is missing, findRequiredView throws at that point and the views after it are left
     * unbound, with no listener attached.
     */
    public HelpInGoogleActivity_ViewBinding(final HelpInGoogleActivity helpInGoogleActivity, View view) {
        this.target = helpInGoogleActivity;
        // Throws with a message naming field 'tvTitle' if the view is absent or is not a TextView.
        helpInGoogleActivity.tvTitle = Utils.findRequiredViewAsType(view, R.id.tv_title, "field 'tvTitle'", TextView.class);
        View backView = Utils.findRequiredView(view, R.id.id_back, "method 'onClick'");
        this.view7f090128 = backView;
        // The debouncing listener ignores repeat clicks that arrive before the previous one has
        // been handled, then passes the view to the activity's onClick; the same pattern repeats
        // for each view below.
        backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                helpInGoogleActivity.onClick(v);
            }
        });
        View quickStartView = Utils.findRequiredView(view, R.id.tv_quick_start, "method 'onClick'");
        this.view7f09034a = quickStartView;
        quickStartView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                helpInGoogleActivity.onClick(v);
            }
        });
        View useManualView = Utils.findRequiredView(view, R.id.tv_use_manul, "method 'onClick'");
        this.view7f09036d = useManualView;
        useManualView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                helpInGoogleActivity.onClick(v);
            }
        });
        View introductionView = Utils.findRequiredView(view, R.id.introducation, "method 'onClick'");
        this.view7f090136 = introductionView;
        introductionView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                helpInGoogleActivity.onClick(v);
            }
        });
        View frequentlyView = Utils.findRequiredView(view, R.id.frequently, "method 'onClick'");
        this.view7f090113 = frequentlyView;
        frequentlyView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                helpInGoogleActivity.onClick(v);
            }
        });
        View likeView = Utils.findRequiredView(view, R.id.tv_like, "method 'onClick'");
        this.view7f090320 = likeView;
        likeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                helpInGoogleActivity.onClick(v);
            }
        });
        View joinView = Utils.findRequiredView(view, R.id.tv_join, "method 'onClick'");
        this.view7f09031e = joinView;
        joinView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                helpInGoogleActivity.onClick(v);
            }
        });
        View sendView = Utils.findRequiredView(view, R.id.tv_send, "method 'onClick'");
        this.view7f090359 = sendView;
        sendView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                helpInGoogleActivity.onClick(v);
            }
        });
        View testWorkingView = Utils.findRequiredView(view, R.id.tv_test_working, "method 'onClick'");
        this.view7f090360 = testWorkingView;
        testWorkingView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                helpInGoogleActivity.onClick(v);
            }
        });
        View testPhoneView = Utils.findRequiredView(view, R.id.tv_test_phone, "method 'onClick'");
        this.view7f09035f = testPhoneView;
        testPhoneView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                helpInGoogleActivity.onClick(v);
            }
        });
        View canNotHearView = Utils.findRequiredView(view, R.id.tv_can_not_hear, "method 'onClick'");
        this.view7f0902ec = canNotHearView;
        canNotHearView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                helpInGoogleActivity.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        // Reads target into a local first, so the null check and the clearing below work on the
        // same reference.
        HelpInGoogleActivity helpInGoogleActivity = this.target;
        if (helpInGoogleActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clears both this binding's reference and the activity's bound title view, so neither
        // keeps the view tree reachable after unbinding.
        this.target = null;
        helpInGoogleActivity.tvTitle = null;
        // Removing each listener drops the anonymous listener's reference to the activity; only
        // then is the field cleared.
        this.view7f090128.setOnClickListener(null);
        this.view7f090128 = null;
        this.view7f09034a.setOnClickListener(null);
        this.view7f09034a = null;
        this.view7f09036d.setOnClickListener(null);
        this.view7f09036d = null;
        this.view7f090136.setOnClickListener(null);
        this.view7f090136 = null;
        this.view7f090113.setOnClickListener(null);
        this.view7f090113 = null;
        this.view7f090320.setOnClickListener(null);
        this.view7f090320 = null;
        this.view7f09031e.setOnClickListener(null);
        this.view7f09031e = null;
        this.view7f090359.setOnClickListener(null);
        this.view7f090359 = null;
        this.view7f090360.setOnClickListener(null);
        this.view7f090360 = null;
        this.view7f09035f.setOnClickListener(null);
        this.view7f09035f = null;
        this.view7f0902ec.setOnClickListener(null);
        this.view7f0902ec = null;
    }
}
