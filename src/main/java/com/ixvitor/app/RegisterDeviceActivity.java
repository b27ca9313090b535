/*
 * Registers a scanned device against an email address, or moves an already registered device to a
 * new email. The serial comes either from a record passed in the intent or from a QR scan. A scan
 * result is passed through the handler, which shows it and may forward STEMR or STEMP serials to
 * another screen. The register button checks the network, the serial and both email fields, then
 * calls verifyQrCode once. On success it saves a RegisterDataList through RegisterDataListManager
 * and closes. A loading overlay blocks repeat requests and is hidden by the failure and completion
 * callbacks.
 */
package com.ixvitor.app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelvelio.www.utillibrary.NetUtil;
import com.ixvitor.app.activity.RorPQrcodeActivity;
import com.ixvitor.app.base.BaseActivity;
import com.ixvitor.app.base.BaseBean;
import com.ixvitor.app.dbmanager.RegisterDataListManager;
import com.ixvitor.app.event.CloseAcEvent;
import com.ixvitor.app.manager.BusManager;
import com.ixvitor.app.model.RegisterDataList;
import com.ixvitor.app.model.regiester.VertifyCode;
import com.ixvitor.app.okhttp3.MiniRest;
import com.ixvitor.app.okhttp3.SubscriberCallBack;
import com.ixvitor.app.util.EventUtil;
import com.ixvitor.app.util.IntentUtils;
import com.ixvitor.app.util.ToastUtil;
import com.ixvitor.app.view.EmailAutoCompleteTextView;
import com.wang.avi.AVLoadingIndicatorView;
import com.yzq.zxinglibrary.android.CaptureActivity;

import org.greenrobot.eventbus.Subscribe;

public class RegisterDeviceActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request code for the scanner; onActivityResult acts on it only when it comes back with
     * RESULT_OK.
     */
    private static final int REQUEST_CAPTURE_SN = 3;
    /**
     * The message what value the handler matches to refresh the serial label after a scan.
     */
    private static final int CHANGE_TEXT = 0x123;
    @BindView(R.id.iv_close)
    ImageView iv_close;
    @BindView(R.id.tv_scan)
    TextView tv_scan;
    @BindView(R.id.ed_email)
    EmailAutoCompleteTextView ed_email;
    @BindView(R.id.ed_confirm)
    EmailAutoCompleteTextView ed_confirm;
    @BindView(R.id.bt_register)
    Button bt_register;
    @BindView(R.id.av_loading)
    AVLoadingIndicatorView avLoading;
    @BindView(R.id.fl_iv_loading)
    FrameLayout flIvLoading;
    /**
     * Serial from the scan or from the passed record; empty means nothing has been scanned yet,
     * and onDestroy resets it to empty.
     */
    private String SNstring = new String("");
    private String email = new String("");
    private String confirmEmail = new String("");

    /**
     * Runs only after a scan: a serial starting with STEMR or STEMP is handed to
     * RorPQrcodeActivity as the extra, while any other non-empty serial stays here for the
     * register button.
     */
    private void checkSn() {
        if (!TextUtils.isEmpty(SNstring)) {
            if (SNstring.startsWith("STEMR")||SNstring.startsWith("STEMP")) {
                IntentUtils.startActivity(this,RorPQrcodeActivity.class,SNstring);
            }
        }
    }

    /**
     * The record passed in by the caller, or null when registering from scratch; a new email must
     * differ from the email it holds.
     */
    private RegisterDataList data;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register_device;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        BusManager.getInstance().regiest(this);
        initListener();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initListener() {
        iv_close.setOnClickListener(this);
        tv_scan.setOnClickListener(this);
        ed_email.setOnClickListener(this);
        ed_confirm.setOnClickListener(this);
        bt_register.setOnClickListener(this);
    }
    private void initData() {
       // When a record is passed in, the scan label is filled with its serial and disabled, so a
       // new scan can't replace that serial.
       data = getIntent().getParcelableExtra(IntentUtils.SERIALIZABLE);
        if (data != null) {
            String scanResult = data.getScanResult();
            SNstring = scanResult;
            tv_scan.setText(scanResult);
        }
        if (data != null) {
            tv_scan.setEnabled(false);
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_register:
                if (!NetUtil.isConnected(this)) {
                    ToastUtil.showLongToast(this,getString(R.string.net_error));
                    return;
                }
                email = ed_email.getText().toString();
                confirmEmail = ed_confirm.getText().toString();
                if (data!=null&&data.getYourEmail().toLowerCase().equals(email.toLowerCase())){
                    ToastUtil.showLongToast(this,getString(R.string.new_email_can_not_same));
                    return;
                }

                if (TextUtils.isEmpty(SNstring)) {
                    ToastUtil.showLongToast(this, getString(R.string.have_not_scan));
                    return;
                }
                // The placeholder text of the label counts as a missing scan.
                if (SNstring.equals("Please scan your QR code.")){
                    ToastUtil.showLongToast(this, getString(R.string.error_qr_code));
                    return;
                }

               // Only 16-character serials that start with STEM go on; for example
               // "STEMP12345678ABC" passes, while "STEM123" gets the length error toast.
               if(SNstring.startsWith("STEM") && SNstring.length()==16) {
                   // If a field is blank, this shows the blank warning, adds a mismatch warning
                   // when the texts also differ, and then leaves without calling the server.
                   if (TextUtils.isEmpty(email) || TextUtils.isEmpty(confirmEmail)) {
                       ToastUtil toastCommom = new ToastUtil();
                       toastCommom.showMyToast(RegisterDeviceActivity.this, "Please fill all blanks",  1000);
                       if (!email.equals(confirmEmail)) {
                           toastCommom.showMyToast(RegisterDeviceActivity.this, "Please fill in the same mailbox",  1000);
                       }
                   } else {
                       // This comparison is exact, so emails that differ only in case are rejected
                       // here.
                       if (!email.equals(confirmEmail)) {
                           ToastUtil.showMyToast(RegisterDeviceActivity.this, "Please fill in the same mailbox",  1000);
                           return;
                       }
                       // A visible overlay marks a request in flight, so extra taps are ignored
                       // until onFailure or onComplete hides it.
                       if (flIvLoading.getVisibility() == View.VISIBLE) {
                           return;
                       }
                       flIvLoading.setVisibility(View.VISIBLE);
                       avLoading.show();
                       addSubscription(MiniRest.getInstance().verifyQrCode(SNstring, email, null, 1), new SubscriberCallBack<>(new com.ixvitor.app.okhttp3.Callback<BaseBean<VertifyCode>>() {
                           @Override
                           public void onSuccess(BaseBean<VertifyCode> data) {
                               // Builds the saved record from both emails, the model in the
                               // response and the serial; the name is STEM plus the last four
                               // characters, so "STEMP12345678ABC" becomes "STEM8ABC".
                               RegisterDataList registerList = new RegisterDataList();
                               registerList.setYourEmail(email);
                               registerList.setConfirmEmail(confirmEmail);
                               registerList.setDeviceNumber(data.getData().getModel());
                               registerList.setDeviceName("STEM" + SNstring.substring(SNstring.length() - 4));
                               registerList.setScanResult(SNstring);
                               registerList.setPass("1");
                               RegisterDataListManager.getInstance().insertOrReplace(registerList);
                               finish();
                           }

                           @Override
                           public void onFailure(BaseBean<VertifyCode> data) {
                               // Removing the overlay allows a retry; the toast shows the message
                               // carried in the response body.
                               avLoading.hide();
                               flIvLoading.setVisibility(View.GONE);
                               ToastUtil.showLongToast(RegisterDeviceActivity.this, data.getData().getMessage());
                           }

                           @Override
                           public void onComplete() {
                               // Runs when the request ends and hides the overlay again.
                               avLoading.hide();
                               flIvLoading.setVisibility(View.GONE);
                           }
                       }));

                   }
               }else{
                   ToastUtil.showLongToast(this, getString(R.string.error_qr_length));
               }
                break;
            case R.id.iv_close:
                finish();
                break;
            case R.id.tv_scan:
                // The scanned text comes back through onActivityResult under REQUEST_CAPTURE_SN.
                Intent intent = new Intent(this, CaptureActivity.class);
                startActivityForResult(intent, REQUEST_CAPTURE_SN);
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d("TAG", "----onActivityResult------");

        if(requestCode==REQUEST_CAPTURE_SN&&resultCode==RESULT_OK) {
           // The scanner puts the decoded text under the "codedContent" extra.
           String scanResult = data.getExtras().getString("codedContent");
            Log.d("TAG", "scanResult:" + scanResult);
            SNstring = scanResult;
            // The label update and the prefix check are posted to the handler rather than run
            // inline.
            handler.sendEmptyMessage(CHANGE_TEXT);
        }
        super.onActivityResult(requestCode, resultCode, data);


    }



    /**
     * Built when the activity is constructed, so it is bound to that thread's looper; onDestroy
     * clears its queue so no label update arrives after teardown.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
                if (msg.what==CHANGE_TEXT){
                    tv_scan.setText(SNstring);
                    checkSn();
                }
        }
    };


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On a touch down, EventUtil decides from the focused view and the event whether to hide
        // the keyboard; if it does, both email fields also lose focus, and the event then goes
        // through the normal dispatch.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (new EventUtil().isShouldHideInput(v, ev)) {

                InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    ed_confirm.clearFocus();
                    ed_email.clearFocus();
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        // Other actions go to the window first, and onTouchEvent gets them only when no view
        // consumed them.
        return onTouchEvent(ev);
    }

    @Override
    protected void onDestroy() {
        // Drops any pending CHANGE_TEXT message before the views go away.
        handler.removeCallbacksAndMessages(null);
        BusManager.getInstance().unregiest(this);
        SNstring = "";
        email = "";
        confirmEmail = "";
        super.onDestroy();
    }

    @Subscribe
    public void getCloseEvent(CloseAcEvent closeAcEvent){
        // Only close events with id 999 finish this screen; finish is posted to the UI thread
        // because the event may arrive on another thread.
        if (closeAcEvent.getAcid()== 999) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            });
        }
    }
}
