/*
 * Holds the friend list as SipContract entries and mirrors it into the SIP account: every entry
 * added is also registered on MainActivity.account as a subscribed buddy at
 * sip:<username>@URI_HOST. Presence changes arrive by URI through updateBuddy, which sets the
 * matching entry's status and posts a ReFreshBuddyStateEvent. Lookups map usernames or URIs back
 * to nick names. comPareList brings the list in line with a freshly fetched one, and
 * getBuddyStatus copies known statuses onto fetched entries.
 */
package org.pjsip.pjsua2.app;

import com.ixvitor.app.manager.BusManager;
import com.ixvitor.app.model.sip.SipContract;
import com.ixvitor.app.util.LogUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.pjsip.pjsua2.BuddyConfig;

public class FriendListModel {
    public static FriendListModel instance;
    static final String URI_HOST = "sip.voip-server.example;transport=tls";
    private List<SipContract> list = new ArrayList<>();

    private FriendListModel() {
    }

    public static FriendListModel getInstance() {
        if (instance == null) {
            synchronized (FriendListModel.class) {
                if (instance == null) {
                    instance = new FriendListModel();
                }
            }
        }
        return instance;
    }

    /**
     * Clears the local list and re-adds every given entry, registering each one as a buddy again.
     */
    public void addData(List<SipContract> list) {
        this.list.clear();
        for (int i = 0; i < list.size(); i++) {
            addData(list.get(i));
        }
    }

    /**
     * 添加一个item到FriendListModel
     */
    public void addData(SipContract sipContract) {
        list.add(sipContract);
        addBuddyToModel(sipContract);
    }

    private void addBuddyToModel(SipContract sipContract) {
        BuddyConfig cfg = new BuddyConfig();
        cfg.setUri("sip:" + sipContract.getUsername() + "@" + URI_HOST);
        cfg.setSubscribe(true);
        MainActivity.account.addBuddy(cfg);
    }

    /**
     * 根据sip找到该用户的名字
     */
    public String findName(String sipUsername) {
        // Falls back to the username itself when no entry matches, so callers get a name to show
        // either way.
        String ret = sipUsername;
        for (int i = 0; i < list.size(); i++) {
            if (sipUsername.equals(list.get(i).getUsername())) {
                ret = list.get(i).getNick_name();
                break;
            }
        }
        return ret;
    }

    public String findNameByUri(String URI) {
        String ret = URI;
        for (int i = 0; i < list.size(); i++) {
            // The username must be the URI's whole user part, so "100" does not match "sip:1001@".
            if (URI.contains("sip:" + list.get(i).getUsername() + "@")) {
                ret = list.get(i).getNick_name();
                break;
            }
        }
        return ret;
    }

    /**
     * 根据URI的状态通知去更新SipContract的BuddyStatus
     *
     * @param URI
     * @param status 0:离线 1：在线
     */
    public void updateBuddy(String URI, int status) {
        if (URI == null) {
            return;
        }
        SipContract buddyContract = getBuddyContract(URI);
        if (buddyContract == null) {
            return;
        }
        // Any status other than 0 or 1 is stored as 2, e.g. updateBuddy(uri, 5) leaves the entry
        // at 2.
        if (status == 1) {
            buddyContract.setStatus(1);
        } else if (status == 0) {
            buddyContract.setStatus(0);
        } else {
            buddyContract.setStatus(2);
        }
        // Copies the status to every entry with the same username, covering duplicates of the
        // matched entry.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getUsername().equals(buddyContract.getUsername())) {
                list.get(i).setStatus(buddyContract.getStatus());
            }
        }
        BusManager.getInstance().post(new ReFreshBuddyStateEvent(buddyContract));
    }

    public SipContract getBuddyContract(String URI) {
        for (int i = 0; i < list.size(); i++) {
            // Matched on the whole user part of sip:<username>@, as in findNameByUri.
            if (URI.contains("sip:" + list.get(i).getUsername() + "@")) {
                return list.get(i);
            }
        }
        return null;
    }

    /**
     * For each fetched entry, takes the status of the first local entry with the same username;
     * entries with no match keep their own status.
     */
    public void getBuddyStatus(List<SipContract> fetchedList) {
        for (int i = 0; i < fetchedList.size(); i++) {
            String username = fetchedList.get(i).getUsername();
            for (int j = 0; j < list.size(); j++) {
                if (list.get(j).getUsername().equals(username)) {
                    int status = list.get(j).getStatus();
                    fetchedList.get(i).setStatus(status);
                    LogUtils.e("getBuddyStatus 设置的状态 " + status);
                    break;
                }
            }
            LogUtils.e("getBuddyStatus  over ");
        }
    }

    /**
     * Follows the given list: entries no longer in it are dropped, then, when the given list is
     * longer, it adds up to the size difference of entries not already present, in order.
     */
    public void comPareList(List<SipContract> fetchedList) {
        for (Iterator<SipContract> it = list.iterator(); it.hasNext(); ) {
            String username = it.next().getUsername();
            boolean kept = false;
            for (SipContract friend : fetchedList) {
                kept |= friend.getUsername().equals(username);
            }
            if (!kept) {
                it.remove();
            }
        }
        LogUtils.e("comPareList   "+list.size());
        // After the removal pass nothing needs adding unless the fetched list is longer; reduce
        // counts the entries still to add.
        if (fetchedList.size()<=list.size()){
            return;
        }
        int reduce=fetchedList.size()-list.size();
        LogUtils.e("comPareList  reduce "+reduce);
        // With no local entry kept, the whole fetched list is added, which also registers each one
        // as a buddy.
        if (list.size()==0){
            addData(fetchedList);
            return;
        }
        for (int i = 0; i < fetchedList.size(); i++) {
            if (reduce==0){
                return;
            }
            SipContract fetchedContract = fetchedList.get(i);
           // A fetched entry is added only when the scan reaches the last local entry without a
           // match; the added entry then becomes last and matches on the next step, ending the
           // scan. Example: local [a, b], fetched [a, b, c, d] gives reduce 2; c and d are each
           // added and reduce drops to 0.
           for (int j=0;j<list.size();j++){
               SipContract sipContract = list.get(j);
             if (fetchedContract.getUsername().equals(sipContract.getUsername())){
                 break;
             }
             if (j==list.size()-1){
                 LogUtils.e("comPareList "+fetchedContract.getNick_name());
                 addData(fetchedContract);
                 reduce=reduce-1;
             }
           }
        }
    }

    /**
     * Asks the SIP account to resubscribe; the local list is not changed.
     */
    public void reSub(){
        MainActivity.account.resub();
    }
}
