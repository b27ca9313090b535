/*
 * Registers a scanned device to a phone number: the user scans a code, enters a phone number and
 * an SMS code, and the result is saved locally. Scanning opens CaptureActivity, and
 * onActivityResult stores the scanned text in SNstring and shows it in tvNumber. The register
 * click checks the network, the scan and the inputs before calling verifyQrCode; on success it
 * writes a RegisterDataList record and closes. The get-code click requests an SMS code and, on
 * success, starts a countdown whose Disposable is kept in subscribe, replaced on restart and
 * disposed in onDestroy.
 */
package com.ixvitor.app.activity.regiester;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelvelio.www.utillibrary.NetUtil;
import com.ixvitor.app.R;
import com.ixvitor.app.base.BaseActivity;
import com.ixvitor.app.base.BaseBean;
import com.ixvitor.app.dbmanager.RegisterDataListManager;
import com.ixvitor.app.model.RegisterDataList;
import com.ixvitor.app.model.regiester.SmsCode;
import com.ixvitor.app.model.regiester.VertifyCode;
import com.ixvitor.app.okhttp3.Callback;
import com.ixvitor.app.okhttp3.MiniRest;
import com.ixvitor.app.okhttp3.SubscriberCallBack;
import com.ixvitor.app.util.ToastUtil;
import com.yzq.zxinglibrary.android.CaptureActivity;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

public class RegisterWithPhoneActivity extends BaseActivity {
    @BindView(R.id.tv_scan)
    TextView tvNumber;
    @BindView(R.id.ed_nick_name)
    EditText edNickName;
    @BindView(R.id.ed_code)
    EditText edCode;
    @BindView(R.id.tv_get_code)
    TextView tvGetCode;
    /**
     * Countdown subscription from startTimer, kept so a new countdown can cancel the old one and
     * onDestroy can stop it before the views are gone.
     */
    private Disposable subscribe;
    /**
     * Request code matched in onActivityResult to tell the scan result apart from other results.
     */
    private static final int REQUEST_CAPTURE_SN = 3;
    /**
     * Last scanned text; it starts empty so the register checks can tell that no scan has been
     * made yet.
     */
    private String SNstring=new String("");

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register_with_phone;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        if (subscribe != null) {
            subscribe.dispose();
        }
        super.onDestroy();
    }

    /**
     * The scan label and the device icon both open the scanner; register and get-code each run
     * their own checks and then a network call whose result arrives through the callbacks.
     */
    @OnClick({R.id.iv_close, R.id.bt_register, R.id.tv_scan, R.id.tv_get_code, R.id.iv_device_icon})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                finish();
                break;
            case R.id.iv_device_icon:
            case R.id.tv_scan:
                // The scanner's answer comes back in onActivityResult under REQUEST_CAPTURE_SN.
                startActivityForResult(new Intent(RegisterWithPhoneActivity.this, CaptureActivity.class), REQUEST_CAPTURE_SN);
                break;
            case R.id.bt_register:
                // Checks run in order and stop at the first failure with a toast, so each tap
                // shows at most one message: network, scan shown, scan stored, scan format, phone,
                // code.
                if(!NetUtil.isConnected(this)){
                    ToastUtil.showLongToast(this, getString(R.string.net_error));
                    return;
                }
                if (TextUtils.isEmpty(tvNumber.getText().toString().trim())) {
                    ToastUtil.showLongToast(this, getString(R.string.have_not_scan));
                    return;
                }
                if(SNstring.equals("")){
                    ToastUtil.showLongToast(this, getString(R.string.error_qr_code));
                    return;
                }
                // Accepts only 16-character text with this prefix, e.g. STEMO00000001234 passes,
                // while STEMO1234 (9 characters) or ABCDE00000001234 fail.
                if(!SNstring.startsWith("STEMO")||SNstring.length()!=16){
                    ToastUtil.showLongToast(this, getString(R.string.error_qr_length));
                    return;
                }
                if (TextUtils.isEmpty(edNickName.getText().toString().trim())) {
                    ToastUtil.showLongToast(this, getString(R.string.input_your_phone_number));
                    return;
                }
                if (TextUtils.isEmpty(edCode.getText().toString().trim())) {
                    ToastUtil.showLongToast(this, getString(R.string.input_vertify_code));
                    return;
                }
                // Sends the label text, which onActivityResult set to SNstring, with the text of
                // edNickName (the field the empty check asks to hold a phone number) and the typed
                // code.
                addSubscription(MiniRest.getInstance().verifyQrCode(tvNumber.getText().toString(), edNickName.getText().toString(), edCode.getText().toString(), 0),
                        new SubscriberCallBack<BaseBean<VertifyCode>>(new Callback<BaseBean<VertifyCode>>() {
                            @Override
                            public void onSuccess(BaseBean<VertifyCode> bean) {
                                // Builds the local record: the model comes from the server reply,
                                // the name is STEM plus the last four scanned characters
                                // (STEMO00000001234 gives STEM1234), and the edNickName text fills
                                // both email fields.
                                RegisterDataList data = new RegisterDataList();
                                data.setDeviceNumber(bean.getData().getModel());
                                data.setDeviceName("STEM"+SNstring.substring(SNstring.length()-4));
                                data.setYourEmail(edNickName.getText().toString());
                                data.setConfirmEmail(edNickName.getText().toString());
                                data.setScanResult(SNstring);
                                data.setPass("2");

                                // Stores the record through the manager, then closes the screen
                                // without a success toast.
                                RegisterDataListManager.getInstance().insertOrReplace(data);
                                finish();
                            }

                            @Override
                            public void onFailure(BaseBean<VertifyCode> bean) {
                                // On failure the screen stays open, so the user can correct the
                                // inputs and tap again.
                                ToastUtil.showLongToast(RegisterWithPhoneActivity.this, bean.getData().getMessage());
                            }

                            @Override
                            public void onComplete() {

                            }
                        }));
                break;
            case R.id.tv_get_code:
                // Sending a code needs only a connection and a non-empty phone number; no scan is
                // required here.
                if(!NetUtil.isConnected(this)){
                    ToastUtil.showLongToast(this, getString(R.string.net_error));
                    return;
                }
                if (TextUtils.isEmpty(edNickName.getText().toString().trim())) {
                    ToastUtil.showLongToast(this, "请输入您的手机号码");
                    return;
                }

                // The countdown starts only after the server reports success, so a failed request
                // leaves the button enabled for another try.
                addSubscription(MiniRest.getInstance().getVerCode(edNickName.getText().toString().trim()),
                        new SubscriberCallBack<BaseBean<SmsCode>>(new Callback<BaseBean<SmsCode>>() {
                            @Override
                            public void onSuccess(BaseBean<SmsCode> bean) {
                                ToastUtil.showLongToast(RegisterWithPhoneActivity.this, bean.getData().getMessage());
                                startTimer();
                            }

                            @Override
                            public void onFailure(BaseBean<SmsCode> bean) {
                                ToastUtil.showLongToast(RegisterWithPhoneActivity.this, bean.getData().getMessage());
                            }

                            @Override
                            public void onComplete() {

                            }
                        }));
                break;
        }
    }

    // Disables the "get code" button for 60 seconds, showing the remaining time
    private void startTimer() {
        // The button is disabled before the first tick, so no second request can be sent during
        // the countdown.
        tvGetCode.setEnabled(false);
        // Cancels a running countdown so two timers never write to the same label.
        if (subscribe != null) {
            subscribe.dispose();
            subscribe = null;
        }
        // interval emits 0, 1, 2... once a second, starting at once; tick 0 shows 60, tick 59
        // shows 1, and tick 60 restores the label, re-enables the button and ends the stream
        // through takeWhile, so the button is locked for about 60 seconds.
        subscribe = Flowable.interval(0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .takeWhile(aLong -> {
                    if (aLong >= 60) {
                        tvGetCode.setText(getString(R.string.get_vertify_code));
                        tvGetCode.setEnabled(true);
                        return false;
                    }
                    int time = (int) (60 - aLong);
                    tvGetCode.setText(String.format(getString(R.string.resend_sms), time + ""));
                    return true;
                })
                .subscribe();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d("TAG", "----onActivityResult------");
        // Cancelled scans and other request codes are ignored, leaving SNstring and the label
        // unchanged.
        if (requestCode == REQUEST_CAPTURE_SN && resultCode == RESULT_OK) {
            Bundle bundle = data.getExtras();
            // The scanner returns its text under the codedContent extra.
            SNstring=bundle.getString("codedContent");
            runOnUiThread(() -> tvNumber.setText(SNstring));

        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
