/*
 * Finds the four TextViews of AboutStemScopeActivity by id in a source view and stores them in the
 * activity's fields. unbind nulls those fields again. The one-argument constructor searches the
 * window's decor view. Each lookup throws, naming the field, if the id is absent or not a
 * TextView.
 */
package com.ixvitor.app;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class AboutStemScopeActivity_ViewBinding implements Unbinder {
    private AboutStemScopeActivity target;

    public AboutStemScopeActivity_ViewBinding(AboutStemScopeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public AboutStemScopeActivity_ViewBinding(AboutStemScopeActivity target, View source) {
        this.target = target;

        target.tv_back = Utils.findRequiredViewAsType(source, R.id.tv_back, "field 'tv_back'", TextView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tv_mail = Utils.findRequiredViewAsType(source, R.id.tv_mail, "field 'tv_mail'", TextView.class);
        target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    }

    @Override
    public void unbind() {
        AboutStemScopeActivity target = this.target;
        // Clearing target makes unbind single-use, so a second call throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_back = null;
        target.tvTitle = null;
        target.tv_mail = null;
        target.tvVersion = null;
    }
}
