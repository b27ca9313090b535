/*
 * Feeds a ListView with one row per RegisterDataList entry. It reuses a recycled row when one is
 * given and fills in the name, the scan result with the device number, and the account e-mail. The
 * verify link appears only when getPass() equals "1" and opens VerifiedActivity with that row's
 * entry. The list is kept by reference, so changes to it appear only after notifyDataSetChanged.
 */
package com.ixvitor.app.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixvitor.app.R;
import com.ixvitor.app.activity.regiester.VerifiedActivity;
import com.ixvitor.app.model.RegisterDataList;
import com.ixvitor.app.util.IntentUtils;

import java.util.List;

/**
 * Rows of registered stethoscopes: name, serial, model and account. An e-mail registration
 * (pass "1") links to its verification e-mail screen.
 */
public class DeviceManagementAdapter extends BaseAdapter {
    private final List<RegisterDataList> list;
    private final Context context;

    public DeviceManagementAdapter(List<RegisterDataList> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids do not stay the same when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A reused row keeps its old text and listener until they are overwritten below, which is
        // why every field and the listener are set on each call.
        View row = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_device_management, parent, false);
        RegisterDataList data = list.get(position);
        ((TextView) row.findViewById(R.id.tv_device_name)).setText(data.getDeviceName());
        ((TextView) row.findViewById(R.id.tv_device_serial)).setText(data.getScanResult() + "  " + data.getDeviceNumber());
        ((TextView) row.findViewById(R.id.tv_device_account)).setText(data.getYourEmail());
        View verify = row.findViewById(R.id.tv_verify);
        // Comparing with "1".equals treats a null pass as not verifiable and hides the link.
        verify.setVisibility("1".equals(data.getPass()) ? View.VISIBLE : View.GONE);
        // The listener is set even when the link is hidden. The adapter's context must be an
        // Activity because of this cast.
        verify.setOnClickListener(v -> IntentUtils.startActivityWithBean((Activity) context, VerifiedActivity.class, data));
        return row;
    }
}
