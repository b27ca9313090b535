/*
 * Lists the signed-in SIP user's friends, places calls to them and deletes them. On every onResume
 * the list is fetched from the server, sorted by nickname, written to SipContractManager and shown
 * in the RecyclerView. A tap dials through MainActivity.account, and a long press asks whether to
 * delete. While the activity exists it is registered with EventBus for call-state logging,
 * presence updates and login results that trigger a reload. MainActivity.currentCall is shared
 * with other call screens so that only one call exists at a time.
 */
package org.pjsip.pjsua2.app;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ixvitor.app.R;
import com.ixvitor.app.activity.sip.SipAddFriendActivity;
import com.ixvitor.app.activity.sip.SipLoginActivity;
import com.ixvitor.app.adapter.sip.SipContractAdapter;
import com.ixvitor.app.base.BaseActivity;
import com.ixvitor.app.dbmanager.SipContractManager;
import com.ixvitor.app.dbmanager.UserSipManager;
import com.ixvitor.app.model.sip.SipContract;
import com.ixvitor.app.model.sip.UserSip;
import com.ixvitor.app.okhttp3.sync.MiniRestForOther;
import com.ixvitor.app.util.LogUtils;
import com.wang.avi.AVLoadingIndicatorView;

import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.pjsip.ConnectedEvent;
import org.pjsip.pjsua2.CallOpParam;
import org.pjsip.pjsua2.pjsip_inv_state;

/**
 * 联系人 列表
 */
public class ContactListActivity extends BaseActivity {

    /**
     * True only while makeCall is dialing, so taps during that window are ignored.
     */
    private boolean inCall = false;

    public static IntentFilter intentFilter;

    public class MSG_TYPE {
        public final static int INCOMING_CALL = 1;
        public final static int CALL_STATE = 2;
        public final static int REG_STATE = 3;
        public final static int BUDDY_STATE = 4;
        public final static int CALL_MEDIA_STATE = 5;
        public final static int CHANGE_NETWORK = 6;
    }

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.id_back)
    RelativeLayout idBack;

    @BindView(R.id.tv_back)
    TextView tvBack;


    @BindView(R.id.iv_right)
    ImageView ivRight;

    @BindView(R.id.tv_no_friend)
    TextView tvNoFriend;

    @BindView(R.id.rl_contact)
    RecyclerView rlContact;

    private SipContractAdapter adapter;

    /**
     * The same list instance is shared with the adapter, so any change must be followed by
     * notifyDataSetChanged.
     */
    private List<SipContract> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for the whole lifetime until onDestroy, so events arrive even while the
        // screen is paused.
        EventBus.getDefault().register(this);
        tvTitle.setText(getString(R.string.title_add_friend));
        initRl();
        // Read here and again by each loadData, so a login made after creation is used. delFriend
        // reads the user again on each call.
        userSip = UserSipManager.getInstance().getUserSip();

    }

    private void initRl() {
        list = new ArrayList<>();
        adapter = new SipContractAdapter(list, this);
        rlContact.setLayoutManager(new LinearLayoutManager(this));
        rlContact.setAdapter(adapter);
        adapter.setListener(contract -> makeCall(contract));
        adapter.setLongClickListener(contract -> createDialog(contract));
    }

    /**
     * The nickname is formatted into the message string, and only the positive button leads to
     * deletion.
     */
    private void createDialog(final SipContract contract) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(String.format(getString(R.string.hint_del_friend_conten), contract.getNick_name()));
        builder.setTitle(getString(R.string.hint_del_friend));
        builder.setPositiveButton(getString(R.string.del_yes), (dialog, which) -> {
            delFriend(contract);
        });
        builder.setNegativeButton(getString(R.string.del_no), (dialog, which) -> {

        });
        builder.create().show();

    }

    /**
     * 删除好友
     */
    private void delFriend(SipContract content) {
        UserSip userSip = UserSipManager.getInstance().getUserSip();
        addSubscription(MiniRestForOther.getInstance().delFriend(content.getUsername(), userSip.getToken()),
                new DisposableObserver<JSONObject>() {
                    @Override
                    public void onNext(JSONObject jsonObject) {
                        Log.e("delfriend", jsonObject.toJSONString());
                        String status = jsonObject.getString("status");
                        // Status "304" means the deletion succeeded, and the server's message is
                        // shown. "305" sends the user to login. Any other status is ignored.
                        if ("304".equals(status)) {
                            list.remove(content);
                            adapter.notifyDataSetChanged();
                            Toast.makeText(ContactListActivity.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                        } else if ("305".equals(status)) {
                            //token失效，登陆。
                            startActivity(new Intent(ContactListActivity.this, SipLoginActivity.class));
                            finish();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("delfriend", String.valueOf(e.getMessage()));
                    }

                    @Override
                    public void onComplete() {
                        // Not reached when onError fires, so the views are refreshed only after a
                        // successful stream.
                        adapter.notifyDataSetChanged();
                        //是否是 无好友的状态
                        resetViews();
                    }
                });
    }

    /**
     * Three guards prevent a second call: an existing call, no account, or a dial already in
     * progress. On failure, the call object is deleted and the guard is cleared. On success, the
     * call is published before InComingActivity opens with extra call=true, and CLEAR_TOP removes
     * any activities above an existing instance.
     */
    public void makeCall(SipContract contract) {
        if (MainActivity.currentCall != null) {
            LogUtils.e("currentCall != null ");
            return;
        }
        if (MainActivity.account == null) {
            return;
        }

        if (inCall) {
            return;
        }
        inCall = true;

        MyCall call = new MyCall(MainActivity.account, -1);

        CallOpParam prm = new CallOpParam(true);

        try {
            // Builds a SIP URI over TLS from the contact's username.
            String dail_uri = String.format("sip:%s@sip.voice-service.example;transport=tls", contract.getUsername());
            LogUtils.e("拨号  = " + dail_uri);
            call.makeCall(dail_uri, prm);
        } catch (Exception e) {
            LogUtils.e("currentCall == null " + e.getMessage());
            call.delete();
            inCall = false;
            return;
        }

        // Publishing the call before starting the screen makes any later tap stop at the first
        // guard.
        MainActivity.currentCall = call;
        //打开拨号页面
        Intent intent = new Intent(this, InComingActivity.class);
        intent.putExtra("call", true);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        startActivity(intent);
        inCall = false;
    }

    @Subscribe
    public void getStatus(ConnectedEvent event) {

        // The event may arrive off the UI thread. Only statuses 1, 3, 4, 5 and 6 are logged, and
        // status 2 is not.
        runOnUiThread(() -> {
            int status = event.getStatus();
            if (status == pjsip_inv_state.PJSIP_INV_STATE_CALLING) {
                Log.e("debug111111", "CALLING");
            } else if (status == pjsip_inv_state.PJSIP_INV_STATE_EARLY) {
                Log.e("debug111111", "early");
            } else if (status == pjsip_inv_state.PJSIP_INV_STATE_CONNECTING) {
                Log.e("debug111111", "connecting");
            } else if (status == pjsip_inv_state.PJSIP_INV_STATE_CONFIRMED) {
                Log.e("debug111111", "confirmed");
            } else if (status == pjsip_inv_state.PJSIP_INV_STATE_DISCONNECTED) {
                Log.e("debug111111", "disconnected");
            }

        });
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected boolean isNeedInitTitle() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main1;
    }

    private UserSip userSip;


    @OnClick({R.id.tv_back, R.id.iv_right})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_right:
                Intent intent = new Intent(this, SipAddFriendActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_back:
                finish();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        //从服务端拉去好友列表.

        loadData();
    }

    private boolean isLoading = false;

    /**
     * isLoading blocks overlapping fetches between onResume and the login event. The list is
     * cleared and the spinner shown before the login check, and if SIP is not logged in no request
     * is made and the emptied list and hidden spinner are shown.
     */
    private void loadData() {
        if (isLoading) {
            return;
        }
        isLoading = true;
        list.clear();
        showLoadingView();

        if (!Apps.getInstance().isLoginSip()) {
            adapter.notifyDataSetChanged();
            hideLoadView();
            isLoading = false;
            return;
        }
        userSip = UserSipManager.getInstance().getUserSip();


        addSubscription(MiniRestForOther.getInstance().getFriendList(userSip),
                new DisposableObserver<JSONObject>() {
                    @Override
                    public void onNext(JSONObject jsonObject) {
                        Log.e("getFriendList", jsonObject.toJSONString());
                        String status = jsonObject.getString("status");
                        // Status "503" carries the friends array, parsed into SipContract objects.
                        // "501" means the token failed and the user is sent to login.
                        if ("503".equals(status)) {
                            //成功
                            JSONArray array = jsonObject.getJSONArray("friends");
                            list.addAll(JSONObject.parseArray(array.toJSONString(), SipContract.class));

                        } else if ("501".equals(status)) {
                            //token 校验失败。跳转登录页面，重新登录。
                            startActivity(new Intent(ContactListActivity.this, SipLoginActivity.class));
                            finish();
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e("好友列表 获取失败 " + e.getMessage());
                        e.printStackTrace();
                        // onComplete does not follow an error, so the spinner and the guard are
                        // cleared here and a later loadData fetches again.
                        hideLoadView();
                        isLoading = false;
                    }

                    @Override
                    public void onComplete() {
                        // Order matters here. Views are reset, FriendListModel processes the raw
                        // list, and then the list is sorted by nickname ignoring case, so "bob",
                        // "Alice", "carol" become Alice, bob, carol. Finally the local table is
                        // replaced with that list.
                        resetViews();
                        FriendListModel.getInstance().comPareList(list);
                        FriendListModel.getInstance().getBuddyStatus(list);
                        Collections.sort(list, new Comparator<SipContract>() {
                            @Override
                            public int compare(SipContract contract, SipContract t1) {
                                return contract.getNick_name().compareToIgnoreCase(t1.getNick_name());
                            }
                        });
                        adapter.notifyDataSetChanged();
                        // Deleting everything before inserting makes the local table mirror only
                        // the latest server list.
                        SipContractManager.getManager().delateAll();
                        SipContractManager.getManager().insertList(list);

                        hideLoadView();
                        isLoading = false;
                    }
                });
    }

    private void resetViews() {
        // An empty list shows the no-friends text in place of the RecyclerView.
        if (list.size() == 0) {
            tvNoFriend.setVisibility(View.VISIBLE);
            rlContact.setVisibility(View.GONE);
        } else {
            tvNoFriend.setVisibility(View.GONE);
            rlContact.setVisibility(View.VISIBLE);
        }
        adapter.notifyDataSetChanged();
    }


    @BindView(R.id.av_loading)
    AVLoadingIndicatorView avLoading;

    @BindView(R.id.fl_iv_loading)
    ViewGroup fiLoading;

    @BindView(R.id.fl_title)
    FrameLayout flTitle;

    private void showLoadingView() {
        LogUtils.e("显示菊花");
        fiLoading.setVisibility(View.VISIBLE);
        avLoading.smoothToShow();
    }

    private void hideLoadView() {
        LogUtils.e("隐藏菊花");
        fiLoading.setVisibility(View.GONE);
        avLoading.hide();
    }

    // Delivered on the main thread, where the list is cleared and refilled.
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void resetStatus(ReFreshBuddyStateEvent reFreshBuddyStateEvent) {
        SipContract contract = reFreshBuddyStateEvent.getContract();

        final SipContract contract1 = getBuddyContract(contract.getUsername());
        if (null != contract1) {
            contract1.setStatus(contract.getStatus());
            runOnUiThread(() -> {
                adapter.notifyDataSetChanged();
            });
        }

    }

    /**
     * Returns the contact whose username equals the given one; "1001" does not match "100".
     */
    private SipContract getBuddyContract(String uri) {
        for (int i = 0; i < list.size(); i++) {
            SipContract contract = list.get(i);
            if (uri.equals(contract.getUsername())) {
                return contract;
            }
        }
        return null;
    }

    @Subscribe
    public void loginResult(LoginResultEvent loginResultEvent) {
        // Each login result reloads the list on the UI thread, subject to the isLoading guard.
        runOnUiThread(this::loadData);

    }
}
