/*
 * Shows the call held in MainActivity.currentCall before it is connected. With the "call" extra
 * true it shows a ringing layout that offers only cancel; otherwise it offers accept and refuse.
 * The remote SIP URI is reduced to its username and shown as a nick name when SipContractManager
 * or FriendListModel knows it. Accept answers with 200 OK and opens CallActivity; refuse or cancel
 * hangs up with Decline. A StartPreviewEvent moves the ringing layout on to CallActivity, and a
 * DISCONNECTED ConnectedEvent closes the screen; EventBus registration lasts from onCreate to
 * onDestroy.
 */
package org.pjsip.pjsua2.app;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ixvitor.app.R;
import com.ixvitor.app.base.BaseActivity;
import com.ixvitor.app.dbmanager.SipContractManager;
import com.ixvitor.app.model.sip.SipContract;
import com.ixvitor.app.util.LogUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.pjsip.ConnectedEvent;
import org.pjsip.StartPreviewEvent;
import org.pjsip.pjsua2.CallOpParam;
import org.pjsip.pjsua2.pjsip_inv_state;
import org.pjsip.pjsua2.pjsip_status_code;

public class InComingActivity extends BaseActivity {

    private ImageView ivAccept;
    private ImageView ivRefuse;
    private TextView tvCallInfo;
    private String remoteUri;
    private LinearLayout ll_accept;
    private TextView tvRefuse;
    /**
     * Set by the first tap on accept or refuse, after which both buttons ignore any further tap.
     */
    private boolean isClick;
    /**
     * Read from the "call" extra; true selects the ringing layout and is cleared once the screen
     * moves on to CallActivity.
     */
    private boolean isMyCall;

    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.id_back)
    RelativeLayout idBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.fl_title)
    FrameLayout flTitle;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_in_coming;
    }

    @Override
    protected boolean isNeedInitTitle() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before the call is read, so state events arrive for the whole life of the
        // screen.
        EventBus.getDefault().register(this);
        tvBack.setVisibility(View.GONE);
        ivAccept = findViewById(R.id.iv_accept);
        ivRefuse = findViewById(R.id.iv_refuse);
        tvCallInfo = findViewById(R.id.tv_call_info);
        ll_accept = findViewById(R.id.ll_accept);
        tvRefuse = findViewById(R.id.tv_refuse);
        Intent intent = getIntent();
        isMyCall = intent.getBooleanExtra("call", false);

        MyCall call = MainActivity.currentCall;
        try {
            remoteUri = call.getInfo().getRemoteUri();
            LogUtils.e("remoteUri = getRemoteUri " + remoteUri);
            // Example: "<sip:1001@host>" becomes "1001@host>" and then "1001". A URI without @
            // makes substring throw; the exception is caught and the stripped text is kept.
            remoteUri = remoteUri.replace("<sip:", "");
            LogUtils.e("remoteUri = replace1 " + remoteUri);
            remoteUri = remoteUri.replace("sip:", "");
            LogUtils.e("remoteUri = replace2 " + remoteUri);
            remoteUri = remoteUri.substring(0, remoteUri.indexOf("@"));
            LogUtils.e("remoteUri = substring " + remoteUri);
        } catch (Exception e) {
            LogUtils.e("remoteUri = exception " + e.getMessage());
            e.printStackTrace();
        }
        LogUtils.e("remoteUri = " + remoteUri);
        // A contact known to SipContractManager wins; otherwise findName returns the friend-list
        // nick name or the username unchanged.
        SipContract fromId = SipContractManager.getManager().getFromId(remoteUri);
        if (fromId != null) {
            remoteUri = fromId.getNick_name();
        } else {
            //不是好友列表的同学
            remoteUri = FriendListModel.getInstance().findName(remoteUri);
        }
        // The ringing layout hides the accept row and relabels refuse as cancel, so the refuse
        // handler also ends this call.
        if (isMyCall) {
            tvCallInfo.setText(String.format(getString(R.string.call_content_from), remoteUri));
            ll_accept.setVisibility(View.GONE);
            tvRefuse.setText(getString(R.string.cancel));
            tvTitle.setText(R.string.title_ring);
        } else {
            tvCallInfo.setText(String.format(getString(R.string.call_content_to), remoteUri));
            tvTitle.setText(R.string.title_incoming_call);
        }
        ivAccept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isClick) {
                    return;
                }
                isClick = true;
                CallOpParam prm = new CallOpParam();
                prm.setStatusCode(pjsip_status_code.PJSIP_SC_OK);
                try {
                    // If answering fails, e.g. the call has ended, the screen closes instead of
                    // moving to CallActivity.
                    MainActivity.currentCall.answer(prm);
                } catch (Exception e) {
                    System.out.println(e);
                    finish();
                    return;
                }
                Intent newIntent = new Intent(InComingActivity.this,CallActivity.class);
                startActivity(newIntent);
                finish();
            }
        });

        ivRefuse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isClick) {
                    return;
                }
                isClick = true;

                // Decline is sent only while a call is current; the screen closes either way, even
                // if hangup throws.
                if (MainActivity.currentCall != null) {
                    CallOpParam param = new CallOpParam();
                    param.setStatusCode(pjsip_status_code.PJSIP_SC_DECLINE);
                    try {
                        MainActivity.currentCall.hangup(param);
                    } catch (Exception e) {
                        System.out.println(e);
                    }

                }
                InComingActivity.this.finish();
            }
        });

    }

    @Subscribe
    public void PriviEvent(StartPreviewEvent event) {
        // Only the ringing layout reacts, and isMyCall is cleared so later events are ignored.
        // runOnUiThread is used because the event can arrive on the poster's thread.
        if (!isMyCall) {
            return;
        }
        runOnUiThread(new Runnable() {
            public void run() {
                Log.e("JJJJJ", "收到了连接成功后的处理");
                isMyCall = false;
                Intent intent = new Intent(InComingActivity.this,CallActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }

    /**
     * Left empty so the back key cannot dismiss the screen while the call is pending.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * 通话状态监听
     */
    @Subscribe
    public void getStatus(ConnectedEvent event) {
        Log.e("debug"," 收到event" );
        int status = event.getStatus();
        // Only DISCONNECTED acts, by closing the screen; the other states are just logged.
        if (status == pjsip_inv_state.PJSIP_INV_STATE_CALLING) {
            Log.e("debug","CALLING" );
        } else if (status == pjsip_inv_state.PJSIP_INV_STATE_EARLY) {
            Log.e("debug","early" );
        } else if (status == pjsip_inv_state.PJSIP_INV_STATE_CONNECTING) {
            Log.e("debug","connecting" );
        } else if (status == pjsip_inv_state.PJSIP_INV_STATE_CONFIRMED) {
            Log.e("debug","confirmed" );
        } else if (status == pjsip_inv_state.PJSIP_INV_STATE_DISCONNECTED) {
            Log.e("debug","disconnected" );
            finish();
        }
    }
}
