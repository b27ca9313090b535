/*
 * Runs a checklist and then searches for Bluetooth devices whose names start with "STEMO". Each
 * onResume and each retry tap goes through resetViews, which marks five checks as pass or fail;
 * only when all pass does scanDevice restart the BLE scan with a 30-second countdown. BLE results
 * arrive as BluetoothDevice events on scanResult and fill list. If list is still empty when the
 * countdown ends, startNormalScan runs classic discovery, and SingBroadcastReceiver adds what it
 * finds to normalList. Both timers and the receiver are released in onDestroy.
 */
package com.ixvitor.app.activity.setting;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixvitor.app.R;
import com.ixvitor.app.adapter.settings.SearchAdapter;
import com.ixvitor.app.base.BaseActivity;
import com.ixvitor.app.manager.BusManager;
import com.ixvitor.app.manager.MyBluetoothManager;
import com.ixvitor.app.util.BtUtil;
import com.ixvitor.app.util.permission.PCheckUtils;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;

public class SearchDeviceActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.fl_title)
    FrameLayout flTitle;
    @BindView(R.id.tv_scan_number)
    TextView tvScanNumber;
    @BindView(R.id.rl_scan)
    RecyclerView rlScan;
    @BindView(R.id.view_line)
    View line;

    @BindView(R.id.tv_phone_model)
    TextView tvPhoneModel;

    @BindView(R.id.tv_ad_device)
    TextView tvAdDevice;

    /**
     * tvP1 to tvP5 show, in order, the result of the location, GPS, Bluetooth-enabled,
     * Bluetooth-permission and location-permission checks in resetViews.
     */
    @BindView(R.id.tv_p1)
    TextView tvP1;
    @BindView(R.id.tv_p2)
    TextView tvP2;
    @BindView(R.id.tv_p3)
    TextView tvP3;
    @BindView(R.id.tv_p4)
    TextView tvP4;
    @BindView(R.id.tv_p5)
    TextView tvP5;

    /**
     * Failure hints: tvFail1 serves both the location and GPS checks, tvFail2 the Bluetooth check,
     * tvFail3 the Bluetooth permissions and tvFail4 the location permissions.
     */
    @BindView(R.id.tv_fail1)
    TextView tvFail1;
    @BindView(R.id.tv_fail2)
    TextView tvFail2;
    @BindView(R.id.tv_fail3)
    TextView tvFail3;
    @BindView(R.id.tv_fail4)
    TextView tvFail4;

    @BindView(R.id.tv_fail_all)
    TextView tvFailAll;

    /**
     * Holds names, not devices, from the BLE scan, plus the connected device's name when
     * scanDevice finds one; it is the backing list that adapter shows in rlScan.
     */
    private SearchAdapter adapter;
    private List<String> list;

    @BindView(R.id.tv_bottom)
    TextView tvBottom;
    @BindView(R.id.tv_scan_time)
    TextView tvTime;
    @BindView(R.id.tv_right)
    TextView tvRight;

    @BindView(R.id.tv_normal_desc)
    TextView tvNormalDesc;
    @BindView(R.id.tv_normal_scan_time)
    TextView tvNormalScanTime;
    @BindView(R.id.view_line_normal)
    View viewLineNormal;
    @BindView(R.id.rl_scan_normal)
    RecyclerView rlScanNormal;
    @BindView(R.id.tv_normal_scan_number)
    TextView tvNormalScanNumber;

    /**
     * Names found by classic discovery, shown in rlScanNormal; resetViews empties it on every run.
     */
    private SearchAdapter normalAdapter;
    private List<String> normalList;
    /**
     * Set once in onCreate; it is null on a phone without Bluetooth, which startNormalScan and
     * onDestroy check before use.
     */
    private BluetoothAdapter mBTA;
    /**
     * Registered at the end of onCreate and unregistered in onDestroy.
     */
    private SingBroadcastReceiver mReceiver;

    @Override
    protected boolean isNeedInitTitle() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_device;
    }

    @OnClick({R.id.id_back, R.id.tv_right})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_back:
                finish();
                break;
            case R.id.tv_right:
                // Retry reruns every check; when all pass, this starts a fresh scan and countdown.
                resetViews();
                break;
            default:
                break;
        }
    }


    private class SingBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                // Unnamed devices are skipped, and because entries are compared by name, two
                // devices that share a name appear as one row.
                if (device.getName() != null && device.getName().startsWith("STEMO")) {
                    if (!normalList.contains(device.getName())) {
                        normalList.add(device.getName());
                        viewLineNormal.setVisibility(View.VISIBLE);
                        // The count is the list size after the add, so the third distinct name
                        // shows a count of 3.
                        tvNormalScanNumber.setText(String.format(getString(R.string.search_number), normalList.size()));
                        normalAdapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lets scanResult receive BluetoothDevice events; onDestroy undoes it with
        // unregiest.
        BusManager.getInstance().regiest(this);
        // Stops any BLE scan now; onResume then calls resetViews, which starts it again only if
        // every check passes.
        MyBluetoothManager.getInstance().scanLeDevice(false);
        // Both lists and adapters must exist before onResume, because resetViews clears and
        // refreshes them.
        list = new ArrayList<>();
        adapter = new SearchAdapter(list, this);
        rlScan.setLayoutManager(new LinearLayoutManager(this));
        rlScan.setAdapter(adapter);

        normalList = new ArrayList<>();
        normalAdapter = new SearchAdapter(normalList, this);
        rlScanNormal.setLayoutManager(new LinearLayoutManager(this));
        rlScanNormal.setAdapter(normalAdapter);

        tvPhoneModel.setText(PCheckUtils.getPhoneModel());
        tvAdDevice.setText(PCheckUtils.getDeviceVersion());

        tvRight.setText(getString(R.string.retry));

        // From API 23 on, permissions are asked for at runtime. If any of the four is missing, all
        // four are requested once; the Bluetooth check and the receiver registration below still
        // run, so the scans work as soon as the user grants them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] strings = new String[4];
            strings[0] = Manifest.permission.ACCESS_COARSE_LOCATION;
            strings[1] = Manifest.permission.BLUETOOTH;
            strings[2] = Manifest.permission.BLUETOOTH_ADMIN;
            strings[3] = Manifest.permission.WRITE_EXTERNAL_STORAGE;

            for (int i = 0; i < 4; i++) {
                if (this.checkSelfPermission(strings[i]) != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(strings, 102);
                    break;
                }

            }

        }

        // 初始化对象，并检查当前手机是不是支持蓝牙
        mBTA = BluetoothAdapter.getDefaultAdapter();
        if (mBTA != null) {
            // 如果当前手机支持蓝牙，就检查一下蓝牙是不是已经打开了
            if (!mBTA.isEnabled()) {
                // 如果蓝牙没打开，我们弹出一个对话框，让用户选择是不是打开蓝牙
                Intent mIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                // When the enable dialog closes, onResume runs resetViews again, so the Bluetooth
                // check shows the new state.
                startActivityForResult(mIntent, 1);
            }
        } else {
            // 如果手机不支持蓝牙，就显示一个消息框。
            Toast.makeText(this, "No Bluetooth on this handset", Toast.LENGTH_SHORT)
                    .show();
        }

        mReceiver = new SingBroadcastReceiver();
        IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
        registerReceiver(mReceiver, filter);
    }

    @Override
    protected void onDestroy() {
        BusManager.getInstance().unregiest(this);
        // Disposing stops the countdown callbacks, which would otherwise keep setting text and
        // could start discovery after the screen is destroyed.
        if (subscribe != null) {
            subscribe.dispose();
        }
        if (normalSubScribe != null) {
            normalSubScribe.dispose();
        }
        // Classic discovery is this screen's alone; the BLE scan is the app's reconnect scan and
        // runs on until a stethoscope connects.
        if (mBTA != null) {
            mBTA.cancelDiscovery();
        }
        // unregisterReceiver throws IllegalArgumentException when the receiver was never
        // registered. The exception is swallowed, and super.onDestroy still runs from the finally
        // block.
        try {
            unregisterReceiver(mReceiver);
        } catch (IllegalArgumentException e) {
        } finally {
            super.onDestroy();
        }

    }

    /**
     * With no thread mode given, EventBus delivers on the posting thread, so the work is moved to
     * the UI thread, where list and the adapter are also changed. Null devices and empty names are
     * dropped. Matching by name also keeps the connected device, which scanDevice adds up front,
     * from being listed twice.
     */
    @Subscribe
    public void scanResult(final BluetoothDevice device) {
        runOnUiThread(() -> {
            if (null != device && !TextUtils.isEmpty(device.getName()) && device.getName().startsWith("STEMO")) {
                if (!list.contains(device.getName())) {
                    line.setVisibility(View.VISIBLE);
                    list.add(device.getName());
                    tvScanNumber.setText(String.format(getString(R.string.search_number), list.size()));
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every return to the screen rechecks settings and permissions that may have changed
        // elsewhere, and restarts the scan when they all pass.
        resetViews();
    }

    /**
     * Hides the classic-scan section and empties normalList, then grades the five checks. It ends
     * either by starting scanDevice or by clearing the BLE results and showing the failure hint.
     */
    private void resetViews() {
        line.setVisibility(View.GONE);
        tvNormalDesc.setVisibility(View.GONE);
        tvNormalScanTime.setVisibility(View.GONE);
        viewLineNormal.setVisibility(View.GONE);
        tvNormalScanNumber.setVisibility(View.GONE);

        normalList.clear();
        normalAdapter.notifyDataSetChanged();

        // Starts true; any failing check sets it false, so a single failure is enough to block the
        // scan.
        boolean allpass = true;
        if (PCheckUtils.isLocationOpen()) {
            tvP1.setText(getString(R.string.search_pass));
            tvP1.setTextColor(ContextCompat.getColor(this, R.color.black));
            tvFail1.setVisibility(View.GONE);
        } else {
            allpass = false;
            tvP1.setText(getString(R.string.search_failed));
            tvP1.setTextColor(ContextCompat.getColor(this, R.color.viewfinder_laser));
            tvFail1.setVisibility(View.VISIBLE);
        }
        // This check shares tvFail1 with the location check above, so passing leaves that one's
        // hint as it is.
        if (PCheckUtils.isGpsOpen()) {
            tvP2.setText(getString(R.string.search_pass));
            tvP2.setTextColor(ContextCompat.getColor(this, R.color.black));
        } else {
            allpass = false;
            tvP2.setText(getString(R.string.search_failed));
            tvP2.setTextColor(ContextCompat.getColor(this, R.color.viewfinder_laser));
            tvFail1.setVisibility(View.VISIBLE);
        }

        if (BtUtil.isBlueEnable()) {
            tvP3.setText(getString(R.string.search_pass));
            tvP3.setTextColor(ContextCompat.getColor(this, R.color.black));
            tvFail2.setVisibility(View.GONE);
        } else {
            allpass = false;
            tvP3.setText(getString(R.string.search_failed));
            tvP3.setTextColor(ContextCompat.getColor(this, R.color.viewfinder_laser));
            tvFail2.setVisibility(View.VISIBLE);
        }

        // Both Bluetooth permissions must be granted for this check to pass.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_ADMIN) == PackageManager.PERMISSION_GRANTED) {
            tvP4.setText(getString(R.string.search_pass));
            tvP4.setTextColor(ContextCompat.getColor(this, R.color.black));
            tvFail3.setVisibility(View.GONE);
        } else {
            allpass = false;
            tvP4.setText(getString(R.string.search_failed));
            tvP4.setTextColor(ContextCompat.getColor(this, R.color.viewfinder_laser));
            tvFail3.setVisibility(View.VISIBLE);
        }
        // Either the coarse or the fine location permission is enough for this check.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            tvP5.setText(getString(R.string.search_pass));
            tvP5.setTextColor(ContextCompat.getColor(this, R.color.black));
            tvFail4.setVisibility(View.GONE);
        } else {
            allpass = false;
            tvP5.setText(getString(R.string.search_failed));
            tvP5.setTextColor(ContextCompat.getColor(this, R.color.viewfinder_laser));
            tvFail4.setVisibility(View.VISIBLE);
        }


        if (allpass) {
            tvTime.setVisibility(View.VISIBLE);
            tvFailAll.setText(getString(R.string.search_start));
            tvBottom.setText("");
            scanDevice();
        } else {
            tvFailAll.setText(getString(R.string.search_fail_hint));
            // On failure no scan starts; the old BLE results, the count and the timer are cleared
            // or hidden.
            list.clear();
            adapter.notifyDataSetChanged();
            tvBottom.setText(getString(R.string.search_fail_can_not_get));
            tvScanNumber.setText("");
            tvTime.setVisibility(View.GONE);
        }


    }

    private Disposable subscribe;
    private Disposable normalSubScribe;

    private void scanDevice() {
        // Disposing the old timer keeps a retry from running two countdowns that both write to
        // tvTime and both call startNormalScan.
        if (subscribe != null) {
            subscribe.dispose();
            subscribe = null;
        }

        list.clear();
        // An already connected device is counted first, so the count can start at 1 before the
        // scan has reported anything.
        if (MyBluetoothManager.getInstance().isConnectedState()) {
            list.add(MyBluetoothManager.getInstance().getDevideName());
            line.setVisibility(View.VISIBLE);
        }
        adapter.notifyDataSetChanged();
        tvScanNumber.setText(String.format(getString(R.string.search_number), list.size()));
        // Stopping and then starting restarts a BLE scan that may still be running.
        MyBluetoothManager.getInstance().scanLeDevice(false);
        MyBluetoothManager.getInstance().scanLeDevice(true);
        // 30秒倒计时，结束后若未扫描到设备则开始普通蓝牙扫描
        subscribe = Flowable.interval(0, 1, TimeUnit.SECONDS)
                .onBackpressureDrop()
                .observeOn(AndroidSchedulers.mainThread())
                .takeWhile(aLong -> {
                    if (aLong > 30) {
                        // The fail text appears only if no BLE name was added, including no
                        // connected device.
                        tvBottom.setText(getString(list.size() == 0 ? R.string.search_fail_all_open : R.string.search_success));
                        startNormalScan();
                        return false;
                    } else {
                        tvTime.setText(String.format(getString(R.string.search_time), 30 - aLong));
                        return true;
                    }
                })
                .subscribe();
    }

    /**
     * Runs only when the BLE scan found nothing. It uses the same 31-tick countdown as scanDevice,
     * cancels discovery at the end, and restarts any discovery already running so this scan's
     * timer matches it. It returns early when mBTA is null, because the phone has no adapter.
     */
    private void startNormalScan() {

        if (mBTA == null) {
            // 如果手机不支持蓝牙，就显示一个消息框。
            Toast.makeText(this, "No Bluetooth on this handset", Toast.LENGTH_SHORT)
                    .show();
            return;
        }
        // Classic discovery runs only when the BLE list is empty; otherwise this method does
        // nothing.
        if (list.size() == 0) {
            tvNormalDesc.setVisibility(View.VISIBLE);
            tvNormalScanTime.setVisibility(View.VISIBLE);
            tvNormalScanNumber.setVisibility(View.VISIBLE);

            if (normalSubScribe != null) {
                normalSubScribe.dispose();
                normalSubScribe = null;
            }
            // normalList was emptied by resetViews, so the count shown here normally starts at 0.
            tvNormalScanNumber.setText(String.format(getString(R.string.search_number), normalList.size()));

            normalSubScribe = Flowable.interval(0, 1, TimeUnit.SECONDS)
                    .onBackpressureDrop()
                    .observeOn(AndroidSchedulers.mainThread())
                    .takeWhile(aLong -> {
                        if (aLong > 30) {
                            if (mBTA.isDiscovering()) {
                                mBTA.cancelDiscovery();
                            }
                            // The result text at this point still depends on the BLE list size.
                            tvBottom.setText(getString(list.size() == 0 ? R.string.search_fail_all_open : R.string.search_success));
                            return false;
                        } else {
                            tvNormalScanTime.setText(String.format(getString(R.string.search_time), 30 - aLong));
                            return true;
                        }
                    })
                    .subscribe();
            if (mBTA != null) {
                if (mBTA.isDiscovering()) {
                    mBTA.cancelDiscovery();
                }
                mBTA.startDiscovery();
            }

        }
    }

    /**
     * The grant results are not read here; resetViews reads the permission state again on the next
     * onResume.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
