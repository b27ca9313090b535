/*
 * Represents one presence buddy and relays its callbacks to the app. A presence change updates
 * FriendListModel and then the global MyApp.observer, and a terminated subscription asks the same
 * model to resubscribe. getStatusText turns the current buddy info into display text.
 */
package org.pjsip.pjsua2.app;

import com.ixvitor.app.util.LogUtils;

import org.pjsip.pjsua2.Buddy;
import org.pjsip.pjsua2.BuddyConfig;
import org.pjsip.pjsua2.BuddyInfo;
import org.pjsip.pjsua2.OnBuddyEvSubStateParam;
import org.pjsip.pjsua2.pjsip_evsub_state;
import org.pjsip.pjsua2.pjsua_buddy_status;

class MyBuddy extends Buddy {
    public BuddyConfig cfg;

    MyBuddy(BuddyConfig config) {
        cfg = config;
    }

    String getStatusText() {
        BuddyInfo bi;
        try {
            bi = getInfo();
        } catch (Exception e) {
            // Returns "?" when the buddy info cannot be read.
            return "?";
        }
        // 订阅状态
        String status;
        if (bi.getSubState() == pjsip_evsub_state.PJSIP_EVSUB_STATE_ACTIVE) {
            if (bi.getPresStatus().getStatus() == pjsua_buddy_status.PJSUA_BUDDY_STATUS_ONLINE) {
                status = bi.getPresStatus().getStatusText();
                // Falls back to "Online" when the presence carries no note text.
                if (status == null || status.length() == 0)
                    status = "Online";
            } else if (bi.getPresStatus().getStatus() == pjsua_buddy_status.PJSUA_BUDDY_STATUS_OFFLINE) {
                status = ("Offline");
            } else {
                status = "Unknown";
            }
        } else {
            // Returns empty text whenever the subscription is not active, whatever the last
            // presence status was.
            status = "";
        }
        return status;
    }

    @Override
    public void onBuddyEvSubState(OnBuddyEvSubStateParam prm) {
        super.onBuddyEvSubState(prm);
        try {
            int currentStatus = getInfo().getSubState();
            LogUtils.e("onBuddyEvSubState   state " + currentStatus + "   " + getInfo().getSubTermReason());
            // 订阅已终止，重新订阅
            if (currentStatus == pjsip_evsub_state.PJSIP_EVSUB_STATE_TERMINATED) {
                FriendListModel.getInstance().reSub();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBuddyState() {
        try {
            String senderId = getInfo().getUri();
            int status = getInfo().getPresStatus().getStatus();

            FriendListModel.getInstance().updateBuddy(senderId, status);
        } catch (Exception e) {
            e.printStackTrace();

        }
        // Runs even when reading the info failed, so every callback reaches the observer;
        // MyApp.observer must already be set.
        MyApp.observer.notifyBuddyState(this);
    }
}
