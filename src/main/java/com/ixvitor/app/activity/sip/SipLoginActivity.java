/*
 * Logs in to the live-stream service with the trimmed e-mail and password. On status 402 it builds
 * a UserSip from the returned username, nickname and token plus the typed e-mail and password. It
 * then replaces the stored account with it, starts the account through MyApp, opens the friends
 * list and closes this screen. Any other status shows the server's message, and a network error
 * shows a fixed toast. The screen also leads to password reset and, by replacing itself, to
 * registration.
 */
package com.ixvitor.app.activity.sip;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.ixvitor.app.R;
import com.ixvitor.app.base.BaseActivity;
import com.ixvitor.app.dbmanager.UserSipManager;
import com.ixvitor.app.greendaodb.DbHelper;
import com.ixvitor.app.model.sip.UserSip;
import com.ixvitor.app.okhttp3.sync.MiniRestForOther;

import org.pjsip.pjsua2.app.ContactListActivity;
import org.pjsip.pjsua2.app.MyApp;

import io.reactivex.observers.DisposableObserver;

/**
 * Live-stream login: e-mail and password; on success the account is saved and registered, and the
 * friends list opens.
 */
public class SipLoginActivity extends BaseActivity {
    private EditText edEmail;
    private EditText edPsw;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sip_login;
    }

    @Override
    protected boolean isNeedInitTitle() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.sip_login);
        edEmail = findViewById(R.id.ed_email);
        edPsw = findViewById(R.id.ed_psw);
        findViewById(R.id.tv_back).setOnClickListener(v -> finish());
        // Reset opens on top of this screen, so back returns here. Registration, below, finishes
        // this screen instead.
        findViewById(R.id.tv_forget).setOnClickListener(v -> startActivity(new Intent(this, SipResetPswActivity.class)));
        findViewById(R.id.tv_to_register).setOnClickListener(v -> {
            startActivity(new Intent(this, SipRegiesterActivity.class));
            finish();
        });
        findViewById(R.id.tv_login).setOnClickListener(v -> login());
    }

    private void login() {
        String email = edEmail.getText().toString().trim();
        // The password is trimmed, so leading or trailing spaces are never part of what is sent or
        // stored.
        String psw = edPsw.getText().toString().trim();
        addSubscription(MiniRestForOther.getInstance().login(email, psw), new DisposableObserver<JSONObject>() {
            @Override
            public void onNext(JSONObject resp) {
                if ("402".equals(resp.getString("status"))) {
                    // The stored password comes from the typed text, not from the response.
                    UserSip sip = new UserSip(resp.getString("username"), psw, resp.getString("nick_name"), email,
                            resp.getString("user_token"));
                    // one stored account: a login replaces the earlier one
                    DbHelper.getInstance().getDaoSession().getUserSipDao().deleteAll();
                    // Order matters here: inserting before deleteAll would wipe the new account as
                    // well.
                    UserSipManager.getInstance().insert(sip);
                    // The new account is started before ContactListActivity opens on the next
                    // line.
                    MyApp.startAccount(sip);
                    startActivity(new Intent(SipLoginActivity.this, ContactListActivity.class));
                    finish();
                } else {
                    // A rejected login stays on this screen with the typed values kept, so the
                    // user can correct them.
                    Toast.makeText(SipLoginActivity.this, resp.getString("message"), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Throwable e) {
                Toast.makeText(SipLoginActivity.this, R.string.net_error, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onComplete() {
            }
        });
    }
}
