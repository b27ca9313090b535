/*
 * Resolves DeviceManagementActivity's title, add-device row, back button and device list by id
 * from a source view. It assigns them to the activity's fields, and unbind nulls them. The
 * one-argument form searches the window's decor view. A missing id or a view of another type
 * throws an exception naming the field. unbind works once and throws if the bindings were already
 * cleared.
 */
package com.ixvitor.app;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class DeviceManagementActivity_ViewBinding implements Unbinder {
    private DeviceManagementActivity target;

    public DeviceManagementActivity_ViewBinding(DeviceManagementActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public DeviceManagementActivity_ViewBinding(DeviceManagementActivity target, View source) {
        this.target = target;

        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.ll_add_device = Utils.findRequiredViewAsType(source, R.id.ll_add_device, "field 'll_add_device'", LinearLayout.class);
        target.tv_back = Utils.findRequiredViewAsType(source, R.id.tv_back, "field 'tv_back'", TextView.class);
        // The field lv_device is bound to id lv_show_device; the field name and the id differ.
        target.lv_device = Utils.findRequiredViewAsType(source, R.id.lv_show_device, "field 'lv_device'", ListView.class);
    }

    @Override
    public void unbind() {
        DeviceManagementActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.ll_add_device = null;
        target.tv_back = null;
        target.lv_device = null;
    }
}
