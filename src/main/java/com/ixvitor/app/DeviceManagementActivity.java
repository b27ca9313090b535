/*
 * Lists the registered devices held by RegisterDataListManager and lets the user add or remove
 * them. On a confirmed long press, the device's scan result is sent to the server through
 * MiniRest. The local row is deleted and the list reloaded only after the server reports success.
 * If the removed device matches the connected Bluetooth key, its GATT connection is dropped. The
 * add row opens RegisterDeviceActivity, and onResume reloads the list on each return.
 */
package com.ixvitor.app;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixvitor.app.adapter.DeviceManagementAdapter;
import com.ixvitor.app.base.BaseActivity;
import com.ixvitor.app.base.BaseBean;
import com.ixvitor.app.dbmanager.RegisterDataListManager;
import com.ixvitor.app.manager.MyBluetoothManager;
import com.ixvitor.app.model.RegisterDataList;
import com.ixvitor.app.model.regiester.UnRegister;
import com.ixvitor.app.okhttp3.Callback;
import com.ixvitor.app.okhttp3.MiniRest;
import com.ixvitor.app.okhttp3.SubscriberCallBack;
import com.ixvitor.app.util.IntentUtils;
import com.ixvitor.app.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class DeviceManagementActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ll_add_device)
    LinearLayout ll_add_device;
    @BindView(R.id.tv_back)
    TextView tv_back;
    @BindView(R.id.lv_show_device)
    ListView lv_device;

    /**
     * Shared with the adapter, so every reload clears and refills this same instance and then
     * calls notifyDataSetChanged instead of replacing it.
     */
    private List<RegisterDataList> list;
    private DeviceManagementAdapter deviceManagementAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initListerner();

        List<RegisterDataList> registerDataLists = RegisterDataListManager.getInstance().loadAll();
        list = new ArrayList<>();
        list.addAll(registerDataLists);
        deviceManagementAdapter = new DeviceManagementAdapter(list, this);
        lv_device.setAdapter(deviceManagementAdapter);

        // position indexes the shared list, so it stays valid only while the list matches what the
        // adapter shows.
        lv_device.setOnItemLongClickListener((parent, view, position, id) -> {
            RegisterDataList registerDataList = list.get(position);
            AlertDialog.Builder builder = new AlertDialog.Builder(DeviceManagementActivity.this);
            builder.setMessage(getString(R.string.disband_message));
            builder.setTitle("");

            builder.setPositiveButton(getString(R.string.disband_yes), (dialog, which) -> {
                // The scan result acts as the device id for the database match, the server request
                // and the Bluetooth comparison.
                String deviceID = registerDataList.getScanResult();

                // Reloads and searches by scan result instead of deleting the clicked object, and
                // removes only the first match; with no match no request is sent.
                List<RegisterDataList> registerDataLists1 = RegisterDataListManager.getInstance().loadAll();
                for (RegisterDataList registerData : registerDataLists1) {
                    if (registerData.getScanResult().equals(deviceID)) {
                        deleteDevice(registerData);
                        break;
                    }
                }
                // This check does not depend on a row being found or on the server reply; the link
                // drops whenever the connected key equals deviceID.
                if (MyBluetoothManager.getInstance().isConnectedState()) {
                    if (deviceID.equals(MyBluetoothManager.getInstance().getQC16Key())) {
                        MyBluetoothManager.getInstance().getmBluetoothGatt().disconnect();
                    }
                }

            });
            builder.setNegativeButton(getString(R.string.disband_no), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            builder.create().show();
            // Returning false reports the long press as not consumed.
            return false;
        });
    }

    private void deleteDevice(RegisterDataList registerDataList) {
        // The local delete runs only in onSuccess, so a failed request leaves the device listed
        // and shows the server's message in a toast.
        addSubscription(MiniRest.getInstance().removeRegistration(registerDataList.getScanResult()), new SubscriberCallBack(new Callback<BaseBean<UnRegister>>() {
            @Override
            public void onSuccess(BaseBean<UnRegister> response) {
                RegisterDataListManager.getInstance().delete(registerDataList);
                refreshData();
            }

            @Override
            public void onFailure(BaseBean<UnRegister> response) {
                ToastUtil.showLongToast(DeviceManagementActivity.this, response.getData().getMessage());
            }

            @Override
            public void onComplete() {
            }
        }));
    }

    //从数据库重新加载数据
    private void refreshData() {
        // Clears and refills the shared list in place, so the adapter's reference stays current.
        list.clear();
        List<RegisterDataList> registerDataLists1 = RegisterDataListManager.getInstance().loadAll();
        list.addAll(registerDataLists1);
        deviceManagementAdapter.notifyDataSetChanged();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs on first start and on every return, so a device added in RegisterDeviceActivity
        // appears here; the inline reload and refreshData give the same contents.
        list.clear();
        List<RegisterDataList> registerDataLists1 = RegisterDataListManager.getInstance().loadAll();
        list.addAll(registerDataLists1);
        deviceManagementAdapter.notifyDataSetChanged();

        refreshData();
    }

    private void initListerner() {
        ll_add_device.setOnClickListener(this);
        tv_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_add_device:
                IntentUtils.startActivity(this, RegisterDeviceActivity.class);
                break;
            case R.id.tv_back:
                finish();
                break;
            default:
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_device_management;
    }

    @Override
    protected boolean isNeedInitTitle() {
        return true;
    }
}
