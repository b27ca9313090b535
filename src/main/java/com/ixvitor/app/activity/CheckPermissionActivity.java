/*
 * Runs five readiness checks each time the screen resumes: location service, GPS, Bluetooth
 * switched on, Bluetooth permissions and location permission. Each row is marked pass or fail and
 * shows its failure note when it fails. The boolean fields carry each outcome from the row checks
 * to the final decision in resetView. When all five pass, the screen opens
 * ConfirmDeviceStatusActivity after three seconds and finishes. Otherwise the user stays here with
 * a retry button and, only if a permission row failed, an apply button that requests the
 * permissions.
 */
package com.ixvitor.app.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixvitor.app.R;
import com.ixvitor.app.base.BaseActivity;
import com.ixvitor.app.util.BtUtil;
import com.ixvitor.app.util.IntentUtils;
import com.ixvitor.app.util.RxUtils;
import com.ixvitor.app.util.permission.PCheckUtils;

public class CheckPermissionActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.s1_result)
    TextView s1Result;
    @BindView(R.id.s2_result)
    TextView s2Result;
    @BindView(R.id.s3_result)
    TextView s3Result;
    @BindView(R.id.s4_result)
    TextView s4Result;
    @BindView(R.id.s5_result)
    TextView s5Result;
    @BindView(R.id.s1_failed)
    TextView s1Failed;
    @BindView(R.id.s2_failed)
    TextView s2Failed;
    @BindView(R.id.s3_failed)
    TextView s3Failed;
    @BindView(R.id.s4_failed)
    TextView s4Failed;
    @BindView(R.id.s5_failed)
    TextView s5Failed;
    @BindView(R.id.tv_check_result)
    TextView checkResult;
    @BindView(R.id.check_apply)
    TextView checkApply;
    @BindView(R.id.tv_retry)
    TextView tvRetry;

    /**
     * Outcomes of the latest resetView pass; they are only read inside that same pass and are
     * rewritten on every run.
     */
    private boolean gpsEnabled,
            locationEnabled,
            bluetoothEnabled,
            bluetoothPermissionsGranted,
            locationPermissionsGranted;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        tvTitle.setText(getString(R.string.title_check_permission));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checking again on every resume makes the rows show changes the user made in system
        // settings while this screen was hidden.
        resetView();
    }

    private void resetView() {
        // Clearing every flag first keeps an outcome from an earlier pass out of the final
        // decision below.
        locationEnabled = gpsEnabled = bluetoothEnabled = bluetoothPermissionsGranted = locationPermissionsGranted = false;

        // 判断是否存在定位服务
        if (PCheckUtils.isLocationOpen()) {
            // A passing row uses black text and hides its failure note; a failing row uses the
            // viewfinder_laser colour and shows it. Every row below follows the same pattern.
            locationEnabled = true;
            s1Result.setText(getString(R.string.search_pass));
            s1Result.setTextColor(ContextCompat.getColor(this, R.color.black));
            s1Failed.setVisibility(View.GONE);
        } else {
            locationEnabled = false;
            s1Result.setText(getString(R.string.search_failed));
            s1Result.setTextColor(ContextCompat.getColor(this, R.color.viewfinder_laser));
            s1Failed.setVisibility(View.VISIBLE);
        }

        // 判断定位服务是否开启
        if (PCheckUtils.isGpsOpen()) {
            gpsEnabled = true;
            s2Result.setText(getString(R.string.search_pass));
            s2Result.setTextColor(ContextCompat.getColor(this, R.color.black));
            s2Failed.setVisibility(View.GONE);
        } else {
            gpsEnabled = false;
            s2Result.setText(getString(R.string.search_failed));
            s2Result.setTextColor(ContextCompat.getColor(this, R.color.viewfinder_laser));
            s2Failed.setVisibility(View.VISIBLE);
        }

        // 判断蓝牙是否开启
        if (BtUtil.isBlueEnable()) {
            bluetoothEnabled = true;
            s3Result.setText(getString(R.string.search_pass));
            s3Result.setTextColor(ContextCompat.getColor(this, R.color.black));
            s3Failed.setVisibility(View.GONE);
        } else {
            bluetoothEnabled = false;
            s3Result.setText(getString(R.string.search_failed));
            s3Result.setTextColor(ContextCompat.getColor(this, R.color.viewfinder_laser));
            s3Failed.setVisibility(View.VISIBLE);
        }

        // 判断蓝牙权限
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_ADMIN) == PackageManager.PERMISSION_GRANTED
        ) {
            // Both BLUETOOTH and BLUETOOTH_ADMIN must be granted; if either is missing, this row
            // fails.
            bluetoothPermissionsGranted = true;
            s4Result.setText(getString(R.string.search_pass));
            s4Result.setTextColor(ContextCompat.getColor(this, R.color.black));
            s4Failed.setVisibility(View.GONE);
        } else {
            bluetoothPermissionsGranted = false;
            s4Result.setText(getString(R.string.search_failed));
            s4Result.setTextColor(ContextCompat.getColor(this, R.color.viewfinder_laser));
            s4Failed.setVisibility(View.VISIBLE);
        }


        // 判断定位权限
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            // Unlike the Bluetooth row, either coarse or fine location is enough to pass this row.
            locationPermissionsGranted = true;
            s5Result.setText(getString(R.string.search_pass));
            s5Result.setTextColor(ContextCompat.getColor(this, R.color.black));
            s5Failed.setVisibility(View.GONE);
        } else {
            locationPermissionsGranted = false;
            s5Result.setText(getString(R.string.search_failed));
            s5Result.setTextColor(ContextCompat.getColor(this, R.color.viewfinder_laser));
            s5Failed.setVisibility(View.VISIBLE);
        }

        // All five flags must hold; one failure keeps the user on this screen with the retry
        // button.
        if (locationEnabled && gpsEnabled && bluetoothEnabled && bluetoothPermissionsGranted && locationPermissionsGranted) {
            checkResult.setText(getString(R.string.passed_check_permission));
            tvRetry.setVisibility(View.GONE);
            checkApply.setVisibility(View.GONE);
            // After 3000 ms the next screen opens; the check stops a second launch if the user
            // backed out, the activity was already finished or it was destroyed for a rotation.
            RxUtils.delayDo(3 * 1000, () -> {
                if (isFinishing() || isDestroyed()) return;
                IntentUtils.startActivity(CheckPermissionActivity.this, ConfirmDeviceStatusActivity.class);
                // Finishing removes this screen, so going back from the next screen does not
                // return to the checks.
                finish();
            });
        } else {
            checkResult.setText(getString(R.string.failed_check_permission));
            // Apply can only fix missing permissions, so it is hidden when both permission rows
            // passed and only a service (location, GPS or Bluetooth) is off.
            if (bluetoothPermissionsGranted && locationPermissionsGranted)
                checkApply.setVisibility(View.GONE);
            else
                checkApply.setVisibility(View.VISIBLE);
            tvRetry.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.check_apply, R.id.tv_retry, R.id.id_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.id_back:
                finish();
                break;
            case R.id.tv_retry:
                // Retry runs the whole check again without waiting for the next resume.
                resetView();
                break;
            case R.id.check_apply:
                // 请求权限
                String[] permissions = new String[]{
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.BLUETOOTH,
                        Manifest.permission.BLUETOOTH_ADMIN
                };
                // One missing permission is enough to request all three together under request
                // code 102 and return. Below API 23 (M) permissions are granted at install time,
                // so the loop requests nothing there.
                for (String permission : permissions) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                            requestPermissions(permissions, 102);
                            return;
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected boolean isNeedInitTitle() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_check_permission;
    }
}
