/*
 * Registers a SIP account from a name, password and email form, then logs in straight away with
 * the new credentials and stores the result locally. A tap on save checks the email, shows the
 * loading overlay and subscribes to the register request. A success status chains into login(),
 * and a successful login inserts a UserSip through UserSipManager and closes the screen. Every
 * failure path hides the overlay again so the form can be used again. The back tap just leaves;
 * the to-login tap opens SipLoginActivity first.
 */
package com.ixvitor.app.activity.sip;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.ixvitor.app.R;
import com.ixvitor.app.base.BaseActivity;
import com.ixvitor.app.dbmanager.UserSipManager;
import com.ixvitor.app.model.sip.UserSip;
import com.ixvitor.app.okhttp3.sync.MiniRestForOther;
import com.ixvitor.app.util.LogUtils;
import com.ixvitor.app.util.ValidatorUtil;
import com.wang.avi.AVLoadingIndicatorView;

import io.reactivex.observers.DisposableObserver;

public class SipRegiesterActivity extends BaseActivity {
    @BindView(R.id.tv_back)
    TextView tv_back;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_to_login)
    TextView tvLogin;
    @BindView(R.id.ed_name)
    EditText name;
    @BindView(R.id.ed_psw)
    EditText psw;
    @BindView(R.id.ed_email)
    EditText email;

    /**
     * fiLoading and avLoading together form the loading overlay, and showLoadingView and
     * hideLoadView always toggle them as a pair.
     */
    @BindView(R.id.fl_iv_loading)
    ViewGroup fiLoading;
    @BindView(R.id.av_loading)
    AVLoadingIndicatorView avLoading;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sip_regiester;
    }

    @Override
    protected boolean isNeedInitTitle() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tvTitle.setText(getString(R.string.sip_rg));
        // setFlags replaces the paint's whole flag set with just the underline flag.
        tvLogin.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
    }

    @OnClick({R.id.tv_back, R.id.tv_to_login, R.id.tv_save})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.tv_to_login:
                startActivity(new Intent(this,SipLoginActivity.class));
                finish();
                break;
            case R.id.tv_save:
                String name_=name.getText().toString().trim();
                String psw_ = psw.getText().toString().trim();
                String email_ = email.getText().toString().trim();
                // An empty email gets its own message before the format check, so the user sees
                // which of the two problems applies.
                if (TextUtils.isEmpty(email_)) {
                    Toast.makeText(this, R.string.hint_no_email, Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!ValidatorUtil.isEmail(email_)) {
                    Toast.makeText(this, R.string.hint_not_email, Toast.LENGTH_SHORT).show();
                    return;
                }
                // The overlay is shown only after validation passes; from here every outcome must
                // end in hideLoadView or in login() taking over.
                showLoadingView();

                // The anonymous observer captures name_, psw_ and email_, which are read once from
                // the form before the request is sent.
                addSubscription(MiniRestForOther.getInstance().register(email_, psw_,name_), new DisposableObserver<JSONObject>() {
                        @Override
                        public void onNext(JSONObject resp) {
                            LogUtils.e(resp.toJSONString());

                            // Only the string status "102" counts as a successful registration;
                            // the username comes from this response, while password, nickname and
                            // email come from the form.
                            String status=resp.getString("status");
                            if ("102".equals(status)) {
                                UserSip sip=new UserSip();
                                sip.setUserName(resp.getString("username"));
                                sip.setPsw(psw_);
                                sip.setNickName(name_);
                                sip.setEmail(email_);
                                // The overlay stays visible across the handoff because login()
                                // hides it when its own request ends.
                                login(sip);
                            } else {
                                // Any other status is a failure; the server's message is shown
                                // only when the key is present, otherwise the overlay just
                                // disappears.
                                if (resp.containsKey("message")) {
                                    Toast.makeText(SipRegiesterActivity.this, resp.getString("message"), Toast.LENGTH_SHORT).show();
                                }
                                hideLoadView();
                               //注册失败
                            }
                        }

                        @Override
                        public void onError(Throwable t) {
                            // A network or parsing error only logs and hides the overlay; no toast
                            // is shown.
                            Log.d(getClass().getName(), "onError ");
                            t.printStackTrace();
                            hideLoadView();
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
            break;
        }
    }

    /**
     * Logs in with the email and password from the registration form. On status "402" the login
     * response overwrites nickname and username, adds the token, and the completed record is saved
     * before the screen closes. "401" shows the server's message; any other status leaves the
     * overlay for onComplete to hide.
     */
    private void login(UserSip sip) {
        addSubscription(MiniRestForOther.getInstance().login(sip.getEmail(), sip.getPsw()), new DisposableObserver<JSONObject>() {
            @Override
            public void onNext(JSONObject resp) {
                LogUtils.e(resp.getString("status"));
                String status=resp.getString("status");
                if ("401".equals(status)) {
                    Toast.makeText(SipRegiesterActivity.this,resp.getString("message"),Toast.LENGTH_SHORT).show();
                    hideLoadView();
                } else if ("402".equals(status)) {
                    sip.setNickName(resp.getString("nick_name"));
                    sip.setUserName(resp.getString("username"));
                    sip.setToken(resp.getString("user_token"));
                    UserSipManager.getInstance().insert(sip);
                    finish();
                }

            }

            @Override
            public void onError(Throwable t) {
                // RxJava delivers only one of onError and onComplete, so the overlay is hidden
                // here or there, never skipped.
                Log.e("error", String.valueOf(t.getMessage()));
                hideLoadView();
            }

            @Override
            public void onComplete() {
                hideLoadView();
            }
        });
    }

    private void resetFBSToken(UserSip sip) {

    }

    // 显示加载框
    private void showLoadingView() {
        LogUtils.e("显示菊花");
        fiLoading.setVisibility(View.VISIBLE);
        avLoading.smoothToShow();
    }

    // 隐藏加载框
    private void hideLoadView() {
        LogUtils.e("隐藏菊花");
        // GONE takes the overlay out of layout entirely rather than only making it invisible.
        fiLoading.setVisibility(View.GONE);
        avLoading.hide();
    }
}
