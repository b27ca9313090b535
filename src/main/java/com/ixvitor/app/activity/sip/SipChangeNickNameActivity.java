/*
 * Shows the stored live-stream account and lets the user change its nickname. onCreate reads the
 * account from UserSipManager, passes it to MyApp.startAccount, and fills the e-mail and nickname
 * fields. save sends a copy with the new nickname to the server. Status 602 makes that copy the
 * current account, both in memory and in storage. Status 601 sends the user to log in again and
 * closes the screen. Every other status, like 602, shows the server's message.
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
import com.ixvitor.app.model.sip.UserSip;
import com.ixvitor.app.okhttp3.sync.MiniRestForOther;

import org.pjsip.pjsua2.app.ContactListActivity;
import org.pjsip.pjsua2.app.MyApp;

import io.reactivex.observers.DisposableObserver;

/**
 * The logged-in live-stream account: registers it, changes its nickname, and leads to the friends
 * list.
 */
public class SipChangeNickNameActivity extends BaseActivity {
    private EditText edNickName;
    /**
     * The account as last saved. save builds each request from it, so after a 602 the next save
     * starts from the new nickname.
     */
    private UserSip user;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sip_change_nick_name;
    }

    @Override
    protected boolean isNeedInitTitle() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        user = UserSipManager.getInstance().getUserSip();
        // Starts the account as soon as the screen opens, using the stored values rather than
        // anything edited here.
        MyApp.startAccount(user);
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.sip_account);
        ((TextView) findViewById(R.id.tv_email)).setText(user.getEmail());
        edNickName = findViewById(R.id.ed_nick_name);
        edNickName.setText(user.getNickName());
        findViewById(R.id.tv_back).setOnClickListener(v -> finish());
        findViewById(R.id.tv_friends).setOnClickListener(v -> startActivity(new Intent(this, ContactListActivity.class)));
        findViewById(R.id.tv_save).setOnClickListener(v -> save());
    }

    private void save() {
        String nickName = edNickName.getText().toString().trim();
        // Builds a new UserSip instead of changing user, so a refused or failed update leaves the
        // held account unchanged. Only the nickname differs from the stored values.
        UserSip changed = new UserSip(user.getUserName(), user.getPsw(), nickName, user.getEmail(), user.getToken());
        addSubscription(MiniRestForOther.getInstance().updateNickName(changed), new DisposableObserver<JSONObject>() {
            @Override
            public void onNext(JSONObject resp) {
                String status = resp.getString("status");
                if ("602".equals(status)) {
                    user = changed;
                    UserSipManager.getInstance().insert(changed);
                } else if ("601".equals(status)) {
                    startActivity(new Intent(SipChangeNickNameActivity.this, SipLoginActivity.class));
                    finish();
                    // Returning here skips the message toast below, so nothing is shown over the
                    // login screen.
                    return;
                }
                Toast.makeText(SipChangeNickNameActivity.this, resp.getString("message"), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(Throwable e) {
                // Network failures show net_error and keep the edited nickname in the field.
                Toast.makeText(SipChangeNickNameActivity.this, R.string.net_error, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onComplete() {
            }
        });
    }
}
