/*
 * When save is tapped, sends the trimmed e-mail the user typed, together with the stored account's
 * token, to the server's add-friend call. The status string in the response decides what happens
 * next. Status 305 opens the login screen, and any other status is shown as the server's message.
 * Status 302 or 305 also closes this screen. A network failure shows a fixed error toast, and the
 * request runs through the inherited addSubscription.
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
import com.ixvitor.app.okhttp3.sync.MiniRestForOther;

import io.reactivex.observers.DisposableObserver;

/**
 * Adds a friend to the live-stream account by the friend's e-mail.
 */
public class SipAddFriendActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sip_add_friend;
    }

    @Override
    protected boolean isNeedInitTitle() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.add_friend);
        EditText edEmail = findViewById(R.id.ed_email);
        findViewById(R.id.tv_back).setOnClickListener(v -> finish());
        // The e-mail and token are read at tap time, so each request uses the current text and the
        // account stored at that moment. An empty field is sent as an empty string.
        findViewById(R.id.tv_save).setOnClickListener(v -> addSubscription(MiniRestForOther.getInstance()
                .addFriend(edEmail.getText().toString().trim(), UserSipManager.getInstance().getUserSip().getToken()),
                new DisposableObserver<JSONObject>() {
                    @Override
                    public void onNext(JSONObject resp) {
                        String status = resp.getString("status");
                        // Status 305 skips the message toast and goes to SipLoginActivity. For
                        // example, status 302 shows the message and closes the screen, while any
                        // other status only shows the message and leaves the screen open for
                        // another try.
                        if ("305".equals(status)) {
                            startActivity(new Intent(SipAddFriendActivity.this, SipLoginActivity.class));
                        } else {
                            Toast.makeText(SipAddFriendActivity.this, resp.getString("message"), Toast.LENGTH_SHORT).show();
                        }
                        if ("302".equals(status) || "305".equals(status)) {
                            finish();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Request errors show net_error and leave the screen open, so the user can
                        // tap save again.
                        Toast.makeText(SipAddFriendActivity.this, R.string.net_error, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
    }
}
