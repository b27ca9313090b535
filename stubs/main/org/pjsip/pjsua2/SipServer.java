/*
 * Stand-in for pjsua2 (native SIP library, not served): the SIP server and the library's worker thread in one
 * process. Accounts register by user name, buddies watching a user hear of its presence, calls
 * join two accounts, and sound frames cross from one call leg to the other.
 */
package org.pjsip.pjsua2;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.atomic.AtomicInteger;

final class SipServer {
    /** pjsua's worker thread: every callback runs on it, in order. */
    static final ScheduledExecutorService worker = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread thread = new Thread(r, "pjsua");
        thread.setDaemon(true);
        return thread;
    });
    static final Map<String, Account> accounts = new ConcurrentHashMap<>();
    static final List<Buddy> buddies = new CopyOnWriteArrayList<>();
    static final Map<Integer, Call> calls = new ConcurrentHashMap<>();
    /** Incoming call ids announced to the callee, with the caller waiting for the callee's leg. */
    static final Map<Integer, Call> pending = new ConcurrentHashMap<>();
    private static final AtomicInteger ids = new AtomicInteger();

    static int newId() {
        return ids.getAndIncrement();
    }

    static void post(Runnable callback) {
        worker.execute(() -> {
            try {
                callback.run();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        });
    }

    /** The user part of a SIP URI: "<sip:ann@host;transport=tls>" gives "ann". */
    static String user(String uri) {
        String s = uri.replace("<", "").replace("sip:", "");
        int end = s.indexOf('@');
        return end < 0 ? s : s.substring(0, end);
    }

    static void setRegistered(String user, Account account, boolean registered) {
        if (registered) {
            accounts.put(user, account);
        } else {
            accounts.remove(user, account);
        }
        for (Buddy buddy : buddies) {
            if (buddy.subscribed && user.equals(user(buddy.config.getUri()))) {
                post(buddy::onBuddyState);
            }
        }
    }
}
