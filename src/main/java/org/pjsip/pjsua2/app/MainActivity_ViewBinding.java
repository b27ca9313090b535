/*
 * Connects fourteen view fields of a MainActivity to the views in its layout, and later clears
 * them. A constructor looks each view up by resource id under a root view and casts it to the
 * field's type. It keeps the activity so that unbind can null the same fields once.
 */
package org.pjsip.pjsua2.app;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvitor.app.R;

public class MainActivity_ViewBinding implements Unbinder {
    /**
     * Non-null only between binding and unbind; unbind treats null here as a second call.
     */
    private MainActivity target;

    public MainActivity_ViewBinding(MainActivity target) {
        // Searches the activity's whole window, so the layout must already be set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    public MainActivity_ViewBinding(MainActivity target, View source) {
        this.target = target;

        // Each lookup throws an exception naming the quoted field if the id is absent or the view
        // is not of the given class. Several ids differ from their field names, such as
        // img_compass for iv_guide, so this pairing is the only link between them.
        target.iv_setting = Utils.findRequiredViewAsType(source, R.id.img_setting, "field 'iv_setting'", ImageView.class);
        target.iv_guide = Utils.findRequiredViewAsType(source, R.id.img_compass, "field 'iv_guide'", ImageView.class);
        target.iv_order = Utils.findRequiredViewAsType(source, R.id.img_shopping, "field 'iv_order'", ImageView.class);
        target.bt_listen = Utils.findRequiredViewAsType(source, R.id.bt_listen, "field 'bt_listen'", ImageView.class);
        target.bt_record = Utils.findRequiredViewAsType(source, R.id.bt_record, "field 'bt_record'", ImageView.class);
        target.bt_tools = Utils.findRequiredViewAsType(source, R.id.img_tools, "field 'bt_tools'", ImageView.class);
        target.llRecords = Utils.findRequiredViewAsType(source, R.id.ll_records, "field 'llRecords'", ViewGroup.class);
        target.llListen = Utils.findRequiredViewAsType(source, R.id.ll_listen, "field 'llListen'", ViewGroup.class);
        target.llTools = Utils.findRequiredViewAsType(source, R.id.ll_tools, "field 'llTools'", ViewGroup.class);
        target.llSettings = Utils.findRequiredViewAsType(source, R.id.ll_settings, "field 'llSettings'", ViewGroup.class);
        target.llUserGuide = Utils.findRequiredViewAsType(source, R.id.ll_user_guide, "field 'llUserGuide'", ViewGroup.class);
        target.llOrder = Utils.findRequiredViewAsType(source, R.id.ll_order, "field 'llOrder'", ViewGroup.class);
        target.tvConnState = Utils.findRequiredViewAsType(source, R.id.tv_conn_state, "field 'tvConnState'", TextView.class);
        target.llConnected = Utils.findRequiredViewAsType(source, R.id.ll_connected, "field 'llConnected'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        MainActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields are nulled, so a repeated unbind throws instead of silently
        // running again.
        this.target = null;

        target.iv_setting = null;
        target.iv_guide = null;
        target.iv_order = null;
        target.bt_listen = null;
        target.bt_record = null;
        target.bt_tools = null;
        target.llRecords = null;
        target.llListen = null;
        target.llTools = null;
        target.llSettings = null;
        target.llUserGuide = null;
        target.llOrder = null;
        target.tvConnState = null;
        target.llConnected = null;
    }
}
